/*
 * Holds typed references to the views of the adapter_device layout, whose root is a LinearLayout.
 * inflate creates the tree and passes it to bind. bind looks up each child by id in a fixed order
 * and throws naming the first missing id; otherwise it builds the instance through the private
 * constructor. One field, layoutConnected, is not looked up at all: bind fills it with the root
 * view itself, so it and getRoot return the same object. All fields are final, so a binding refers
 * to one item view for its whole lifetime.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class AdapterDeviceBinding implements ViewBinding {
  /**
   * Same object as layoutConnected, since both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox bleCheck;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final ImageView imgRss;

  @NonNull
  public final ImageView imgRssi;

  /**
   * Not a descendant of the root: bind stores the root itself here, so changing this view's
   * visibility or children acts on the whole item view.
   */
  @NonNull
  public final LinearLayout layoutConnected;

  /**
   * Found by id among the root's descendants, unlike layoutConnected.
   */
  @NonNull
  public final LinearLayout layoutIdle;

  @NonNull
  public final LinearLayout linBrg;

  @NonNull
  public final RelativeLayout reAurora;

  @NonNull
  public final RelativeLayout reDefult;

  /**
   * The lookup result is cast to the declared type on assignment, so the view with id re_signal
   * must be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout reSignal;

  @NonNull
  public final TextView tvBr;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvRs;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRssi;

  /**
   * Takes the root and layoutConnected as separate parameters, even though bind passes the same
   * view for both.
   */
  private AdapterDeviceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox bleCheck,
      @NonNull Button btnConnect, @NonNull Button btnDetail, @NonNull Button btnDisconnect,
      @NonNull ImageView imgBlue, @NonNull ImageView imgConnect, @NonNull ImageView imgLight,
      @NonNull ImageView imgRss, @NonNull ImageView imgRssi, @NonNull LinearLayout layoutConnected,
      @NonNull LinearLayout layoutIdle, @NonNull LinearLayout linBrg,
      @NonNull RelativeLayout reAurora, @NonNull RelativeLayout reDefult,
      @NonNull LinearLayout reSignal, @NonNull TextView tvBr, @NonNull TextView tvDevName,
      @NonNull TextView tvMac, @NonNull TextView tvRs, @NonNull TextView tvW,
      @NonNull TextView txtMac, @NonNull TextView txtName, @NonNull TextView txtRssi) {
    this.rootView = rootView;
    this.bleCheck = bleCheck;
    this.btnConnect = btnConnect;
    this.btnDetail = btnDetail;
    this.btnDisconnect = btnDisconnect;
    this.imgBlue = imgBlue;
    this.imgConnect = imgConnect;
    this.imgLight = imgLight;
    this.imgRss = imgRss;
    this.imgRssi = imgRssi;
    this.layoutConnected = layoutConnected;
    this.layoutIdle = layoutIdle;
    this.linBrg = linBrg;
    this.reAurora = reAurora;
    this.reDefult = reDefult;
    this.reSignal = reSignal;
    this.tvBr = tvBr;
    this.tvDevName = tvDevName;
    this.tvMac = tvMac;
    this.tvRs = tvRs;
    this.tvW = tvW;
    this.txtMac = txtMac;
    this.txtName = txtName;
    this.txtRssi = txtRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added below only when asked, so the parent's layout
    // params apply without the inflater attaching the view. Passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.adapter_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the view is already in parent.
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the id that failed. For example, with
    // every view present except img_light, id ends as R.id.img_light, and none of the views after
    // it are searched.
    missingId: {
      id = R.id.ble_check;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      CheckBox bleCheck = ViewBindings.findChildViewById(rootView, id);
      if (bleCheck == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.img_blue;
      ImageView imgBlue = ViewBindings.findChildViewById(rootView, id);
      if (imgBlue == null) {
        break missingId;
      }

      id = R.id.img_connect;
      ImageView imgConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.img_rss;
      ImageView imgRss = ViewBindings.findChildViewById(rootView, id);
      if (imgRss == null) {
        break missingId;
      }

      id = R.id.img_rssi;
      ImageView imgRssi = ViewBindings.findChildViewById(rootView, id);
      if (imgRssi == null) {
        break missingId;
      }

      // No id lookup or null check happens here: the root is cast and used directly. A root that
      // is not a LinearLayout throws ClassCastException at this point, before the remaining
      // lookups run.
      LinearLayout layoutConnected = (LinearLayout) rootView;

      id = R.id.layout_idle;
      LinearLayout layoutIdle = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdle == null) {
        break missingId;
      }

      id = R.id.lin_brg;
      LinearLayout linBrg = ViewBindings.findChildViewById(rootView, id);
      if (linBrg == null) {
        break missingId;
      }

      id = R.id.re_aurora;
      RelativeLayout reAurora = ViewBindings.findChildViewById(rootView, id);
      if (reAurora == null) {
        break missingId;
      }

      id = R.id.re_defult;
      RelativeLayout reDefult = ViewBindings.findChildViewById(rootView, id);
      if (reDefult == null) {
        break missingId;
      }

      id = R.id.re_signal;
      LinearLayout reSignal = ViewBindings.findChildViewById(rootView, id);
      if (reSignal == null) {
        break missingId;
      }

      id = R.id.tv_br;
      TextView tvBr = ViewBindings.findChildViewById(rootView, id);
      if (tvBr == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_rs;
      TextView tvRs = ViewBindings.findChildViewById(rootView, id);
      if (tvRs == null) {
        break missingId;
      }

      id = R.id.tv_w;
      TextView tvW = ViewBindings.findChildViewById(rootView, id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.txt_mac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_rssi;
      TextView txtRssi = ViewBindings.findChildViewById(rootView, id);
      if (txtRssi == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as the root and
      // once as layoutConnected.
      return new AdapterDeviceBinding((LinearLayout) rootView, bleCheck, btnConnect, btnDetail,
          btnDisconnect, imgBlue, imgConnect, imgLight, imgRss, imgRssi, layoutConnected,
          layoutIdle, linBrg, reAurora, reDefult, reSignal, tvBr, tvDevName, tvMac, tvRs, tvW,
          txtMac, txtName, txtRssi);
    }
    // getResourceName converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
