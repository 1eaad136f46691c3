/*
 * Inflates wheel_dialog, or wraps an existing copy, and holds its LinearLayout root with a
 * WheelDView named scrollChoice and four TextViews: title, tvCancel, tvEnsure and tvMessage. bind
 * checks them in that order and throws NullPointerException naming the first absent id, so a
 * constructed instance holds all five.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.WheelDView;

public final class WheelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as WheelDView from com.qh.light.ui.views; bind's lookup fails with ClassCastException if
   * scroll_choice holds another class.
   */
  @NonNull
  public final WheelDView scrollChoice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  private WheelDialogBinding(@NonNull LinearLayout rootView, @NonNull WheelDView scrollChoice,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvEnsure,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.scrollChoice = scrollChoice;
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
  public static WheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.wheel_dialog, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.scroll_choice;
      WheelDView scrollChoice = ViewBindings.findChildViewById(rootView, id);
      if (scrollChoice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // tv_cancel is also used in set_rgb_layout; because the search is limited to this rootView,
      // the two never collide.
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

      // Cast to LinearLayout; any other root class throws ClassCastException.
      return new WheelDialogBinding((LinearLayout) rootView, scrollChoice, title, tvCancel,
          tvEnsure, tvMessage);
    }
    // Reached only after a break; if no view at all was found, the message names scroll_choice,
    // the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
