/*
 * Connects the views of the fragment_star2_adjust layout to typed final fields, so callers can
 * reach each widget without searching the tree again. A caller can use inflate, which inflates the
 * layout and passes the new root to bind. A caller can also call bind directly on a view already
 * inflated from that layout. bind looks up each required child by id in a fixed order and builds
 * the object only when every one is found; otherwise it throws, naming the first absent id. The
 * fields never change after construction, so an instance always mirrors the one tree it was bound
 * to.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
import com.qh.light.ui.views.ColorPickView;
import com.qh.light.ui.views.RingColorPicker;

/**
 * The constructor is private, so instances come only from bind, and there every field has passed a
 * null check before construction.
 */
public final class FragmentStar2AdjustBinding implements ViewBinding {
    /**
     * This is the top of the bound tree and the value getRoot returns. It is the same object as
     * layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ColorPickView colopickview;

    @NonNull
    public final ImageView img;

    /**
     * Typed as TextView: bind assigns whatever view carries this id, so the layout entry must be a
     * TextView or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView img0;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final ImageView imgCamera;

    @NonNull
    public final ImageView imgCameraBtn;

    @NonNull
    public final ImageView imgColor;

    @NonNull
    public final ImageView imgRgb;

    /**
     * Not looked up by id: bind fills it with rootView cast to LinearLayout, so it always refers
     * to the same object as rootView.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RelativeLayout layoutRgb;

    @NonNull
    public final RelativeLayout layoutSurfaceView;

    @NonNull
    public final LinearLayout linRgb;

    @NonNull
    public final RelativeLayout pro;

    @NonNull
    public final RelativeLayout proW;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final RecyclerView recyclerview1;

    @NonNull
    public final RingColorPicker ringcolorpicker;

    @NonNull
    public final SeekBar seekbar1;

    @NonNull
    public final SeekBar seekbarW;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvB;

    @NonNull
    public final TextView tvG;

    @NonNull
    public final TextView tvR;

    @NonNull
    public final TextView tvW;

    /**
     * Only stores references. Many neighbouring parameters share a type, so a reordering here or
     * in the call at the end of bind would still compile while binding the wrong views.
     */
    private FragmentStar2AdjustBinding(@NonNull LinearLayout rootView, @NonNull ColorPickView colopickview,
            @NonNull ImageView img, @NonNull TextView img0, @NonNull ImageView img1, @NonNull ImageView imgCamera,
            @NonNull ImageView imgCameraBtn, @NonNull ImageView imgColor, @NonNull ImageView imgRgb,
            @NonNull LinearLayout layout, @NonNull RelativeLayout layoutRgb,
            @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout linRgb, @NonNull RelativeLayout pro,
            @NonNull RelativeLayout proW, @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerview1,
            @NonNull RingColorPicker ringcolorpicker, @NonNull SeekBar seekbar1, @NonNull SeekBar seekbarW,
            @NonNull SurfaceView surfaceView, @NonNull TextView tv2, @NonNull TextView tvB, @NonNull TextView tvG,
            @NonNull TextView tvR, @NonNull TextView tvW) {
        this.rootView = rootView;
        this.colopickview = colopickview;
        this.img = img;
        this.img0 = img0;
        this.img1 = img1;
        this.imgCamera = imgCamera;
        this.imgCameraBtn = imgCameraBtn;
        this.imgColor = imgColor;
        this.imgRgb = imgRgb;
        this.layout = layout;
        this.layoutRgb = layoutRgb;
        this.layoutSurfaceView = layoutSurfaceView;
        this.linRgb = linRgb;
        this.pro = pro;
        this.proW = proW;
        this.recyclerview = recyclerview;
        this.recyclerview1 = recyclerview1;
        this.ringcolorpicker = ringcolorpicker;
        this.seekbar1 = seekbar1;
        this.seekbarW = seekbarW;
        this.surfaceView = surfaceView;
        this.tv2 = tv2;
        this.tvB = tvB;
        this.tvG = tvG;
        this.tvR = tvR;
        this.tvW = tvW;
    }

