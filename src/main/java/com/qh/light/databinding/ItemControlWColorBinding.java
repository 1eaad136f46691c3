/*
 * Binds the item_control_w_color layout: a TextView, an ImageView and two RelativeLayout views
 * under a RelativeLayout root. It takes the item_color set of ids and adds re2. bind confirms all
 * four before any object exists and throws, naming the first id that is absent.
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

public final class ItemControlWColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icHook1;

  @NonNull
  public final ImageView imgColor1;

  @NonNull
  public final RelativeLayout re1;

  @NonNull
  public final RelativeLayout re2;

  private ItemControlWColorBinding(@NonNull RelativeLayout rootView, @NonNull TextView icHook1,
      @NonNull ImageView imgColor1, @NonNull RelativeLayout re1, @NonNull RelativeLayout re2) {
    this.rootView = rootView;
    this.icHook1 = icHook1;
    this.imgColor1 = imgColor1;
    this.re1 = re1;
    this.re2 = re2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlWColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from a container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlWColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_control_w_color, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlWColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: ic_hook1, img_color1 and re1 are found but re2 is absent; id equals R.id.re2 at the
    // break and the error names re2.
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

      id = R.id.re1;
      RelativeLayout re1 = ViewBindings.findChildViewById(rootView, id);
      if (re1 == null) {
        break missingId;
      }

      id = R.id.re2;
      // Searches below rootView only, so a view with id re2 outside this tree is not seen.
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      // Casting rootView fails if the layout root is not a RelativeLayout.
      return new ItemControlWColorBinding((RelativeLayout) rootView, icHook1, imgColor1, re1, re2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
