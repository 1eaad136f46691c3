/*
 * Binds the dialog layout to its LinearLayout root and seven required child views. Both inflate
 * overloads inflate without attaching, optionally add the root to a parent, and call bind. bind
 * looks the children up in order and stops with a NullPointerException naming the first ID it
 * cannot find. lLayoutBg is not looked up; it holds the same object as the root.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final View textLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, like textLine, so any view class under these IDs is accepted.
   */
  @NonNull
  public final View view;

  /**
   * lLayoutBg and rootView receive the same object whenever bind creates the instance.
   */
  private DialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnConfirm, @NonNull LinearLayout lLayoutBg,
      @NonNull LinearLayout linearBottom, @NonNull View textLine, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnConfirm = btnConfirm;
    this.lLayoutBg = lLayoutBg;
    this.linearBottom = linearBottom;
    this.textLine = textLine;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent is accepted here. Attachment is decided separately below, and when
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root layout itself is the lLayoutBg view.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      // lLayoutBg needs no lookup: findChildViewById searches only below the root and would never
      // return the root itself. The cast just above already throws ClassCastException if the root
      // is not a LinearLayout, before any later child is checked.
      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.text_line;
      View textLine = ViewBindings.findChildViewById(rootView, id);
      if (textLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeed. The first two arguments refer to the
      // same LinearLayout.
      return new DialogBinding((LinearLayout) rootView, btnCancle, btnConfirm, lLayoutBg,
          linearBottom, textLine, tvContent, tvTitle, view);
    }
    // Converts the ID of the first missing view into its resource name, for example one ending in
    // id/tv_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
