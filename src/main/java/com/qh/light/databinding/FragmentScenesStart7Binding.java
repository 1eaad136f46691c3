/*
 * Maps the fragment_scenes_start7 layout onto a binding whose final fields expose its root and
 * fourteen required child views. Inflation goes through either inflate overload, which always ends
 * in bind. bind searches for each child by id in a fixed sequence and constructs the binding only
 * when every search succeeds. The root is held as a LinearLayout and returned by getRoot. The
 * first child not found aborts binding with an exception that carries that child's resource name.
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
import com.qh.light.ui.views.wh.WheelView;

public final class FragmentScenesStart7Binding implements ViewBinding {
  /**
   * This is the root passed into bind, stored as a LinearLayout and returned by getRoot as is.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field here is written only by the constructor. bind never reaches the constructor
   * with a null view, so these fields can be used without null checks.
   */
  @NonNull
  public final RecyclerView commonlyRecyclerview;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final RadioGroup linModType;

  @NonNull
  public final RelativeLayout modDefaut;

  @NonNull
  public final RadioButton radiobutton1;

  @NonNull
  public final RadioButton radiobutton2;

  @NonNull
  public final RadioButton radiobutton3;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbar2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final WheelView wvCounty;

  /**
   * The constructor is private so that no instance can skip the lookups done in bind.
   */
  private FragmentScenesStart7Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonlyRecyclerview, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull RadioGroup linModType, @NonNull RelativeLayout modDefaut,
      @NonNull RadioButton radiobutton1, @NonNull RadioButton radiobutton2,
      @NonNull RadioButton radiobutton3, @NonNull RelativeLayout re2, @NonNull SeekBar seekbar1,
      @NonNull SeekBar seekbar2, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull WheelView wvCounty) {
    this.rootView = rootView;
    this.commonlyRecyclerview = commonlyRecyclerview;
    this.img1 = img1;
    this.img2 = img2;
    this.linModType = linModType;
    this.modDefaut = modDefaut;
    this.radiobutton1 = radiobutton1;
    this.radiobutton2 = radiobutton2;
    this.radiobutton3 = radiobutton3;
    this.re2 = re2;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.wvCounty = wvCounty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenesStart7Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attach, so no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesStart7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so the inflater returns the new root rather than the parent. The
    // parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_scenes_start7, parent, false);
    // attachToParent set to true with a null parent is not allowed here, because addView is called
    // on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesStart7Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is updated before every lookup. The first null result breaks out with id naming that
      // view, so a missing linModType is reported by name, and the lookups after it are skipped.
      id = R.id.commonly_recyclerview;
      RecyclerView commonlyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (commonlyRecyclerview == null) {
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

      id = R.id.lin_mod_type;
      RadioGroup linModType = ViewBindings.findChildViewById(rootView, id);
      if (linModType == null) {
        break missingId;
      }

      id = R.id.mod_defaut;
      RelativeLayout modDefaut = ViewBindings.findChildViewById(rootView, id);
      if (modDefaut == null) {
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

      id = R.id.re2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      SeekBar seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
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

      id = R.id.wv_county;
      WheelView wvCounty = ViewBindings.findChildViewById(rootView, id);
      if (wvCounty == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The cast needs a LinearLayout root and
      // throws ClassCastException for any other type.
      return new FragmentScenesStart7Binding((LinearLayout) rootView, commonlyRecyclerview, img1,
          img2, linModType, modDefaut, radiobutton1, radiobutton2, radiobutton3, re2, seekbar1,
          seekbar2, tv1, tv2, wvCounty);
    }
    // Entered only via break. getResourceName converts the failing id into a package:type/name
    // string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
