/*
 * Binds the fragment_music_star9 layout to typed references for nineteen required child views,
 * with the same ids and field names as the fragment_music binding but a MyAFViewW under myafview.
 * inflate builds the view tree and passes the root to bind, which resolves each id in a fixed
 * order and either constructs the binding or throws naming the first missing id. Because both
 * music layouts share the myafview id but declare different classes for it, binding one class to
 * the other layout's tree fails with ClassCastException at that lookup. Fields are final and set
 * only through bind, so every instance holds all nineteen views.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.MyAFViewW;

public final class FragmentMusicStar9Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView imgHop;

  @NonNull
  public final ImageView imgLast;

  @NonNull
  public final ImageView imgMod;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final ListView listMusic;

  /**
   * Typed as MyAFViewW rather than MyAFView; this is the only field type that separates this
   * binding from the fragment_music one.
   */
  @NonNull
  public final MyAFViewW myafview;

  @NonNull
  public final LinearLayout relB;

  @NonNull
  public final RelativeLayout relImgBg;

  @NonNull
  public final RelativeLayout relL;

  @NonNull
  public final SeekBar seekbarPlay;

  @NonNull
  public final TextView tvAlltime;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaytime;

  private FragmentMusicStar9Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgA,
      @NonNull ImageView imgB, @NonNull ImageView imgEffect, @NonNull ImageView imgHop,
      @NonNull ImageView imgLast, @NonNull ImageView imgMod, @NonNull ImageView imgNext,
      @NonNull ImageView imgPlay, @NonNull LinearLayout linearBottom, @NonNull ListView listMusic,
      @NonNull MyAFViewW myafview, @NonNull LinearLayout relB, @NonNull RelativeLayout relImgBg,
      @NonNull RelativeLayout relL, @NonNull SeekBar seekbarPlay, @NonNull TextView tvAlltime,
      @NonNull TextView tvAuthor, @NonNull TextView tvName, @NonNull TextView tvPlaytime) {
    this.rootView = rootView;
    this.imgA = imgA;
    this.imgB = imgB;
    this.imgEffect = imgEffect;
    this.imgHop = imgHop;
    this.imgLast = imgLast;
    this.imgMod = imgMod;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.linearBottom = linearBottom;
    this.listMusic = listMusic;
    this.myafview = myafview;
    this.relB = relB;
    this.relImgBg = relImgBg;
    this.relL = relL;
    this.seekbarPlay = seekbarPlay;
    this.tvAlltime = tvAlltime;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.tvPlaytime = tvPlaytime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored once at construction; repeated calls never inflate a new tree.
    return rootView;
  }

  @NonNull
  public static FragmentMusicStar9Binding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root's layout params are not resolved against a container and
    // the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicStar9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the return value as the inflated root, which bind needs;
    // with true the inflater would return the parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.fragment_music_star9, parent, false);
    if (attachToParent) {
      // Attach happens here after inflation and requires a non-null parent when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicStar9Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The first null lookup breaks here and skips construction; for example, with both list_music
    // and tv_alltime absent, checks stop at list_music, so the error names list_music only.
    missingId: {
      id = R.id.img_A;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.img_B;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.img_effect;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.img_hop;
      ImageView imgHop = ViewBindings.findChildViewById(rootView, id);
      if (imgHop == null) {
        break missingId;
      }

      id = R.id.img_last;
      ImageView imgLast = ViewBindings.findChildViewById(rootView, id);
      if (imgLast == null) {
        break missingId;
      }

      id = R.id.img_mod;
      ImageView imgMod = ViewBindings.findChildViewById(rootView, id);
      if (imgMod == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.list_music;
      ListView listMusic = ViewBindings.findChildViewById(rootView, id);
      if (listMusic == null) {
        break missingId;
      }

      id = R.id.myafview;
      // Cast to MyAFViewW happens on assignment, so a MyAFView found under myafview, as in the
      // fragment_music layout, throws ClassCastException rather than reaching the missing-view
      // error.
      MyAFViewW myafview = ViewBindings.findChildViewById(rootView, id);
      if (myafview == null) {
        break missingId;
      }

      id = R.id.rel_b;
      LinearLayout relB = ViewBindings.findChildViewById(rootView, id);
      if (relB == null) {
        break missingId;
      }

      id = R.id.rel_img_bg;
      RelativeLayout relImgBg = ViewBindings.findChildViewById(rootView, id);
      if (relImgBg == null) {
        break missingId;
      }

      id = R.id.rel_l;
      RelativeLayout relL = ViewBindings.findChildViewById(rootView, id);
      if (relL == null) {
        break missingId;
      }

      id = R.id.seekbar_play;
      SeekBar seekbarPlay = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlay == null) {
        break missingId;
      }

      id = R.id.tv_alltime;
      TextView tvAlltime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlltime == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      return new FragmentMusicStar9Binding((RelativeLayout) rootView, imgA, imgB, imgEffect, imgHop,
          imgLast, imgMod, imgNext, imgPlay, linearBottom, listMusic, myafview, relB, relImgBg,
          relL, seekbarPlay, tvAlltime, tvAuthor, tvName, tvPlaytime);
    }
    // id still holds the last value set before the failed lookup, so this names exactly the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
