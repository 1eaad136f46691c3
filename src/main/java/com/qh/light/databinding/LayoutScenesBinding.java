/*
 * Wraps the layout_scenes view tree, a RelativeLayout root holding a GridView and an inner
 * RelativeLayout. The inflate overloads build the tree and pass it to bind, which fills the fields
 * by ID lookup and throws when a child is absent.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class LayoutScenesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridview;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout modScenes;

  @NonNull
  public final RelativeLayout relS1;

  private LayoutScenesBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridview,
      @NonNull RelativeLayout modScenes, @NonNull RelativeLayout relS1) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.modScenes = modScenes;
    this.relS1 = relS1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and a true flag with a null parent fails at the
    // addView call.
    View root = inflater.inflate(R.layout.layout_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScenesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.gridview and no break can occur between the
      // two searches.
      RelativeLayout modScenes = (RelativeLayout) rootView;

      id = R.id.rel_s1;
      RelativeLayout relS1 = ViewBindings.findChildViewById(rootView, id);
      if (relS1 == null) {
        break missingId;
      }

      return new LayoutScenesBinding((RelativeLayout) rootView, gridview, modScenes, relS1);
    }
    // Reached only by a break, with id naming the missing child, for example R.id.rel_s1 when only
    // the grid was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
