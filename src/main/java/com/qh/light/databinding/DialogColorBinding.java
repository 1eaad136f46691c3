/*
 * Gives typed, final access to the 30 child views of the dialog_color layout so callers avoid
 * repeated id lookups. Callers either call an inflate method, which builds the tree from the
 * layout and hands its root to bind, or call bind on a tree they already hold. bind resolves each
 * required id in a fixed order and calls the private constructor only once every lookup has
 * succeeded. A missing id stops construction with a NullPointerException naming the first absent
 * resource, so a built instance never holds a null field.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.ColorPickView;

/**
 * Instances only hold references: every field is final and set once, and each points at the same
 * view object that sits in the tree, so changes made through a field show in that tree.
 */
public final class DialogColorBinding implements ViewBinding {
  /**
   * The root of the tree, kept private and exposed through getRoot; bind casts the view it
   * receives to LinearLayout, so a layout whose root has another type fails with
   * ClassCastException, and only after all child lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's ColorPickView, so the view under this id in the layout must be of that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final ColorPickView colopickview;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgRgb;

  @NonNull
  public final TextView imgSetb;

  @NonNull
  public final TextView imgSetg;

  @NonNull
  public final TextView imgSetr;

  @NonNull
  public final LinearLayout linBtn;

  @NonNull
  public final LinearLayout linPro;

  @NonNull
  public final LinearLayout linRgb;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final RelativeLayout reColopickview;

  @NonNull
  public final RelativeLayout reRgbPro;

  @NonNull
  public final RelativeLayout relSpeedB;

  @NonNull
  public final RelativeLayout relSpeedG;

  @NonNull
  public final RelativeLayout relSpeedR;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbarSpeedB;

  @NonNull
  public final SeekBar seekbarSpeedG;

  @NonNull
  public final SeekBar seekbarSpeedR;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvR;

  @NonNull
  public final TextView tvSetbNum;

  @NonNull
  public final TextView tvSetgNum;

  @NonNull
  public final TextView tvSetrNum;

  /**
   * Stores the arguments without checking them; it is private and called only from bind, whose
   * null checks are what make the NonNull annotations on the fields hold.
   */
  private DialogColorBinding(@NonNull LinearLayout rootView, @NonNull ColorPickView colopickview,
      @NonNull ImageView img1, @NonNull ImageView imgColor, @NonNull ImageView imgRgb,
      @NonNull TextView imgSetb, @NonNull TextView imgSetg, @NonNull TextView imgSetr,
      @NonNull LinearLayout linBtn, @NonNull LinearLayout linPro, @NonNull LinearLayout linRgb,
      @NonNull RelativeLayout pro, @NonNull RelativeLayout reColopickview,
      @NonNull RelativeLayout reRgbPro, @NonNull RelativeLayout relSpeedB,
      @NonNull RelativeLayout relSpeedG, @NonNull RelativeLayout relSpeedR,
      @NonNull SeekBar seekbar1, @NonNull SeekBar seekbarSpeedB, @NonNull SeekBar seekbarSpeedG,
      @NonNull SeekBar seekbarSpeedR, @NonNull TextView tv2, @NonNull TextView tvB,
      @NonNull TextView tvCancel, @NonNull TextView tvEnsure, @NonNull TextView tvG,
      @NonNull TextView tvMessage, @NonNull TextView tvR, @NonNull TextView tvSetbNum,
      @NonNull TextView tvSetgNum, @NonNull TextView tvSetrNum) {
    this.rootView = rootView;
    this.colopickview = colopickview;
    this.img1 = img1;
    this.imgColor = imgColor;
    this.imgRgb = imgRgb;
    this.imgSetb = imgSetb;
    this.imgSetg = imgSetg;
    this.imgSetr = imgSetr;
    this.linBtn = linBtn;
    this.linPro = linPro;
    this.linRgb = linRgb;
    this.pro = pro;
    this.reColopickview = reColopickview;
    this.reRgbPro = reRgbPro;
    this.relSpeedB = relSpeedB;
    this.relSpeedG = relSpeedG;
    this.relSpeedR = relSpeedR;
    this.seekbar1 = seekbar1;
    this.seekbarSpeedB = seekbarSpeedB;
    this.seekbarSpeedG = seekbarSpeedG;
    this.seekbarSpeedR = seekbarSpeedR;
    this.tv2 = tv2;
    this.tvB = tvB;
    this.tvCancel = tvCancel;
    this.tvEnsure = tvEnsure;
    this.tvG = tvG;
    this.tvMessage = tvMessage;
    this.tvR = tvR;
    this.tvSetbNum = tvSetbNum;
    this.tvSetgNum = tvSetgNum;
    this.tvSetrNum = tvSetrNum;
  }

