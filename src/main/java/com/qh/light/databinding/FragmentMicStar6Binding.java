/*
 * Binds the fragment_mic_star6 layout to an object with typed fields for its LinearLayout root and
 * sixteen child views. The required IDs, their view types and the order they are checked match
 * FragmentMicBinding exactly; only the inflated layout differs, so each of the two layouts must
 * carry all of these IDs. inflate produces the view tree and delegates to bind, which looks up
 * every child once and throws if any is absent, naming the first missing ID.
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

public final class FragmentMicStar6Binding implements ViewBinding {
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
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentMicStar6Binding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicStar6Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent, so nothing is attached and the root's
    // XML layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicStar6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false because LayoutInflater would otherwise return parent rather than
    // the inflated root; parent is passed only so the root's layout parameters are resolved.
    View root = inflater.inflate(R.layout.fragment_mic_star6, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and stores each in id before the lookup, so the first
   * null result breaks out with id naming that view. Example: if every lookup before mic_animaview
   * succeeds and mic_animaview is missing, the eleven checks after it never run and the exception
   * names mic_animaview.
   */
  @NonNull
  public static FragmentMicStar6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break anywhere in this block jumps past the return straight to the error-reporting code
    // below.
    missingId: {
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

      // Only reached when all sixteen views were found; casting rootView fails with
      // ClassCastException unless it is a LinearLayout.
      return new FragmentMicStar6Binding((LinearLayout) rootView, img1, img2, linMicType,
          linModType, micAnimaview, modRadiobutton1, modRadiobutton2, modRadiobutton3, radiobutton1,
          radiobutton2, re2, relBrightness, seekbar1, seekbar2, tv1, tv2Pg);
    }
    // Resolves the ID left in id to its full resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, for example ending in id/seekbar2 when
    // seekbar2 was the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
