/*
 * Gives typed access to the views of the dm_child_item layout. Each inflate overload creates the
 * tree and hands it to bind. bind finds six children by id in a fixed order and pairs them with
 * the RelativeLayout root in an immutable instance. If any child is not found, bind throws a
 * NullPointerException naming the first missing id instead of returning a binding.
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

public final class DmChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView imgOpen;

  @NonNull
  public final ImageView imgOpenDevice;

  @NonNull
  public final View itemBg;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so every instance comes from bind with all six children found.
   */
  private DmChildItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelected,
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
  public static DmChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout root's layout_ attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams without attaching; attaching below is explicit and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmChildItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.img_open;
      // The result is cast to ImageView, so a view of another class with this id throws
      // ClassCastException, not the missing-view error.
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
      // Declared as plain View, so any view class carrying this id satisfies the check.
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

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new DmChildItemBinding((RelativeLayout) rootView, cbSelected, imgOpen, imgOpenDevice,
          itemBg, linRight, tvDeviceName);
    }
    // The message names the first child, in check order, that was not found. For example, if both
    // img_open and lin_right are absent, only img_open is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