  /**
   * Fulfils ViewBinding with a narrower return type, handing back the same LinearLayout that bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * callers that need those use the three-argument form.
   */
  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root from it;
    // attachToRoot is always false here and attachment is done by hand below, so the returned view
    // is the layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_color, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a view is missing the root stays added to parent
    // even though the exception means no binding is returned.
    return bind(root);
  }

  @NonNull
  public static DialogColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first one here
      // is reported; restoring it may then reveal the next.
      id = R.id.colopickview;
      // The generic result is cast to the variable's type on assignment, so a view of another
      // class under this id throws ClassCastException here instead of reaching the null check.
      ColorPickView colopickview = ViewBindings.findChildViewById(rootView, id);
      if (colopickview == null) {
        break missingId;
      }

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

      id = R.id.img_rgb;
      ImageView imgRgb = ViewBindings.findChildViewById(rootView, id);
      if (imgRgb == null) {
        break missingId;
      }

      id = R.id.img_setb;
      TextView imgSetb = ViewBindings.findChildViewById(rootView, id);
      if (imgSetb == null) {
        break missingId;
      }

      id = R.id.img_setg;
      TextView imgSetg = ViewBindings.findChildViewById(rootView, id);
      if (imgSetg == null) {
        break missingId;
      }

      id = R.id.img_setr;
      TextView imgSetr = ViewBindings.findChildViewById(rootView, id);
      if (imgSetr == null) {
        break missingId;
      }

      id = R.id.lin_btn;
      LinearLayout linBtn = ViewBindings.findChildViewById(rootView, id);
      if (linBtn == null) {
        break missingId;
      }

      id = R.id.lin_pro;
      LinearLayout linPro = ViewBindings.findChildViewById(rootView, id);
      if (linPro == null) {
        break missingId;
      }

      id = R.id.lin_rgb;
      LinearLayout linRgb = ViewBindings.findChildViewById(rootView, id);
      if (linRgb == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.re_colopickview;
      RelativeLayout reColopickview = ViewBindings.findChildViewById(rootView, id);
      if (reColopickview == null) {
        break missingId;
      }

      id = R.id.re_rgb_pro;
      RelativeLayout reRgbPro = ViewBindings.findChildViewById(rootView, id);
      if (reRgbPro == null) {
        break missingId;
      }

      id = R.id.rel_speed_b;
      RelativeLayout relSpeedB = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedB == null) {
        break missingId;
      }

      id = R.id.rel_speed_g;
      RelativeLayout relSpeedG = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedG == null) {
        break missingId;
      }

      id = R.id.rel_speed_r;
      RelativeLayout relSpeedR = ViewBindings.findChildViewById(rootView, id);
      if (relSpeedR == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_b;
      SeekBar seekbarSpeedB = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedB == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_g;
      SeekBar seekbarSpeedG = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedG == null) {
        break missingId;
      }

      id = R.id.seekbar_speed_r;
      SeekBar seekbarSpeedR = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeedR == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tv_g;
      TextView tvG = ViewBindings.findChildViewById(rootView, id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.tv_setb_num;
      TextView tvSetbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetbNum == null) {
        break missingId;
      }

      id = R.id.tv_setg_num;
      TextView tvSetgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetgNum == null) {
        break missingId;
      }

      // Last lookup; once it passes, every constructor argument except the root is known to be
      // non-null.
      id = R.id.tv_setr_num;
      TextView tvSetrNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetrNum == null) {
        break missingId;
      }

      // Reached only when all 30 lookups found their views; the root cast happens here, after
      // every child is resolved.
      return new DialogColorBinding((LinearLayout) rootView, colopickview, img1, imgColor, imgRgb,
          imgSetb, imgSetg, imgSetr, linBtn, linPro, linRgb, pro, reColopickview, reRgbPro,
          relSpeedB, relSpeedG, relSpeedR, seekbar1, seekbarSpeedB, seekbarSpeedG, seekbarSpeedR,
          tv2, tvB, tvCancel, tvEnsure, tvG, tvMessage, tvR, tvSetbNum, tvSetgNum, tvSetrNum);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // returns the package:type/entry form, so a missing tv_ensure gives a message ending in
    // id/tv_ensure.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; it signals that the layout
    // lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
