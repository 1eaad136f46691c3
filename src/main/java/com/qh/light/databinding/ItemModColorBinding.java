/*
 * Binds the item_mod_color layout, a TextView and two ImageView views under a RelativeLayout root,
 * into final fields. It uses img_color1 and img_color2 where item_mod uses img_color and
 * img_color1. bind resolves the three in order and throws on the first that is absent.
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

public final class ItemModColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icHook1;

  @NonNull
  public final ImageView imgColor1;

  @NonNull
  public final ImageView imgColor2;

  private ItemModColorBinding(@NonNull RelativeLayout rootView, @NonNull TextView icHook1,
      @NonNull ImageView imgColor1, @NonNull ImageView imgColor2) {
    this.rootView = rootView;
    this.icHook1 = icHook1;
    this.imgColor1 = imgColor1;
    this.imgColor2 = imgColor2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching LayoutParams while still
    // returning the layout root.
    View root = inflater.inflate(R.layout.item_mod_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: all but img_color2 found; id is R.id.img_color2 at the break, so the error names
    // img_color2.
    missingId: {
      id = R.id.ic_hook1;
      TextView icHook1 = ViewBindings.findChildViewById(rootView, id);
      if (icHook1 == null) {
        break missingId;
      }

      id = R.id.img_color1;
      ImageView imgColor1 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor1 == null) {
        break missingId;
      }

      id = R.id.img_color2;
      // Searches only descendants of rootView; a non-ImageView under this id throws
      // ClassCastException on assignment.
      ImageView imgColor2 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor2 == null) {
        break missingId;
      }

      return new ItemModColorBinding((RelativeLayout) rootView, icHook1, imgColor1, imgColor2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
