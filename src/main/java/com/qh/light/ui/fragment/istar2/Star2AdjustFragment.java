/*
 * Lets the user choose a light color or a white level and sends each choice to the light through
 * BleOperateTool. The inputs are a ring picker, a second picker view, two six-cell swatch grids,
 * an RGB entry dialog, a brightness slider, a white slider and a live camera preview. Every RGB
 * input stores its color in cacheColor, refreshes the channel readout through setRGBView, and
 * sends a MyColor built from that color, a mode byte (0 for RGB, 1 for white) and a slider
 * percentage through setColor. The camera path runs initCamera2, then stateCallback.onOpened, then
 * takePreview. Its frames arrive in an ImageReader, and getColor samples the center pixel of each
 * one. The camera is closed when the fragment is shown again, paused or destroyed, and when the
 * shutter button is pressed.
 */
package com.qh.light.ui.fragment.istar2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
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
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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
import com.qh.light.ui.views.dialog.SetRGBDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment whose fields are shared by the UI listeners and the camera callbacks, which all post to
 * the main thread. Only the repeating capture callbacks run on childHandler.
 */
public class Star2AdjustFragment extends BaseFragment  implements View.OnClickListener {
    private RingColorPicker ringColorPicker;
    private ColorPickView colopickview;

    private ImageView img_rgb;
    private ImageView img_color;
    private LinearLayout lin_rgb;
    private TextView tv2,tv_w;
    private SeekBar seekbar1, seekbar_w;
    private ImageView img_camera, img_camera_btn;
    //rgb颜色
    private ImageView img;
    private TextView tv_r;
    private TextView tv_g;
    private TextView tv_b;

    private RelativeLayout layout_surfaceView;
    private SurfaceView surfaceView;
    private RelativeLayout layout_rgb;


