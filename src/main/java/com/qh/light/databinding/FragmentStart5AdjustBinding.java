/*
 * Holds typed references to the views of the fragment_start5_adjust layout so callers can reach
 * them without their own lookups. inflate builds the view tree from that layout and hands it to
 * bind. bind can also be called directly on a tree inflated elsewhere. It finds each required
 * child by ID and passes them all to the private constructor. If any child is absent, bind throws
 * a NullPointerException naming the first absent ID, so a returned binding has every field set.
 * getRoot returns the top-level LinearLayout, which is also exposed as the field layout.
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

public final class FragmentStart5AdjustBinding implements ViewBinding {
  /**
   * The same object as the public field layout, since bind passes the cast root for both.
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
  public final ImageView imgCct;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgRgb;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutRgb;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout linRgb;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final LinearLayout rgbLayout;

  @NonNull
  public final RingColorPicker ringcolorpicker;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvR;

  /**
   * Private so that instances come only from bind, after every view has been found; it stores the
   * arguments as given.
   */
  private FragmentStart5AdjustBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickView colopickview, @NonNull ImageView img, @NonNull ImageView img1,
      @NonNull ImageView imgCamera, @NonNull ImageView imgCameraBtn, @NonNull ImageView imgCct,
      @NonNull ImageView imgColor, @NonNull ImageView imgRgb, @NonNull LinearLayout layout,
      @NonNull RelativeLayout layoutRgb, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull LinearLayout linRgb, @NonNull RelativeLayout pro, @NonNull RecyclerView recyclerview,
      @NonNull RecyclerView recyclerview1, @NonNull LinearLayout rgbLayout,
      @NonNull RingColorPicker ringcolorpicker, @NonNull SeekBar seekbar1,
      @NonNull SurfaceView surfaceView, @NonNull TextView tv2, @NonNull TextView tvB,
      @NonNull TextView tvG, @NonNull TextView tvR) {
    this.rootView = rootView;
    this.colopickview = colopickview;
    this.img = img;
    this.img1 = img1;
    this.imgCamera = imgCamera;
    this.imgCameraBtn = imgCameraBtn;
    this.imgCct = imgCct;
    this.imgColor = imgColor;
    this.imgRgb = imgRgb;
    this.layout = layout;
    this.layoutRgb = layoutRgb;
    this.layoutSurfaceView = layoutSurfaceView;
    this.linRgb = linRgb;
    this.pro = pro;
    this.recyclerview = recyclerview;
    this.recyclerview1 = recyclerview1;
    this.rgbLayout = rgbLayout;
    this.ringcolorpicker = ringcolorpicker;
    this.seekbar1 = seekbar1;
    this.surfaceView = surfaceView;
    this.tv2 = tv2;
    this.tvB = tvB;
    this.tvG = tvG;
    this.tvR = tvR;
  }

  /**
   * Returns the LinearLayout that bind received, whether the tree came from inflate or was bound
   * directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentStart5AdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStart5AdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, even when attachToParent is true. Passing parent
    // still lets the root's layout params be built for that parent. Attaching is left to addView
    // so that the inflater returns the root rather than the parent, and the root is what bind
    // receives.
    View root = inflater.inflate(R.layout.fragment_start5_adjust, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a LinearLayout with all the listed IDs among its descendants;
   * findChildViewById searches below the root and returns null when an ID is not present.
   */
  @NonNull
  public static FragmentStart5AdjustBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the ID that was not found; the normal path leaves only through the return inside it.
    // For example, if img_camera is absent, id is R.id.img_camera when the break happens, so that
    // name is the one reported even if later IDs are also missing.
    missingId: {
      id = R.id.colopickview;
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

      id = R.id.img_cct;
      ImageView imgCct = ViewBindings.findChildViewById(rootView, id);
      if (imgCct == null) {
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

      // No lookup is done: the root itself serves as layout, and the cast throws
      // ClassCastException if the root is some other view type.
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

      id = R.id.rgb_layout;
      LinearLayout rgbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgbLayout == null) {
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

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      // Reached only when every lookup above has succeeded.
      return new FragmentStart5AdjustBinding((LinearLayout) rootView, colopickview, img, img1,
          imgCamera, imgCameraBtn, imgCct, imgColor, imgRgb, layout, layoutRgb, layoutSurfaceView,
          linRgb, pro, recyclerview, recyclerview1, rgbLayout, ringcolorpicker, seekbar1,
          surfaceView, tv2, tvB, tvG, tvR);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
