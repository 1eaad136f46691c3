/*
 * Binds the item_color layout: a TextView, an ImageView and a RelativeLayout under a
 * RelativeLayout root, found by id and held in final fields. inflate builds the view tree and
 * hands it to bind, and bind checks all three ids before calling the private constructor.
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

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icHook1;

  @NonNull
  public final ImageView imgColor1;

  @NonNull
  public final RelativeLayout re1;

  private ItemColorBinding(@NonNull RelativeLayout rootView, @NonNull TextView icHook1,
      @NonNull ImageView imgColor1, @NonNull RelativeLayout re1) {
    this.rootView = rootView;
    this.icHook1 = icHook1;
    this.imgColor1 = imgColor1;
    this.re1 = re1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // ic_hook1, img_color1 and re1 also appear in other layouts; the lookup stays inside this
      // rootView, so the same ids elsewhere do not interfere.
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

      id = R.id.re1;
      RelativeLayout re1 = ViewBindings.findChildViewById(rootView, id);
      if (re1 == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the root is another kind of view.
      return new ItemColorBinding((RelativeLayout) rootView, icHook1, imgColor1, re1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a missing view must catch NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
