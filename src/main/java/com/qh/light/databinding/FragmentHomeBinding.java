/*
 * Binds the fragment_home layout's root RelativeLayout and its five required children into final
 * fields through an inflate-then-bind path. inflate creates the hierarchy, and bind looks each
 * child up and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final RelativeLayout reBanner;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textView;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImg,
      @NonNull RelativeLayout ll, @NonNull RelativeLayout reBanner,
      @NonNull RecyclerView recyclerview, @NonNull TextView textView) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.ll = ll;
    this.reBanner = reBanner;
    this.recyclerview = recyclerview;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the inflater returns the layout root, not the
    // parent, for bind to search.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which is reported below.
    int id;
    // Lookup order is bg_img, ll, re_banner, recyclerview, textView; when several are missing, the
    // earliest in that order is the one reported, because id is set before each lookup.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.re_banner;
      RelativeLayout reBanner = ViewBindings.findChildViewById(rootView, id);
      if (reBanner == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five children were found, so a
      // root of another type fails with ClassCastException rather than a missing-view error.
      return new FragmentHomeBinding((RelativeLayout) rootView, bgImg, ll, reBanner, recyclerview,
          textView);
    }
    // Converts the ID to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
