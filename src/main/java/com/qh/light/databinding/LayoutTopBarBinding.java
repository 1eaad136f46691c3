/*
 * Binds the layout_top_bar view tree, a RelativeLayout root, to eight public fields: three
 * ImageViews, three RelativeLayouts and two TextViews. The two inflate overloads build the tree
 * and delegate to bind. bind looks up every field by ID under the root, in a fixed order. A
 * binding is only created when all eight are found; otherwise bind throws with the resource name
 * of the first missing one.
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

public final class LayoutTopBarBinding implements ViewBinding {
  /**
   * The root, distinct from topLayout, which is looked up by ID under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgMenu1;

  @NonNull
  public final RelativeLayout reLeft;

  @NonNull
  public final RelativeLayout reRight;

  @NonNull
  public final TextView textRight;

  /**
   * Filled by an ID lookup under the root, not taken from rootView.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  private LayoutTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgMenu, @NonNull ImageView imgMenu1, @NonNull RelativeLayout reLeft,
      @NonNull RelativeLayout reRight, @NonNull TextView textRight,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgMenu = imgMenu;
    this.imgMenu1 = imgMenu1;
    this.reLeft = reLeft;
    this.reRight = reRight;
    this.textRight = textRight;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until the view is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attaching under the caller's control; the parent only supplies LayoutParams, and
    // the addView below requires it to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches, so the break reports the first absent view: with
    // img_back and img_menu present but img_menu1 absent, the message names img_menu1 and the
    // re_left through tv_title lookups never run.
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

      id = R.id.img_menu1;
      ImageView imgMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu1 == null) {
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

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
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

      // The root is cast only after all eight lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new LayoutTopBarBinding((RelativeLayout) rootView, imgBack, imgMenu, imgMenu1, reLeft,
          reRight, textRight, topLayout, tvTitle);
    }
    // Only a break reaches this, and id still names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
