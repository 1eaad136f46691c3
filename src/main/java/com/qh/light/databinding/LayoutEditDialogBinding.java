/*
 * Gives typed access to the views of the layout_edit_dialog layout, whose root is a LinearLayout.
 * Both inflate overloads inflate that layout and hand the root to bind. bind searches the root's
 * descendants for six ids in order: three EditTexts, then three TextViews. It constructs the
 * binding only when all six are found, so every public field is non-null; otherwise it throws
 * naming the first missing id.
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

public final class LayoutEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBack;

  @NonNull
  public final EditText etForward;

  @NonNull
  public final EditText etMiddle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  private LayoutEditDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etBack,
      @NonNull EditText etForward, @NonNull EditText etMiddle, @NonNull TextView tvCancel,
      @NonNull TextView tvEnsure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.etBack = etBack;
    this.etForward = etForward;
    this.etMiddle = etMiddle;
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
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, with et_back and et_forward found but et_middle absent, the block breaks at the
    // third check with id holding et_middle. The three TextViews are then never looked up.
    missingId: {
      id = R.id.et_back;
      EditText etBack = ViewBindings.findChildViewById(rootView, id);
      if (etBack == null) {
        break missingId;
      }

      id = R.id.et_forward;
      EditText etForward = ViewBindings.findChildViewById(rootView, id);
      if (etForward == null) {
        break missingId;
      }

      id = R.id.et_middle;
      EditText etMiddle = ViewBindings.findChildViewById(rootView, id);
      if (etMiddle == null) {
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

      // The root is cast only after all lookups, so a root that isn't a LinearLayout throws
      // ClassCastException here rather than earlier.
      return new LayoutEditDialogBinding((LinearLayout) rootView, etBack, etForward, etMiddle,
          tvCancel, tvEnsure, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
