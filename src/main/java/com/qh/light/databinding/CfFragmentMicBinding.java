/*
 * Holds typed references to the views of the cf_fragment_mic layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child by resource ID in a fixed order. It builds an instance only after
 * every lookup has succeeded, and the first absent view aborts with a NullPointerException that
 * names its ID. Every field is final and set once by the private constructor, so a binding always
 * reflects the one view tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.MicAnimaView;

public final class CfFragmentMicBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final RadioGroup linMicType;

  @NonNull
  public final RadioGroup linModType;

  @NonNull
  public final MicAnimaView micAnimaview;

  @NonNull
  public final RadioButton modRadiobutton1;

  @NonNull
  public final RadioButton modRadiobutton2;

  @NonNull
  public final RadioButton modRadiobutton3;

  @NonNull
  public final RadioButton radiobutton1;

  @NonNull
  public final RadioButton radiobutton2;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final RelativeLayout relBrightness;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbar2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2Pg;

  /**
   * Private so that instances come only from bind, which passes each argument only after finding a
   * non-null view under its ID.
   */
  private CfFragmentMicBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull RadioGroup linMicType, @NonNull RadioGroup linModType,
      @NonNull MicAnimaView micAnimaview, @NonNull RadioButton modRadiobutton1,
      @NonNull RadioButton modRadiobutton2, @NonNull RadioButton modRadiobutton3,
      @NonNull RadioButton radiobutton1, @NonNull RadioButton radiobutton2,
      @NonNull RelativeLayout re2, @NonNull RelativeLayout relBrightness,
      @NonNull SeekBar seekbar1, @NonNull SeekBar seekbar2, @NonNull TextView tv1,
      @NonNull TextView tv2Pg) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.linMicType = linMicType;
    this.linModType = linModType;
    this.micAnimaview = micAnimaview;
    this.modRadiobutton1 = modRadiobutton1;
    this.modRadiobutton2 = modRadiobutton2;
    this.modRadiobutton3 = modRadiobutton3;
    this.radiobutton1 = radiobutton1;
    this.radiobutton2 = radiobutton2;
    this.re2 = re2;
    this.relBrightness = relBrightness;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tv1 = tv1;
    this.tv2Pg = tv2Pg;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the class the root is cast to in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment. LayoutInflater then has no container from which to build the
   * root's layout parameters, and the caller must add the root to a container itself.
   */
  @NonNull
  public static CfFragmentMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CfFragmentMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes can become layout parameters.
    // Attachment is always deferred to the step below.
    View root = inflater.inflate(R.layout.cf_fragment_mic, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfFragmentMicBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block straight to the error path below. id is
    // assigned before each lookup, so after a break it holds the ID that was not found. The
    // lookups run in this fixed order, so when several views are absent only the first is
    // reported.
    missingId: {
      id = R.id.img1;
      // findChildViewById searches the children of rootView, not rootView itself. A view of
      // another class under this ID fails the assignment with ClassCastException instead of
      // reaching the missing-view path.
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.lin_mic_type;
      RadioGroup linMicType = ViewBindings.findChildViewById(rootView, id);
      if (linMicType == null) {
        break missingId;
      }

      id = R.id.lin_mod_type;
      RadioGroup linModType = ViewBindings.findChildViewById(rootView, id);
      if (linModType == null) {
        break missingId;
      }

      id = R.id.mic_animaview;
      MicAnimaView micAnimaview = ViewBindings.findChildViewById(rootView, id);
      if (micAnimaview == null) {
        break missingId;
      }

      id = R.id.mod_radiobutton1;
      RadioButton modRadiobutton1 = ViewBindings.findChildViewById(rootView, id);
      if (modRadiobutton1 == null) {
        break missingId;
      }

      id = R.id.mod_radiobutton2;
      RadioButton modRadiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (modRadiobutton2 == null) {
        break missingId;
      }

      id = R.id.mod_radiobutton3;
      RadioButton modRadiobutton3 = ViewBindings.findChildViewById(rootView, id);
      if (modRadiobutton3 == null) {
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

      id = R.id.re2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.rel_brightness;
      RelativeLayout relBrightness = ViewBindings.findChildViewById(rootView, id);
      if (relBrightness == null) {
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

      id = R.id.tv2_pg;
      TextView tv2Pg = ViewBindings.findChildViewById(rootView, id);
      if (tv2Pg == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups succeed. The cast requires the layout's root
      // to be a LinearLayout.
      return new CfFragmentMicBinding((LinearLayout) rootView, img1, img2, linMicType, linModType,
          micAnimaview, modRadiobutton1, modRadiobutton2, modRadiobutton3, radiobutton1,
          radiobutton2, re2, relBrightness, seekbar1, seekbar2, tv1, tv2Pg);
    }
    // getResourceName turns the integer ID into its full resource name, so an absent seekbar2 is
    // reported by a name ending in id/seekbar2 rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
