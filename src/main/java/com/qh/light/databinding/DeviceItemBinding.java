/*
 * Binds one device_item layout, whose root is a RelativeLayout, to nine required child views.
 * inflate builds the view tree, optionally adds it to a parent, and hands it to bind. bind checks
 * each child ID in a fixed order and creates the binding only when none is absent. A missing child
 * ends the call with a NullPointerException naming the first absent ID.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbSelected;

  @NonNull
  public final CheckBox conSelected;

  @NonNull
  public final ImageView imgOpen;

  /**
   * Declared as plain View, so any view class under item_bg satisfies the lookup.
   */
  @NonNull
  public final View itemBg;

  @NonNull
  public final RelativeLayout llRight;

  @NonNull
  public final ProgressBar proConnecting;

  /**
   * Filled from the lookup of R.id.re_ in bind, not from an ID of the same name.
   */
  @NonNull
  public final RelativeLayout re;

  @NonNull
  public final ImageView setImg;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so a DeviceItemBinding can only come from bind with every child already found.
   */
  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbSelected,
      @NonNull CheckBox conSelected, @NonNull ImageView imgOpen, @NonNull View itemBg,
      @NonNull RelativeLayout llRight, @NonNull ProgressBar proConnecting,
      @NonNull RelativeLayout re, @NonNull ImageView setImg, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.conSelected = conSelected;
    this.imgOpen = imgOpen;
    this.itemBg = itemBg;
    this.llRight = llRight;
    this.proConnecting = proConnecting;
    this.re = re;
    this.setImg = setImg;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Attaching happens separately below,
    // and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the ID whose lookup returned null, because each lookup assigns id
    // first. The order of lookups decides which ID is reported when several are absent.
    missingId: {
      id = R.id.cb_selected;
      ImageView cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.con_selected;
      CheckBox conSelected = ViewBindings.findChildViewById(rootView, id);
      if (conSelected == null) {
        break missingId;
      }

      id = R.id.img_open;
      ImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.ll_right;
      RelativeLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.pro_connecting;
      ProgressBar proConnecting = ViewBindings.findChildViewById(rootView, id);
      if (proConnecting == null) {
        break missingId;
      }

      // The ID name carries a trailing underscore, while the local variable and field drop it.
      id = R.id.re_;
      RelativeLayout re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.set_img;
      ImageView setImg = ViewBindings.findChildViewById(rootView, id);
      if (setImg == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new DeviceItemBinding((RelativeLayout) rootView, cbSelected, conSelected, imgOpen,
          itemBg, llRight, proConnecting, re, setImg, tvDeviceName);
    }
    // The failing ID is turned into its resource name, such as one ending in id/tv_device_name,
    // before it is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
