/*
 * Gives typed access to the views of the dialog_user_agreement layout. The inflate overloads build
 * the tree and pass it to bind. bind looks up twelve children by id in a fixed order and uses the
 * root LinearLayout itself as lLayoutBg. The first lookup that finds nothing ends binding with a
 * NullPointerException naming that id. Otherwise the constructor receives every reference, and the
 * instance then exposes them as final fields and through getRoot.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DialogUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout rel4;

  @NonNull
  public final TextView t112;

  @NonNull
  public final View textLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYongh;

  @NonNull
  public final TextView tvYs;

  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to get an instance, and it passes only references it has
   * already checked for null.
   */
  private DialogUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnConfirm, @NonNull LinearLayout lLayoutBg,
      @NonNull LinearLayout linContent, @NonNull LinearLayout linearBottom,
      @NonNull RelativeLayout rel4, @NonNull TextView t112, @NonNull View textLine,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvYongh,
      @NonNull TextView tvYs, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnConfirm = btnConfirm;
    this.lLayoutBg = lLayoutBg;
    this.linContent = linContent;
    this.linearBottom = linearBottom;
    this.rel4 = rel4;
    this.t112 = t112;
    this.textLine = textLine;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvYongh = tvYongh;
    this.tvYs = tvYs;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no LayoutParams from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not passed to the inflater. The parent serves only for LayoutParams, and
    // the attach below is explicit.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {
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

      // Taken from the root, not looked up, so it is the same object getRoot() returns. The cast
      // fails with ClassCastException for a root of another class, before any later lookup runs.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.lin_content;
      LinearLayout linContent = ViewBindings.findChildViewById(rootView, id);
      if (linContent == null) {
        break missingId;
      }

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.rel_4;
      RelativeLayout rel4 = ViewBindings.findChildViewById(rootView, id);
      if (rel4 == null) {
        break missingId;
      }

      id = R.id.t112;
      TextView t112 = ViewBindings.findChildViewById(rootView, id);
      if (t112 == null) {
        break missingId;
      }

      id = R.id.text_line;
      // Typed as plain View, so a view of any class with this id passes. The same holds for view
      // at the end of the sequence.
      View textLine = ViewBindings.findChildViewById(rootView, id);
      if (textLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The found view is cast to TextView, so a view of another class with this id throws
      // ClassCastException rather than being reported as missing.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yongh;
      TextView tvYongh = ViewBindings.findChildViewById(rootView, id);
      if (tvYongh == null) {
        break missingId;
      }

      id = R.id.tv_ys;
      TextView tvYs = ViewBindings.findChildViewById(rootView, id);
      if (tvYs == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found their views.
      return new DialogUserAgreementBinding((LinearLayout) rootView, btnCancle, btnConfirm,
          lLayoutBg, linContent, linearBottom, rel4, t112, textLine, tvContent, tvTitle, tvYongh,
          tvYs, view);
    }
    // id holds the value assigned just before the failing lookup. For example, if tv_title is
    // absent, the message ends in id/tv_title, and the three lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
