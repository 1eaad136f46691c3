/*
 * Connects the views of the fragment_star4_adjust layout to typed final fields. These include two
 * radio groups and six custom radio buttons next to the colour, seek bar, surface and text views.
 * inflate builds the tree and passes its root to bind; callers that already hold an inflated root
 * can call bind directly. bind searches for each of 31 ids in a fixed order, stops at the first
 * one not found, and throws with that id's resource name. Only when all are present does it call
 * the private constructor, so every field of a returned instance refers to a live view from that
 * single tree.
 */
package com.qh.light.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.qh.light.ui.views.CustomRadioButton;
import com.qh.light.ui.views.RingColorPicker;

/**
 * Instances exist only through bind, because the constructor is private. Each field is set once
 * and refers to a view in the tree whose root is rootView.
 */
public final class FragmentStar4AdjustBinding implements ViewBinding {
    /**
     * This is the root that getRoot returns, and the same object as layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ColorPickView colopickview;

    @NonNull
    public final ImageView img;

    /**
     * Declared as TextView, so the view under this id must be a TextView, or the assignment in
     * bind throws ClassCastException.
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
     * Filled from the root by a cast, not by an id search, so it is always identical to rootView.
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

    /**
     * Both RadioGroup fields are found by their own ids, separately from the buttons. bind does
     * not check which group, if any, contains each button.
     */
    @NonNull
    public final RadioGroup radio;

    @NonNull
    public final RadioGroup radioGroup1;

    /**
     * Typed as CustomRadioButton, so the view under this id must be that class or a subclass,
     * which is checked when bind assigns it.
     */
    @NonNull
    public final CustomRadioButton radiobutton1;

    @NonNull
    public final CustomRadioButton radiobutton2;

    @NonNull
    public final CustomRadioButton radiobutton3;

    @NonNull
    public final CustomRadioButton radiobutton4;

    @NonNull
    public final CustomRadioButton radiobutton5;

    @NonNull
    public final CustomRadioButton radiobutton6;

    @NonNull
    public final RecyclerView recyclerview;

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
     * Only stores the 33 references passed in. Many parameters share a type, such as the six
     * buttons and the five text views, so swapped arguments would compile and silently bind the
     * wrong view.
     */
    private FragmentStar4AdjustBinding(@NonNull LinearLayout rootView, @NonNull ColorPickView colopickview,
            @NonNull ImageView img, @NonNull TextView img0, @NonNull ImageView img1, @NonNull ImageView imgCamera,
            @NonNull ImageView imgCameraBtn, @NonNull ImageView imgColor, @NonNull ImageView imgRgb,
            @NonNull LinearLayout layout, @NonNull RelativeLayout layoutRgb,
            @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout linRgb, @NonNull RelativeLayout pro,
            @NonNull RelativeLayout proW, @NonNull RadioGroup radio, @NonNull RadioGroup radioGroup1,
            @NonNull CustomRadioButton radiobutton1, @NonNull CustomRadioButton radiobutton2,
            @NonNull CustomRadioButton radiobutton3, @NonNull CustomRadioButton radiobutton4,
            @NonNull CustomRadioButton radiobutton5, @NonNull CustomRadioButton radiobutton6,
            @NonNull RecyclerView recyclerview, @NonNull RingColorPicker ringcolorpicker,
            @NonNull SeekBar seekbar1, @NonNull SeekBar seekbarW, @NonNull SurfaceView surfaceView,
            @NonNull TextView tv2, @NonNull TextView tvB, @NonNull TextView tvG, @NonNull TextView tvR,
            @NonNull TextView tvW) {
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
        this.radio = radio;
        this.radioGroup1 = radioGroup1;
        this.radiobutton1 = radiobutton1;
        this.radiobutton2 = radiobutton2;
        this.radiobutton3 = radiobutton3;
        this.radiobutton4 = radiobutton4;
        this.radiobutton5 = radiobutton5;
        this.radiobutton6 = radiobutton6;
        this.recyclerview = recyclerview;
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
     * Returns LinearLayout, not View, so layout-specific calls on the root need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStar4AdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied to the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStar4AdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here because LayoutInflater.inflate with true returns the parent
        // instead of the new root. Passing the parent still lets the root's XML layout attributes
        // produce matching layout parameters.
        View root = inflater.inflate(R.layout.fragment_star4_adjust, parent, false);
        // Attaching manually afterwards means bind always receives the inflated root. A true flag
        // needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, and all 31 ids must be among its descendants. Each id costs
     * a separate search of the tree, so callers keep the returned object rather than binding
     * again.
     */
    @NonNull
    public static FragmentStar4AdjustBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error message.
        int id;
        // A failed check breaks out of this labeled block to the throw after it. The block
        // otherwise ends only in the return, so construction happens only after every check
        // passes.
        missingId: {
            // id is updated before each lookup so the throw after the block can report the exact
            // id that was missing.
            id = R.id.colopickview;
            // The generic lookup is cast at this assignment, so a view with the right id but the
            // wrong class throws ClassCastException instead of breaking out.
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

            // Taken by cast because findChildViewById examines only descendants, never the
            // starting view. A non-LinearLayout root fails here with ClassCastException rather
            // than the missing-view exception.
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

            id = R.id.radio;
            RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
            if (radio == null) {
                break missingId;
            }

            id = R.id.radioGroup1;
            RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup1 == null) {
                break missingId;
            }

            // The buttons are searched from the root like every other view, so a button nested
            // inside radio or radioGroup1 is still found.
            id = R.id.radiobutton1;
            CustomRadioButton radiobutton1 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton1 == null) {
                break missingId;
            }

            id = R.id.radiobutton2;
            CustomRadioButton radiobutton2 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton2 == null) {
                break missingId;
            }

            id = R.id.radiobutton3;
            CustomRadioButton radiobutton3 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton3 == null) {
                break missingId;
            }

            id = R.id.radiobutton4;
            CustomRadioButton radiobutton4 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton4 == null) {
                break missingId;
            }

            id = R.id.radiobutton5;
            CustomRadioButton radiobutton5 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton5 == null) {
                break missingId;
            }

            // Sixth and last button. All six are required, so a layout with fewer buttons fails at
            // the first absent one, for example radiobutton5 if only four exist.
            id = R.id.radiobutton6;
            CustomRadioButton radiobutton6 = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton6 == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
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

            // Last of the 31 checks. If several ids are absent, only the earliest in this order is
            // reported; for example, with radiobutton3 and tv_w both missing, the error names
            // radiobutton3.
            id = R.id.tv_w;
            TextView tvW = ViewBindings.findChildViewById(rootView, id);
            if (tvW == null) {
                break missingId;
            }

            // rootView is cast again here and also passed as layout, so both fields end up holding
            // the same object.
            return new FragmentStar4AdjustBinding((LinearLayout) rootView, colopickview, img, img0, img1, imgCamera,
                    imgCameraBtn, imgColor, imgRgb, layout, layoutRgb, layoutSurfaceView, linRgb, pro, proW, radio,
                    radioGroup1, radiobutton1, radiobutton2, radiobutton3, radiobutton4, radiobutton5, radiobutton6,
                    recyclerview, ringcolorpicker, seekbar1, seekbarW, surfaceView, tv2, tvB, tvG, tvR, tvW);
        }
        // getResourceName returns the package:type/entry form, so a missing radio group is
        // reported with a name ending in id/radio instead of as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any instance exists, so a failed bind leaves no partly filled binding
        // behind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
