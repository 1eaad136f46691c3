/*
 * Wraps the layout_point_dialog view tree, whose root is a LinearLayout, and gives typed access to
 * six of its children. Both inflate overloads end in bind, which looks up each child by ID and
 * builds the instance through the private constructor. An instance therefore never exists with a
 * null field, and a missing child stops construction with an exception.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class LayoutPointDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private LayoutPointDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull EditText edPwd, @NonNull TextView tvCancel,
      @NonNull TextView tvEnsure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.edPwd = edPwd;
    this.tvCancel = tvCancel;
    this.tvEnsure = tvEnsure;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until a
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies LayoutParams, and attaching happens in
    // the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_point_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPointDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first child
    // not found: if btn_1 is found but btn_2 is not, the message names btn_2 and later IDs are
    // never searched.
    missingId: {
      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.ed_pwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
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

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when all six
      // children were found.
      return new LayoutPointDialogBinding((LinearLayout) rootView, btn1, btn2, edPwd, tvCancel,
          tvEnsure, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
