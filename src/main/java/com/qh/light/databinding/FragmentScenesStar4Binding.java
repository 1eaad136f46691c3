/*
 * Ties the fragment_scenes_star4 layout to a binding object whose final fields point at its
 * fourteen required child views. Both inflate overloads build the view tree from that layout and
 * route its root through bind. bind finds each child by id, one after another, and only then calls
 * the private constructor. The root is kept as a LinearLayout for getRoot. A child that cannot be
 * found makes bind throw, naming the id that failed first.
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

public final class FragmentScenesStar4Binding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields are assigned once by the constructor and never reassigned. Because bind checks
   * each lookup for null first, every field holds a real view.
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
   * Kept private so that instances come only from bind, after every required view has been found.
   */
  private FragmentScenesStar4Binding(@NonNull LinearLayout rootView,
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
  public static FragmentScenesStar4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesStar4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given. This keeps the parent's layout
    // params and still returns the layout's own root for bind, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_scenes_star4, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesStar4Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before searching. On the first null result the break exits with id
      // still naming that view; for example, a missing seekbar1 reports seekbar1, even if tv1 is
      // also absent.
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

      // All fourteen lookups succeeded. The cast requires a LinearLayout root and throws
      // ClassCastException for any other type.
      return new FragmentScenesStar4Binding((LinearLayout) rootView, commonlyRecyclerview, img1,
          img2, linModType, modDefaut, radiobutton1, radiobutton2, radiobutton3, re2, seekbar1,
          seekbar2, tv1, tv2, wvCounty);
    }
    // Only a break from the block reaches here. The resource name makes the error readable instead
    // of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
