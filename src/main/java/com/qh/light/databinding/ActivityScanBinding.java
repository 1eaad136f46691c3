/*
 * Gives typed access to the activity_scan layout: a LinearLayout, a RecyclerView and an ImageView
 * under a RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds the
 * three children by ID in order and throws on the first one missing, so a returned binding never
 * holds a null view.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linScan;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView scanImg;

  /**
   * The constructor is private, so bind is the only place that supplies these views.
   */
  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linScan,
      @NonNull RecyclerView recyclerview, @NonNull ImageView scanImg) {
    this.rootView = rootView;
    this.linScan = linScan;
    this.recyclerview = recyclerview;
    this.scanImg = scanImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout root. Attaching is done
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can report which one
    // failed.
    int id;
    // The first failed lookup ends the block. Example: if lin_scan is missing, neither
    // recyclerview nor scan_img is searched.
    missingId: {
      id = R.id.lin_scan;
      LinearLayout linScan = ViewBindings.findChildViewById(rootView, id);
      if (linScan == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scan_img;
      ImageView scanImg = ViewBindings.findChildViewById(rootView, id);
      if (scanImg == null) {
        break missingId;
      }

      return new ActivityScanBinding((RelativeLayout) rootView, linScan, recyclerview, scanImg);
    }
    // The package:type/entry resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
