/*
 * Gives typed access to the views of the layout_loading layout: a RelativeLayout root holding a
 * ProgressBar and a TextView. inflate builds that layout and passes the root to bind. bind finds
 * prob_splash and text_msg among the root's descendants and throws a NullPointerException naming
 * the first one missing. The root itself fills reLoading, so it must be a RelativeLayout.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar probSplash;

  /**
   * Same object as rootView; bind assigns the cast root here rather than a child.
   */
  @NonNull
  public final RelativeLayout reLoading;

  @NonNull
  public final TextView textMsg;

  private LayoutLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar probSplash,
      @NonNull RelativeLayout reLoading, @NonNull TextView textMsg) {
    this.rootView = rootView;
    this.probSplash = probSplash;
    this.reLoading = reLoading;
    this.textMsg = textMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.prob_splash;
      ProgressBar probSplash = ViewBindings.findChildViewById(rootView, id);
      if (probSplash == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after prob_splash has already been
      // found.
      RelativeLayout reLoading = (RelativeLayout) rootView;

      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      return new LayoutLoadingBinding((RelativeLayout) rootView, probSplash, reLoading, textMsg);
    }
    // id still holds prob_splash or text_msg, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
