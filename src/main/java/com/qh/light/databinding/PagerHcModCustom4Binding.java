/*
 * Binds the pager_hc_mod_custom4 layout, exposing a LinearLayout, a RecyclerView, a RelativeLayout
 * and a WheelView from under its RelativeLayout root. Callers either inflate through this class or
 * pass an existing root to bind. bind performs four id lookups in a fixed order and constructs the
 * binding only if none of them comes back null.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.wh.WheelView;

public final class PagerHcModCustom4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linMicCustom;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout relMid;

  @NonNull
  public final WheelView wvCustom;

  /**
   * Reached only from bind, after every lookup has returned a view, so no field is ever null.
   */
  private PagerHcModCustom4Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linMicCustom, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout relMid, @NonNull WheelView wvCustom) {
    this.rootView = rootView;
    this.linMicCustom = linMicCustom;
    this.recyclerview = recyclerview;
    this.relMid = relMid;
    this.wvCustom = wvCustom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHcModCustom4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller is responsible for adding getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHcModCustom4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here on purpose, so that attaching is left to the addView call. The
    // parent is still consulted for the root's layout parameters.
    View root = inflater.inflate(R.layout.pager_hc_mod_custom4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHcModCustom4Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.lin_mic_custom;
      LinearLayout linMicCustom = ViewBindings.findChildViewById(rootView, id);
      if (linMicCustom == null) {
        break missingId;
      }

      // The id and the field share the name recyclerview; the lookup expects that view to be a
      // RecyclerView.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rel_mid;
      RelativeLayout relMid = ViewBindings.findChildViewById(rootView, id);
      if (relMid == null) {
        break missingId;
      }

      id = R.id.wv_custom;
      WheelView wvCustom = ViewBindings.findChildViewById(rootView, id);
      if (wvCustom == null) {
        break missingId;
      }

      // Succeeds only when the layout's top element is a RelativeLayout, because of this cast.
      return new PagerHcModCustom4Binding((RelativeLayout) rootView, linMicCustom, recyclerview,
          relMid, wvCustom);
    }
    // The reported id is whichever lookup failed first. For example, if lin_mic_custom is found
    // and recyclerview is not, the message names recyclerview, and rel_mid and wv_custom are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
