/*
 * Lets the user pick a light color from a ring picker, a second picker view, two six-swatch grids,
 * an RGB dialog or the center pixel of a live camera frame, and sends it with a brightness
 * percentage. Every source writes the color into cacheColor, updates the swatches and R/G/B labels
 * through setRGBView, and sends it through setColor, which adds the seek bar progress and hands it
 * to BleOperateTool. The camera path runs initCamera2, then stateCallback.onOpened, then
 * takePreview; takePreview streams frames to the SurfaceView and to a JPEG ImageReader whose
 * listener decodes each frame and calls getColor. releaseCamera tears all of this down before each
 * restart and in onPause and onDestroy, and mCameraActive tells a late onOpened to close the
 * camera instead of using it.
 */
package com.qh.light.ui.fragment.cf;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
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

public class CfAdjustFragment extends Fragment implements View.OnClickListener {
    private LinearLayout lin_rgb;
    private TextView tv2;
    private RingColorPicker ringColorPicker;
    private ColorPickView colopickview;
    private ImageView img_rgb, img_camera, img_camera_btn, img_color;
    private TextView tv_r, tv_g, tv_b;
    private SeekBar seekbar1;
    private ImageView img;
    private RelativeLayout layout_surfaceView;
    private SurfaceView surfaceView;
    private RelativeLayout layout_rgb;

    /**
     * Six default swatches for the first grid; getCommonColors overwrites entries with saved
     * colors before initview builds the list from this array.
     */
    private int[] commonColor = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * Swatches for the second grid; initview labels the entry at index 1 (white) "RGB" and leaves
     * the others unnamed.
     */
    private int[] classicColor = new int[]{Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};

    private TextView tv_rgb;
    private ControlColorlAdapter adapter;
    private ControlColorlAdapter adapter1;
    /**
     * Last chosen color, shared by every picker, the dialogs and the camera; the seek bar resends
     * it so a brightness change applies to the current color.
     */
    private int cacheColor;
    /**
     * Set to true when a swatch in the second grid is picked, and cleared by setRGBView when
     * called with flag false.
     */
    private boolean isChoose = false;
    /**
     * Tapping a swatch in the first grid clears any selection in the second grid, then shows and
     * sends the tapped color.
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
     * Tapping a swatch in the second grid clears the first grid's selection; it passes flag true
     * to setRGBView so this grid keeps its own selection.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener1 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adjust, null);
        initview(view);
        return view;

    }

    private void initview(View view) {
        // Must run before the swatch list is built below, or saved colors would not appear in the
        // first grid.
        getCommonColors();
        lin_rgb = view.findViewById(R.id.lin_rgb);
        tv2 = view.findViewById(R.id.tv2);
        ringColorPicker = view.findViewById(R.id.ringcolorpicker);
        colopickview = view.findViewById(R.id.colopickview);
        img_rgb = view.findViewById(R.id.img_rgb);
        img_camera = view.findViewById(R.id.img_camera);
        img_camera_btn = view.findViewById(R.id.img_camera_btn);
        img_color = view.findViewById(R.id.img_color);
        seekbar1 = view.findViewById(R.id.seekbar1);
        img = view.findViewById(R.id.img);
        tv_r = view.findViewById(R.id.tv_r);
        tv_g = view.findViewById(R.id.tv_g);
        tv_b = view.findViewById(R.id.tv_b);
        layout_surfaceView = view.findViewById(R.id.layout_surfaceView);
        surfaceView = view.findViewById(R.id.surfaceView);
        layout_rgb = view.findViewById(R.id.layout_rgb);

        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        tv2.setText("" + seekbar1.getProgress() + "%");
        // Seeds cacheColor from the ring so moving the seek bar before any pick still sends a real
        // color.
        cacheColor = ringColorPicker.getCurrentColor();

        List<ChooseColorBean> list = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            list.add(new ChooseColorBean(commonColor[i]));
        }
        List<ChooseColorBean> list1 = new ArrayList<>();
        for (int i = 0; i < classicColor.length; i++) {
            list1.add(new ChooseColorBean(classicColor[i]));
            if (i == 1) {
                list1.get(i).name = "RGB";
            } else {
                list1.get(i).name = "";
            }
        }
        adapter = new ControlColorlAdapter(list, getActivity(), false);
        adapter.setOnItemClickListener(OnItemClickListener);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(list1, getActivity(), true);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        RecyclerView recyclerview1 = view.findViewById(R.id.recyclerview1);
        // Runs once the grids have been laid out and have a width. Each grid's height is set to
        // its width divided by 6, so its six columns get square cells; for example, a width of 720
        // gives a height of 120. The listener removes itself so this setup and the img animation
        // run only once.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams param = recyclerview.getLayoutParams();
                param.height = recyclerview.getWidth() / 6;
                recyclerview.setLayoutParams(param);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview.setAdapter(adapter);

                ViewGroup.LayoutParams param1 = recyclerview1.getLayoutParams();
                param1.height = recyclerview1.getWidth() / 6;
                recyclerview1.setLayoutParams(param1);
                recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview1.setAdapter(adapter1);
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setWH(img, 20);
            }
        });

        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(RingColorPicker ringColorPicker) {

            }

            @Override
            public void onStopTrackingTouch(RingColorPicker ringColorPicker) {

            }

            @Override
            public void onChangeListener(RingColorPicker ringColorPicker, float angle, boolean isAutoScroll, boolean isConfirm) {
                // Every ring movement, including auto-scroll, sends a new color at once.
                cacheColor = ringColorPicker.getCurrentColor();
                setRGBView(cacheColor, false);
                setColor(cacheColor);
            }
        });
        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean fromUser) {

                cacheColor = color;
                setRGBView(cacheColor, false);
                setColor(color);

            }
        });
        // Each progress change updates the percentage label and resends cacheColor at the new
        // brightness; releasing the thumb resends the final value.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv2.setText("" + progress + "%");
                setColor(cacheColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText("" + seekBar.getProgress() + "%");
                setColor(cacheColor);
            }
        });

    }

    public static CfAdjustFragment newInstance(int index) {
        return new CfAdjustFragment();
    }

    /**
     * Holds the last color written to the R/G/B labels.
     */
    int getCacheColor = 0;

