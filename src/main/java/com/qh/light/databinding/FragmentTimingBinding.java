/*
 * Binds the fragment_timing layout to typed fields: two ListView, three RelativeLayout and one
 * TextView views under a RelativeLayout root. Both inflate overloads end in bind. bind resolves
 * each id once and passes the views to the private constructor, so every field is set and non-null
 * for the object's life. A layout lacking any of the six ids gets an exception instead of an
 * object.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class FragmentTimingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final RelativeLayout reCheck;

  @NonNull
  public final RelativeLayout reTiming;

  @NonNull
  public final RelativeLayout relDevcie;

  @NonNull
  public final ListView timeList;

  @NonNull
  public final TextView tvSelect;

  private FragmentTimingBinding(@NonNull RelativeLayout rootView, @NonNull ListView deviceList,
      @NonNull RelativeLayout reCheck, @NonNull RelativeLayout reTiming,
      @NonNull RelativeLayout relDevcie, @NonNull ListView timeList, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.reCheck = reCheck;
    this.reTiming = reTiming;
    this.relDevcie = relDevcie;
    this.timeList = timeList;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so its layout_
    // attributes wait until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate returning the layout root instead of parent, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_timing, parent, false);
    // True with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Example: device_list and re_check are found but re_timing is absent, so id holds
    // R.id.re_timing at the break and the later fields are never looked up.
    missingId: {
      id = R.id.device_list;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.re_check;
      RelativeLayout reCheck = ViewBindings.findChildViewById(rootView, id);
      if (reCheck == null) {
        break missingId;
      }

      id = R.id.re_timing;
      RelativeLayout reTiming = ViewBindings.findChildViewById(rootView, id);
      if (reTiming == null) {
        break missingId;
      }

      id = R.id.rel_devcie;
      RelativeLayout relDevcie = ViewBindings.findChildViewById(rootView, id);
      if (relDevcie == null) {
        break missingId;
      }

      id = R.id.time_list;
      ListView timeList = ViewBindings.findChildViewById(rootView, id);
      if (timeList == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentTimingBinding((RelativeLayout) rootView, deviceList, reCheck, reTiming,
          relDevcie, timeList, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
