/*
 * Binds the item_mod layout: a TextView and two ImageView views under a RelativeLayout root. The
 * inflate overloads produce the view tree and pass it to bind. bind looks up all three ids once
 * and gives them to the private constructor, so the fields are never reassigned or null.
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

public final class ItemModBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icHook1;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgColor1;

  private ItemModBinding(@NonNull RelativeLayout rootView, @NonNull TextView icHook1,
      @NonNull ImageView imgColor, @NonNull ImageView imgColor1) {
    this.rootView = rootView;
    this.icHook1 = icHook1;
    this.imgColor = imgColor;
    this.imgColor1 = imgColor1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent and without parent-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mod, parent, false);
    if (attachToParent) {
      // Done after inflating because inflate was passed false; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: ic_hook1 and img_color are found but img_color1 is absent; id is R.id.img_color1
    // and the error names it.
    missingId: {
      id = R.id.ic_hook1;
      TextView icHook1 = ViewBindings.findChildViewById(rootView, id);
      if (icHook1 == null) {
        break missingId;
      }

      id = R.id.img_color;
      // Throws ClassCastException if the view under img_color is not an ImageView.
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.img_color1;
      ImageView imgColor1 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemModBinding((RelativeLayout) rootView, icHook1, imgColor, imgColor1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