    /**
     * Marks the color in the first grid and, when flag is false, clears the second grid's
     * selection. When adapter1.WayTag() is true it returns before the labels change. For example,
     * color 0xFFFF8000 shows 255, 128 and 0, with label backgrounds of pure red, a half-strength
     * green and black.
     */
    public void setRGBView(int color, boolean flag) {
        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!flag) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        if (adapter1 != null && adapter1.WayTag()) {
            return;
        }
        getCacheColor = color;
        tv_r.setText("" + Color.red(color));
        tv_g.setText("" + Color.green(color));
        tv_b.setText("" + Color.blue(color));
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the RGB dialog preset to cacheColor; its callback applies the chosen color
            // whatever the confirm flag is.
            case R.id.lin_rgb:
                SetRGBDialog setRGBDialog = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {

                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(cacheColor);

                    }
                }, cacheColor);
                setRGBDialog.show();

                break;
            // Switches between the two picker views. The ring is made INVISIBLE rather than GONE,
            // so it keeps its space in the layout.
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
            // Shows the camera layout. On API 23 and above, the camera starts only once the CAMERA
            // permission is held; otherwise request code 1015 is sent, and
            // onRequestPermissionsResult starts the camera after a grant.
            case R.id.img_camera:
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                    int isHasCameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                    if (isHasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        //没有权限
                        requestPermissions(mPermissionList, 1015);
                    } else {
                        //有权限，执行
                        initCamera2();
                    }
                } else {
                    //默认有权限，执行
                    initCamera2();
                }

                break;
            // Stops the camera and returns to the color layout, then opens the RGB dialog. The
            // dialog is preset to cacheColor, which at this point holds the last sampled camera
            // color.
            case R.id.img_camera_btn:
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);
                SetRGBDialog setRGBDialog1 = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(color);

                    }
                }, cacheColor);
                setRGBDialog1.show();
                break;
        }
    }


    /**
     * Reads saved colors under the keys color0 to color5, using -2 as the default returned when a
     * key is absent; a slot is replaced only when a stored value comes back.
     */
    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            if ((int) PreferenceUtil.get("color" + i, -2) != -2) {
                commonColor[i] = (int) PreferenceUtil.get("color" + i, -2);
            }
        }
    }

    /**
     * Converts a progress of 0 to 1, so the brightness sent is never 0; for example, 0 becomes 1
     * while 75 stays 75. The mode byte is always 0, and BleOperateTool.color encodes the MyColor
     * before sendDatas sends it.
     */
    public void setColor(int color) {
        int progress = seekbar1.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(color, (byte) 0, progress);
        BleOperateTool.getInstance().sendDatas(BleOperateTool.getInstance().color(myColor));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns to the color layout and frees the camera whenever the fragment leaves the
     * foreground, so reopening starts from the picker view.
     */
    @Override
    public void onPause() {
        super.onPause();
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    /**
     * Samples the center pixel of the latest frame; for a 1080x1920 frame this is pixel (540,
     * 960). The swatch and cacheColor update on every frame, but when Tools.isFast(100) reports
     * that the call came too soon, the method returns before sending. Sending uses the same
     * brightness rule as setColor.
     */
    public void getColor() {
        int colorPixel = bitmap.getPixel((bitmap.getWidth() / 2), (bitmap.getHeight() / 2));
        int r = Color.red(colorPixel);
        int b = Color.blue(colorPixel);
        int g = Color.green(colorPixel);
        img_color.setColorFilter(Color.argb(255, r, g, b));
        cacheColor = Color.argb(255, r, g, b);

        if (Tools.isFast(100)) {
            return;
        }

        Log.e(" = = = ", "getColor: " + r);
        Log.e(" = = = ", "getColor: " + g);
        Log.e(" = = = ", "getColor: " + b);

        int progress = seekbar1.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(cacheColor, (byte) 0, progress);
        BleOperateTool.getInstance().sendDatas(BleOperateTool.getInstance().color(myColor));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the CAMERA permission is requested with this code, so checking the first result is
        // enough.
        if (requestCode == 1015) {//CameraPermission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                initCamera2();
            }
        }
    }

    private Handler childHandler, mainHandler;
    /**
     * Camera "0" is the only ID ever opened; initCamera2 sets it again on each start.
     */
    private String  mCameraID = "0";
    private CameraManager mCameraManager;

    private SurfaceHolder mHolder;

    private CameraDevice mCameraDevice;

    /**
     * True from initCamera2 until releaseCamera. It lets onOpened drop a camera that finishes
     * opening after a release.
     */
    private boolean mCameraActive;

    private HandlerThread mHandlerThread;

    private SurfaceHolder.Callback mHolderCallback;

    private Bitmap bitmap;

    /**
     * Handles device state on the main handler. Only a device that opens while the session is
     * still active is stored and previewed.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            if (!mCameraActive) {
                camera.close();
                return;
            }
            mCameraDevice = camera;
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closes and forgets the stored device when the camera is taken away, for example by
            // another app.
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            // The field is cleared only when it refers to the failed device, so an error from an
            // older device does not drop a newer one.
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }
    };

    /**
     * Restarts the camera pipeline in a fixed order. It releases the previous session, marks the
     * camera active and swaps the surface callback so only one stays registered. Then it starts a
     * background thread, creates the ImageReader, and finally opens the camera.
     */
    private void initCamera2() {
        releaseCamera();
        mCameraActive = true;
        mHolder = surfaceView.getHolder();
        if (mHolderCallback != null) {
            mHolder.removeCallback(mHolderCallback);
        }
        mHolderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            // If the preview surface goes away, the device is closed so it does not keep sending
            // frames to a dead surface.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }

            }
        };
        mHolder.addCallback(mHolderCallback);
        // Capture-session callbacks run on this background thread. Image and device callbacks use
        // mainHandler, so getColor can touch views directly.
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        mHandlerThread = handlerThread;
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "0";
        // Requests 1080x1920 JPEG frames with room for one image, so each frame must be closed
        // before the next can be acquired.
        mImageReader = ImageReader.newInstance(1080, 1920,
                ImageFormat.JPEG, 1);
        // 监听ImageReader的事件，当有图像流数据可用时会回调onImageAvailable方法
        mImageReader.setOnImageAvailableListener(
                new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {

                        Image image = reader.acquireLatestImage();
                        if (image != null) {
                            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                            byte[] data = new byte[buffer.remaining()];
                            buffer.get(data);
                            // The image is closed right after its bytes are copied, to free the
                            // reader's single slot for the next frame.
                            image.close();

                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                            if (bitmap != null) {
                                getColor();
                            }


                        }
                    }
                }
                , mainHandler);


        //获取摄像头管理
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            //检查权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // openCamera needs the CAMERA permission, so without it the method returns
                // silently and no preview starts.
                return;
            }
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }


    }

    private ImageReader mImageReader;
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * Called only from onOpened, after mCameraDevice is set. Both target surfaces must also be in
     * the session's surface list, or the request could not target them.
     */
    private void takePreview() {
        try {
            //创建预览需要的CaptureRequest.Builder
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            //将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            previewRequestBuilder.addTarget(mImageReader.getSurface());

            //创建CameraCaptureSession,用于预览
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(final CameraCaptureSession session) {

                    // The device may have been closed by releaseCamera or surfaceDestroyed before
                    // configuration finished.
                    if (null == mCameraDevice) {
                        return;
                    }

                    //必须在此拿到CameraCaptureSession对象
                    mCameraCaptureSession = session;
                    try {
                        //自动对焦
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        //显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();
                        // The repeating request sends every preview frame to both the screen and
                        // the ImageReader, which drives getColor continuously until the session is
                        // closed.
                        mCameraCaptureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {
                            //每次会话结果更新时通过此callback进行调用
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
     * Scales the view about its center from 1.0 to 1.08 over 200 ms and leaves it enlarged. The
     * pivot comes from the current size, so this must run after layout, as the global layout
     * listener does.
     */
    public void setWH(View view, int length) { //view 的缩放动画
        AnimatorSet animatorSet = new AnimatorSet();
        //设定view中心点进行缩放
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        Log.e(" = ==  ", "setWH: " + view.getWidth());
        ObjectAnimator animx = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.08f).setDuration(200);
        ObjectAnimator animy = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.08f).setDuration(200);
        animatorSet.playTogether(animx, animy);
        animatorSet.start();


    }

    /**
     * Closes in order the session, device, frame bitmap, reader and background thread, guarding
     * each against null so repeated calls do nothing extra. Clearing mCameraActive makes any open
     * still pending close itself in onOpened.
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
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        mCameraActive = false;

    }

}
