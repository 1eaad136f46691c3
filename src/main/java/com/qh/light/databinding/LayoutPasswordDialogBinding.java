/*
 * Gives typed access to the views of the layout_password_dialog layout under a LinearLayout root.
 * Both inflate overloads inflate that layout and pass the root to bind, which can also bind a tree
 * inflated elsewhere. bind searches the root's descendants for seven ids in a fixed order and
 * constructs the binding only if all exist, so every public field is non-null. The first id it
 * cannot find is named in a NullPointerException.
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

public final class LayoutPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final EditText edPwd1;

  @NonNull
  public final LinearLayout liPwd;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  private LayoutPasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edPwd,
      @NonNull EditText edPwd1, @NonNull LinearLayout liPwd, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvEnsure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.edPwd = edPwd;
    this.edPwd1 = edPwd1;
    this.liPwd = liPwd;
    this.title = title;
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
  public static LayoutPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below does any attaching, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id always names the lookup in progress, so a break reports it. For example, with both
    // EditTexts present but li_pwd absent, the block breaks at the third check, and title and the
    // later TextViews are never searched.
    missingId: {
      id = R.id.ed_pwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.ed_pwd1;
      EditText edPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (edPwd1 == null) {
        break missingId;
      }

      id = R.id.li_pwd;
      LinearLayout liPwd = ViewBindings.findChildViewById(rootView, id);
      if (liPwd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The root is cast only after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutPasswordDialogBinding((LinearLayout) rootView, edPwd, edPwd1, liPwd, title,
          tvCancel, tvEnsure, tvMessage);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ and the
    // missing name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
