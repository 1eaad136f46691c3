/*
 * Wraps the layout_appline_m layout, whose root is a plain View with no bound children, so the
 * binding holds only that root.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qh.light.R;

public final class LayoutApplineMBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutApplineMBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplineMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplineMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand means bind gets the layout's root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_appline_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplineMBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, so any non-null view is accepted whatever it contains.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutApplineMBinding(rootView);
  }
}
