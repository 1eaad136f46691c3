/*
 * Gives typed access to the views of the layout_name_dialog layout: an EditText and three
 * TextViews under a LinearLayout root. The inflate overloads build that layout and hand the root
 * to bind. bind looks up ed_pwd, tv_cancel, tv_ensure and tv_message in that order and creates the
 * binding only if all four exist, so every field is non-null afterwards.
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

public final class LayoutNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  private LayoutNameDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edPwd,
      @NonNull TextView tvCancel, @NonNull TextView tvEnsure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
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
  public static LayoutNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup. A missing tv_ensure, for example, ends the block with
    // id naming tv_ensure and tv_message unchecked.
    missingId: {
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

      // The LinearLayout cast comes after all four lookups, so a root of another type fails here
      // with ClassCastException.
      return new LayoutNameDialogBinding((LinearLayout) rootView, edPwd, tvCancel, tvEnsure,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
