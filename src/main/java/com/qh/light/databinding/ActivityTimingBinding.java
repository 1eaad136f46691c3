/*
 * Holds typed, final references to the views of the activity_timing layout, whose root is a
 * RelativeLayout. Either inflate overload creates the view tree and hands it to bind. bind looks
 * up each child by id in a fixed order and builds the instance through the private constructor, or
 * throws naming the first id it cannot find. bind can also be called directly on a tree that
 * already exists. Every field is set once, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.WheelView;

public final class ActivityTimingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox ckSwitch;

  @NonNull
  public final CheckBox ckSwitchLight;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  /**
   * A RelativeLayout found among the root's descendants by the id pro; it is a different object
   * from rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * WheelView is a class from the app's own ui.views package; both wheel fields are looked up by
   * id in the same way as the platform widgets.
   */
  @NonNull
  public final WheelView scrollChoice1;

  @NonNull
  public final WheelView scrollChoice2;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvPro;

  /**
   * Private, so instances come only from bind, which checks every view for null before calling it;
   * the constructor itself stores its arguments without any checks.
   */
  private ActivityTimingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull CheckBox ckSwitch, @NonNull CheckBox ckSwitchLight, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img5, @NonNull ImageView img6,
      @NonNull RelativeLayout pro, @NonNull RecyclerView recyclerview,
      @NonNull WheelView scrollChoice1, @NonNull WheelView scrollChoice2,
      @NonNull SeekBar seekbar1, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvPro) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ckSwitch = ckSwitch;
    this.ckSwitchLight = ckSwitchLight;
    this.img1 = img1;
    this.img2 = img2;
    this.img5 = img5;
    this.img6 = img6;
    this.pro = pro;
    this.recyclerview = recyclerview;
    this.scrollChoice1 = scrollChoice1;
    this.scrollChoice2 = scrollChoice2;
    this.seekbar1 = seekbar1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the inflater use parent only to
    // build layout params. A true attachToParent needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTimingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the failed one. For example, if
    // btn_save is found but ck_switch is not, id holds R.id.ck_switch, and img1 through tv_pro are
    // never searched.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ck_switch;
      CheckBox ckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ckSwitch == null) {
        break missingId;
      }

      id = R.id.ck_switch_light;
      CheckBox ckSwitchLight = ViewBindings.findChildViewById(rootView, id);
      if (ckSwitchLight == null) {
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

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scroll_choice1;
      WheelView scrollChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollChoice1 == null) {
        break missingId;
      }

      id = R.id.scroll_choice2;
      WheelView scrollChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollChoice2 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so the constructor never receives a null.
      return new ActivityTimingBinding((RelativeLayout) rootView, btnSave, ckSwitch, ckSwitchLight,
          img1, img2, img5, img6, pro, recyclerview, scrollChoice1, scrollChoice2, seekbar1, tv1,
          tv2, tv3, tv4, tvPro);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than as a null field, so a caller
    // gets either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
