/*
 * Binds the fragment_mine layout to an object holding its LinearLayout root and two RelativeLayout
 * children, re_about and re_guide. inflate builds the tree and hands the root to bind, which looks
 * up both children in that order and throws if either is missing.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout reAbout;

  @NonNull
  public final RelativeLayout reGuide;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout reAbout,
      @NonNull RelativeLayout reGuide) {
    this.rootView = rootView;
    this.reAbout = reAbout;
    this.reGuide = reGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, comes back for bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If re_about is missing, the block exits with id still R.id.re_about, so re_guide is never
    // checked and the message names re_about.
    missingId: {
      id = R.id.re_about;
      RelativeLayout reAbout = ViewBindings.findChildViewById(rootView, id);
      if (reAbout == null) {
        break missingId;
      }

      id = R.id.re_guide;
      RelativeLayout reGuide = ViewBindings.findChildViewById(rootView, id);
      if (reGuide == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentMineBinding((LinearLayout) rootView, reAbout, reGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
