/*
 * Binds the layout_cct view tree to typed fields: the LinearLayout root plus twenty-four children
 * found by id, including a WWWheelView, a RecyclerView, a SeekBar and a RadioGroup with three
 * RadioButtons. Either inflate overload creates the tree and hands its root to bind. bind resolves
 * every child in a fixed order and builds the object only if all are present; otherwise it throws,
 * naming the first absent id. The fields are final, so a binding keeps pointing at the tree it was
 * built from, and a new tree needs a new bind call.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.WWWheelView;

/**
 * The constructor is private, so bind is the only way to get an instance, and its null checks mean
 * no field is ever null.
 */
public final class LayoutCctBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it, and linCct refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1Cct;

  @NonNull
  public final ImageView imgCct1;

  @NonNull
  public final ImageView imgCctRing;

  @NonNull
  public final TextView imgCw;

  @NonNull
  public final ImageView imgRgb1;

  @NonNull
  public final TextView imgWw;

  /**
   * Not looked up by id: bind assigns the root itself here, so anything done to linCct acts on the
   * view getRoot returns.
   */
  @NonNull
  public final LinearLayout linCct;

  @NonNull
  public final WWWheelView myww;

  @NonNull
  public final RelativeLayout proCct;

  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final ImageView radioImg1;

  @NonNull
  public final ImageView radioImg2;

  @NonNull
  public final ImageView radioImg3;

  @NonNull
  public final TextView radioTv1;

  @NonNull
  public final TextView radioTv2;

  @NonNull
  public final TextView radioTv3;

  @NonNull
  public final RadioButton radiobutton1;

  @NonNull
  public final RadioButton radiobutton2;

  @NonNull
  public final RadioButton radiobutton3;

  @NonNull
  public final RecyclerView recyclerview2;

  @NonNull
  public final RelativeLayout relWwBg;

  @NonNull
  public final SeekBar seekbarCct;

  @NonNull
  public final TextView tv2Cct;

  @NonNull
  public final TextView tvCw;

  @NonNull
  public final TextView tvWw;

  /**
   * Parameter order must match the argument list in bind exactly. Many neighbours share a type
   * (ImageView, TextView, RadioButton), so a swap would still compile and bind the wrong view.
   */
  private LayoutCctBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1Cct,
      @NonNull ImageView imgCct1, @NonNull ImageView imgCctRing, @NonNull TextView imgCw,
      @NonNull ImageView imgRgb1, @NonNull TextView imgWw, @NonNull LinearLayout linCct,
      @NonNull WWWheelView myww, @NonNull RelativeLayout proCct, @NonNull RadioGroup radio,
      @NonNull ImageView radioImg1, @NonNull ImageView radioImg2, @NonNull ImageView radioImg3,
      @NonNull TextView radioTv1, @NonNull TextView radioTv2, @NonNull TextView radioTv3,
      @NonNull RadioButton radiobutton1, @NonNull RadioButton radiobutton2,
      @NonNull RadioButton radiobutton3, @NonNull RecyclerView recyclerview2,
      @NonNull RelativeLayout relWwBg, @NonNull SeekBar seekbarCct, @NonNull TextView tv2Cct,
      @NonNull TextView tvCw, @NonNull TextView tvWw) {
    this.rootView = rootView;
    this.img1Cct = img1Cct;
    this.imgCct1 = imgCct1;
    this.imgCctRing = imgCctRing;
    this.imgCw = imgCw;
    this.imgRgb1 = imgRgb1;
    this.imgWw = imgWw;
    this.linCct = linCct;
    this.myww = myww;
    this.proCct = proCct;
    this.radio = radio;
    this.radioImg1 = radioImg1;
    this.radioImg2 = radioImg2;
    this.radioImg3 = radioImg3;
    this.radioTv1 = radioTv1;
    this.radioTv2 = radioTv2;
    this.radioTv3 = radioTv3;
    this.radiobutton1 = radiobutton1;
    this.radiobutton2 = radiobutton2;
    this.radiobutton3 = radiobutton3;
    this.recyclerview2 = recyclerview2;
    this.relWwBg = relWwBg;
    this.seekbarCct = seekbarCct;
    this.tv2Cct = tv2Cct;
    this.tvCw = tvCw;
    this.tvWw = tvWw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes get no container to build params from; the
   * caller attaches the returned root.
   */
  @NonNull
  public static LayoutCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent afterwards, so bind always sees the layout root. A true
   * attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static LayoutCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of a layout_cct tree. The lookups below run in order and
   * stop at the first miss.
   */
  @NonNull
  public static LayoutCctBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each step sets id before searching, so after a break id names exactly the view that was not
    // found.
    missingId: {
      id = R.id.img1_cct;
      ImageView img1Cct = ViewBindings.findChildViewById(rootView, id);
      if (img1Cct == null) {
        break missingId;
      }

      id = R.id.img_cct1;
      ImageView imgCct1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCct1 == null) {
        break missingId;
      }

      id = R.id.img_cct_ring;
      ImageView imgCctRing = ViewBindings.findChildViewById(rootView, id);
      if (imgCctRing == null) {
        break missingId;
      }

      id = R.id.img_cw;
      TextView imgCw = ViewBindings.findChildViewById(rootView, id);
      if (imgCw == null) {
        break missingId;
      }

      id = R.id.img_rgb1;
      ImageView imgRgb1 = ViewBindings.findChildViewById(rootView, id);
      if (imgRgb1 == null) {
        break missingId;
      }

      id = R.id.img_ww;
      TextView imgWw = ViewBindings.findChildViewById(rootView, id);
      if (imgWw == null) {
        break missingId;
      }

      // The root is taken by a cast rather than an id search. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups run.
      LinearLayout linCct = (LinearLayout) rootView;

      // The result is assigned to WWWheelView, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check; the same holds for every typed
      // lookup here.
      id = R.id.myww;
      WWWheelView myww = ViewBindings.findChildViewById(rootView, id);
      if (myww == null) {
        break missingId;
      }

      id = R.id.pro_cct;
      RelativeLayout proCct = ViewBindings.findChildViewById(rootView, id);
      if (proCct == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_img1;
      ImageView radioImg1 = ViewBindings.findChildViewById(rootView, id);
      if (radioImg1 == null) {
        break missingId;
      }

      id = R.id.radio_img2;
      ImageView radioImg2 = ViewBindings.findChildViewById(rootView, id);
      if (radioImg2 == null) {
        break missingId;
      }

      id = R.id.radio_img3;
      ImageView radioImg3 = ViewBindings.findChildViewById(rootView, id);
      if (radioImg3 == null) {
        break missingId;
      }

      id = R.id.radio_tv1;
      TextView radioTv1 = ViewBindings.findChildViewById(rootView, id);
      if (radioTv1 == null) {
        break missingId;
      }

      id = R.id.radio_tv2;
      TextView radioTv2 = ViewBindings.findChildViewById(rootView, id);
      if (radioTv2 == null) {
        break missingId;
      }

      id = R.id.radio_tv3;
      TextView radioTv3 = ViewBindings.findChildViewById(rootView, id);
      if (radioTv3 == null) {
        break missingId;
      }

      id = R.id.radiobutton1;
      RadioButton radiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton1 == null) {
        break missingId;
      }

      id = R.id.radiobutton2;
      RadioButton radiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2 == null) {
        break missingId;
      }

      id = R.id.radiobutton3;
      RadioButton radiobutton3 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton3 == null) {
        break missingId;
      }

      id = R.id.recyclerview2;
      RecyclerView recyclerview2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview2 == null) {
        break missingId;
      }

      id = R.id.rel_ww_bg;
      RelativeLayout relWwBg = ViewBindings.findChildViewById(rootView, id);
      if (relWwBg == null) {
        break missingId;
      }

      id = R.id.seekbar_cct;
      SeekBar seekbarCct = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCct == null) {
        break missingId;
      }

      id = R.id.tv2_cct;
      TextView tv2Cct = ViewBindings.findChildViewById(rootView, id);
      if (tv2Cct == null) {
        break missingId;
      }

      id = R.id.tv_cw;
      TextView tvCw = ViewBindings.findChildViewById(rootView, id);
      if (tvCw == null) {
        break missingId;
      }

      id = R.id.tv_ww;
      TextView tvWw = ViewBindings.findChildViewById(rootView, id);
      if (tvWw == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null, which is what allows every
      // field to be declared @NonNull.
      return new LayoutCctBinding((LinearLayout) rootView, img1Cct, imgCct1, imgCctRing, imgCw,
          imgRgb1, imgWw, linCct, myww, proCct, radio, radioImg1, radioImg2, radioImg3, radioTv1,
          radioTv2, radioTv3, radiobutton1, radiobutton2, radiobutton3, recyclerview2, relWwBg,
          seekbarCct, tv2Cct, tvCw, tvWw);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if
    // seekbar_cct is absent, the lookups for tv2_cct, tv_cw and tv_ww never run, and the message
    // names seekbar_cct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
