/*
 * Binds the layout_custom_star10 view tree: a RelativeLayout root, also exposed as modCustom, and
 * twelve children found by id. The children include a RadioGroup, three RadioButtons, an MSeekBar,
 * a RecyclerView and three TextViews. Its lookups match those of LayoutCustomBinding, except that
 * grop_mod and tv_mod1 to tv_mod3 replace wv_custom, so both bindings share field names such as
 * seekbarColor and tvR. Both inflate overloads end in bind, which builds the binding only if every
 * lookup succeeds.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.MSeekBar;

/**
 * Shares no type with LayoutCustomBinding except ViewBinding, so code written against one cannot
 * take the other even though most fields match.
 */
public final class LayoutCustomStar10Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup gropMod;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final LinearLayout linRgb;

  /**
   * The same object as rootView; bind assigns the cast root rather than searching for it.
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
  public final RadioButton tvMod1;

  @NonNull
  public final RadioButton tvMod2;

  @NonNull
  public final RadioButton tvMod3;

  @NonNull
  public final TextView tvR;

  /**
   * Order matters here. tvMod1 to tvMod3 are all RadioButton and tvB, tvG and tvR are all
   * TextView, so swapped arguments compile yet bind the wrong widgets.
   */
  private LayoutCustomStar10Binding(@NonNull RelativeLayout rootView, @NonNull RadioGroup gropMod,
      @NonNull LinearLayout linLayout, @NonNull LinearLayout linRgb,
      @NonNull RelativeLayout modCustom, @NonNull RelativeLayout reLayou,
      @NonNull RecyclerView recyclerview, @NonNull MSeekBar seekbarColor, @NonNull TextView tvB,
      @NonNull TextView tvG, @NonNull RadioButton tvMod1, @NonNull RadioButton tvMod2,
      @NonNull RadioButton tvMod3, @NonNull TextView tvR) {
    this.rootView = rootView;
    this.gropMod = gropMod;
    this.linLayout = linLayout;
    this.linRgb = linRgb;
    this.modCustom = modCustom;
    this.reLayou = reLayou;
    this.recyclerview = recyclerview;
    this.seekbarColor = seekbarColor;
    this.tvB = tvB;
    this.tvG = tvG;
    this.tvMod1 = tvMod1;
    this.tvMod2 = tvMod2;
    this.tvMod3 = tvMod3;
    this.tvR = tvR;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root still has to be attached by the caller.
   */
  @NonNull
  public static LayoutCustomStar10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds afterwards so bind gets the layout root. attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static LayoutCustomStar10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_star10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomStar10Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is updated before each search, so the failure message always matches the view that was
    // absent.
    missingId: {
      id = R.id.grop_mod;
      RadioGroup gropMod = ViewBindings.findChildViewById(rootView, id);
      if (gropMod == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here, after grop_mod,
      // lin_layout and lin_rgb were already found.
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

      // The three RadioButtons are found one by one rather than through gropMod, so each must
      // carry its own id in the layout.
      id = R.id.tv_mod1;
      RadioButton tvMod1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMod1 == null) {
        break missingId;
      }

      id = R.id.tv_mod2;
      RadioButton tvMod2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMod2 == null) {
        break missingId;
      }

      id = R.id.tv_mod3;
      RadioButton tvMod3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMod3 == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every field is non-null.
      return new LayoutCustomStar10Binding((RelativeLayout) rootView, gropMod, linLayout, linRgb,
          modCustom, reLayou, recyclerview, seekbarColor, tvB, tvG, tvMod1, tvMod2, tvMod3, tvR);
    }
    // For example, if tv_mod2 is missing, tv_mod3 and tv_r are never searched, and the message
    // ends in tv_mod2's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
