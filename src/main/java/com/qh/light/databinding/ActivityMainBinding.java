/*
 * Gives typed access to the activity_main layout: a FrameLayout, two ImageViews, a LinearLayout
 * and three RelativeLayouts under a RelativeLayout root. inflate builds the tree from
 * R.layout.activity_main and passes its root to bind. bind looks up the seven children by ID in
 * order and throws on the first one that is absent, so any returned binding holds only non-null
 * references.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framLayout;

  @NonNull
  public final ImageView icon0;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final RelativeLayout relativeTab1;

  @NonNull
  public final RelativeLayout relativeTab2;

  /**
   * The constructor is private, so bind is the only path that creates an instance, and it supplies
   * every view already checked.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout framLayout,
      @NonNull ImageView icon0, @NonNull ImageView icon5, @NonNull LinearLayout linearBottom,
      @NonNull RelativeLayout ll, @NonNull RelativeLayout relativeTab1,
      @NonNull RelativeLayout relativeTab2) {
    this.rootView = rootView;
    this.framLayout = framLayout;
    this.icon0 = icon0;
    this.icon5 = icon5;
    this.linearBottom = linearBottom;
    this.ll = ll;
    this.relativeTab1 = relativeTab1;
    this.relativeTab2 = relativeTab2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root itself. Attaching, when
    // asked, happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it identifies the missing view.
    int id;
    // Lookups stop at the first failure. Example: if icon_0 resolves but icon_5 does not, the
    // block exits with id equal to R.id.icon_5, and linear_bottom, ll, relative_tab_1 and
    // relative_tab_2 are never searched.
    missingId: {
      id = R.id.framLayout;
      FrameLayout framLayout = ViewBindings.findChildViewById(rootView, id);
      if (framLayout == null) {
        break missingId;
      }

      id = R.id.icon_0;
      ImageView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.relative_tab_1;
      RelativeLayout relativeTab1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeTab1 == null) {
        break missingId;
      }

      id = R.id.relative_tab_2;
      RelativeLayout relativeTab2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeTab2 == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the cast requires the root to be a
      // RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, framLayout, icon0, icon5,
          linearBottom, ll, relativeTab1, relativeTab2);
    }
    // The resource name, in package:type/entry form, makes the error message readable instead of a
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
