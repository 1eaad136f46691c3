/*
 * Binds the item_control_point layout: three ImageView views, two RelativeLayout views and one
 * TextView under a RelativeLayout root. inflate passes the inflated root to bind. bind resolves
 * all six ids once in a fixed order and only then calls the private constructor, so no field is
 * left null.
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

public final class ItemControlPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  /**
   * Filled from the view with id re_; the field name drops the trailing underscore.
   */
  @NonNull
  public final RelativeLayout re;

  /**
   * Filled from the view with id re_0.
   */
  @NonNull
  public final RelativeLayout re0;

  @NonNull
  public final TextView tvNum;

  private ItemControlPointBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull RelativeLayout re,
      @NonNull RelativeLayout re0, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.re = re;
    this.re0 = re0;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the layout root, not parent.
    View root = inflater.inflate(R.layout.item_control_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlPointBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: img_1, img_2 and img_3 are found but re_ is absent; id holds R.id.re_ at the break,
    // and re_0 and tv_num are skipped.
    missingId: {
      id = R.id.img_1;
      // A view with this id that is not an ImageView makes the assignment throw
      // ClassCastException.
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.re_;
      RelativeLayout re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.re_0;
      RelativeLayout re0 = ViewBindings.findChildViewById(rootView, id);
      if (re0 == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemControlPointBinding((RelativeLayout) rootView, img1, img2, img3, re, re0,
          tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message example: one ending in id/re_ when that view is the first absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
