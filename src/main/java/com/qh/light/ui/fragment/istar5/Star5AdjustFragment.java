/*
 * Screen for choosing a light colour in several ways and sending each choice through
 * BleOperateTool: two swatch grids, a ring picker, a pick view, an RGB dialog, or the centre pixel
 * of a live camera preview. Every colour picker writes the shared cacheColor, calls setRGBView to
 * show its channels, then calls setColor, which adds the seekbar1 brightness; the brightness
 * seekbar re-sends cacheColor on its own. A second panel sets the ww/cw pair from a wheel, three
 * presets and a mode radio group, and setW sends it. Camera path: the img_camera click checks the
 * permission, initCamera2 opens the camera, stateCallback calls takePreview, and ImageReader
 * frames are decoded into bitmap and read by getColor. releaseCamera tears this down on hide,
 * pause, destroy or the capture button, and Hander, published to the application, lets other code
 * set the switch state of two grids.
 */
package com.qh.light.ui.fragment.istar5;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.MyColor;
import com.qh.light.ui.adapter.ControlColorlAdapter;
import com.qh.light.ui.views.ColorPickView;
import com.qh.light.ui.views.RingColorPicker;
import com.qh.light.ui.views.WWWheelView;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Star5AdjustFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout lin_rgb;
    private TextView tv2, tv_rgb;
    private RingColorPicker ringColorPicker;
    private ColorPickView colopickview;
    private ImageView img_rgb, img_camera, img_camera_btn;
    private ControlColorlAdapter adapter, adapter1, adapter2;
    /**
     * Six default swatches for the first grid; getCommonColors overwrites entries from stored
     * preferences before init builds the grid from this array.
     */
    private int[] commonColor = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * Second grid: index 0 is labelled "OFF" and its listener treats position 0 as a switch
     * toggle; index 1 is labelled "RGB".
     */
    private int[] classicColor = new int[]{Color.BLACK, Color.WHITE, Color.MAGENTA, Color.RED, Color.GREEN, Color.BLUE};
    private ImageView img_color;
    private SeekBar seekbar1;
    private ImageView img, img_cct_ring, img_rgb1, img_cct;
    private SurfaceHolder mHolder;
    private SurfaceView surfaceView;
    private TextView tv_r, tv_g, tv_b;
    private boolean isChoose = false;
    private LinearLayout rgb_layout, lin_cct;
    private RelativeLayout layout_rgb;
    private RelativeLayout layout_surfaceView;
    private TextView radio_tv1, radio_tv2, radio_tv3, tv2_cct, tv_ww, tv_cw;
    private ImageView radio_img1, radio_img2, radio_img3;
    /**
     * Parallel to wwText: initCCT pairs colour i with label i to build the three-cell grid used by
     * OnItemClickListener2.
     */
    private int[] wwColor = new int[]{Color.BLACK, 0xffffa000, Color.WHITE};
    private String[] wwText = {"OFF", "WW", "CW"};
    private SeekBar seekbar_cct;
    private RadioGroup radioGroup;
    private RadioButton radiobutton1, radiobutton2, radiobutton3;
    /**
     * Last pair passed to color5 by setW; initCCT seeds them with 128 and 127, then replaces cw
     * with the wheel's current value.
     */
    private int ww, cw;
    /**
     * Mode from the radio group (0, 1 or 2): it selects how a wheel value becomes ww/cw and
     * whether setW sends seekbar_cct's progress.
     */
    private int wwtype;
    private WWWheelView mWWWheelView;
    private RecyclerView recyclerview;
    private RelativeLayout pro_cct;
    private Bitmap bitmap;
    /**
     * Colour shared by all pickers; the brightness seekbar re-sends it and both RGB dialogs open
     * with it.
     */
    private int cacheColor;
    /**
     * Installed as MyApplication.adjustHander in onCreateView; any nonzero what sets both switch
     * grids on, zero sets them off, and returning false lets the Handler's own handleMessage run
     * as well.
     */
    public Handler Hander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean tag = msg.what != 0;
            adapter2.setSwitch(tag);
            adapter1.setSwitch(tag);
            return false;
        }
    });

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns early when the fragment is not attached to an activity.
        if (getActivity() == null) return;
        if (!hidden) {
            // When the fragment becomes visible again the camera is closed and the RGB panel
            // restored, so a stale preview never reappears.
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the OFF/WW/CW grid: position 0 only toggles the switch, other positions load a fixed
     * pair and send it.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener2 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int ww1 = 0, cw1 = 0;
            if (position == 0) {

                // The flag sent is the inverse of the adapter's new state: a switched-on grid is
                // set off and allSwitchW5(true) is sent. The return then skips setW and leaves
                // ww/cw unchanged.
                if (adapter2.getSwitch()) {
                    adapter2.setSwitch(false);
                    BleOperateTool.getInstance().allSwitchW5(true);
                } else {
                    adapter2.setSwitch(true);
                    BleOperateTool.getInstance().allSwitchW5(false);
                }
                return;
            } else if (position == 0) {
                ww1 = 0;
                cw1 = 0;
            } else if (position == 1) {
                ww1 = 255;
                cw1 = 0;

            } else if (position == 2) {
                ww1 = 0;
                cw1 = 255;

            } else if (position == 3) {
                ww1 = 127;
                cw1 = 127;

            } else if (position == 4) {
                ww1 = 63;
                cw1 = 63;
            } else if (position == 5) {
                ww1 = 31;
                cw1 = 31;
            } else {
                ww1 = 255;
                cw1 = 0;
            }

            // Kept in fields so later seekbar_cct changes re-send this same pair through setW.
            ww = ww1;
            cw = cw1;
            setW();
            tv_ww.setText(ww + "");
            tv_cw.setText(cw + "");

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * The position argument is ignored; each call returns a new fragment with no arguments.
     */
    public static Star5AdjustFragment newInstance(int position) {
        return new Star5AdjustFragment();
    }

    /**
     * Last colour whose channels setRGBView displayed; only setRGBView writes it.
     */
    int getCacheColor;
    /**
     * First-grid tap: reads the tapped colour, clears the second grid's selection, then shows and
     * sends it like the other pickers.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            cacheColor = adapter.getItemColor();
            adapter1.setUnChecked();
            setRGBView(cacheColor, false);
            setColor(cacheColor);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Marks the colour in the first grid. With isRGB false it also clears the second grid and
     * isChoose. Example: 0xFF336699 shows "51" on argb(255,51,0,0), "102" on a pure green, and
     * "153" on a pure blue.
     */
    public void setRGBView(final int color, boolean isRGB) {
        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!isRGB) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        // When adapter1.WayTag() is true, the labels and getCacheColor keep their previous values;
        // the grid marking above has already happened.
        if (adapter1 != null && adapter1.WayTag()) {

            return;
        }

        getCacheColor = color;
        tv_r.setText(Color.red(color) + "");
        tv_g.setText(Color.green(color) + "");
        tv_b.setText(Color.blue(color) + "");
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));

    }

    /**
     * Second-grid tap: position 0 toggles the switch with allSwitch5 using the same inverted flag
     * as the OFF cell of the ww/cw grid. Other cells set isChoose, clear the first grid and pass
     * isRGB true, so this grid keeps its own selection.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener1 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position == 0) {
                if (adapter1.getSwitch()) {
                    adapter1.setSwitch(false);
                    BleOperateTool.getInstance().allSwitch5(true);
                } else {
                    adapter1.setSwitch(true);
                    BleOperateTool.getInstance().allSwitch5(false);
                }
                return;
            }
            isChoose = true;
            adapter.setUnChecked();
            cacheColor = adapter1.getItemColor();
            setRGBView(cacheColor, true);
            setColor(cacheColor);

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before init, because initCCT builds adapter2 with it.
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        myApplication.adjustHander = Hander;
        // Inflated without a parent, so the root's XML layout parameters are not applied here.
        View v = inflater.inflate(R.layout.fragment_star5_adjust, null);
        init(v);
        return v;
    }

    @Override
    protected void init(View v) {
        // Must run before the list below is built from commonColor, so stored colours reach the
        // grid.
        getCommonColors();
        lin_rgb = (LinearLayout) v.findViewById(R.id.lin_rgb);
        rgb_layout = (LinearLayout) v.findViewById(R.id.rgb_layout);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        ringColorPicker = (RingColorPicker) v.findViewById(R.id.ringcolorpicker);
        colopickview = (ColorPickView) v.findViewById(R.id.colopickview);
        img_rgb = (ImageView) v.findViewById(R.id.img_rgb);
        img_camera = (ImageView) v.findViewById(R.id.img_camera);
        img_camera_btn = (ImageView) v.findViewById(R.id.img_camera_btn);
        img_color = (ImageView) v.findViewById(R.id.img_color);
        seekbar1 = (SeekBar) v.findViewById(R.id.seekbar1);
        img = (ImageView) v.findViewById(R.id.img);
        tv_r = (TextView) v.findViewById(R.id.tv_r);
        tv_g = (TextView) v.findViewById(R.id.tv_g);
        tv_b = (TextView) v.findViewById(R.id.tv_b);
        layout_surfaceView = v.findViewById(R.id.layout_surfaceView);
        surfaceView = v.findViewById(R.id.surfaceView);
        layout_rgb = v.findViewById(R.id.layout_rgb);
        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        tv2.setText(seekbar1.getProgress() + "%");
        // Seeds cacheColor from the ring, so a brightness change made before any pick sends the
        // ring's colour.
        cacheColor = ringColorPicker.getCurrentColor();
        List<ChooseColorBean> list = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            list.add(new ChooseColorBean(commonColor[i]));
        }

        List<ChooseColorBean> list1 = new ArrayList<>();
        for (int i = 0; i < classicColor.length; i++) {
            list1.add(new ChooseColorBean(classicColor[i]));
            if (i == 0) {
                list1.get(i).name = "OFF";
            } else if (i == 1) {
                list1.get(i).name = "RGB";
            } else {
                list1.get(i).name = "";
            }

        }
        adapter = new ControlColorlAdapter(list, getActivity(), false);
        adapter.setOnItemClickListener(OnItemClickListener);
        recyclerview = (RecyclerView) v.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(list1, getActivity(), true);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        RecyclerView recyclerview1 = (RecyclerView) v.findViewById(R.id.recyclerview1);
        // Waits for the first layout pass because the widths are 0 before it. Height = width / 6
        // gives one row of six square cells, e.g. width 720 gives height 120. The listener removes
        // itself so the layout manager and adapter are set only once.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = recyclerview.getLayoutParams();
                params.height = recyclerview.getWidth() / 6;
                recyclerview.setLayoutParams(params);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview.setAdapter(adapter);
                ViewGroup.LayoutParams params1 = recyclerview1.getLayoutParams();
                params1.height = recyclerview1.getWidth() / 6;
                recyclerview1.setLayoutParams(params1);
                recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview1.setAdapter(adapter1);
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setWH(img, Tools.dp2px(getActivity(), 20.0F));
            }
        });
        initCCT(v);

        // Every ring change, during a drag and on release, updates cacheColor and sends
        // immediately.
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onChangeListener(RingColorPicker rcp, float x, boolean fromUser, boolean isUpEvent) {
                cacheColor = rcp.getCurrentColor();
                setRGBView(cacheColor, false);
                setColor(cacheColor);


            }

            @Override
            public void onStartTrackingTouch(RingColorPicker ringColorPicker) {

            }

            @Override
            public void onStopTrackingTouch(RingColorPicker ringColorPicker) {

            }
        });


        // The pick view follows the same store, show and send sequence as the ring.
        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isUpEvent) {
                cacheColor = color;
                setRGBView(cacheColor, false);
                setColor(color);

            }
        });


        // Each progress step re-sends cacheColor, with setColor reading the new progress;
        // releasing the thumb sends the final value once more.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv2.setText(progress + "%");
                setColor(cacheColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText(seekBar.getProgress() + "%");
                setColor(cacheColor);
            }
        });


    }

    /**
     * childHandler runs on the background thread that initCamera2 starts and carries the
     * capture-session callbacks; mainHandler carries camera opening and image frames on the main
     * looper.
     */
    private Handler childHandler, mainHandler;

    private CameraManager mCameraManager;//摄像头管理器
    /**
     * initCamera2 sets it back to "0" on every call.
     */
    private String mCameraID = "0";//摄像头Id
    private ImageReader mImageReader;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * Binds the ww/cw panel, builds its three-cell grid and wires the mode radio group, wheel and
     * seekbar_cct to setW.
     */
    private void initCCT(View v) {
        pro_cct = v.findViewById(R.id.pro_cct);
        ww = 128;
        cw = 127;
        radioGroup = v.findViewById(R.id.radio);
        radiobutton1 = v.findViewById(R.id.radiobutton1);
        radiobutton2 = v.findViewById(R.id.radiobutton2);
        radiobutton3 = v.findViewById(R.id.radiobutton3);
        lin_cct = v.findViewById(R.id.lin_cct);
        img_cct = v.findViewById(R.id.img_cct);
        img_rgb1 = v.findViewById(R.id.img_rgb1);

        radio_tv1 = v.findViewById(R.id.radio_tv1);
        radio_tv2 = v.findViewById(R.id.radio_tv2);
        radio_tv3 = v.findViewById(R.id.radio_tv3);
        radio_img1 = v.findViewById(R.id.radio_img1);
        radio_img2 = v.findViewById(R.id.radio_img2);
        radio_img3 = v.findViewById(R.id.radio_img3);
        img_cct_ring = v.findViewById(R.id.img_cct_ring);
        seekbar_cct = v.findViewById(R.id.seekbar_cct);
        tv2_cct = v.findViewById(R.id.tv2_cct);
        tv_ww = v.findViewById(R.id.tv_ww);
        tv_cw = v.findViewById(R.id.tv_cw);

        // Matches the default wwtype of 0.
        radio_tv1.setSelected(true);
        tv2_cct.setText(seekbar_cct.getProgress() + "%");
        List<ChooseColorBean> list = new ArrayList<>();
        for (int i = 0; i < wwColor.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.color = wwColor[i];
            bean.name = wwText[i];
            list.add(bean);
        }
        adapter2 = new ControlColorlAdapter(list, mContext, true);
        adapter2.setOnItemClickListener(OnItemClickListener2);
        RecyclerView recyclerview2 = v.findViewById(R.id.recyclerview2);
        // Same one-time sizing as the colour grids: height is width / 6, but with 3 columns.
        recyclerview2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = recyclerview2.getLayoutParams();
                params.height = recyclerview2.getWidth() / 6;
                recyclerview2.setLayoutParams(params);
                recyclerview2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerview2.setAdapter(adapter2);
                recyclerview2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        img_cct.setOnClickListener(this);
        img_rgb1.setOnClickListener(this);
        v.findViewById(R.id.img_cct1).setOnClickListener(this);

        // Only records the mode and updates the highlights; nothing is sent until the next wheel
        // or seekbar change. pro_cct is visible only in mode 0, the only mode in which setW sends
        // seekbar_cct's progress.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobutton1) {
                    wwtype = 0;
                    radio_tv1.setSelected(true);
                    radio_tv2.setSelected(false);
                    radio_tv3.setSelected(false);
                    radio_img1.setImageResource(R.mipmap.color_tem_ligth_d);
                    radio_img2.setImageResource(R.mipmap.color_tem_ligth_t);
                    radio_img3.setImageResource(R.mipmap.color_tem_ligth_t);
                    img_cct_ring.setImageResource(R.mipmap.color_tem_cct_img);
                    pro_cct.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radiobutton2) {
                    wwtype = 1;
                    radio_tv1.setSelected(false);
                    radio_tv2.setSelected(true);
                    radio_tv3.setSelected(false);
                    radio_img1.setImageResource(R.mipmap.color_tem_ligth_t);
                    radio_img2.setImageResource(R.mipmap.color_tem_ligth_d);
                    radio_img3.setImageResource(R.mipmap.color_tem_ligth_t);
                    img_cct_ring.setImageResource(R.mipmap.color_tem_ww_img);
                    pro_cct.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobutton3) {
                    wwtype = 2;
                    radio_tv1.setSelected(false);
                    radio_tv2.setSelected(false);
                    radio_tv3.setSelected(true);
                    radio_img1.setImageResource(R.mipmap.color_tem_ligth_t);
                    radio_img2.setImageResource(R.mipmap.color_tem_ligth_t);
                    radio_img3.setImageResource(R.mipmap.color_tem_ligth_d);
                    img_cct_ring.setImageResource(R.mipmap.color_tem_cw_img);
                    pro_cct.setVisibility(View.GONE);
                }
            }
        });
        mWWWheelView = v.findViewById(R.id.myww);
        // Overrides the earlier cw value so the pair starts from the wheel's current position.
        cw = mWWWheelView.getColor();
        // Clears the preset selection, then maps the wheel value by mode. In mode 0, cw = value
        // and ww = 255 - cw, e.g. 200 gives cw 200 and ww 55. In mode 1 the value goes to ww with
        // cw 0; in mode 2 it goes to cw with ww 0.
        mWWWheelView.setOnColorChangeInterface(new WWWheelView.WWChangeInterface() {
            @Override
            public void colorChange(int color) {
                adapter2.setUnChecked();
                if (wwtype == 0) {
                    cw = color;
                    ww = 255 - cw;
                    setW();
                    tv_ww.setText(ww + "");
                    tv_cw.setText(cw + "");

                }
                if (wwtype == 1) {
                    ww = color;
                    cw = 0;
                    setW();
                    tv_ww.setText(ww + "");
                    tv_cw.setText(cw + "");
                }
                if (wwtype == 2) {
                    cw = color;
                    ww = 0;
                    setW();
                    tv_ww.setText(ww + "");
                    tv_cw.setText(cw + "");
                }
            }
        });
        // Re-sends the current pair. In modes 1 and 2, setW sends a fixed 128 instead of this
        // progress, so these calls repeat the same values.
        seekbar_cct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv2_cct.setText(progress + "%");
                setW();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2_cct.setText(seekBar.getProgress() + "%");
                setW();
            }
        });
    }


    public void setWH(View v, int dp) {
    }

    /**
     * Reads keys "color0" to "color5" with -2 as the default; a result of -2 counts as absent, so
     * that slot keeps its built-in colour.
     */
    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            int color = (int) PreferenceUtil.get("color" + i, Integer.valueOf(-2));
            if (color != -2) {
                commonColor[i] = (int) PreferenceUtil.get("color" + i, -2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_rgb:
                // The dialog opens with cacheColor. Its callback ignores confirm, so every
                // callback both shows and sends the colour.
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(color);
                    }
                }, cacheColor).show();
                break;
            // Swaps between the two pickers. The ring is set INVISIBLE rather than GONE, so it
            // keeps its space while the pick view shows, and the icon shows the picker a tap
            // switches to.
            case R.id.img_rgb:
                if (colopickview.getVisibility() == View.VISIBLE) {
                    colopickview.setVisibility(View.GONE);
                    ringColorPicker.setVisibility(View.VISIBLE);
                    img_rgb.setImageResource(R.mipmap.colour_disc_icn);

                } else {
                    colopickview.setVisibility(View.VISIBLE);
                    ringColorPicker.setVisibility(View.INVISIBLE);
                    img_rgb.setImageResource(R.mipmap.ring_icn);

                }

                break;

            case R.id.img_camera:
                // The panel switches to the preview before the permission check. If permission is
                // missing, request code 1015 is raised and onRequestPermissionsResult continues;
                // below Android M, initCamera2 is called directly.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] per = new String[]{Manifest.permission.CAMERA};
                    int tag = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                    if (tag != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(per, 1015);
                        return;
                    }
                }
                initCamera2();
                break;
            case R.id.img_camera_btn:
                // Stops sampling and returns to the RGB panel, then opens the dialog with
                // cacheColor, which getColor last set from the centre pixel.
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(color);
                    }
                }, cacheColor).show();
                break;
            // img_cct shows the ww/cw panel; img_cct1 and img_rgb1 both return to the RGB panel.
            case R.id.img_cct:
                lin_cct.setVisibility(View.VISIBLE);
                rgb_layout.setVisibility(View.GONE);
                break;
            case R.id.img_cct1:
                lin_cct.setVisibility(View.GONE);
                rgb_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_rgb1:
                lin_cct.setVisibility(View.GONE);
                rgb_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * When the application has a musicHandler, empty message 3 is sent to it before every colour
     * send. The colour goes out with seekbar1's progress, and the other three color5 arguments are
     * 0.
     */
    public void setColor(int color) {
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        MyColor myColor = new MyColor(color, (byte) 0, seekbar1.getProgress());
        BleOperateTool.getInstance().color5(myColor, 0, 0, 0);
    }


    /**
     * Sends a null colour with the ww/cw pair. The last argument is seekbar_cct's progress in mode
     * 0 and a fixed 128 in modes 1 and 2.
     */
    public void setW() {
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        if (wwtype == 0) {
            BleOperateTool.getInstance().color5(null, ww, cw, seekbar_cct.getProgress());
        } else {
            BleOperateTool.getInstance().color5(null, ww, cw, 128);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the RGB panel and closes the camera, so a resumed fragment never shows a
        // preview without a camera behind it.
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Camera objects are set to null after closing, so this repeated release skips those
        // already closed.
        releaseCamera();
    }


    /**
     * Samples the centre pixel of the latest decoded frame, e.g. (540, 960) for a 1080x1920
     * bitmap. The swatch and cacheColor update on every frame, but sending is skipped whenever
     * Tools.isFast(100) returns true.
     */
    public void getColor() {
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;
        int pixel = bitmap.getPixel(x, y);
        int r = Color.red(pixel);
        int b = Color.blue(pixel);
        int g = Color.green(pixel);
        img_color.setColorFilter(Color.argb(255, r, g, b));
        cacheColor = Color.argb(255, r, g, b);
        if (Tools.isFast(100)) {
            return;
        }

        int progress = seekbar1.getProgress();
        // A sampled colour is never sent with progress 0; it is raised to 1.
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(cacheColor, (byte) 0, progress);
        // Camera samples go out through color, not the color5 path that setColor uses.
        BleOperateTool.getInstance().color(myColor);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only when the first result for request 1015 is granted; otherwise no camera
        // opens and the preview panel stays shown.
        if (requestCode == 1015) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera2();
                }
            }
        }

    }

    /**
     * Registers the surface callback, starts the background thread, creates the single-image JPEG
     * reader and opens camera "0"; stateCallback.onOpened then starts the preview. Each call
     * starts a new HandlerThread, which releaseCamera later quits.
     */
    private void initCamera2() {
        //获取控件
        mHolder = surfaceView.getHolder();
        //监听surfaceHolder 状态
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the preview surface goes away, the device is closed so it does not keep
                // sending frames to a destroyed surface.
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        });

        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "0";
        // maxImages is 1, so each frame must be closed before the reader can deliver another.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // 取预览帧中心像素的颜色
                Image image = reader.acquireLatestImage();
                // acquireLatestImage returns null when no new frame is ready.
                if (image == null) return;
                // A JPEG image has one plane holding the compressed bytes; they are copied out
                // because the buffer is no longer valid after close.
                ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(bytes);
                // Closed before decoding so the reader's single slot is free for the next frame
                // while this one is decoded.
                image.close();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    getColor();
                }


            }
        }, mainHandler);
