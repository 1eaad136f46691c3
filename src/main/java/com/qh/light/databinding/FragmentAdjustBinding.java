/*
 * Binds the views of the fragment_adjust layout into one object of typed, non-null references.
 * Callers either inflate the layout through one of the inflate overloads, which end in bind, or
 * hand an already inflated root to bind directly. bind looks up each child by its ID and only then
 * runs the private constructor, so no instance exists with a missing view. The root must be a
 * LinearLayout, and the layout field holds that same root rather than a looked-up child. Once
 * built, the fields never change, and they reference the live views of the inflated hierarchy.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.ColorPickView;
import com.qh.light.ui.views.RingColorPicker;

/**
 * Holds one final reference per bound view, and getRoot exposes the top view that the ViewBinding
 * interface requires.
 */
public final class FragmentAdjustBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, reached only through getRoot; it is the same object that bind
   * also stores in layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickView colopickview;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgCameraBtn;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgRgb;

  /**
   * Not filled by a child lookup: bind fills it with the root itself, so layout and getRoot()
   * return the same view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutRgb;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout linRgb;

  @NonNull
  public final LinearLayout linTest;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final RingColorPicker ringcolorpicker;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbar3;

  @NonNull
  public final SeekBar seekbar4;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView test;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvR;

  /**
   * Private so that instances come only from bind, after every view has been found; it only stores
   * its arguments.
   */
  private FragmentAdjustBinding(@NonNull LinearLayout rootView, @NonNull ColorPickView colopickview,
      @NonNull ImageView img, @NonNull ImageView img1, @NonNull ImageView imgCamera,
      @NonNull ImageView imgCameraBtn, @NonNull ImageView imgColor, @NonNull ImageView imgRgb,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layoutRgb,
      @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout linRgb,
      @NonNull LinearLayout linTest, @NonNull RelativeLayout pro,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerview1,
      @NonNull RingColorPicker ringcolorpicker, @NonNull SeekBar seekbar1,
      @NonNull SeekBar seekbar3, @NonNull SeekBar seekbar4, @NonNull SurfaceView surfaceView,
      @NonNull ImageView test, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tvB, @NonNull TextView tvG, @NonNull TextView tvR) {
    this.rootView = rootView;
    this.colopickview = colopickview;
    this.img = img;
    this.img1 = img1;
    this.imgCamera = imgCamera;
    this.imgCameraBtn = imgCameraBtn;
    this.imgColor = imgColor;
    this.imgRgb = imgRgb;
    this.layout = layout;
    this.layoutRgb = layoutRgb;
    this.layoutSurfaceView = layoutSurfaceView;
    this.linRgb = linRgb;
    this.linTest = linTest;
    this.pro = pro;
    this.recyclerview = recyclerview;
    this.recyclerview1 = recyclerview1;
    this.ringcolorpicker = ringcolorpicker;
    this.seekbar1 = seekbar1;
    this.seekbar3 = seekbar3;
    this.seekbar4 = seekbar4;
    this.surfaceView = surfaceView;
    this.test = test;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvB = tvB;
    this.tvG = tvG;
    this.tvR = tvR;
  }

  /**
   * Returns the LinearLayout given to bind, typed more narrowly than the interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because inflating with true would return the parent
    // instead of the layout's root; attachment is done by hand below, and with attachToParent true
    // the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a missing child still throws even though the root is already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAdjustBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which is reported below.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id names
    // that first missing view; since checks run in this order, with several views missing only the
    // earliest is reported.
    missingId: {
      id = R.id.colopickview;
      // The result is cast to the declared type at the assignment, so a view with this ID but of
      // another class throws ClassCastException instead of reaching the missing-ID path.
      ColorPickView colopickview = ViewBindings.findChildViewById(rootView, id);
      if (colopickview == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_camera_btn;
      ImageView imgCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraBtn == null) {
        break missingId;
      }

      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.img_rgb;
      ImageView imgRgb = ViewBindings.findChildViewById(rootView, id);
      if (imgRgb == null) {
        break missingId;
      }

      // The root is taken as layout by a cast instead of a lookup; a root that is not a
      // LinearLayout throws ClassCastException here, before the remaining IDs are checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layout_rgb;
      RelativeLayout layoutRgb = ViewBindings.findChildViewById(rootView, id);
      if (layoutRgb == null) {
        break missingId;
      }

      id = R.id.layout_surfaceView;
      RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.lin_rgb;
      LinearLayout linRgb = ViewBindings.findChildViewById(rootView, id);
      if (linRgb == null) {
        break missingId;
      }

      id = R.id.lin_test;
      LinearLayout linTest = ViewBindings.findChildViewById(rootView, id);
      if (linTest == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview1;
      RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview1 == null) {
        break missingId;
      }

      id = R.id.ringcolorpicker;
      RingColorPicker ringcolorpicker = ViewBindings.findChildViewById(rootView, id);
      if (ringcolorpicker == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      SeekBar seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar4;
      SeekBar seekbar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar4 == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_g;
      TextView tvG = ViewBindings.findChildViewById(rootView, id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the same root is passed both as rootView
      // and as layout.
      return new FragmentAdjustBinding((LinearLayout) rootView, colopickview, img, img1, imgCamera,
          imgCameraBtn, imgColor, imgRgb, layout, layoutRgb, layoutSurfaceView, linRgb, linTest,
          pro, recyclerview, recyclerview1, ringcolorpicker, seekbar1, seekbar3, seekbar4,
          surfaceView, test, tv2, tv3, tv4, tvB, tvG, tvR);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // img_camera gives a message ending in id/img_camera rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled only by this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
