/*
 * Binds the pager_hc_mod_scene layout: a GridView and a RelativeLayout under a RelativeLayout
 * root. The inflate overloads build the tree and call bind. bind checks for each child by id and
 * only then constructs the binding.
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

public final class PagerHcModSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final RelativeLayout relS1;

  /**
   * Only bind calls this, after both views have been found, so neither field is ever null.
   */
  private PagerHcModSceneBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridview,
      @NonNull RelativeLayout relS1) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.relS1 = relS1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHcModSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; adding the root to a container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHcModSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attachment is done by addView when
    // requested.
    View root = inflater.inflate(R.layout.pager_hc_mod_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHcModSceneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.rel_s1;
      RelativeLayout relS1 = ViewBindings.findChildViewById(rootView, id);
      if (relS1 == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new PagerHcModSceneBinding((RelativeLayout) rootView, gridview, relS1);
    }
    // If gridview is missing, its name is reported and rel_s1 is never checked. If only rel_s1 is
    // missing, the message names rel_s1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
