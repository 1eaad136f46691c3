/*
 * Binds the pager_hc_mod layout, whose root RelativeLayout must contain a rel_mid RelativeLayout
 * and a wv_county WheelView. The inflate overloads create the tree and then delegate to bind,
 * which checks both ids in turn before building the object.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.wh.WheelView;

public final class PagerHcModBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relMid;

  @NonNull
  public final WheelView wvCounty;

  /**
   * Private constructor; bind reaches it only after both lookups have succeeded.
   */
  private PagerHcModBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relMid,
      @NonNull WheelView wvCounty) {
    this.rootView = rootView;
    this.relMid = relMid;
    this.wvCounty = wvCounty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHcModBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHcModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attachment happens through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pager_hc_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHcModBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rel_mid;
      RelativeLayout relMid = ViewBindings.findChildViewById(rootView, id);
      if (relMid == null) {
        break missingId;
      }

      id = R.id.wv_county;
      WheelView wvCounty = ViewBindings.findChildViewById(rootView, id);
      if (wvCounty == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, or ClassCastException is
      // thrown.
      return new PagerHcModBinding((RelativeLayout) rootView, relMid, wvCounty);
    }
    // If rel_mid is absent, the exception names rel_mid even when wv_county is missing as well,
    // since the second lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
