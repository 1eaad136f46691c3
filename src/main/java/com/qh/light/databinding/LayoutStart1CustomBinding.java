/*
 * Binds the layout_start1_custom view tree, a RelativeLayout root, to eleven public fields: text
 * views, two LinearLayouts, two RelativeLayouts, a RecyclerView, an MSeekBar and a WheelView.
 * inflate creates the tree and hands it to bind. bind resolves ten children by ID in a fixed order
 * and takes the eleventh from the root itself. Because the constructor is private and bind calls
 * it only after every lookup succeeds, each returned instance has all fields set.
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

public final class LayoutStart1CustomBinding implements ViewBinding {
  /**
   * The top of the tree returned by getRoot; modCustom points at this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imgNumLength;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final LinearLayout linRgb;

  /**
   * Not a separate child: it is the root view cast to RelativeLayout.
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

  private LayoutStart1CustomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView imgNumLength, @NonNull LinearLayout linLayout,
      @NonNull LinearLayout linRgb, @NonNull RelativeLayout modCustom,
      @NonNull RelativeLayout reLayou, @NonNull RecyclerView recyclerview,
      @NonNull MSeekBar seekbarColor, @NonNull TextView tvB, @NonNull TextView tvG,
      @NonNull TextView tvR, @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.imgNumLength = imgNumLength;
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

  @NonNull
  public static LayoutStart1CustomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built from the root's layout_ attributes at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStart1CustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent is used only to build the root's
    // LayoutParams, and the addView below needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_start1_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStart1CustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first absent ID: if lin_rgb is missing, re_layou and every later ID are
    // never searched, and the message names lin_rgb.
    missingId: {
      id = R.id.img_num_length;
      TextView imgNumLength = ViewBindings.findChildViewById(rootView, id);
      if (imgNumLength == null) {
        break missingId;
      }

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

      // The root is cast here, before re_layou is searched, so a root that is not a RelativeLayout
      // throws ClassCastException even if later children are also missing.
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

      id = R.id.wv_custom;
      WheelView wvCustom = ViewBindings.findChildViewById(rootView, id);
      if (wvCustom == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and modCustom end up
      // the same object.
      return new LayoutStart1CustomBinding((RelativeLayout) rootView, imgNumLength, linLayout,
          linRgb, modCustom, reLayou, recyclerview, seekbarColor, tvB, tvG, tvR, wvCustom);
    }
    // id still holds the ID of the lookup that failed, which turns into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
