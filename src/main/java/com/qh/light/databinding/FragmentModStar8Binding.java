/*
 * Wraps the fragment_mod_star8 layout so callers get typed references to its nine required child
 * views instead of repeated id lookups. Control runs from inflate, which builds the view tree from
 * the layout resource, into bind, which looks up each child by id. bind either returns a new
 * binding holding every view or throws, naming the first id it could not find. All fields are
 * final and set only in the private constructor, which only bind calls after every lookup
 * succeeded, so a binding never holds a partial set of views.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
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
import com.qh.light.ui.views.NoScrollViewPager1;

public final class FragmentModStar8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final RelativeLayout re2;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbar2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final NoScrollViewPager1 vpTb;

  private FragmentModStar8Binding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull RelativeLayout re2, @NonNull RecyclerView recyclerview,
      @NonNull SeekBar seekbar1, @NonNull SeekBar seekbar2, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull NoScrollViewPager1 vpTb) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.re2 = re2;
    this.recyclerview = recyclerview;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.vpTb = vpTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModStar8Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModStar8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root; inflating with true would return the parent
    // instead, which bind could not cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_mod_star8, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so this path requires a non-null parent
      // whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModStar8Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; for example, if both img2 and tv1 are absent, checking stops at img2 and the message
    // names img2.
    missingId: {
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

      id = R.id.re2;
      RelativeLayout re2 = ViewBindings.findChildViewById(rootView, id);
      if (re2 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      SeekBar seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.vp_tb;
      NoScrollViewPager1 vpTb = ViewBindings.findChildViewById(rootView, id);
      if (vpTb == null) {
        break missingId;
      }

      return new FragmentModStar8Binding((LinearLayout) rootView, img1, img2, re2, recyclerview,
          seekbar1, seekbar2, tv1, tv2, vpTb);
    }
    // Turns the int id into its resource name so the exception text points at the id in the layout
    // rather than at a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
