/*
 * Gives typed access to the views of the dialog_select layout. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up six children by id in a fixed order and wraps them
 * with the root, which must be a RelativeLayout, in an immutable instance that getRoot exposes.
 * The first id not found ends binding with a NullPointerException naming that view, so a partly
 * filled binding is never returned.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pgBg;

  @NonNull
  public final RelativeLayout relAll;

  @NonNull
  public final LinearLayout relMid;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect1;

  @NonNull
  public final TextView tvSelect2;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, and no field is
   * ever null.
   */
  private DialogSelectBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pgBg,
      @NonNull RelativeLayout relAll, @NonNull LinearLayout relMid, @NonNull TextView tvCancel,
      @NonNull TextView tvSelect1, @NonNull TextView tvSelect2) {
    this.rootView = rootView;
    this.pgBg = pgBg;
    this.relAll = relAll;
    this.relMid = relMid;
    this.tvCancel = tvCancel;
    this.tvSelect1 = tvSelect1;
    this.tvSelect2 = tvSelect2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: no parent supplies LayoutParams, so the layout root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only supplies LayoutParams here, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.pg_bg;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException rather than returning null.
      ProgressBar pgBg = ViewBindings.findChildViewById(rootView, id);
      if (pgBg == null) {
        break missingId;
      }

      id = R.id.rel_all;
      RelativeLayout relAll = ViewBindings.findChildViewById(rootView, id);
      if (relAll == null) {
        break missingId;
      }

      id = R.id.rel_mid;
      LinearLayout relMid = ViewBindings.findChildViewById(rootView, id);
      if (relMid == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select1;
      TextView tvSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect1 == null) {
        break missingId;
      }

      id = R.id.tv_select2;
      TextView tvSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect2 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new DialogSelectBinding((RelativeLayout) rootView, pgBg, relAll, relMid, tvCancel,
          tvSelect1, tvSelect2);
    }
    // id still holds the value set just before the failing lookup, so the message names that view.
    // For example, when only rel_mid is absent, the message ends in id/rel_mid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