//     获取摄像头管理
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // If permission has been revoked since the click, the method returns without opening
            // and the preview stays blank.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
//            打开摄像头
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    //摄像头创建监听
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {//打开摄像头
            mCameraDevice = camera;
//开启预览
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {//关闭摄像头
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }

        }

        @Override
        public void onError(CameraDevice camera, int error) {//发生错误
            camera.close();
            // Clears the field only when it still refers to this device, so a newer device is not
            // dropped.
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }
    };

    //开始预览
    private void takePreview() {
        try {
            // 创建预览需要的CaptureRequest.Builder
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            previewRequestBuilder.addTarget(mImageReader.getSurface());
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback()
            {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    // Configuration completes asynchronously on childHandler; if releaseCamera
                    // closed the device meanwhile, the session is not used.
                    if (mCameraDevice == null) return;

                    // 当摄像头已经准备好时，开始显示预览
                    mCameraCaptureSession = cameraCaptureSession;
                    try {
                        // 自动对焦
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // 显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();
                        // These capture callbacks only call super; frames are handled by the
                        // ImageReader listener.
                        mCameraCaptureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {
                            @Override
                            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                                super.onCaptureProgressed(session, request, partialResult);
                            }

                            @Override
                            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                                super.onCaptureCompleted(session, request, result);
                            }
                        }, childHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                }
            }, childHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session before the device, then recycles the bitmap, closes the reader and quits
     * the background thread. Camera fields are nulled so a later initCamera2 recreates them.
     */
    private void releaseCamera() {
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (childHandler != null) {
            childHandler.getLooper().quitSafely();
            childHandler = null;
        }

    }
}
