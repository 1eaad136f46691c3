/*
 * Binds the views of the fragment_auro_home layout, whose root is a RelativeLayout, into final
 * non-null fields. Both inflate overloads inflate the layout and pass its root to bind. bind is
 * the only caller of the private constructor, so an instance exists only when every listed child
 * was found. A missing child ends binding with a NullPointerException that carries the resource
 * name of the first missing ID in lookup order.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class FragmentAuroHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox btnSwitch;

  @NonNull
  public final CheckBox checkIsauto;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final RadioButton radiobtn1;

  @NonNull
  public final RadioButton radiobtn2;

  @NonNull
  public final RadioButton radiobtn3;

  @NonNull
  public final RelativeLayout reAuto;

  /**
   * Looked up separately from radiobtn1, radiobtn2 and radiobtn3; bind checks only that each ID
   * exists under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgBrightness;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvGear;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameT;

  /**
   * Only stores its arguments; it is private so that it runs only after bind has found every view.
   */
  private FragmentAuroHomeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnSwitch,
      @NonNull CheckBox checkIsauto, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView imgEdit, @NonNull RelativeLayout pro, @NonNull RadioButton radiobtn1,
      @NonNull RadioButton radiobtn2, @NonNull RadioButton radiobtn3,
      @NonNull RelativeLayout reAuto, @NonNull RadioGroup rgBrightness, @NonNull SeekBar seekbar1,
      @NonNull TextView tvAuto, @NonNull TextView tvBrightness, @NonNull TextView tvGear,
      @NonNull TextView tvName, @NonNull TextView tvNameT) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.checkIsauto = checkIsauto;
    this.img1 = img1;
    this.img2 = img2;
    this.imgEdit = imgEdit;
    this.pro = pro;
    this.radiobtn1 = radiobtn1;
    this.radiobtn2 = radiobtn2;
    this.radiobtn3 = radiobtn3;
    this.reAuto = reAuto;
    this.rgBrightness = rgBrightness;
    this.seekbar1 = seekbar1;
    this.tvAuto = tvAuto;
    this.tvBrightness = tvBrightness;
    this.tvGear = tvGear;
    this.tvName = tvName;
    this.tvNameT = tvNameT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuroHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuroHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind always receives the layout's own root rather
    // than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_auro_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuroHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing view's ID;
    // for example, if both img2 and tv_name are missing, the message names img2 because it is
    // checked first.
    missingId: {
      id = R.id.btn_switch;
      // A view found under this ID but of another class fails the implicit cast with
      // ClassCastException rather than producing a missing-view error.
      CheckBox btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.check_isauto;
      CheckBox checkIsauto = ViewBindings.findChildViewById(rootView, id);
      if (checkIsauto == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.radiobtn1;
      RadioButton radiobtn1 = ViewBindings.findChildViewById(rootView, id);
      if (radiobtn1 == null) {
        break missingId;
      }

      id = R.id.radiobtn2;
      RadioButton radiobtn2 = ViewBindings.findChildViewById(rootView, id);
      if (radiobtn2 == null) {
        break missingId;
      }

      id = R.id.radiobtn3;
      RadioButton radiobtn3 = ViewBindings.findChildViewById(rootView, id);
      if (radiobtn3 == null) {
        break missingId;
      }

      id = R.id.re_auto;
      RelativeLayout reAuto = ViewBindings.findChildViewById(rootView, id);
      if (reAuto == null) {
        break missingId;
      }

      id = R.id.rg_brightness;
      RadioGroup rgBrightness = ViewBindings.findChildViewById(rootView, id);
      if (rgBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_gear;
      TextView tvGear = ViewBindings.findChildViewById(rootView, id);
      if (tvGear == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_t;
      TextView tvNameT = ViewBindings.findChildViewById(rootView, id);
      if (tvNameT == null) {
        break missingId;
      }

      // Runs only after all lookups succeeded; the root is cast to RelativeLayout only here, so a
      // root of another type throws ClassCastException at this point, after every child was found.
      return new FragmentAuroHomeBinding((RelativeLayout) rootView, btnSwitch, checkIsauto, img1,
          img2, imgEdit, pro, radiobtn1, radiobtn2, radiobtn3, reAuto, rgBrightness, seekbar1,
          tvAuto, tvBrightness, tvGear, tvName, tvNameT);
    }
    // The numeric ID becomes a package:id/entry name, for example one ending in id/check_isauto,
    // so the message names the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
