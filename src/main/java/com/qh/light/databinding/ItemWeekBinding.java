/*
 * Inflates or wraps the item_week layout and exposes its RelativeLayout root plus three required
 * children as final fields. Both inflate overloads end in bind, which finds each child by id and
 * either builds the binding or throws, naming the first id it could not find.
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

public final class ItemWeekBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView icHook1;

  @NonNull
  public final ImageView imgColor1;

  @NonNull
  public final RelativeLayout re1;

  private ItemWeekBinding(@NonNull RelativeLayout rootView, @NonNull TextView icHook1,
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

  /**
   * Passes no parent, so the root's layout attributes get no container to build params from, and
   * the caller must attach the returned root.
   */
  @NonNull
  public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to the parent afterwards, so bind always receives the
   * layout's own root and never the parent. A true attachToParent needs a non-null parent, because
   * addView is called on it.
   */
  @NonNull
  public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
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

      return new ItemWeekBinding((RelativeLayout) rootView, icHook1, imgColor1, re1);
    }
    // id still holds the lookup that failed. For example, if img_color1 is absent, re1 is never
    // searched and the message ends in img_color1's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
