/*
 * Holds typed references to the auar_item_week layout: a RelativeLayout root, a nested
 * RelativeLayout and a text view. inflate creates the tree and passes it to bind. bind finds both
 * children by id and builds the instance, or throws naming the first id it cannot find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class AuarItemWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found among the root's descendants by the id re_layout, as a view separate from rootView.
   */
  @NonNull
  public final RelativeLayout reLayout;

  @NonNull
  public final TextView tvWeekName;

  private AuarItemWeekBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout reLayout,
      @NonNull TextView tvWeekName) {
    this.rootView = rootView;
    this.reLayout = reLayout;
    this.tvWeekName = tvWeekName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuarItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuarItemWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true then calls addView on parent, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.auar_item_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuarItemWeekBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.re_layout;
      RelativeLayout reLayout = ViewBindings.findChildViewById(rootView, id);
      if (reLayout == null) {
        break missingId;
      }

      id = R.id.tv_week_name;
      TextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      return new AuarItemWeekBinding((RelativeLayout) rootView, reLayout, tvWeekName);
    }
    // With re_layout present but tv_week_name absent, id holds R.id.tv_week_name here, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
