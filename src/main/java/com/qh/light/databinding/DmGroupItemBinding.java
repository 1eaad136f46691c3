/*
 * Gives typed access to the views of the dm_group_item layout, which holds two RelativeLayout
 * sections with their own icons and name texts. The inflate overloads create the view tree and
 * pass it to bind. bind looks up twelve children by id in a fixed order and builds an immutable
 * instance around the LinearLayout root. The first id with no matching view ends binding with a
 * NullPointerException that names it, so callers get either every reference or none.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qh.light.R;

public final class DmGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView childDel;

  @NonNull
  public final ImageView childRArr;

  @NonNull
  public final ImageView childReSet;

  @NonNull
  public final ImageView del;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final LinearLayout linRight1;

  @NonNull
  public final ImageView rArr;

  @NonNull
  public final RelativeLayout reChild;

  @NonNull
  public final RelativeLayout reGroup;

  @NonNull
  public final ImageView reSet;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Private, so instances come only from bind, where every argument has passed its null check.
   */
  private DmGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView childDel,
      @NonNull ImageView childRArr, @NonNull ImageView childReSet, @NonNull ImageView del,
      @NonNull LinearLayout linRight, @NonNull LinearLayout linRight1, @NonNull ImageView rArr,
      @NonNull RelativeLayout reChild, @NonNull RelativeLayout reGroup, @NonNull ImageView reSet,
      @NonNull TextView tvDevName, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.childDel = childDel;
    this.childRArr = childRArr;
    this.childReSet = childReSet;
    this.del = del;
    this.linRight = linRight;
    this.linRight1 = linRight1;
    this.rArr = rArr;
    this.reChild = reChild;
    this.reGroup = reGroup;
    this.reSet = reSet;
    this.tvDevName = tvDevName;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the layout root's layout_ attributes get
    // no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here. Attaching is done below and only when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmGroupItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.child_del;
      // Each result is cast to its declared type, so a view with the right id but the wrong class
      // throws ClassCastException rather than failing the null check.
      ImageView childDel = ViewBindings.findChildViewById(rootView, id);
      if (childDel == null) {
        break missingId;
      }

      id = R.id.child_r_arr;
      ImageView childRArr = ViewBindings.findChildViewById(rootView, id);
      if (childRArr == null) {
        break missingId;
      }

      id = R.id.child_re_set;
      ImageView childReSet = ViewBindings.findChildViewById(rootView, id);
      if (childReSet == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.lin_right;
      // lin_right and lin_right1 are separate ids, and each must be present for binding to
      // succeed.
      LinearLayout linRight = ViewBindings.findChildViewById(rootView, id);
      if (linRight == null) {
        break missingId;
      }

      id = R.id.lin_right1;
      LinearLayout linRight1 = ViewBindings.findChildViewById(rootView, id);
      if (linRight1 == null) {
        break missingId;
      }

      id = R.id.r_arr;
      ImageView rArr = ViewBindings.findChildViewById(rootView, id);
      if (rArr == null) {
        break missingId;
      }

      id = R.id.re_child;
      RelativeLayout reChild = ViewBindings.findChildViewById(rootView, id);
      if (reChild == null) {
        break missingId;
      }

      id = R.id.re_group;
      RelativeLayout reGroup = ViewBindings.findChildViewById(rootView, id);
      if (reGroup == null) {
        break missingId;
      }

      id = R.id.re_set;
      ImageView reSet = ViewBindings.findChildViewById(rootView, id);
      if (reSet == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DmGroupItemBinding((LinearLayout) rootView, childDel, childRArr, childReSet, del,
          linRight, linRight1, rArr, reChild, reGroup, reSet, tvDevName, tvGroupName);
    }
    // id still holds the id of the lookup that failed, and later lookups never run. For example,
    // with re_child and tv_group_name both absent, the message ends in id/re_child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
