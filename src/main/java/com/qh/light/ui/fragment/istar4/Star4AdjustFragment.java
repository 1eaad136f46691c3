/*
 * Lets the user choose a color and brightness for a strip of light points and sends each choice
 * over BLE through BleOperateTool. A color can come from the ring picker, the RGB pick view, an
 * RGB dialog, or the center pixel of a live camera preview. Every source writes the shared
 * cacheColor, whose alpha comes from the brightness bar, then updates ControlPointAdapter and
 * calls setColor. colorMode decides whether all points change or just one, and isWhite swaps in
 * wColor with the white brightness bar. The camera path runs initCamera2, then
 * stateCallback.onOpened, then takePreview; frames reach getColor, and releaseCamera tears the
 * camera down on hide, pause and destroy.
 */
package com.qh.light.ui.fragment.istar4;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.MyColor;
import com.qh.light.ui.adapter.ControlPointAdapter;
import com.qh.light.ui.views.ColorPickView;
import com.qh.light.ui.views.CustomRadioButton;
import com.qh.light.ui.views.RingColorPicker;
import com.qh.light.ui.views.dialog.EditPointDialog;
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 调节光点
 */

public class Star4AdjustFragment extends BaseFragment implements View.OnClickListener {

    private SeekBar seekbar1,seekbar_w;
    private RingColorPicker ringColorPicker;
    private ColorPickView colopickview;
    private RadioGroup radioGroup,radioGroup1;
    private ControlPointAdapter adapter;
    private CustomRadioButton radiobutton1,radiobutton2,radiobutton3,radiobutton4,radiobutton5,radiobutton6;
    /**
     * One entry per light point, filled by getCommonColors before the adapter is built from it.
     */
    private List<Integer> commonColor = new ArrayList<>();
    private ImageView img_rgb,img_camera,img_color,img_camera_btn;
    private RelativeLayout layout_rgb,layout_surfaceView,pro,pro_w;
    private TextView tv2,tv_r,tv_g,tv_b,tv_w; //亮度文本
    private boolean isChoose = false;
    private LinearLayout lin_rgb;
    private SurfaceView surfaceView;
    /**
     * Written only by setRGBView; holds the last color shown in the R/G/B labels.
     */
    int getCacheColor=0;
    /**
     * Latest decoded camera frame; getColor reads it and releaseCamera recycles it.
     */
    private Bitmap bitmap;
    /**
     * Replaced by getCommonColors with the saved point count, and by the point-count dialog, which
     * adds or removes adapter rows by the difference.
     */
    private int lightNum = 12;
    /**
     * Mode 0 goes through sendColor4 to every light; modes 1 and 2 go through sendPointColor with
     * a point index.
     */
    private int colorMode = 0; //0是全部一起 ,1是单个选择 ,2 动态变化模式
    private ImageView img; //预览图片
    //是否是白光模式 false是rgb模式
    private boolean isWhite = false;
    /**
     * Fills each of the 12 default points when no saved color list exists.
     */
    private int defultColor = 0xff45494a;
    /**
     * Only its RGB channels are used; the alpha is rebuilt from seekbar_w each time.
     */
    private int wColor = 0xffffff00;
    /**
     * The current color, with its alpha taken from seekbar1. All listeners share it, and newly
     * added points use it.
     */
    private int cacheColor;

