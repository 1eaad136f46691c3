/*
 * Binds the activity_auar_main layout to seventeen typed view fields. inflate creates the layout,
 * optionally adds it to a parent, and passes its root to bind. bind looks up each required id in a
 * fixed order. It returns a binding only if every view is present, and otherwise throws naming the
 * first absent id. The binding keeps no state beyond these view references, and each bind call
 * returns a new instance.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class ActivityAuarMainBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; it is typed RelativeLayout because bind casts the passed
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a lookup that bind has
   * already checked, so it is never null on a constructed binding.
   */
  @NonNull
  public final CheckBox btnSwitch;

  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final FrameLayout framLayout;

  @NonNull
  public final ImageView icon0;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout reAbout;

  @NonNull
  public final RelativeLayout reBtn;

  @NonNull
  public final RelativeLayout reDeldev;

  @NonNull
  public final RelativeLayout rePwd;

  @NonNull
  public final RelativeLayout relTopTest;

  @NonNull
  public final RelativeLayout relativeTab1;

  @NonNull
  public final RelativeLayout relativeTab2;

  @NonNull
  public final RelativeLayout right;

  /**
   * Private, so every instance comes through bind, which passes only views it has confirmed exist.
   */
  private ActivityAuarMainBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnSwitch,
      @NonNull DrawerLayout drawerlayout, @NonNull FrameLayout framLayout, @NonNull ImageView icon0,
      @NonNull ImageView icon1, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView imgDel, @NonNull LinearLayout linearBottom,
      @NonNull RelativeLayout reAbout, @NonNull RelativeLayout reBtn,
      @NonNull RelativeLayout reDeldev, @NonNull RelativeLayout rePwd,
      @NonNull RelativeLayout relTopTest, @NonNull RelativeLayout relativeTab1,
      @NonNull RelativeLayout relativeTab2, @NonNull RelativeLayout right) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.drawerlayout = drawerlayout;
    this.framLayout = framLayout;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.img1 = img1;
    this.img2 = img2;
    this.imgDel = imgDel;
    this.linearBottom = linearBottom;
    this.reAbout = reAbout;
    this.reBtn = reBtn;
    this.reDeldev = reDeldev;
    this.rePwd = rePwd;
    this.relTopTest = relTopTest;
    this.relativeTab1 = relativeTab1;
    this.relativeTab2 = relativeTab2;
    this.right = right;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static ActivityAuarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching: parent only supplies layout params here,
    // and the addView below does the attach.
    View root = inflater.inflate(R.layout.activity_auar_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuarMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup that returns null breaks out of this labeled block with id left at the failing
    // id; falling out of the block always leads to the throw.
    missingId: {
      id = R.id.btn_switch;
      // ViewBindings.findChildViewById returns null when no view under rootView carries the id,
      // which is the case each check below tests.
      CheckBox btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.drawerlayout;
      DrawerLayout drawerlayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerlayout == null) {
        break missingId;
      }

      id = R.id.framLayout;
      FrameLayout framLayout = ViewBindings.findChildViewById(rootView, id);
      if (framLayout == null) {
        break missingId;
      }

      id = R.id.icon_0;
      ImageView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_del;
      ImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.re_about;
      RelativeLayout reAbout = ViewBindings.findChildViewById(rootView, id);
      if (reAbout == null) {
        break missingId;
      }

      id = R.id.re_btn;
      RelativeLayout reBtn = ViewBindings.findChildViewById(rootView, id);
      if (reBtn == null) {
        break missingId;
      }

      id = R.id.re_deldev;
      RelativeLayout reDeldev = ViewBindings.findChildViewById(rootView, id);
      if (reDeldev == null) {
        break missingId;
      }

      id = R.id.re_pwd;
      RelativeLayout rePwd = ViewBindings.findChildViewById(rootView, id);
      if (rePwd == null) {
        break missingId;
      }

      id = R.id.rel_top_test;
      RelativeLayout relTopTest = ViewBindings.findChildViewById(rootView, id);
      if (relTopTest == null) {
        break missingId;
      }

      id = R.id.relative_tab_1;
      RelativeLayout relativeTab1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeTab1 == null) {
        break missingId;
      }

      id = R.id.relative_tab_2;
      RelativeLayout relativeTab2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeTab2 == null) {
        break missingId;
      }

      id = R.id.right;
      RelativeLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. For example, if only re_pwd were absent,
      // the first twelve lookups would pass, the thirteenth would break out, and the message would
      // name re_pwd.
      return new ActivityAuarMainBinding((RelativeLayout) rootView, btnSwitch, drawerlayout,
          framLayout, icon0, icon1, img1, img2, imgDel, linearBottom, reAbout, reBtn, reDeldev,
          rePwd, relTopTest, relativeTab1, relativeTab2, right);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never holds a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
