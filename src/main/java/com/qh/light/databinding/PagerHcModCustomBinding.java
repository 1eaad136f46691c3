/*
 * Binds the pager_hc_mod_custom layout: two LinearLayouts, a RelativeLayout, a RecyclerView, an
 * MSeekBar, three TextViews and a WheelView, all under a RelativeLayout root. Inflation goes
 * through the inflate overloads, which pass the new root to bind. bind looks up the nine ids one
 * after another and throws at the first that is missing. A returned binding therefore always has
 * all nine fields set, and each field refers to the view instance in that tree.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.wh.WheelView;

public final class PagerHcModCustomBinding implements ViewBinding {
  /**
   * The root is not a looked-up child; it is the view handed to bind and is reachable only via
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final LinearLayout linRgb;

  @NonNull
  public final RelativeLayout reLayou;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MSeekBar seekbarColor;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvR;

  @NonNull
  public final WheelView wvCustom;

  /**
   * bind is the sole caller, and it calls this after every one of the nine lookups has succeeded.
   */
  private PagerHcModCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linLayout, @NonNull LinearLayout linRgb,
      @NonNull RelativeLayout reLayou, @NonNull RecyclerView recyclerview,
      @NonNull MSeekBar seekbarColor, @NonNull TextView tvB, @NonNull TextView tvG,
      @NonNull TextView tvR, @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.linLayout = linLayout;
    this.linRgb = linRgb;
    this.reLayou = reLayou;
    this.recyclerview = recyclerview;
    this.seekbarColor = seekbarColor;
    this.tvB = tvB;
    this.tvG = tvG;
    this.tvR = tvR;
    this.wvCustom = wvCustom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHcModCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching, for a view the caller places later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHcModCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the addView below
    // adds the root as the parent's last child.
    View root = inflater.inflate(R.layout.pager_hc_mod_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHcModCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order of the fields. That order decides which id appears in the
      // exception when more than one view is missing.
      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.lin_rgb;
      LinearLayout linRgb = ViewBindings.findChildViewById(rootView, id);
      if (linRgb == null) {
        break missingId;
      }

      id = R.id.re_layou;
      RelativeLayout reLayou = ViewBindings.findChildViewById(rootView, id);
      if (reLayou == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.seekbar_color;
      // The lookup is typed to MSeekBar, so the view with this id has to be of that class for the
      // assignment to hold.
      MSeekBar seekbarColor = ViewBindings.findChildViewById(rootView, id);
      if (seekbarColor == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_g;
      TextView tvG = ViewBindings.findChildViewById(rootView, id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.wv_custom;
      WheelView wvCustom = ViewBindings.findChildViewById(rootView, id);
      if (wvCustom == null) {
        break missingId;
      }

      // Runs only after all nine checks have passed. The root is cast to RelativeLayout, and any
      // other root type throws ClassCastException.
      return new PagerHcModCustomBinding((RelativeLayout) rootView, linLayout, linRgb, reLayou,
          recyclerview, seekbarColor, tvB, tvG, tvR, wvCustom);
    }
    // For example, if tv_b is missing, the message names tv_b, and tv_g, tv_r and wv_custom are
    // never searched for. The exception is a NullPointerException carrying the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
