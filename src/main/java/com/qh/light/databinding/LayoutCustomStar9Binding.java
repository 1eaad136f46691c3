/*
 * Gives typed access to the views of the layout_custom_star9 layout. Either inflate overload
 * builds the tree from that layout and passes its root to bind, and bind also accepts a tree
 * inflated elsewhere. bind looks up ten ids among the root's descendants in a fixed order and
 * builds the binding only if every one is found, so all public fields are non-null. A missing id
 * ends the search and is named in a NullPointerException. The root must be a RelativeLayout, since
 * bind casts it for both rootView and modCustom.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.wh.WheelView;

public final class LayoutCustomStar9Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linLayout;

  /**
   * Refers to the root view itself; bind fills it with the cast root, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout modCustom;

  @NonNull
  public final RelativeLayout reLayou;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SeekBar seekBarw1;

  @NonNull
  public final SeekBar seekBarw2;

  @NonNull
  public final SeekBar seekBarw3;

  @NonNull
  public final TextView tvW1;

  @NonNull
  public final TextView tvW2;

  @NonNull
  public final TextView tvW3;

  @NonNull
  public final WheelView wvCustom;

  private LayoutCustomStar9Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linLayout, @NonNull RelativeLayout modCustom,
      @NonNull RelativeLayout reLayou, @NonNull RecyclerView recyclerview,
      @NonNull SeekBar seekBarw1, @NonNull SeekBar seekBarw2, @NonNull SeekBar seekBarw3,
      @NonNull TextView tvW1, @NonNull TextView tvW2, @NonNull TextView tvW3,
      @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.linLayout = linLayout;
    this.modCustom = modCustom;
    this.reLayou = reLayou;
    this.recyclerview = recyclerview;
    this.seekBarw1 = seekBarw1;
    this.seekBarw2 = seekBarw2;
    this.seekBarw3 = seekBarw3;
    this.tvW1 = tvW1;
    this.tvW2 = tvW2;
    this.tvW3 = tvW3;
    this.wvCustom = wvCustom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomStar9Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout_ attributes yield no layout params and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomStar9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. The optional addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_star9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomStar9Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that failed. With
    // seekBarw2 missing, for example, the block stops at the fifth check, never searches seekBarw3
    // through wv_custom, and reports seekBarw2.
    missingId: {
      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      // Taken from the root rather than searched for. A root of another type throws
      // ClassCastException here, once lin_layout has been found.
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

      id = R.id.seekBarw1;
      SeekBar seekBarw1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarw1 == null) {
        break missingId;
      }

      id = R.id.seekBarw2;
      SeekBar seekBarw2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarw2 == null) {
        break missingId;
      }

      id = R.id.seekBarw3;
      SeekBar seekBarw3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarw3 == null) {
        break missingId;
      }

      id = R.id.tv_w1;
      TextView tvW1 = ViewBindings.findChildViewById(rootView, id);
      if (tvW1 == null) {
        break missingId;
      }

      id = R.id.tv_w2;
      TextView tvW2 = ViewBindings.findChildViewById(rootView, id);
      if (tvW2 == null) {
        break missingId;
      }

      id = R.id.tv_w3;
      TextView tvW3 = ViewBindings.findChildViewById(rootView, id);
      if (tvW3 == null) {
        break missingId;
      }

      id = R.id.wv_custom;
      WheelView wvCustom = ViewBindings.findChildViewById(rootView, id);
      if (wvCustom == null) {
        break missingId;
      }

      // Only reached after all ten lookups returned views.
      return new LayoutCustomStar9Binding((RelativeLayout) rootView, linLayout, modCustom, reLayou,
          recyclerview, seekBarw1, seekBarw2, seekBarw3, tvW1, tvW2, tvW3, wvCustom);
    }
    // The full resource name, in package:type/entry form, identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
