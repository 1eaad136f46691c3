/*
 * Binds the group_item layout to typed fields: three ImageView views, one plain View, a
 * LinearLayout and a TextView under a RelativeLayout root. Callers get an instance only through
 * inflate or bind. bind looks up the six ids in field order and either builds the object with all
 * of them or throws, naming the first id it could not find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbSelected;

  @NonNull
  public final ImageView imgOpen;

  @NonNull
  public final ImageView imgOpenDevice;

  /**
   * Typed as plain View, so the view under item_bg may be any View subclass without a cast
   * failure.
   */
  @NonNull
  public final View itemBg;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final TextView tvDeviceName;

  private GroupItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbSelected,
      @NonNull ImageView imgOpen, @NonNull ImageView imgOpenDevice, @NonNull View itemBg,
      @NonNull LinearLayout linRight, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.imgOpen = imgOpen;
    this.imgOpenDevice = imgOpenDevice;
    this.itemBg = itemBg;
    this.linRight = linRight;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back neither attached nor given parent-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_item, parent, false);
    if (attachToParent) {
      // Added by hand because inflate was told not to attach; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.cb_selected;
      // Matches only descendants of rootView, never rootView itself. A view of another class under
      // this id makes the assignment throw ClassCastException.
      ImageView cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.img_open;
      ImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.img_open_device;
      ImageView imgOpenDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenDevice == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.lin_right;
      LinearLayout linRight = ViewBindings.findChildViewById(rootView, id);
      if (linRight == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new GroupItemBinding((RelativeLayout) rootView, cbSelected, imgOpen, imgOpenDevice,
          itemBg, linRight, tvDeviceName);
    }
    // getResourceName turns the int id into its full resource name, so the message shows something
    // ending in id/img_open rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
