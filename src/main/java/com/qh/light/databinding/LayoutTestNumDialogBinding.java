/*
 * Wraps the layout_test_num_dialog view tree, a LinearLayout root with one EditText and three
 * TextViews. inflate creates the tree and calls bind, which finds the four children by ID and
 * either returns a fully set binding or throws naming the first child it could not find.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class LayoutTestNumDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMessage;

  private LayoutTestNumDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edPwd,
      @NonNull TextView tvCancel, @NonNull TextView tvEnsure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.edPwd = edPwd;
    this.tvCancel = tvCancel;
    this.tvEnsure = tvEnsure;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestNumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its layout_ attributes yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestNumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because false defers attaching to the addView
    // below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_test_num_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestNumDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the four lookups fixes which ID is reported: if both tv_cancel and tv_message
    // are missing, the break at tv_cancel happens first and only that one is named.
    missingId: {
      id = R.id.ed_pwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the root is not a
      // LinearLayout.
      return new LayoutTestNumDialogBinding((LinearLayout) rootView, edPwd, tvCancel, tvEnsure,
          tvMessage);
    }
    // id holds the ID of the lookup that failed, and it is turned into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
