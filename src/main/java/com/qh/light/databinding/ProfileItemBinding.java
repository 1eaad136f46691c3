/*
 * Binds the profile_item layout: two ImageViews, a RelativeLayout and a TextView beneath its
 * RelativeLayout root. Inflation through either overload ends in bind. bind looks for the four ids
 * in a fixed order and either returns a binding with every field set or throws naming the first
 * absent id.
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
 * The root is cast from the view passed to bind and returned as is by getRoot.
 */
public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final ImageView img;

  /**
   * Distinct from the root: this RelativeLayout is a child found by the id relativeLayout, not the
   * top element.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView text;

  /**
   * Only called from bind, once all four lookups have returned views.
   */
  private ProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icCheck,
      @NonNull ImageView img, @NonNull RelativeLayout relativeLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.img = img;
    this.relativeLayout = relativeLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is left to addView below.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ic_check;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, otherwise the cast throws ClassCastException.
      return new ProfileItemBinding((RelativeLayout) rootView, icCheck, img, relativeLayout, text);
    }
    // For example, if ic_check is missing, that name is reported and img, relativeLayout and text
    // are not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
