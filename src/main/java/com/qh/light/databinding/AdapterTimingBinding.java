/*
 * Holds typed references to the views of the adapter_timing layout, whose root is a
 * RelativeLayout. inflate creates the tree and passes it to bind. bind finds each child by id in
 * order, then either throws naming the first missing id or builds the instance through the private
 * constructor. Fields are final and tied to the one view tree that bind was given.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class AdapterTimingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id ck_switch within this item's own tree. The activity_timing binding looks up
   * the same id name, but each bind searches only the root it is given.
   */
  @NonNull
  public final CheckBox ckSwitch;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final LinearLayout reSignal;

  @NonNull
  public final TextView tvBn;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  private AdapterTimingBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox ckSwitch,
      @NonNull ImageView imgSwitch, @NonNull LinearLayout reSignal, @NonNull TextView tvBn,
      @NonNull TextView tvNum, @NonNull TextView tvTime, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.ckSwitch = ckSwitch;
    this.imgSwitch = imgSwitch;
    this.reSignal = reSignal;
    this.tvBn = tvBn;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent then adds the view to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.adapter_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id throws after the view has been added.
    return bind(root);
  }

  @NonNull
  public static AdapterTimingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // If ck_switch and img_switch are found but re_signal is not, id is left at R.id.re_signal,
    // its name goes into the exception, and tv_bn through tv_week are never searched.
    missingId: {
      id = R.id.ck_switch;
      // findChildViewById returns null when no descendant of rootView has the id, and that null
      // triggers the break.
      CheckBox ckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ckSwitch == null) {
        break missingId;
      }

      id = R.id.img_switch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.re_signal;
      LinearLayout reSignal = ViewBindings.findChildViewById(rootView, id);
      if (reSignal == null) {
        break missingId;
      }

      id = R.id.tv_bn;
      TextView tvBn = ViewBindings.findChildViewById(rootView, id);
      if (tvBn == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven lookups succeed.
      return new AdapterTimingBinding((RelativeLayout) rootView, ckSwitch, imgSwitch, reSignal,
          tvBn, tvNum, tvTime, tvWeek);
    }
    // getResourceName turns the failing id into its package:type/entry name, so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
