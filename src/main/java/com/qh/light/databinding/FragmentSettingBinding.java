/*
 * Gives typed access to the fragment_setting layout, whose root is a RelativeLayout with sixteen
 * required child views. Inflating through either inflate overload produces the tree and passes its
 * root to bind. bind resolves the children by id, one by one, and creates the binding only once
 * all sixteen are present. getRoot returns the same root view. When a child is absent, bind throws
 * at the first gap, and the message names the id it could not find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * This is the view given to bind, typed as a RelativeLayout here, unlike the LinearLayout roots
   * of the other bindings; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields are final and filled only by the constructor, after bind has confirmed each one is
   * non-null. Field names drop the underscores of their ids, so R.id.re_1 becomes re1 and
   * R.id.checkbox_pwd becomes checkboxPwd.
   */
  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkboxPwd;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgArr2;

  @NonNull
  public final ImageView imgArr3;

  @NonNull
  public final RelativeLayout re1;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final RelativeLayout reCheckboxPwd;

  @NonNull
  public final RelativeLayout reLineOrder;

  @NonNull
  public final RelativeLayout rePassword;

  @NonNull
  public final RelativeLayout rePoints;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvLinNum;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSpinner;

  /**
   * The constructor is private, so the only way to get an instance is through bind and its checks.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox1,
      @NonNull CheckBox checkbox2, @NonNull CheckBox checkboxPwd, @NonNull ImageView img1,
      @NonNull ImageView imgArr2, @NonNull ImageView imgArr3, @NonNull RelativeLayout re1,
      @NonNull RelativeLayout re2, @NonNull RelativeLayout reCheckboxPwd,
      @NonNull RelativeLayout reLineOrder, @NonNull RelativeLayout rePassword,
      @NonNull RelativeLayout rePoints, @NonNull TextView tv1, @NonNull TextView tvLinNum,
      @NonNull TextView tvNum, @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkboxPwd = checkboxPwd;
    this.img1 = img1;
    this.imgArr2 = imgArr2;
    this.imgArr3 = imgArr3;
    this.re1 = re1;
    this.re2 = re2;
    this.reCheckboxPwd = reCheckboxPwd;
    this.reLineOrder = reLineOrder;
    this.rePassword = rePassword;
    this.rePoints = rePoints;
    this.tv1 = tv1;
    this.tvLinNum = tvLinNum;
    this.tvNum = tvNum;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root receives no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false. The parent lends its layout params, and the inflater hands back the
    // layout's own root, which bind expects, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The sixteen lookups run in this order, and id tracks the current one. If rePassword alone
      // were missing, the first eleven would succeed, the twelfth would break, and the error would
      // name re_password.
      id = R.id.checkbox1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_pwd;
      CheckBox checkboxPwd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPwd == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_arr2;
      ImageView imgArr2 = ViewBindings.findChildViewById(rootView, id);
      if (imgArr2 == null) {
        break missingId;
      }

      id = R.id.img_arr3;
      ImageView imgArr3 = ViewBindings.findChildViewById(rootView, id);
      if (imgArr3 == null) {
        break missingId;
      }

      id = R.id.re_1;
      RelativeLayout re1 = ViewBindings.findChildViewById(rootView, id);
      if (re1 == null) {
        break missingId;
      }

      id = R.id.re_2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.re_checkbox_pwd;
      RelativeLayout reCheckboxPwd = ViewBindings.findChildViewById(rootView, id);
      if (reCheckboxPwd == null) {
        break missingId;
      }

      id = R.id.re_line_order;
      RelativeLayout reLineOrder = ViewBindings.findChildViewById(rootView, id);
      if (reLineOrder == null) {
        break missingId;
      }

      id = R.id.re_password;
      RelativeLayout rePassword = ViewBindings.findChildViewById(rootView, id);
      if (rePassword == null) {
        break missingId;
      }

      id = R.id.re_points;
      RelativeLayout rePoints = ViewBindings.findChildViewById(rootView, id);
      if (rePoints == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_lin_num;
      TextView tvLinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLinNum == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_spinner;
      TextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires a RelativeLayout root and throws
      // ClassCastException for any other root type.
      return new FragmentSettingBinding((RelativeLayout) rootView, checkbox1, checkbox2,
          checkboxPwd, img1, imgArr2, imgArr3, re1, re2, reCheckboxPwd, reLineOrder, rePassword,
          rePoints, tv1, tvLinNum, tvNum, tvSpinner);
    }
    // Reached only after a break. getResourceName expands the id into its package:type/name form
    // so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
