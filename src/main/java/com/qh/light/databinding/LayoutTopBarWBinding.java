/*
 * Wraps the layout_top_bar_w layout with typed fields for six of its child views. It follows the
 * same flow as LayoutTopBarHBinding, except that this layout has no text_right child to find. Each
 * inflate overload builds the tree and delegates to bind. bind resolves the ids in declaration
 * order and either returns a complete binding or throws for the first id it could not find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class LayoutTopBarWBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot with its RelativeLayout type kept.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final RelativeLayout reLeft;

  @NonNull
  public final RelativeLayout reRight;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only once all six views are known to be non-null.
   */
  private LayoutTopBarWBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgMenu, @NonNull RelativeLayout reLeft, @NonNull RelativeLayout reRight,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgMenu = imgMenu;
    this.reLeft = reLeft;
    this.reRight = reRight;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarWBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, for a view the caller will place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent directly; the addView below does that only when
    // asked. The parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_top_bar_w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarWBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.re_left;
      RelativeLayout reLeft = ViewBindings.findChildViewById(rootView, id);
      if (reLeft == null) {
        break missingId;
      }

      id = R.id.re_right;
      RelativeLayout reRight = ViewBindings.findChildViewById(rootView, id);
      if (reRight == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. A layout whose top element is not a
      // RelativeLayout fails here with ClassCastException.
      return new LayoutTopBarWBinding((RelativeLayout) rootView, imgBack, imgMenu, reLeft, reRight,
          topLayout, tvTitle);
    }
    // Only the first gap is reported. If top_layout is missing, the message names top_layout
    // whether or not tv_title exists, because tv_title is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
