/*
 * Binds the layout_custom view tree: a RelativeLayout root, exposed both as the root and as
 * modCustom, plus nine children found by id. The children include an MSeekBar, a WheelView, a
 * RecyclerView and three TextViews. The inflate overloads create the tree and pass its root to
 * bind, which either returns a binding with every field filled or throws, naming the first missing
 * id.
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

public final class LayoutCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final LinearLayout linRgb;

  /**
   * The same object as rootView; bind fills it with the cast root instead of a lookup.
   */
  @NonNull
  public final RelativeLayout modCustom;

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
   * Argument order must mirror the call in bind. modCustom and reLayou are both RelativeLayout,
   * and linLayout and linRgb are both LinearLayout, so a swap would still compile.
   */
  private LayoutCustomBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linLayout,
      @NonNull LinearLayout linRgb, @NonNull RelativeLayout modCustom,
      @NonNull RelativeLayout reLayou, @NonNull RecyclerView recyclerview,
      @NonNull MSeekBar seekbarColor, @NonNull TextView tvB, @NonNull TextView tvG,
      @NonNull TextView tvR, @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.linLayout = linLayout;
    this.linRgb = linRgb;
    this.modCustom = modCustom;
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

  /**
   * Inflates with no parent; the caller is responsible for attaching the returned root.
   */
  @NonNull
  public static LayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and then added, so bind receives the layout root. A null
   * parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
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

      // The cast runs between lookups. If the root is not a RelativeLayout, the ClassCastException
      // comes after lin_layout and lin_rgb were found but before re_layou is searched.
      RelativeLayout modCustom = (RelativeLayout) rootView;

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

      // wv_custom is checked last, so when several ids are absent the message names whichever
      // comes first in this order, for example lin_rgb rather than wv_custom.
      id = R.id.wv_custom;
      WheelView wvCustom = ViewBindings.findChildViewById(rootView, id);
      if (wvCustom == null) {
        break missingId;
      }

      return new LayoutCustomBinding((RelativeLayout) rootView, linLayout, linRgb, modCustom,
          reLayou, recyclerview, seekbarColor, tvB, tvG, tvR, wvCustom);
    }
    // id holds the failed lookup; getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
