/*
 * Inflates the set_rgb_layout resource, or wraps an already inflated copy of it, and holds typed
 * references to sixteen views found under its RelativeLayout root. Both inflate overloads end in
 * bind, which looks up every view by id and builds the object only when all of them are present;
 * otherwise it throws, naming the first missing id. The constructor is private, so bind is the
 * only way to get an instance, and every field is final and set once. The views include three
 * SeekBars, each with a RelativeLayout and TextViews that share its b, g or r suffix.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class SetRgbLayoutBinding implements ViewBinding {
  /**
   * Private root; bind casts the passed view to RelativeLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRgb;

  /**
   * Despite the img prefix, imgSetb, imgSetg and imgSetr are TextViews, and bind looks them up as
   * TextViews.
   */
  @NonNull
  public final TextView imgSetb;

  @NonNull
  public final TextView imgSetg;

  @NonNull
  public final TextView imgSetr;

  @NonNull
  public final RelativeLayout relSpeedB;

  @NonNull
  public final RelativeLayout relSpeedG;

  @NonNull
  public final RelativeLayout relSpeedR;

  @NonNull
  public final RelativeLayout relT;

  /**
   * No listener, range or progress is set on the seek bars here; callers configure them after
   * binding.
   */
  @NonNull
  public final SeekBar seekbarSpeedB;

  @NonNull
  public final SeekBar seekbarSpeedG;

  @NonNull
  public final SeekBar seekbarSpeedR;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSetbNum;

  @NonNull
  public final TextView tvSetgNum;

  @NonNull
  public final TextView tvSetrNum;

  /**
   * Only bind calls this, after checking that each view is non-null, so the NonNull annotations
   * hold for every instance.
   */
  private SetRgbLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRgb,
      @NonNull TextView imgSetb, @NonNull TextView imgSetg, @NonNull TextView imgSetr,
      @NonNull RelativeLayout relSpeedB, @NonNull RelativeLayout relSpeedG,
      @NonNull RelativeLayout relSpeedR, @NonNull RelativeLayout relT,
      @NonNull SeekBar seekbarSpeedB, @NonNull SeekBar seekbarSpeedG, @NonNull SeekBar seekbarSpeedR,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvSetbNum,
      @NonNull TextView tvSetgNum, @NonNull TextView tvSetrNum) {
    this.rootView = rootView;
    this.imgRgb = imgRgb;
    this.imgSetb = imgSetb;
    this.imgSetg = imgSetg;
    this.imgSetr = imgSetr;
    this.relSpeedB = relSpeedB;
    this.relSpeedG = relSpeedG;
    this.relSpeedR = relSpeedR;
    this.relT = relT;
    this.seekbarSpeedB = seekbarSpeedB;
    this.seekbarSpeedG = seekbarSpeedG;
    this.seekbarSpeedR = seekbarSpeedR;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvSetbNum = tvSetbNum;
    this.tvSetgNum = tvSetgNum;
    this.tvSetrNum = tvSetrNum;
  }

  /**
   * Returns the root as RelativeLayout, narrowing the View type declared by ViewBinding so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetRgbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetRgbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. When a parent is given, it only supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.set_rgb_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetRgbLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // The block ends only by return or break, so the code after it runs only for a missing view.
    // Example: if img_rgb and tv_ok are both absent, img_rgb is checked first and is the one
    // reported.
    missingId: {
      id = R.id.img_rgb;
      // The target type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException here instead of reaching the null check.
      ImageView imgRgb = ViewBindings.findChildViewById(rootView, id);
      if (imgRgb == null) {
        break missingId;
      }

      id = R.id.img_setb;
      TextView imgSetb = ViewBindings.findChildViewById(rootView, id);
      if (imgSetb == null) {
        break missingId;
      }

      id = R.id.img_setg;
      TextView imgSetg = ViewBindings.findChildViewById(rootView, id);
      if (imgSetg == null) {
        break missingId;
      }

      id = R.id.img_setr;
      TextView imgSetr = ViewBindings.findChildViewById(rootView, id);
      if (imgSetr == null) {
        break missingId;
      }

      id = R.id.rel_speed_b;
      RelativeLayout relSpeedB = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedB == null) {
        break missingId;
      }

      id = R.id.rel_speed_g;
      RelativeLayout relSpeedG = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedG == null) {
        break missingId;
      }

      id = R.id.rel_speed_r;
      RelativeLayout relSpeedR = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedR == null) {
        break missingId;
      }

      id = R.id.rel_t;
      RelativeLayout relT = ViewBindings.findChildViewById(rootView, id);
      if (relT == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_b;
      SeekBar seekbarSpeedB = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedB == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_g;
      SeekBar seekbarSpeedG = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedG == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_r;
      SeekBar seekbarSpeedR = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedR == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_setb_num;
      TextView tvSetbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetbNum == null) {
        break missingId;
      }

      id = R.id.tv_setg_num;
      TextView tvSetgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetgNum == null) {
        break missingId;
      }

      id = R.id.tv_setr_num;
      TextView tvSetrNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetrNum == null) {
        break missingId;
      }

      return new SetRgbLayoutBinding((RelativeLayout) rootView, imgRgb, imgSetb, imgSetg, imgSetr,
          relSpeedB, relSpeedG, relSpeedR, relT, seekbarSpeedB, seekbarSpeedG, seekbarSpeedR,
          tvCancel, tvOk, tvSetbNum, tvSetgNum, tvSetrNum);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
