/*
 * Lets the user pick a light color several ways and sends it, together with the seekbar1
 * brightness, through BleOperateTool: a ring picker, a ColorPickView, two six-swatch lists, an RGB
 * dialog, or the centre pixel of the live camera image. Every picking path stores the choice in
 * cacheColor, refreshes the swatch and RGB labels through setRGBView, and then calls setColor. The
 * camera path opens camera "0" with Camera2 and streams each frame both to a SurfaceView preview
 * and to a JPEG ImageReader. The reader's listener decodes each frame and calls getColor on the
 * main thread. initCamera2 opens the camera only while CAMERA permission is held, and
 * releaseCamera tears it down on pause, on destroy, when the fragment is shown again, and when the
 * capture button closes the camera view.
 */
package com.qh.light.ui.fragment.istar;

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

public class AdjustFragment extends BaseFragment implements View.OnClickListener {
    private ImageView img_rgb;
    private ColorPickView colopickview;
    private RingColorPicker ringColorPicker;
    private SeekBar seekbar1;
    private ControlColorlAdapter adapter, adapter1;
    private ImageView img;
    private TextView tv_rgb, tv2, tv_r, tv_b, tv_g;
    private SeekBar seekbar3, seekbar4;
    private ImageView img_camera, img_camera_btn;
    private RelativeLayout layout_rgb, layout_surfaceView;
    private SurfaceHolder mHolder;
    private SurfaceView surfaceView;
    private ImageReader mImageReader;
    private ImageView img_color;
    private CameraManager mCameraManager;//摄像头管理器
    private Handler childHandler, mainHandler;
    private String mCameraID = "0";//摄像头Id
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCameraCaptureSession;
    private Bitmap bitmap;
    private LinearLayout lin_rgb;
    /**
     * Last color chosen by any path, including the camera sampler; the brightness slider re-sends
     * it and it seeds both SetRGBDialog instances.
     */
    private int cacheColor;
    /**
     * Default six swatches for the first list; getCommonColors may overwrite each entry from
     * preferences before init builds the list.
     */
    private int[] commonColor = new int[]{0xffff0000, 0xff00ff00, 0xff0000ff, 0xff00ffff, 0xffffff00, 0xffff00ff};
    private int[] classicColor = new int[]{0xffffff00, 0xffffffff, 0xffff00ff, 0xffff0000, 0xff00ff00, 0xff0000ff};
    /**
     * Set true when a swatch in the second list is picked and false when setRGBView runs for any
     * non-classic pick.
     */
    private boolean isChoose = false;
    private boolean isTest = false;
    /**
     * Copy of the color most recently written into the R/G/B labels by setRGBView.
     */
    int getCacheColor = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Only on becoming visible again, the camera is closed and the picker layout restored, so
        // a returning user never lands on a stale preview.
        if (!hidden) {
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_adjust, null);
        init(view);
        return view;
    }

    @Override
    protected void init(final View root) {

        // Must run before the swatch list below is built, otherwise saved colors would not appear
        // in the first list.
        getCommonColors();
        lin_rgb = root.findViewById(R.id.lin_rgb);
        tv2 = root.findViewById(R.id.tv2);
        ringColorPicker = root.findViewById(R.id.ringcolorpicker);
        colopickview = root.findViewById(R.id.colopickview);
        img_rgb = root.findViewById(R.id.img_rgb);
        img_camera = root.findViewById(R.id.img_camera);
        img_camera_btn = root.findViewById(R.id.img_camera_btn);
        img_color = root.findViewById(R.id.img_color);
        seekbar1 = root.findViewById(R.id.seekbar1);
        img = root.findViewById(R.id.img);
        tv_r = root.findViewById(R.id.tv_r);
        tv_g = root.findViewById(R.id.tv_g);
        tv_b = root.findViewById(R.id.tv_b);
        layout_surfaceView = root.findViewById(R.id.layout_surfaceView);
        surfaceView = root.findViewById(R.id.surfaceView);
        layout_rgb = root.findViewById(R.id.layout_rgb);

        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        // Initialises the percentage label from the slider's starting progress, because the change
        // listener fires only on later moves.
        tv2.setText(seekbar1.getProgress() + "%");
        cacheColor = ringColorPicker.getCurrentColor();
        List<ChooseColorBean> list = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            list.add(new ChooseColorBean(commonColor[i]));
        }
        List<ChooseColorBean> list1 = new ArrayList<>();
        // The second list is built from classicColor; only index 1 (white, 0xffffffff) gets the
        // label "RGB" and the rest get an empty name.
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
        final RecyclerView recyclerview = root.findViewById(R.id.recyclerview);

        adapter1 = new ControlColorlAdapter(list1, getActivity(), true);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        final RecyclerView recyclerview1 = root.findViewById(R.id.recyclerview1);
        // Adapters and grid managers are attached only after the first layout pass, because each
        // list's height is derived from its measured width.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
                // Six columns in one row, so a height of width/6 makes each cell square; for
                // example, a width of 1080 px gives a height of 180 px.
                layoutParams.height = recyclerview.getWidth() / 6;
                recyclerview.setLayoutParams(layoutParams);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview.setAdapter(adapter);

                ViewGroup.LayoutParams layoutParams1 = recyclerview1.getLayoutParams();
                layoutParams1.height = recyclerview1.getWidth() / 6;
                recyclerview1.setLayoutParams(layoutParams1);
                recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview1.setAdapter(adapter1);
                // The listener is removed after its first run, so the sizing happens once and
                // later layouts do not reset the adapters.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setWH(img, Tools.dp2px(getActivity(), 20));
            }
        });
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onChangeListener(RingColorPicker ringColorPickerView, float angle, boolean fromUser, boolean autoChange) {
                // Ring moves update cacheColor, clear the classic selection through
                // setRGBView(false), and send the color immediately.
                cacheColor = ringColorPickerView.getCurrentColor();
                setRGBView(cacheColor, false);
                setColor(cacheColor);
            }

            @Override
            public void onStartTrackingTouch(RingColorPicker ringColorPickerView) {

            }

            @Override
            public void onStopTrackingTouch(RingColorPicker ringColorPickerView) {
            }
        });

        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int rgb, boolean fromUser) {
                cacheColor = rgb;
                setRGBView(cacheColor, false);
                setColor(rgb);
            }
        });
        // Every brightness change re-sends cacheColor, so the slider works on whichever color was
        // picked last.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv2.setText(i + "%");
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
        // The debug panel is wired up only when isTest is true; seekbar3 and seekbar4 each send
        // both current progress values together through sendText.
        try {
            if (isTest) {
                final TextView tv_3 = root.findViewById(R.id.tv_3);
                final TextView tv_4 = root.findViewById(R.id.tv_4);
                root.findViewById(R.id.test).setVisibility(View.VISIBLE);
                seekbar3 = root.findViewById(R.id.seekbar3);
                seekbar4 = root.findViewById(R.id.seekbar4);

                root.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (root.findViewById(R.id.lin_test).getVisibility() == View.VISIBLE) {
                            root.findViewById(R.id.lin_test).setVisibility(View.GONE);
                        } else {
                            root.findViewById(R.id.lin_test).setVisibility(View.VISIBLE);
                        }
                    }
                });

                seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        BleOperateTool.getInstance().sendText(i, seekbar4.getProgress());
                        tv_3.setText(i + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                seekbar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        BleOperateTool.getInstance().sendText(seekbar3.getProgress(), i);
                        tv_4.setText(i + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }


    public static AdjustFragment newInstance(int index) {
        AdjustFragment fragment = new AdjustFragment();

        return fragment;
    }

    public void setRGBView(int colorss, boolean isClassic) {
        // Both adapters exist only after init, so the swatch update is skipped when this is called
        // earlier.
        if (!(adapter == null) && !(adapter1 == null)) {
            // Passes the new color to the first list's adapter; for a non-classic pick, the
            // classic list's check is also cleared and isChoose reset.
            adapter.setColor(colorss, true);
            if (!isClassic) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        // When adapter1.WayTag() is true, the labels keep their old values; otherwise each channel
        // is shown as a number on its own pure-channel background.
        if (adapter1 != null && adapter1.WayTag()) {

        } else {
            getCacheColor = colorss;
            // For example, 0xff3366cc shows 51, 102 and 204, with backgrounds argb(255,51,0,0),
            // argb(255,0,102,0) and argb(255,0,0,204).
            tv_r.setText(Color.red(colorss) + "");
            tv_g.setText(Color.green(colorss) + "");
            tv_b.setText(Color.blue(colorss) + "");
            tv_r.setBackgroundColor(Color.argb(255, Color.red(colorss), 0, 0));
            tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(colorss), 0));
            tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(colorss)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_rgb:
                // Toggles between the two pickers; the ring is made INVISIBLE rather than GONE, so
                // it keeps its layout space while the square picker shows.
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
                // The preview layout is shown before the permission check, so the view switches
                // even while the permission prompt is pending.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                    if ((getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                        // On Android 6 and above, a missing CAMERA permission is requested with
                        // code 1015 and the method returns; onRequestPermissionsResult then calls
                        // initCamera2 if the permission is granted.
                        requestPermissions(mPermissionList, 1015);
                        return;
                    }

                }

                initCamera2();
                break;
            case R.id.img_camera_btn:
                // Stops sampling, returns to the picker view, and opens the RGB dialog seeded with
                // cacheColor, which getColor last set from the camera.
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
            case R.id.lin_rgb:
                // Opens the same RGB dialog directly from the RGB label row, without the camera;
                // its result goes through the same store, refresh and send steps.
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);

                        setColor(color);
                    }
                }, cacheColor).show();
                break;
        }
    }


    ControlColorlAdapter.OnItemClickListener OnItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A common swatch replaces the current color, and the classic list's check is cleared
            // so that only one list shows a selection.
            cacheColor = adapter.getItemColor();
            adapter1.setUnChecked();
            setRGBView(cacheColor, false);
            setColor(cacheColor);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    ControlColorlAdapter.OnItemClickListener OnItemClickListener1 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A classic pick passes isClassic true, so setRGBView keeps the classic selection that
            // this click just made.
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


    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            // Each slot i is read under the key "color" + i with -2 as the "not saved" marker; for
            // example, a saved value under "color3" replaces commonColor[3].
            if (((Integer) PreferenceUtil.get("color" + i, -2)) != -2)
                commonColor[i] = ((Integer) PreferenceUtil.get("color" + i, -2));
        }
    }

    public void setColor(int color) {

        // Before each send, message 3 goes to the application's musicHandler when both the handler
        // and the application exist.
        if(myApplication!=null&&myApplication.musicHandler!=null){
            myApplication.musicHandler.sendEmptyMessage(3);
        }

        int brightness = seekbar1.getProgress();

        // A zero slider is sent as brightness 7 rather than 0; any positive value, such as 50, is
        // sent unchanged.
        if (brightness <= 0)
            brightness = 7;

        // The color, a zero byte and the brightness are packed into MyColor and handed to
        // BleOperateTool.
        MyColor myColor = new MyColor(color, (byte) 0, brightness);


        BleOperateTool.getInstance().color(myColor);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment always drops back to the picker view and frees the camera, so
        // returning never reopens a half-closed session.
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseCamera nulls the session, device, reader and handler fields, so a second call
        // after onPause skips them.
        releaseCamera();
    }

    @Override
    protected void setListener() {
    }


    public void getColor() {

        // Samples only the centre pixel of the latest frame; for a 1080x1920 bitmap, that is pixel
        // (540, 960).
        int pix = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        int redColor = Color.red(pix);
        int blueColor = Color.blue(pix);
        int greenColor = Color.green(pix);

        // Near-pure primaries are snapped to full channels; for example, (240, 20, 30) becomes
        // (255, 0, 0). Each test needs one channel at 230 or above and the other two below 40, so
        // at most one of the three can match.
        if ((redColor >= 230) && (blueColor < 40) && (greenColor < 40)) {
            redColor = 255;
            blueColor = 0;
            greenColor = 0;
        }
        if ((blueColor >= 230) && (redColor < 40) && (greenColor < 40)) {
            redColor = 0;
            blueColor = 255;
            greenColor = 0;
        }
        if ((greenColor >= 230) && (redColor < 40) && (blueColor < 40)) {
            redColor = 0;
            blueColor = 0;
            greenColor = 255;
        }

        // The swatch and cacheColor are updated before the throttle check, so the dialog still
        // gets the newest sample even when sending is skipped.
        img_color.setColorFilter(Color.argb(255, redColor, greenColor, blueColor));
        cacheColor = Color.argb(255, redColor, greenColor, blueColor);
        // When Tools.isFast(100) is true, this frame's color is not sent; only the swatch and
        // cacheColor change.
        if (Tools.isFast(100))
            return;

        int brightness = seekbar1.getProgress();

        // A zero slider becomes brightness 1 on this path, unlike setColor.
        if (brightness <= 0)
            brightness = 1;
        MyColor myColor = new MyColor(cacheColor, (byte) 0, brightness);

        BleOperateTool.getInstance().color(myColor);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the camera flow only for this fragment's request code 1015 and only when the
        // first result is a grant.
        if (requestCode == 1015 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initCamera2();
        }
    }

    private void initCamera2() {

        //SurfaceView的回调监听
        mHolder = surfaceView.getHolder();
        // When the preview surface is destroyed, the device is closed and cleared, so takePreview
        // cannot target a dead surface.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                /*释放摄像头*/
                if (null != mCameraDevice) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        });
        // Capture callbacks run on this background looper; camera state and image callbacks use
        // mainHandler, so getColor can touch views directly.
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "0";
        // maxImages is 1, so each Image must be closed before the reader can deliver the next
        // frame.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireLatestImage takes the newest frame, and the JPEG bytes are copied out and
                // the Image closed before decoding, which frees the single slot at once.
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    int length = buffer.remaining();
                    byte[] bytes = new byte[length];
                    buffer.get(bytes);
                    image.close();
                    // decodeByteArray returns null for bytes it cannot decode, and getColor runs
                    // only on a decoded bitmap.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        getColor();
                    }
                }
            }
        }, mainHandler);

        //获取摄像头管理
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            /*打开摄像头*/
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /*摄像头创建监听*/
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {//打开摄像头
            // The device must be stored before takePreview, which builds its request from
            // mCameraDevice.
            mCameraDevice = camera;
            //开启预览
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {//关闭摄像头
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {//发生错误
            // Closes the device that reported the error, which may differ from the stored field,
            // and then clears the field.
            camera.close();
            mCameraDevice = null;
        }
    };

    /**
     * 开始预览
     */
    private void takePreview() {
        try {
            // A preview template is used for the repeating request, which keeps frames flowing
            // continuously to both surfaces.
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            // Adding the reader as a second target makes every preview frame also arrive as a
            // JPEG, so getColor runs once per decoded frame.
            previewRequestBuilder.addTarget(mImageReader.getSurface());
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback()
            {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    // The device may have been closed by releaseCamera or surfaceDestroyed before
                    // configuration finished; in that case, no request is started.
                    if (null == mCameraDevice) {
                        return;
                    }
                    // 当摄像头已经准备好时，开始显示预览
                    mCameraCaptureSession = cameraCaptureSession;
                    try {

                        // 设置自动对焦模式
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        // 显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();

                        // The repeating request runs until the session closes; its callbacks on
                        // childHandler only defer to the base class.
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
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                }
            }, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        // Teardown runs in order: session, device, reader, then the background looper. Closing the
        // reader last keeps its surface alive while the session using it shuts down.
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            /*释放摄像头*/
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (childHandler != null) {
            // quitSafely lets the background looper finish messages already due before the thread
            // stops.
            childHandler.getLooper().quitSafely();
            childHandler = null;
        }
        if (bitmap != null) {
            // The last sampled frame is recycled to free its pixel memory once sampling stops.
            bitmap.recycle();
        }

    }

    public void setWH(View view, int h) {
    }
}