    /**
     * Defaults for the first swatch grid. getCommonColors overwrites each slot with any value
     * stored under "color0" to "color5" before init builds the grid.
     */
    private int[] commonColor = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF00FFFF, 0xFFFFFF00, 0xFFFF00FF};
    /**
     * Colors for the second swatch grid. init labels slot 0 "W" and slot 1 "RGB", and
     * classicItemClickListener treats slot 0 as a white-mode button instead of a color.
     */
    private int[] classicColor = {0xFFFFFFFF, 0xFFFFFFFF, 0xFFFF00FF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    private ControlColorlAdapter adapter1;
    private ControlColorlAdapter adapter;
    /**
     * Set true when a classic swatch is picked, and reset to false whenever setRGBView is called
     * with ischoose false.
     */
    private  boolean isChoose=false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity()==null)return;
        if (!hidden){
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_star2_adjust, null);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {

        // Runs first so that the stored swatch colors replace the defaults before list1 is built
        // from commonColor.
        getCommonColors();
        lin_rgb = (LinearLayout) view.findViewById(R.id.lin_rgb);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv_w = (TextView) view.findViewById(R.id.tv_w);
        ringColorPicker = view.findViewById(R.id.ringcolorpicker);
        colopickview = view.findViewById(R.id.colopickview);

        img_rgb = view.findViewById(R.id.img_rgb);
        img_camera = view.findViewById(R.id.img_camera);
        img_camera_btn = view.findViewById(R.id.img_camera_btn);

        img_color = view.findViewById(R.id.img_color);
        seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
        seekbar_w = (SeekBar) view.findViewById(R.id.seekbar_w);


        img = (ImageView) view.findViewById(R.id.img);
        tv_r = (TextView) view.findViewById(R.id.tv_r);
        tv_g = (TextView) view.findViewById(R.id.tv_g);
        tv_b = (TextView) view.findViewById(R.id.tv_b);

        layout_surfaceView = (RelativeLayout) view.findViewById(R.id.layout_surfaceView);
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        layout_rgb = (RelativeLayout) view.findViewById(R.id.layout_rgb);

        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);


        // Seeds the brightness label from the slider. cacheColor takes the ring's initial color,
        // so moving the brightness slider before any pick sends that color.
        tv2.setText(seekbar1.getProgress() + "%");
        cacheColor = ringColorPicker.getCurrentColor();

        //显示所有推荐颜色
        List<ChooseColorBean> list1 = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            list1.add(new ChooseColorBean(commonColor[i]));
        }

        //显示所有经典颜色
        List<ChooseColorBean> list = new ArrayList<>();
        // Wraps each classic color in a ChooseColorBean and sets its label by index: "W" for 0,
        // "RGB" for 1, empty for the rest.
        for (int i = 0; i < classicColor.length; i++) {
            list.add(new ChooseColorBean(classicColor[i]));
            if (i == 0) {
                list.get(i).name = "W";
            } else if (i == 1) {
                list.get(i).name = "RGB";
            } else {
                list.get(i).name ="";
            }
        }


        adapter = new ControlColorlAdapter(list1, getActivity(), false);
        adapter.setOnItemClickListener(colorItemClickListener);
        final RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(list, getActivity(), true);
        adapter1.setOnItemClickListener(classicItemClickListener);
        final RecyclerView recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        // Grid setup waits for the first layout pass so the RecyclerView widths are known. Each
        // grid gets a height of width/6 with six columns, giving one row of square cells; a width
        // of 720 px gives 120 px cells. The listener removes itself, so this runs only once.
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
                setWH(img, Tools.dp2px(getActivity(), 20));
            }
        });

        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(RingColorPicker picker) {
            }
            @Override
            public void onChangeListener(RingColorPicker picker, float value, boolean fromUser, boolean touched) {
                cacheColor = picker.getCurrentColor();
                setRGBView(cacheColor, false);
                MyColor myColor = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
                setColor(myColor);
            }

            @Override
            public void onStopTrackingTouch(RingColorPicker picker) {


            }
        });


        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean fromUser) {

                // Same flow as the ring picker: store the color, refresh the readout, send with
                // the current brightness.
                cacheColor = color;
                setRGBView(cacheColor, false);
                MyColor myColor = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
                setColor(myColor);

            }
        });
        // Resends cacheColor with the new percentage on every change and again on release. The
        // color stays the same and only the progress changes.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                tv2.setText(progress + "%");

                MyColor myColor = new MyColor(cacheColor, (byte) 0, progress);
                setColor(myColor);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText(seekBar.getProgress() + "%");
                MyColor myColor = new MyColor(cacheColor, (byte) 0, seekBar.getProgress());
                setColor(myColor);


            }
        });
        // White level is sent as mode byte 1 with color 0. It is independent of cacheColor, which
        // this slider never touches.
        seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MyColor myColor = new MyColor(0, (byte) 1, progress);
                setColor(myColor);
                tv_w.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyColor myColor = new MyColor(0, (byte) 1, seekBar.getProgress());
                setColor(myColor);
                tv_w.setText(seekBar.getProgress() + "%");
            }
        });

    }

    @Override
    protected void setListener() {
    }
    /**
     * The position argument is ignored; every call returns a fresh fragment with no arguments.
     */
    public static Star2AdjustFragment newInstance(int position) {
        Star2AdjustFragment fragment = new Star2AdjustFragment();
        return fragment;
    }

    /**
     * Passes the color to the common-color adapter. Unless the call comes from a classic pick
     * (ischoose true), it also clears the classic selection. When adapter1.WayTag() is true it
     * returns before touching rgbColor or the readout. Otherwise each channel goes to its label,
     * with a pure-channel background: 0xFF3366CC shows 51, 102 and 204 on red, green and blue
     * backgrounds.
     */
    public void setRGBView(int cache_color, boolean ischoose) {
        if (adapter != null&&adapter1!=null) {
            adapter.setColor(cache_color, true);
            if (!ischoose) {
                isChoose=false;
                adapter1.setUnChecked();
            }
        }
        if (adapter1!=null&&adapter1.WayTag()){
            return;
        }
        rgbColor = cache_color;
        tv_r.setText(Color.red(cache_color) + "");
        tv_g.setText(Color.green(cache_color) + "");
        tv_b.setText(Color.blue(cache_color) + "");
        tv_r.setBackgroundColor(Color.argb(0xFF, Color.red(cache_color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(0xFF, 0, Color.green(cache_color), 0));
        tv_b.setBackgroundColor(Color.argb(0xFF, 0, 0, Color.blue(cache_color)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_rgb:
                // The dialog opens preset to cacheColor. Its result goes through the same store,
                // refresh and send steps as the pickers.
                SetRGBDialog dialog = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        MyColor myColor = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
                        setColor(myColor);
                    }
                }, cacheColor);
                dialog.show();
                break;
            case R.id.img_rgb:
                // Swaps which picker is shown. The ring is set INVISIBLE rather than GONE, so it
                // keeps its place in the layout.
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
                // The preview panel replaces the picker panel before the permission check, so it
                // is already showing while permission is requested.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] permissions =
                            {
                                    Manifest.permission.CAMERA
                            };

                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        initCamera2();
                    } else {
                        // The camera is not opened here. onRequestPermissionsResult opens it when
                        // the same request code comes back granted.
                        requestPermissions(permissions, 1015);
                        return;
                    }
                } else {
                    initCamera2();
                }
                break;
            case R.id.img_camera_btn:
                // Stops the camera and returns to the picker panel. The dialog is preset with
                // cacheColor, which at this point holds the last color sampled by getColor.
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);
                final SetRGBDialog dialog1 = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        MyColor myColor = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
                        setColor(myColor);
                    }
                }, cacheColor);
                dialog1.show();
                break;
        }

    }

    /**
     * Last color written to the RGB readout by setRGBView.
     */
    int rgbColor = 0;
    /**
     * Current RGB color shared by all RGB inputs and the camera. The brightness slider resends it
     * with its new percentage.
     */
    private int cacheColor;
    ControlColorlAdapter.OnItemClickListener colorItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Reads the picked color from the adapter, not from the position, and clears the
            // classic grid so only one grid shows a selection.
            cacheColor = adapter.getItemColor();
            adapter1.setUnChecked();
            setRGBView(cacheColor, false);
            MyColor c = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
            setColor(c);

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    ControlColorlAdapter.OnItemClickListener classicItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A classic pick clears the common grid's selection and sets isChoose.
            isChoose=true;
            adapter.setUnChecked();
            if (position == 0) {
                // The first classic item is "W". It sends white mode (mode byte 1) using the white
                // slider for the progress.
                MyColor c = new MyColor(0, (byte) 1, seekbar_w.getProgress());
                setColor(c);
            } else {
                // Other classic slots send their color as RGB. setRGBView is called with true, so
                // the classic selection stays checked.
                cacheColor = adapter1.getItemColor();
                setRGBView(cacheColor, true);
                MyColor c = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
                setColor(c);

            }


        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * -2 is the "not stored" default. Any stored value other than -2 replaces the default in that
     * slot, and a stored -2 is treated as absent.
     */
    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            int color = (Integer) PreferenceUtil.get("color" + i, -2);
            if (color != -2) {
                commonColor[i] = (Integer) PreferenceUtil.get("color" + i, -2);
            }
        }
    }

    public void setWH(View view, final int l) {

    }

    /**
     * Sends message 3 to the application's music handler when one exists, then forwards the color
     * over BLE.
     */
    public void setColor(MyColor myColor) {
        if (myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        // A progress below 1 is raised to 3, so 0 % is sent as 3, while 1 and above pass through
        // unchanged. This changes the MyColor passed in.
        myColor.progress = myColor.progress < 1 ? 3 : myColor.progress;
        BleOperateTool.getInstance().color(myColor);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        // Besides closing the camera, this stops the handler thread and closes the ImageReader,
        // which releaseCamera leaves open.
        super.onDestroy();
        releaseCamera();
        releaseCameraThread();
    }

    /**
     * Samples the pixel at the bitmap's center; a 1080x1920 frame gives (540, 960). The alpha
     * channel is forced to 255, and the swatch and cacheColor are updated on every frame. A BLE
     * send happens only when Tools.isFast(100) returns false. That send goes straight to
     * BleOperateTool, without setColor's progress adjustment or the music-handler message.
     */
    public void getColor() {
        int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int r, g, b;
        r = Color.red(color);
        b = Color.blue(color);
        g = Color.green(color);
        img_color.setColorFilter(Color.argb(255, r, g, b));
        cacheColor = Color.argb(255, r, g, b);
        if (Tools.isFast(100)) return;
        MyColor myColor = new MyColor(cacheColor, (byte) 0, seekbar1.getProgress());
        BleOperateTool.getInstance().color(myColor);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1015 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera2();
            }

        }
    }


    //<editor-fold desc="camera">
    private CameraManager mCameraManager;//摄像头管理器
    /**
     * childHandler runs on the "Camera2" HandlerThread and gets session and capture callbacks.
     * mainHandler gets device state and image callbacks, so getColor can touch views.
     */
    private Handler childHandler, mainHandler;
    private String mCameraID = "0";//摄像头Id 0 为后   1 为前
    private ImageReader mImageReader;
    private CameraCaptureSession mCameraCaptureSession;
    private CameraDevice mCameraDevice;
    private SurfaceHolder mHolder;
    private Bitmap bitmap;

    /**
     * Builds the capture pipeline, then starts the asynchronous open; the device arrives in
     * stateCallback.onOpened. The surface callback closes the device when the SurfaceView's
     * surface goes away. If CAMERA permission is missing, it returns silently without opening.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initCamera2() {

        mHolder = surfaceView.getHolder();


        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //是退出时才会调用
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        });
        // Stops any earlier handler thread and closes any earlier ImageReader before new ones are
        // created, so reopening the camera does not leave the old looper running.
        releaseCameraThread();
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "" + CameraCharacteristics.LENS_FACING_FRONT;
        // The reader holds at most one JPEG image. acquireLatestImage together with closing the
        // image right after its bytes are copied frees that slot for the next frame.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                //在这里处理拍照得到的临时照片
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    image.close();
                    // Decoding can return null for bad JPEG data. getColor is called only on
                    // success, so the bitmap it reads is never null.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        getColor();
                    }
                }
            }
        }, mainHandler);
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * onOpened stores the device and starts the preview. Disconnection or an error closes the
     * device and clears mCameraDevice, which takePreview's onConfigured then checks.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            if (mCameraDevice != null) {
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

    /**
     * 开始预览
     */
    private void takePreview() {
        try {
            //创建预览需要的CaptureRequest.Builder
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            //将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            previewRequestBuilder.addTarget(mImageReader.getSurface());
            //创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onConfigured(CameraCaptureSession session) {

                    // The device may have closed while the session was being configured; in that
                    // case the session is not stored and no request is started.
                    if (mCameraDevice == null) {
                        return;
                    }

                    // 当摄像头已经准备好时，开始显示预览
                    mCameraCaptureSession = session;

                    try {
                        //自动对焦
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        //显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();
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
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {

                }
            }, childHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session before the device and recycles the last frame bitmap. The handler thread
     * and ImageReader are left alive, so initCamera2 can reopen without rebuilding them until
     * releaseCameraThread runs.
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
        if (bitmap!=null)bitmap.recycle();

    }

    /**
     * quitSafely lets messages already queued on the camera thread finish before its looper stops.
     * Both fields are nulled, so a second call does nothing.
     */
    private void releaseCameraThread() {
        if (childHandler != null) {
            childHandler.getLooper().quitSafely();
            childHandler = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }


    //</editor-fold>
}
