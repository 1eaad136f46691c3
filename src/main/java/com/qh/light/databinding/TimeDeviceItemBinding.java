/*
 * Inflates time_device_item, or wraps an existing copy, and holds its RelativeLayout root with the
 * ImageView imgSelect and the TextView tvMac. Both inflate forms lead into bind, which checks
 * imgSelect first and tvMac second and throws for the first one it cannot find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class TimeDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Lookups cast through generics, so a view under img_select that is not an ImageView throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvMac;

  private TimeDeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSelect,
      @NonNull TextView tvMac) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.tvMac = tvMac;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflated root itself comes back for bind; the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.time_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDeviceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      return new TimeDeviceItemBinding((RelativeLayout) rootView, imgSelect, tvMac);
    }
    // Reached only by a break, when id holds the first missing view; if both views are missing,
    // the message names img_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