    /**
     * When the fragment is shown again, any running camera is released and the color panel comes
     * back in place of the preview.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns early while detached, when the views and activity are not available.
        if (getActivity() == null) return;
        if (!hidden) {
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and myApplication are set before init, because the point-count dialog uses
        // mContext and setColor reads myApplication.
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_star4_adjust, null);
        init(view);
        return view;
    }

    @Override
    protected void init(View mainView) {
        // Must run first: it sets lightNum, which the next lines put on radiobutton4, and it fills
        // commonColor for the adapter.
        getCommonColors();
        radioGroup = mainView.findViewById(R.id.radio);
        radiobutton4 = mainView.findViewById(R.id.radiobutton4);
        radiobutton4.setText(""+lightNum);
        radioGroup1 = mainView.findViewById(R.id.radioGroup1);
        pro = mainView.findViewById(R.id.pro);
        pro_w = mainView.findViewById(R.id.pro_w);
        lin_rgb = mainView.findViewById(R.id.lin_rgb);
        tv2 = mainView.findViewById(R.id.tv2);
        tv_w = mainView.findViewById(R.id.tv_w);
        ringColorPicker = mainView.findViewById(R.id.ringcolorpicker);
        colopickview = mainView.findViewById(R.id.colopickview);
        img_rgb = mainView.findViewById(R.id.img_rgb);
        img_camera = mainView.findViewById(R.id.img_camera);
        img_camera_btn = mainView.findViewById(R.id.img_camera_btn);
        img_color = mainView.findViewById(R.id.img_color);
        seekbar1 = mainView.findViewById(R.id.seekbar1);
        seekbar_w = mainView.findViewById(R.id.seekbar_w);
        img = mainView.findViewById(R.id.img);
        tv_r = mainView.findViewById(R.id.tv_r);
        tv_g = mainView.findViewById(R.id.tv_g);
        tv_b = mainView.findViewById(R.id.tv_b);
        layout_rgb = mainView.findViewById(R.id.layout_rgb);
        layout_surfaceView = mainView.findViewById(R.id.layout_surfaceView);
        surfaceView = mainView.findViewById(R.id.surfaceView);

        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        radiobutton4.setOnClickListener(this);

        // Progress is restored from preferences (default 50) before setListener runs, so these
        // calls send nothing to the device.
        seekbar1.setProgress((int) PreferenceUtil.get("progress1",50));
        seekbar_w.setProgress((int) PreferenceUtil.get("progress2",50));
        tv_w.setText(seekbar_w.getProgress()+"%");
        tv2.setText(seekbar1.getProgress()+"%");

        // Depends on seekbar1 already being restored, since the alpha is derived from its
        // progress.
        cacheColor = initCacheColor( ringColorPicker.getCurrentColor());
        List<ChooseColorBean> colorBeans = new ArrayList<>();
        for (int i = 0; i < commonColor.size(); i++) {
            colorBeans.add(new ChooseColorBean(commonColor.get(i)));
        }
        adapter = new ControlPointAdapter(colorBeans, getActivity(), false);
        adapter.setOnItemClickListener(OnItemClickListener);
        RecyclerView recyclerView = mainView.findViewById(R.id.recyclerview);
        // Six columns, so the 12 default points fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.setAdapter(adapter);

        setListener();
    }

    /**
     * 设置颜色和亮度
     * @param color
     * @return
     */
    private int initCacheColor(int color) {
        // Brightness percent is scaled to 0..255 with integer division and held at a floor of 50.
        // For example, 40% gives 10200/100 = 102, while 10% gives 25 and becomes 50. The RGB
        // channels are kept and the input alpha is discarded.
        int a = 255 * seekbar1.getProgress() / 100;
        if(a<=50)a=50;
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    protected void setListener() {
        /**
         * 色环
         */
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            // Listeners are attached only after init has restored state, so programmatic setup
            // does not trigger sends.
            @Override
            public void onChangeListener(RingColorPicker picker, float currentAngle, boolean isFromTouch, boolean isConfirm) {
                // In white mode only cacheColor follows the ring. Nothing is sent or shown, so
                // switching back to RGB resumes from the latest ring color.
                if(isWhite){
                    cacheColor = initCacheColor(picker.getCurrentColor());
                    return;
                }
                cacheColor = initCacheColor(picker.getCurrentColor());
                setRGBView(cacheColor,false);
                if (colorMode == 0) {
                    adapter.setAllColor(cacheColor,true);
                } else if (colorMode == 1) {
                    adapter.setColor(cacheColor,true);
                }
                // The device gets the picker's raw color, while brightness travels separately as
                // seekbar1's progress. The adapter gets the alpha-scaled copy. In mode 2 no
                // adapter row changes, but a send still goes to adapter.getPosition().
                setColor(picker.getCurrentColor(),adapter.getPosition());
            }

            @Override
            public void onStartTrackingTouch(RingColorPicker picker) {
            }

            @Override
            public void onStopTrackingTouch(RingColorPicker picker) {
            }
        });

