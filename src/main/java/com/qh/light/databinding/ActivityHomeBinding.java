/*
 * Gives typed access to the views of the activity_home layout. Either inflate overload builds the
 * view tree from R.layout.activity_home and hands its root to bind. bind looks up thirteen child
 * views by ID in a fixed order and passes them, with the root, to the private constructor. A
 * returned binding holds only final references to the tree it was bound to and never queries that
 * tree again. bind throws on the first required view it cannot find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.qh.light.R;
import com.qh.light.ui.views.NoScrollViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Holds the view given to bind. bind casts it to RelativeLayout only after every child lookup
   * succeeds, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox btnSwitch;

  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final ImageView imgAppBg;

  @NonNull
  public final ImageView imgListClose;

  @NonNull
  public final ImageView imgListGroup;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final RelativeLayout reRefresh;

  @NonNull
  public final RelativeLayout relTopTest;

  @NonNull
  public final RelativeLayout right;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ExpandableListView testDeviceListView;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * The constructor is private, so instances only come from bind, directly or through inflate.
   * That means every field has already passed bind's null check.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnSwitch,
      @NonNull DrawerLayout drawerlayout, @NonNull ImageView imgAppBg,
      @NonNull ImageView imgListClose, @NonNull ImageView imgListGroup,
      @NonNull ImageView imgRefresh, @NonNull RelativeLayout ll,
      @NonNull RelativeLayout reRefresh, @NonNull RelativeLayout relTopTest,
      @NonNull RelativeLayout right, @NonNull TabLayout tabs,
      @NonNull ExpandableListView testDeviceListView, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.drawerlayout = drawerlayout;
    this.imgAppBg = imgAppBg;
    this.imgListClose = imgListClose;
    this.imgListGroup = imgListGroup;
    this.imgRefresh = imgRefresh;
    this.ll = ll;
    this.reRefresh = reRefresh;
    this.relTopTest = relTopTest;
    this.right = right;
    this.tabs = tabs;
    this.testDeviceListView = testDeviceListView;
    this.viewPager = viewPager;
  }

  /**
   * Returns the exact view passed to bind, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater never attaches the root itself. A given parent still
    // supplies the root's layout parameters. Attaching by hand below means bind always receives
    // the layout root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup. After a break it
    // therefore still holds the ID of the view that was missing.
    int id;
    // Each lookup either succeeds or breaks out of this block, and leaving the block means a
    // required view is absent. Only the first missing ID is reported. Example: if btn_switch and
    // drawerlayout resolve but img_app_bg does not, the ten remaining lookups are skipped and the
    // exception names img_app_bg.
    missingId: {
      id = R.id.btn_switch;
      CheckBox btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.drawerlayout;
      DrawerLayout drawerlayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerlayout == null) {
        break missingId;
      }

      id = R.id.img_app_bg;
      ImageView imgAppBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAppBg == null) {
        break missingId;
      }

      id = R.id.img_list_close;
      ImageView imgListClose = ViewBindings.findChildViewById(rootView, id);
      if (imgListClose == null) {
        break missingId;
      }

      id = R.id.img_list_group;
      ImageView imgListGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgListGroup == null) {
        break missingId;
      }

      id = R.id.img_refresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.re_refresh;
      RelativeLayout reRefresh = ViewBindings.findChildViewById(rootView, id);
      if (reRefresh == null) {
        break missingId;
      }

      id = R.id.rel_top_test;
      RelativeLayout relTopTest = ViewBindings.findChildViewById(rootView, id);
      if (relTopTest == null) {
        break missingId;
      }

      id = R.id.right;
      RelativeLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.test_deviceListView;
      ExpandableListView testDeviceListView = ViewBindings.findChildViewById(rootView, id);
      if (testDeviceListView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new ActivityHomeBinding((RelativeLayout) rootView, btnSwitch, drawerlayout, imgAppBg,
          imgListClose, imgListGroup, imgRefresh, ll, reRefresh, relTopTest, right, tabs,
          testDeviceListView, viewPager);
    }
    // Converts the numeric ID into its full package:type/entry resource name, so the exception
    // message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
