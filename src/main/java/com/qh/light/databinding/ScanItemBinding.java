/*
 * Binds the scan_item layout, holding two TextViews and an ImageView under a RelativeLayout root.
 * Both inflate overloads create the tree and pass its root to bind. bind resolves each child id in
 * turn, and the binding is built only if none of the lookups fails.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

/**
 * Field names mirror the ids unchanged, for example bingNumS for bing_num_s.
 */
public final class ScanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bingNumS;

  @NonNull
  public final ImageView igAdd;

  @NonNull
  public final TextView tvEmail;

  /**
   * Private, so bind is the only source of instances, and it calls this only after three
   * successful lookups.
   */
  private ScanItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bingNumS,
      @NonNull ImageView igAdd, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.bingNumS = bingNumS;
    this.igAdd = igAdd;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; placing the root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside the inflater. It is done by addView only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bing_num_s;
      TextView bingNumS = ViewBindings.findChildViewById(rootView, id);
      if (bingNumS == null) {
        break missingId;
      }

      id = R.id.ig_add;
      ImageView igAdd = ViewBindings.findChildViewById(rootView, id);
      if (igAdd == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a RelativeLayout for this cast.
      return new ScanItemBinding((RelativeLayout) rootView, bingNumS, igAdd, tvEmail);
    }
    // Reports only the first missing id. If ig_add is absent while bing_num_s exists, the message
    // names ig_add and tv_email is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
