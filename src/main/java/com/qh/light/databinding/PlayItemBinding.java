/*
 * Binds the play_item layout, whose RelativeLayout root holds three TextViews. Code can inflate
 * through this class or bind a root that already exists. bind looks up the three ids in turn and
 * builds the object only when all three are present.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

/**
 * Field names follow the ids as written, so muicsName is bound from muics_name.
 */
public final class PlayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView muicsName;

  @NonNull
  public final TextView musicArtists;

  @NonNull
  public final TextView musicTotalTime;

  /**
   * Private, so every instance comes from bind after its three non-null checks.
   */
  private PlayItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView muicsName,
      @NonNull TextView musicArtists, @NonNull TextView musicTotalTime) {
    this.rootView = rootView;
    this.muicsName = muicsName;
    this.musicArtists = musicArtists;
    this.musicTotalTime = musicTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, addView appends the root to
    // the parent.
    View root = inflater.inflate(R.layout.play_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.muics_name;
      TextView muicsName = ViewBindings.findChildViewById(rootView, id);
      if (muicsName == null) {
        break missingId;
      }

      id = R.id.music_artists;
      TextView musicArtists = ViewBindings.findChildViewById(rootView, id);
      if (musicArtists == null) {
        break missingId;
      }

      id = R.id.music_total_time;
      TextView musicTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTotalTime == null) {
        break missingId;
      }

      // Constructed only once every TextView is found. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new PlayItemBinding((RelativeLayout) rootView, muicsName, musicArtists, musicTotalTime);
    }
    // Only the first missing id is named. For example, if muics_name is found but music_artists is
    // not, the message names music_artists and music_total_time goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
