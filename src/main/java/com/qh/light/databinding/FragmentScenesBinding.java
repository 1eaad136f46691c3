/*
 * Binds the fragment_scenes layout to typed references for fourteen required child views, among
 * them a RecyclerView, a RadioGroup with three RadioButtons, two seek bars and a WheelView.
 * inflate builds the tree from the layout resource and hands the root to bind, which looks each id
 * up in a fixed order. When all lookups succeed, bind passes the views to the private constructor;
 * the first failure throws a NullPointerException that names the missing id. All fields are final
 * and only bind creates instances, so a binding always holds every one of its views.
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

public final class FragmentScenesBinding implements ViewBinding {
  /**
   * Layout root; bind casts to LinearLayout, so a tree rooted in another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonlyRecyclerview;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Declared as a RadioGroup; the cast on lookup fails with ClassCastException if the view under
   * lin_mod_type is another class.
   */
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

  private FragmentScenesBinding(@NonNull LinearLayout rootView,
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
    // Returns the root fixed at construction; it is the view to display, and every child field
    // lies beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params are not resolved against a container and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the call returns the new root that bind can cast; the
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_scenes, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; with attachToParent true this needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in the listed order and the first null breaks here; for example, with
    // radiobutton2 and wv_county both absent, checking stops at radiobutton2, so only that id
    // appears in the error.
    missingId: {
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

      return new FragmentScenesBinding((LinearLayout) rootView, commonlyRecyclerview, img1, img2,
          linModType, modDefaut, radiobutton1, radiobutton2, radiobutton3, re2, seekbar1, seekbar2,
          tv1, tv2, wvCounty);
    }
    // Converts the last recorded id to its resource name so the exception identifies the missing
    // view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
