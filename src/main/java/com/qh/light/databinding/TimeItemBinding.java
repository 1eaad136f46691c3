/*
 * Inflates time_item, or wraps an existing copy, and holds its RelativeLayout root and seventeen
 * child views: two ImageViews, two LinearLayouts, three RelativeLayouts, one CheckBox and nine
 * TextViews. bind looks the views up in the order the fields are declared and stops at the first
 * missing one, so the constructor never receives null. Instances come only through bind, directly
 * or via inflate, and all fields are final.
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

public final class TimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  /**
   * operationSwitch is a TextView, not a switch widget, so it carries no checked state.
   */
  @NonNull
  public final TextView operationSwitch;

  @NonNull
  public final RelativeLayout rel001;

  @NonNull
  public final RelativeLayout rel002;

  @NonNull
  public final RelativeLayout rel003;

  /**
   * timeOpen is the only CheckBox here, and so the only view in this binding with checked state.
   */
  @NonNull
  public final CheckBox timeOpen;

  /**
   * tvB, tvB2 and tvB3 map to the ids tv_b, tv_b2 and tv_b3, while tx1 and img1 map to ids without
   * underscores.
   */
  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvB2;

  @NonNull
  public final TextView tvB3;

  @NonNull
  public final TextView tvModid;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txTiming;

  /**
   * Private. The parameter order matches both the lookup order in bind and the field declarations;
   * keep them aligned when editing, because several parameters share a type and a swap would still
   * compile.
   */
  private TimeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView imgColor, @NonNull LinearLayout lin1, @NonNull LinearLayout lin2,
      @NonNull TextView operationSwitch, @NonNull RelativeLayout rel001,
      @NonNull RelativeLayout rel002, @NonNull RelativeLayout rel003,
      @NonNull CheckBox timeOpen, @NonNull TextView tvB, @NonNull TextView tvB2,
      @NonNull TextView tvB3, @NonNull TextView tvModid, @NonNull TextView tvP,
      @NonNull TextView tx1, @NonNull TextView txDay, @NonNull TextView txTiming) {
    this.rootView = rootView;
    this.img1 = img1;
    this.imgColor = imgColor;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.operationSwitch = operationSwitch;
    this.rel001 = rel001;
    this.rel002 = rel002;
    this.rel003 = rel003;
    this.timeOpen = timeOpen;
    this.tvB = tvB;
    this.tvB2 = tvB2;
    this.tvB3 = tvB3;
    this.tvModid = tvModid;
    this.tvP = tvP;
    this.tx1 = tx1;
    this.txDay = txDay;
    this.txTiming = txTiming;
  }

  /**
   * Gives back the root as RelativeLayout; the ViewBinding interface only promises a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; passing the parent
    // still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.time_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Example: if lin_2 and tx_day are both missing, lin_2 is looked up earlier, so the exception
    // names lin_2 and tx_day is never searched for.
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.lin_1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin_2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.operation_switch;
      TextView operationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (operationSwitch == null) {
        break missingId;
      }

      id = R.id.rel_001;
      RelativeLayout rel001 = ViewBindings.findChildViewById(rootView, id);
      if (rel001 == null) {
        break missingId;
      }

      id = R.id.rel_002;
      RelativeLayout rel002 = ViewBindings.findChildViewById(rootView, id);
      if (rel002 == null) {
        break missingId;
      }

      id = R.id.rel_003;
      RelativeLayout rel003 = ViewBindings.findChildViewById(rootView, id);
      if (rel003 == null) {
        break missingId;
      }

      id = R.id.time_open;
      // Because of the inferred target type, a view under time_open that is not a CheckBox throws
      // ClassCastException on this line, before any null check.
      CheckBox timeOpen = ViewBindings.findChildViewById(rootView, id);
      if (timeOpen == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_b2;
      TextView tvB2 = ViewBindings.findChildViewById(rootView, id);
      if (tvB2 == null) {
        break missingId;
      }

      id = R.id.tv_b3;
      TextView tvB3 = ViewBindings.findChildViewById(rootView, id);
      if (tvB3 == null) {
        break missingId;
      }

      id = R.id.tv_modid;
      TextView tvModid = ViewBindings.findChildViewById(rootView, id);
      if (tvModid == null) {
        break missingId;
      }

      id = R.id.tv_p;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_timing;
      TextView txTiming = ViewBindings.findChildViewById(rootView, id);
      if (txTiming == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a RelativeLayout.
      return new TimeItemBinding((RelativeLayout) rootView, img1, imgColor, lin1, lin2,
          operationSwitch, rel001, rel002, rel003, timeOpen, tvB, tvB2, tvB3, tvModid, tvP, tx1,
          txDay, txTiming);
    }
    // getResourceName builds the message text from the numeric id, giving a full name such as one
    // ending in id/lin_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
