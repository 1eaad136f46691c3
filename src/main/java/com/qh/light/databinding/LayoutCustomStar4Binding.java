/*
 * Gives typed access to the views of the layout_custom_star4 layout. Both inflate overloads build
 * the view tree from that layout and pass its root to bind, which can also be called on a tree
 * inflated elsewhere. bind searches the root's descendants for eleven ids in a fixed order and
 * constructs the binding only when all are found, so every public field is non-null afterwards.
 * The first id it cannot find stops the search and is named in a NullPointerException. The root
 * must be a RelativeLayout, because bind casts it to fill both rootView and modCustom.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.CustomRadioButton;
import com.qh.light.ui.views.MSeekBar;
import com.qh.light.ui.views.wh.WheelView;

public final class LayoutCustomStar4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final LinearLayout linRgb;

  /**
   * Holds the root view itself, not a child: bind assigns the cast root here, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout modCustom;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final CustomRadioButton radiobutton7;

  @NonNull
  public final CustomRadioButton radiobutton8;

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
   * Private, so instances come only from bind, which calls this after every lookup has returned a
   * view.
   */
  private LayoutCustomStar4Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linLayout,
      @NonNull LinearLayout linRgb, @NonNull RelativeLayout modCustom,
      @NonNull RadioGroup radioGroup1, @NonNull CustomRadioButton radiobutton7,
      @NonNull CustomRadioButton radiobutton8, @NonNull RecyclerView recyclerview,
      @NonNull MSeekBar seekbarColor, @NonNull TextView tvB, @NonNull TextView tvG,
      @NonNull TextView tvR, @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.linLayout = linLayout;
    this.linRgb = linRgb;
    this.modCustom = modCustom;
    this.radioGroup1 = radioGroup1;
    this.radiobutton7 = radiobutton7;
    this.radiobutton8 = radiobutton8;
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
  public static LayoutCustomStar4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomStar4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to generate the root's layout params. Attaching is done by
    // addView below instead, so passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_star4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomStar4Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Because id is updated before each lookup, a lin_layout that is present with no lin_rgb
    // breaks out at the second check. The later nine ids are then never searched, and the message
    // names lin_rgb.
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

      // No lookup here: the root itself fills this field. A root that is not a RelativeLayout
      // throws ClassCastException at this cast, after lin_layout and lin_rgb were already found.
      RelativeLayout modCustom = (RelativeLayout) rootView;

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radiobutton7;
      CustomRadioButton radiobutton7 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton7 == null) {
        break missingId;
      }

      id = R.id.radiobutton8;
      CustomRadioButton radiobutton8 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton8 == null) {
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

      // Reached only when all eleven lookups succeeded, so no constructor argument is null.
      return new LayoutCustomStar4Binding((RelativeLayout) rootView, linLayout, linRgb, modCustom,
          radioGroup1, radiobutton7, radiobutton8, recyclerview, seekbarColor, tvB, tvG, tvR,
          wvCustom);
    }
    // getResourceName returns the id in package:type/entry form, so the message ends in id/
    // followed by the missing view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
