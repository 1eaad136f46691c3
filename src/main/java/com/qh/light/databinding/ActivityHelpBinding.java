/*
 * Binds the activity_help layout's RelativeLayout reGuide to a typed field. inflate creates the
 * layout, optionally attaches it, and hands the root to bind, which returns the binding or throws
 * naming re_guide if it is absent.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout reGuide;

  /**
   * Private; instances come only from bind, so reGuide is never null.
   */
  private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout reGuide) {
    this.rootView = rootView;
    this.reGuide = reGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that a given parent only contributes layout params; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The only lookup is re_guide; a null result breaks out of this block to the throw after it.
    missingId: {
      id = R.id.re_guide;
      RelativeLayout reGuide = ViewBindings.findChildViewById(rootView, id);
      if (reGuide == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout, or the cast fails.
      return new ActivityHelpBinding((RelativeLayout) rootView, reGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
