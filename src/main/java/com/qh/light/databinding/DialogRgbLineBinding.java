/*
 * Gives typed, final access to the views of the dialog_rgb_line layout, including its root under a
 * second name. The inflate methods build the tree and hand its root to bind, which may also be
 * called directly; bind resolves each child id in order and builds the instance only once all are
 * found, throwing a NullPointerException that names the first missing resource otherwise. One
 * field is not looked up at all but taken from the root itself, so it and getRoot return the same
 * LinearLayout.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DialogRgbLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView imgColor1;

  @NonNull
  public final ImageView imgColor2;

  @NonNull
  public final ImageView imgColor3;

  /**
   * Not a child: bind fills it with the root view itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RelativeLayout rel1;

  @NonNull
  public final RelativeLayout rel2;

  @NonNull
  public final RelativeLayout rel3;

  @NonNull
  public final RadioGroup rgLayout;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; the same holds for
   * the field named view.
   */
  @NonNull
  public final View textLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Private and reached only from bind, which has checked every child for null before calling it.
   */
  private DialogRgbLineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnConfirm, @NonNull ImageView imgColor1, @NonNull ImageView imgColor2,
      @NonNull ImageView imgColor3, @NonNull LinearLayout lLayoutBg,
      @NonNull LinearLayout linearBottom, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RelativeLayout rel1, @NonNull RelativeLayout rel2,
      @NonNull RelativeLayout rel3, @NonNull RadioGroup rgLayout, @NonNull View textLine,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnConfirm = btnConfirm;
    this.imgColor1 = imgColor1;
    this.imgColor2 = imgColor2;
    this.imgColor3 = imgColor3;
    this.lLayoutBg = lLayoutBg;
    this.linearBottom = linearBottom;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rel1 = rel1;
    this.rel2 = rel2;
    this.rel3 = rel3;
    this.rgLayout = rgLayout;
    this.textLine = textLine;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRgbLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRgbLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's root; attachment below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rgb_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so a missing view still leaves the root added to parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogRgbLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in a fixed order; only the first missing id in this order is reported.
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_color1;
      ImageView imgColor1 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor1 == null) {
        break missingId;
      }

      id = R.id.img_color2;
      ImageView imgColor2 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor2 == null) {
        break missingId;
      }

      id = R.id.img_color3;
      ImageView imgColor3 = ViewBindings.findChildViewById(rootView, id);
      if (imgColor3 == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a LinearLayout
      // throws ClassCastException before any later id is checked; there is no lookup and so no
      // missing-id check for this field.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rel_1;
      RelativeLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.rel_2;
      RelativeLayout rel2 = ViewBindings.findChildViewById(rootView, id);
      if (rel2 == null) {
        break missingId;
      }

      id = R.id.rel_3;
      RelativeLayout rel3 = ViewBindings.findChildViewById(rootView, id);
      if (rel3 == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.text_line;
      View textLine = ViewBindings.findChildViewById(rootView, id);
      if (textLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // lLayoutBg and the first argument are the same object, cast twice from rootView.
      return new DialogRgbLineBinding((LinearLayout) rootView, btnCancle, btnConfirm, imgColor1,
          imgColor2, imgColor3, lLayoutBg, linearBottom, rb1, rb2, rb3, rel1, rel2, rel3, rgLayout,
          textLine, tvTitle, view);
    }
    // Reached only through a break; id holds the failed lookup, so a missing rb2, for example,
    // yields a message whose resource name ends in id/rb2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