        /**
         * rgb 选色器
         */
        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean fromUser) {
                // In white mode cacheColor is taken from the ring picker, not from this view's
                // color.
                if(isWhite){
                    cacheColor = initCacheColor(ringColorPicker.getCurrentColor());
                    return;
                }
                // Changes not made by the user are dropped whenever Tools.isFast(100) returns
                // true.
                if(!fromUser&& Tools.isFast(100)){ return; }
                cacheColor = initCacheColor(color);
                setRGBView(cacheColor,false);
                if (colorMode == 0) {
                    adapter.setAllColor(cacheColor,true);
                } else if (colorMode == 1) {
                    adapter.setColor(cacheColor,true);
                }
                setColor(color,adapter.getPosition());
            }
        });
        // Each step is saved to preferences and sent at once. In mode 1 the selected point is also
        // recolored on each step.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("progress1",progress);
                tv2.setText(progress + "%");
                setColor(cacheColor,adapter.getPosition());
                if (colorMode == 1) {
                    // cacheColor is re-derived from itself: its RGB is kept and only the alpha
                    // changes to match the new progress.
                    cacheColor = initCacheColor(cacheColor);
                    adapter.setColor(cacheColor,true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText(seekBar.getProgress() + "%");
                setColor(cacheColor,adapter.getPosition());
                // In mode 0 the whole list is recolored only when the touch ends, not on every
                // step.
                if (colorMode == 0) {
                    cacheColor = initCacheColor(cacheColor);
                    adapter.setAllColor(cacheColor,true);
                }
            }
        });
        // Same flow as seekbar1, but with the "progress2" key and the white brightness.
        seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("progress2",seekBar.getProgress());
                tv_w.setText(progress + "%");
                int color=cacheColor;
                // White mode sends wColor with an alpha from this bar, using the same formula and
                // floor of 50. Otherwise cacheColor is sent unchanged.
                if(isWhite){
                    int a = 255 * seekbar_w.getProgress() / 100;
                    if(a<=50)a=50;
                    color = Color.argb(a, Color.red(wColor),
                        Color.green(wColor), Color.blue(wColor));
                }
                setColor(color,adapter.getPosition());
                if (colorMode == 1) {
                    adapter.setColor(color,true);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_w.setText(seekBar.getProgress() + "%");
                int color=cacheColor;
                if(isWhite){
                    int a = 255 * seekbar_w.getProgress() / 100;
                    if(a<=50)a=50;
                    color = Color.argb(a, Color.red(wColor),
                            Color.green(wColor), Color.blue(wColor));
                }
                setColor(color,adapter.getPosition());
                if (colorMode == 0) {
                    adapter.setAllColor(color,true);
                }
                if (colorMode == 1) {
                    adapter.setColor(color,true);
                }
            }
        });
        /**
         * 选择模式
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears radiobutton4 on every mode change, since it opens the point-count dialog
                // rather than choosing a mode.
                radiobutton4.setChecked(false);
                switch (checkedId) {
                    case R.id.radiobutton1: {
                        colorMode = 0;
                        // Entering all-points mode clears the adapter's single-point selection. No
                        // color is sent on a mode change.
                        adapter.setUnChecked();
                        break;
                    }
                    case R.id.radiobutton2: {
                        colorMode = 1;
                        break;
                    }
                    case R.id.radiobutton3: {
                        colorMode = 2;
                        break;
                    }
                }
            }
        });
        /**
         * 选择色环还是白光
         */
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // radiobutton5 shows the RGB brightness panel and radiobutton6 the white one. The
                // chosen color is then pushed at once.
                if (checkedId==R.id.radiobutton5) {

                    isWhite = false;
                    pro.setVisibility(View.VISIBLE);
                    pro_w.setVisibility(View.GONE);
                }else if (checkedId==R.id.radiobutton6) {
                    pro.setVisibility(View.GONE);
                    pro_w.setVisibility(View.VISIBLE);
                    isWhite = true;
                }
                int color=cacheColor;
                if(isWhite){
                    int a = 255 * seekbar_w.getProgress() / 100;
                    if(a<=50)a=50;
                    color = Color.argb(a, Color.red(wColor),
                            Color.green(wColor), Color.blue(wColor));
                }
                if (colorMode == 0) {
                    adapter.setAllColor(color,true);
                } else if (colorMode == 1) {
                    adapter.setColor(color,true);
                } else if(colorMode==2){
                    // In dynamic mode the selected point is shown black, yet setColor below still
                    // sends color with its own mode rules.
                    adapter.setColor(Color.rgb(0, 0, 0),true);
                }
                setColor(color,adapter.getPosition());
            }
        });
    }

    public static Star4AdjustFragment newInstance(int afg) {
        Star4AdjustFragment bf = new Star4AdjustFragment();
        return bf;
    }

    /**
     * Each label shows one channel as a number on a background of that channel alone, and the
     * alpha is ignored. For example, 0x66FF8000 gives R "255" on full red, G "128" and B "0" on
     * black.
     */
    public void setRGBView( int color,boolean p) {
        getCacheColor = color;
        tv_r.setText(""+Color.red(color));
        tv_g.setText(""+Color.green(color));
        tv_b.setText(""+Color.blue(color));
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera:
                // The preview panel is shown before the permission check. On API 23+ without the
                // camera permission, initCamera2 is deferred to onRequestPermissionsResult via
                // request code 1015.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                int version = Build.VERSION.SDK_INT;
                if (version >= 23) {
                    String[] perminssions = new String[]{Manifest.permission.CAMERA};
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(perminssions, 1015);
                        return;
                    }
                }
                initCamera2();
                break;
            case R.id.img_camera_btn:
                // Stops the camera and returns to the color panel, then opens the RGB dialog
                // seeded with cacheColor. The color last sampled from the camera can then be
                // adjusted by hand.
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);
                SetRGBDialog setRGBDialog = new SetRGBDialog(getActivity(),new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = initCacheColor(color);
                        setRGBView(cacheColor,false);
                        setColor(color,adapter.getPosition());
                        if (colorMode == 0) {
                            adapter.setAllColor(cacheColor,true);
                        } else if (colorMode == 1) {
                            adapter.setColor(cacheColor,true);
                        }
                    }
                },cacheColor);
                setRGBDialog.show();
                break;
            case R.id.img_rgb:
                // Toggles which picker is visible and swaps the icon. The ring is made INVISIBLE
                // rather than GONE, so it keeps its layout space.
                if(colopickview.getVisibility()==View.VISIBLE){
                    colopickview.setVisibility(View.GONE);
                    ringColorPicker.setVisibility(View.VISIBLE);
                    img_rgb.setImageResource(R.mipmap.colour_disc_icn);
                }else {
                    colopickview.setVisibility(View.VISIBLE);
                    ringColorPicker.setVisibility(View.INVISIBLE);
                    img_rgb.setImageResource(R.mipmap.ring_icn);
                }
                break;
            case R.id.lin_rgb:
                // Same handling as the camera button's dialog, except the camera is left untouched
                // and the device is updated after the adapter.
                SetRGBDialog setRGBDialog1 = new SetRGBDialog(getActivity(),new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = initCacheColor(color);
                        setRGBView(cacheColor,false);
                        if (colorMode == 0) {
                            adapter.setAllColor(cacheColor,true);
                        } else if (colorMode == 1) {
                            adapter.setColor(cacheColor,true);
                        }
                        setColor(color,adapter.getPosition());
                    }
                },cacheColor);
                setRGBDialog1.show();
                break;
            case R.id.radiobutton4:
                EditPointDialog editGroupDialog=  new EditPointDialog(mContext,getString(R.string.set_point_num), ""+lightNum,getString(R.string.cancel),
                        getString(R.string.ok), new EditPointDialog.EdittextPotintClickListener() {
                    @Override
                    public void onClick(int num) {
                        // Shrinking removes lightNum-num rows and growing appends num-lightNum
                        // rows in cacheColor. For example, 12 to 8 removes 4 and 12 to 15 adds 3,
                        // while an equal count leaves the adapter as it is.
                        if(lightNum>num){
                            adapter.removeData(lightNum-num);
                        }else if(lightNum<num){
                            adapter.addData(cacheColor,num-lightNum);
                        }
                        lightNum=num;
                        radiobutton4.setText(""+lightNum);
                    }
                    @Override
                    public void Cancel() {
                    }
                });
                editGroupDialog.show();
                break;
        }
    }

    /**
     * 单击或动态多点控制监听
     */
    ControlPointAdapter.OnItemClickListener OnItemClickListener = new ControlPointAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The tapped point gets the same color that the white brightness listener computes:
            // wColor with seekbar_w alpha in white mode, otherwise cacheColor.
            int color=cacheColor;
            if(isWhite){
                int a = 255 * seekbar_w.getProgress() / 100;
                if(a<=50)a=50;
                color = Color.argb(a, Color.red(wColor),
                        Color.green(wColor), Color.blue(wColor));
            }
           if (colorMode == 1) {/*单个选色*/
                adapter.setColor(color,position,true);
                setColor(color,position);
            } else if (colorMode == 2) {/*动态模式*/
               // In dynamic mode a tapped point is painted black and black is sent to that index.
               adapter.setColor(Color.rgb(0, 0, 0),position,true);
               setColor(Color.rgb(0, 0, 0),position);
          }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * 发送颜色和亮度(全部模式发给所有灯,其余模式发给指定灯)
     */
    public void setColor( int color,int id) {
        // Posts message 0x003 to musicHandler before every send, and only when both references
        // exist.
        if(myApplication != null && myApplication.musicHandler != null){
            myApplication.musicHandler.sendEmptyMessage(0x003);
        }
        // In mode 0 the id is ignored and the color goes to all lights. The byte flag is 0 for RGB
        // and 1 for white, and the brightness comes from the matching bar.
        if (colorMode == 0) {
            if(!isWhite){
                Log.e(" = ==  ", "setColor: rgb1" );
                int brightness = seekbar1.getProgress();
                MyColor myColor=new MyColor(color,(byte)0,brightness);
                BleOperateTool.getInstance().sendColor4(myColor);
            }else {
                Log.e(" = ==  ", "setColor: rgb2" );
                int brightness = seekbar_w.getProgress();
                MyColor myColor=new MyColor(color,(byte)1,brightness);
                BleOperateTool.getInstance().sendColor4(myColor);
            }}else {
            if(!isWhite){
                Log.e(" = ==  ", "setColor: rgb3" );
                int brightness = seekbar1.getProgress();
                MyColor myColor = new MyColor(color, (byte) 0, brightness);
                BleOperateTool.getInstance().sendPointColor(myColor,id);
            }else {
                Log.e(" = ==  ", "setColor: rgb4" );
                int brightness = seekbar_w.getProgress();
                // A white point sends color 0 with flag 1, so only the flag and brightness
                // describe it.
                MyColor myColor=new MyColor(0,(byte)1,brightness);
                BleOperateTool.getInstance().sendPointColor(myColor,id);
            }
        }
    }

    /**
     * 获取常用颜色
     */
    public void getCommonColors() {
        // Reads the saved JSON list under "pointcolors"; a missing entry is read as an empty
        // string.
        String json = PreferenceUtil.get("pointcolors","")+"";
        List<Integer> colors =  new Gson().fromJson(json,PreferenceUtil.Type);
        // A null parse result is replaced with an empty list, so the default-fill branch below
        // handles it.
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        for (int i = 0; i < colors.size(); i++) {
            // Appends without clearing commonColor, so the list is built only for the single init
            // pass.
            commonColor.add(colors.get(i));
        }
        // lightNum follows the saved count. With nothing saved it becomes 12 points of
        // defultColor.
        lightNum=commonColor.size();
        if(commonColor.size()<=0){
            lightNum=12;
            for (int j = 0; j < 12; j++) {
                commonColor.add(defultColor);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restores the color panel and stops the camera, so reopening starts
        // from the pickers.
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseCamera null-checks each camera member, so it may run after onPause has already
        // released them.
        releaseCamera();
    }

    /* 获取像素值并设置到圆环与中心球中*/
    public void getColor() {
        // Samples the frame's center pixel; for a 1080x1920 frame that is pixel (540, 960).
        int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        // The swatch shows the sampled color at full alpha, while cacheColor gets the brightness
        // alpha from seekbar1.
        img_color.setColorFilter(Color.argb(255, red, green, blue));
        cacheColor = Color.argb(255, red, green, blue);
        cacheColor = initCacheColor(cacheColor);
        // When Tools.isFast(100) returns true, the swatch and cacheColor still update but the
        // adapter and device do not.
        if(Tools.isFast(100)){ return; }
        if (colorMode == 0) {
            adapter.setAllColor(cacheColor, true);
        } else if (colorMode == 1) {
            adapter.setColor(cacheColor, true);
        }
        setColor(cacheColor,adapter.getPosition());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1015 matches the request made from the camera button. A denial leaves the preview panel
        // shown with no camera opened.
        if (requestCode == 1015) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera2();
            }
        }
    }

    // 初始化 相机
    private void initCamera2() {
        // When the surface is destroyed this callback closes the device. releaseCamera removes it
        // again.
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (null != mCameraDevice) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        });
        // Capture session callbacks run on this thread; releaseCamera quits its looper.
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "0";
        // The reader holds at most one JPEG image. acquireLatestImage then drops older frames, so
        // sampling keeps up with the preview.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        // Frames are handled on the main looper, so getColor can touch views directly.
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                // A JPEG image has a single plane. Its bytes are copied out before image.close so
                // the reader can reuse the buffer, and then they are decoded.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                int length = buffer.remaining();
                byte[] bytes = new byte[length];
                buffer.get(bytes);
                image.close();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    getColor();
                }
            }
        }, mainHandler);

        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // openCamera needs the camera permission, so it is checked again here. Without it the
            // method returns with the reader and thread already set up.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // stateCallback receives the opened device on the main thread and starts the preview.
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private String mCameraID = "0"; // 摄像头Id
    private ImageReader mImageReader; // 图片读取器
    private Handler mainHandler;
    private Handler childHandler;
    private CameraManager mCameraManager; // 摄像头管理器
    private SurfaceHolder mHolder;
    private SurfaceHolder.Callback mSurfaceCallback;
    /**
     * Set only once the session is configured in takePreview; releaseCamera closes it first.
     */
    private CameraCaptureSession mCameraCaptureSession;
    private CameraDevice mCameraDevice;

    /**
     * onOpened is the only path to takePreview. Disconnect and error close the device and clear
     * the field.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            takePreview();

        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
        }
    };

    private void takePreview() {
        try {
            // The builder needs an open device, which is why this runs only from onOpened.
            final CaptureRequest.Builder previewRequestBuilder
                    = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            // The ImageReader is also a target, so each repeating frame is both shown and sent to
            // the image listener for color sampling.
            previewRequestBuilder.addTarget(mImageReader.getSurface());
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback()
                    {
                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            // The device may have been closed between creating the session and its
                            // configuration; the preview is then skipped.
                            if (null == mCameraDevice) {
                                return;
                            }

                            // 当摄像头已经准备好时，开始显示预览
                            mCameraCaptureSession = cameraCaptureSession;
                            try {
                                // 自动对焦
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // 显示预览
                                CaptureRequest previewRequest = previewRequestBuilder.build();
                                // The repeating request keeps producing frames until the session
                                // is closed; its callbacks add no handling.
                                mCameraCaptureSession.setRepeatingRequest(previewRequest,
                                        new CameraCaptureSession.CaptureCallback() {
                                            @Override
                                            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                                                super.onCaptureProgressed(session, request, partialResult);

                                            }

                                            @Override
                                            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                                                super.onCaptureCompleted(session, request, result);
                                            }
                                        }, childHandler);
                            } catch (CameraAccessException e) {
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
     * stopCamera, stopCamera Capture Session
     */
    private void releaseCamera() {
        // The session is closed before the device, then the reader, the capture thread, the
        // surface callback and the frame bitmap. Each is cleared so a later initCamera2 recreates
        // it.
        if (null != mCameraCaptureSession) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (null != mImageReader) {
            mImageReader.close();
            mImageReader = null;
        }
        if (null != childHandler) {
            // quitSafely lets already queued camera callbacks finish before the thread ends. The
            // main handler is not quit because it uses the main looper.
            childHandler.getLooper().quitSafely();
            childHandler = null;
        }
        if (null != mHolder && null != mSurfaceCallback) {
            mHolder.removeCallback(mSurfaceCallback);
            mSurfaceCallback = null;
        }
        if (bitmap != null) bitmap.recycle();
    }

    public void setWH(View v, int h) {
    }

}
