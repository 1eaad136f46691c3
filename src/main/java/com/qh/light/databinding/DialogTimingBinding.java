/*
 * Gives typed access to the views of the dialog_timing layout, among them two WheelView pickers, a
 * RecyclerView and a CheckBox. The inflate overloads create the tree and hand it to bind. bind
 * looks up eight children in a fixed order and takes the root LinearLayout itself as lLayoutBg.
 * The first child not found ends binding with a NullPointerException naming its id. Otherwise bind
 * returns an instance holding every reference, and getRoot returns the same root.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;
import com.qh.light.ui.views.WheelView;

public final class DialogTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final WheelView scrollChoice1;

  @NonNull
  public final WheelView scrollChoice2;

  @NonNull
  public final TextView text;

  @NonNull
  public final CheckBox timeOpen;

  @NonNull
  public final TextView tv;

  /**
   * Only bind calls this, so every field comes either from a successful lookup or from the root
   * itself.
   */
  private DialogTimingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnConfirm, @NonNull LinearLayout lLayoutBg,
      @NonNull RecyclerView recyclerview, @NonNull WheelView scrollChoice1,
      @NonNull WheelView scrollChoice2, @NonNull TextView text, @NonNull CheckBox timeOpen,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnConfirm = btnConfirm;
    this.lLayoutBg = lLayoutBg;
    this.recyclerview = recyclerview;
    this.scrollChoice1 = scrollChoice1;
    this.scrollChoice2 = scrollChoice2;
    this.text = text;
    this.timeOpen = timeOpen;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout root's layout_ attributes get
    // no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below and only on request,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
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

      // No lookup here: the root itself is used, so lLayoutBg and getRoot() return the same
      // LinearLayout. This cast runs before the remaining lookups, so a root of another class
      // fails here with ClassCastException.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.recyclerview;
      // Each lookup's result is cast to the declared type, so a view with the right id but a
      // different class throws ClassCastException instead of failing the null check.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scroll_choice1;
      WheelView scrollChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollChoice1 == null) {
        break missingId;
      }

      id = R.id.scroll_choice2;
      WheelView scrollChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollChoice2 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time_open;
      CheckBox timeOpen = ViewBindings.findChildViewById(rootView, id);
      if (timeOpen == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new DialogTimingBinding((LinearLayout) rootView, btnCancle, btnConfirm, lLayoutBg,
          recyclerview, scrollChoice1, scrollChoice2, text, timeOpen, tv);
    }
    // When several children are missing, only the first in check order is reported. For example,
    // with both recyclerview and tv absent, the message names recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