    /**
     * Declared to return LinearLayout rather than View, so callers can use layout-specific methods
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStar2AdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not resolved against any
        // parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStar2AdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching, because LayoutInflater.inflate
        // with true returns the parent, not the new root. The parent is still passed so that the
        // root's XML layout parameters are created for it.
        View root = inflater.inflate(R.layout.fragment_star2_adjust, parent, false);
        // Attaching by hand keeps the inflated root as the view handed to bind. Callers that pass
        // true must supply a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a LinearLayout root whose descendants hold all 24 required ids. Each lookup is a
     * separate search of the tree, so this is best called once per inflation, with the result
     * kept.
     */
    @NonNull
    public static FragmentStar2AdjustBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error message.
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below, skipping
        // construction. The block can only be left by a break or by the return at its end.
        missingId: {
            // id is reassigned before every lookup so that, at a break, it still holds the id that
            // was not found.
            id = R.id.colopickview;
            // The generic result is cast at this assignment, so a view that has this id but is of
            // another class throws ClassCastException here instead of breaking out.
            ColorPickView colopickview = ViewBindings.findChildViewById(rootView, id);
            if (colopickview == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img0;
            TextView img0 = ViewBindings.findChildViewById(rootView, id);
            if (img0 == null) {
                break missingId;
            }

            id = R.id.img1;
            ImageView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img_camera;
            ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
            if (imgCamera == null) {
                break missingId;
            }

            id = R.id.img_camera_btn;
            ImageView imgCameraBtn = ViewBindings.findChildViewById(rootView, id);
            if (imgCameraBtn == null) {
                break missingId;
            }

            id = R.id.img_color;
            ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
            if (imgColor == null) {
                break missingId;
            }

            id = R.id.img_rgb;
            ImageView imgRgb = ViewBindings.findChildViewById(rootView, id);
            if (imgRgb == null) {
                break missingId;
            }

            // The root is taken by cast because findChildViewById searches only descendants and
            // never matches the view it starts from. A root that is not a LinearLayout throws
            // ClassCastException here, not the missing-view exception.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.layout_rgb;
            RelativeLayout layoutRgb = ViewBindings.findChildViewById(rootView, id);
            if (layoutRgb == null) {
                break missingId;
            }

            id = R.id.layout_surfaceView;
            RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSurfaceView == null) {
                break missingId;
            }

            id = R.id.lin_rgb;
            LinearLayout linRgb = ViewBindings.findChildViewById(rootView, id);
            if (linRgb == null) {
                break missingId;
            }

            id = R.id.pro;
            RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
            if (pro == null) {
                break missingId;
            }

            id = R.id.pro_w;
            RelativeLayout proW = ViewBindings.findChildViewById(rootView, id);
            if (proW == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.recyclerview1;
            RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview1 == null) {
                break missingId;
            }

            id = R.id.ringcolorpicker;
            RingColorPicker ringcolorpicker = ViewBindings.findChildViewById(rootView, id);
            if (ringcolorpicker == null) {
                break missingId;
            }

            id = R.id.seekbar1;
            SeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
            if (seekbar1 == null) {
                break missingId;
            }

            id = R.id.seekbar_w;
            SeekBar seekbarW = ViewBindings.findChildViewById(rootView, id);
            if (seekbarW == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_b;
            TextView tvB = ViewBindings.findChildViewById(rootView, id);
            if (tvB == null) {
                break missingId;
            }

            id = R.id.tv_g;
            TextView tvG = ViewBindings.findChildViewById(rootView, id);
            if (tvG == null) {
                break missingId;
            }

            id = R.id.tv_r;
            TextView tvR = ViewBindings.findChildViewById(rootView, id);
            if (tvR == null) {
                break missingId;
            }

            // Last of the 24 checks. When several ids are absent, the error names the earliest in
            // this order: with tv_r and tv_w both missing, tv_r is reported.
            id = R.id.tv_w;
            TextView tvW = ViewBindings.findChildViewById(rootView, id);
            if (tvW == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter and also passed as layout, so both
            // fields hold one object.
            return new FragmentStar2AdjustBinding((LinearLayout) rootView, colopickview, img, img0, img1, imgCamera,
                    imgCameraBtn, imgColor, imgRgb, layout, layoutRgb, layoutSurfaceView, linRgb, pro, proW, recyclerview,
                    recyclerview1, ringcolorpicker, seekbar1, seekbarW, surfaceView, tv2, tvB, tvG, tvR, tvW);
        }
        // getResourceName gives the full package:type/entry name, so a missing tv_w is reported
        // with a name ending in id/tv_w rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no throws clause. No binding object exists when this fires,
        // so no half-filled instance can leak.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
