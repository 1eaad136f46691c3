/*
 * Binds the item_dev_type1 layout, an ImageView and a TextView under a RelativeLayout root, to
 * final fields. inflate hands the inflated root to bind, and bind returns an object only when both
 * ids resolve.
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

public final class ItemDevType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final TextView tvName;

  private ItemDevType1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLight,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgLight = imgLight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; the root is added to parent by hand below.
    View root = inflater.inflate(R.layout.item_dev_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevType1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: img_light found, tv_name absent; id ends as R.id.tv_name and the error names
    // tv_name.
    missingId: {
      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // A view under tv_name that is not a TextView makes this assignment throw
      // ClassCastException.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemDevType1Binding((RelativeLayout) rootView, imgLight, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
