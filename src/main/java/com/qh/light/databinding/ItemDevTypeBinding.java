/*
 * Binds the item_dev_type layout, an ImageView and three TextView views under a RelativeLayout
 * root, to final fields. It shares img_light and tv_name with item_dev_type1 and adds tv_num and
 * tv_type. bind resolves the four in field order and builds the object only when none is absent.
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

public final class ItemDevTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvType;

  private ItemDevTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLight,
      @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.imgLight = imgLight;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned is unattached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dev_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since it is only reached when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: img_light and tv_name are found but tv_num is absent; id is R.id.tv_num at the
    // break and tv_type is not searched.
    missingId: {
      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      // Looks only below rootView, so same-id views in other inflated layouts do not match.
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new ItemDevTypeBinding((RelativeLayout) rootView, imgLight, tvName, tvNum, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
