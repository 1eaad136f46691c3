/*
 * Binds the activity_dev layout to twenty typed view fields: two CheckBoxes, eight TextViews and
 * ten RelativeLayouts. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up the ids one by one in a fixed order and builds the binding only when
 * all of them resolve; the first missing id stops the lookups and is reported by name in a
 * NullPointerException.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class ActivityDevBinding implements ViewBinding {
  /**
   * Private root handed back by getRoot; bind requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once by the constructor from a lookup that bind has checked, so
   * a constructed binding holds no null views.
   */
  @NonNull
  public final CheckBox checkboxAd;

  @NonNull
  public final CheckBox checkboxPwd;

  @NonNull
  public final TextView delDev;

  @NonNull
  public final TextView devName;

  @NonNull
  public final TextView devType;

  @NonNull
  public final TextView ledNum;

  /**
   * The id ll is also looked up by the activity_about and activity_dm bindings; each lookup
   * searches only under its own root, so the shared id refers to a different view in each layout.
   */
  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final TextView modType;

  @NonNull
  public final RelativeLayout re0;

  @NonNull
  public final RelativeLayout re1;

  @NonNull
  public final RelativeLayout re11;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final RelativeLayout re3;

  @NonNull
  public final RelativeLayout re4;

  @NonNull
  public final RelativeLayout re5;

  @NonNull
  public final RelativeLayout reCheckboxAd;

  @NonNull
  public final RelativeLayout reCheckboxPwd;

  @NonNull
  public final RelativeLayout reDelDev;

  @NonNull
  public final TextView rgbType;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so instances come only from bind, after all twenty lookups have succeeded.
   */
  private ActivityDevBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkboxAd,
      @NonNull CheckBox checkboxPwd, @NonNull TextView delDev, @NonNull TextView devName,
      @NonNull TextView devType, @NonNull TextView ledNum, @NonNull RelativeLayout ll,
      @NonNull TextView modType, @NonNull RelativeLayout re0, @NonNull RelativeLayout re1,
      @NonNull RelativeLayout re11, @NonNull RelativeLayout re2, @NonNull RelativeLayout re3,
      @NonNull RelativeLayout re4, @NonNull RelativeLayout re5,
      @NonNull RelativeLayout reCheckboxAd, @NonNull RelativeLayout reCheckboxPwd,
      @NonNull RelativeLayout reDelDev, @NonNull TextView rgbType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.checkboxAd = checkboxAd;
    this.checkboxPwd = checkboxPwd;
    this.delDev = delDev;
    this.devName = devName;
    this.devType = devType;
    this.ledNum = ledNum;
    this.ll = ll;
    this.modType = modType;
    this.re0 = re0;
    this.re1 = re1;
    this.re11 = re11;
    this.re2 = re2;
    this.re3 = re3;
    this.re4 = re4;
    this.re5 = re5;
    this.reCheckboxAd = reCheckboxAd;
    this.reCheckboxPwd = reCheckboxPwd;
    this.reDelDev = reDelDev;
    this.rgbType = rgbType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no parent-derived layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent, if present, only shapes the layout params; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block, leaving id at the failing resource id for
    // the error message after it; success returns from inside the block.
    missingId: {
      id = R.id.checkbox_ad;
      // findChildViewById yields null when nothing under rootView has this id, which is what each
      // following check tests.
      CheckBox checkboxAd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAd == null) {
        break missingId;
      }

      id = R.id.checkbox_pwd;
      CheckBox checkboxPwd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPwd == null) {
        break missingId;
      }

      id = R.id.del_dev;
      TextView delDev = ViewBindings.findChildViewById(rootView, id);
      if (delDev == null) {
        break missingId;
      }

      id = R.id.dev_name;
      TextView devName = ViewBindings.findChildViewById(rootView, id);
      if (devName == null) {
        break missingId;
      }

      id = R.id.dev_type;
      TextView devType = ViewBindings.findChildViewById(rootView, id);
      if (devType == null) {
        break missingId;
      }

      id = R.id.led_num;
      TextView ledNum = ViewBindings.findChildViewById(rootView, id);
      if (ledNum == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mod_type;
      TextView modType = ViewBindings.findChildViewById(rootView, id);
      if (modType == null) {
        break missingId;
      }

      id = R.id.re_0;
      RelativeLayout re0 = ViewBindings.findChildViewById(rootView, id);
      if (re0 == null) {
        break missingId;
      }

      id = R.id.re_1;
      RelativeLayout re1 = ViewBindings.findChildViewById(rootView, id);
      if (re1 == null) {
        break missingId;
      }

      // re_11 is checked between re_1 and re_2, so if both re_11 and re_2 were absent, the error
      // would name re_11.
      id = R.id.re_11;
      RelativeLayout re11 = ViewBindings.findChildViewById(rootView, id);
      if (re11 == null) {
        break missingId;
      }

      id = R.id.re_2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.re_3;
      RelativeLayout re3 = ViewBindings.findChildViewById(rootView, id);
      if (re3 == null) {
        break missingId;
      }

      id = R.id.re_4;
      RelativeLayout re4 = ViewBindings.findChildViewById(rootView, id);
      if (re4 == null) {
        break missingId;
      }

      id = R.id.re_5;
      RelativeLayout re5 = ViewBindings.findChildViewById(rootView, id);
      if (re5 == null) {
        break missingId;
      }

      id = R.id.re_checkbox_ad;
      RelativeLayout reCheckboxAd = ViewBindings.findChildViewById(rootView, id);
      if (reCheckboxAd == null) {
        break missingId;
      }

      id = R.id.re_checkbox_pwd;
      RelativeLayout reCheckboxPwd = ViewBindings.findChildViewById(rootView, id);
      if (reCheckboxPwd == null) {
        break missingId;
      }

      id = R.id.re_del_dev;
      RelativeLayout reDelDev = ViewBindings.findChildViewById(rootView, id);
      if (reDelDev == null) {
        break missingId;
      }

      id = R.id.rgb_type;
      TextView rgbType = ViewBindings.findChildViewById(rootView, id);
      if (rgbType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. If the root is not a RelativeLayout,
      // the cast fails with a ClassCastException instead of the missing-view error.
      return new ActivityDevBinding((RelativeLayout) rootView, checkboxAd, checkboxPwd, delDev,
          devName, devType, ledNum, ll, modType, re0, re1, re11, re2, re3, re4, re5,
          reCheckboxAd, reCheckboxPwd, reDelDev, rgbType, tvTime);
    }
    // The int id is turned into its package-qualified resource name so the message identifies the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
