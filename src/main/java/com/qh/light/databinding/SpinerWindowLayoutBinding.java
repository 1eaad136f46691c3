/*
 * Inflates spiner_window_layout, or wraps an existing copy, and exposes its LinearLayout root and
 * one ListView named listview. Construction goes only through bind, which fails with
 * NullPointerException if listview is missing.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class SpinerWindowLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind's cast fails with ClassCastException for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  private SpinerWindowLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinerWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinerWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the inflated root and not the parent;
    // attaching, if asked for, follows.
    View root = inflater.inflate(R.layout.spiner_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinerWindowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.listview;
      // A view with id listview that is not a ListView throws ClassCastException at this
      // assignment.
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      return new SpinerWindowLayoutBinding((LinearLayout) rootView, listview);
    }
    // The message carries the full resource name, for example one ending in id/listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
