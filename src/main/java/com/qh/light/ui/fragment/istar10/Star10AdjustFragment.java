/*
 * Drives a light's colour over Bluetooth from a fragment offering two six-colour palettes, a ring
 * picker, a second picker view, an RGB entry dialog, a brightness slider and a camera mode. Every
 * input path stores the chosen colour in cacheColor, mirrors it into the palettes and RGB read-out
 * through setRGBView, then sends it with the slider's brightness through setColor to
 * BleOperateTool. Camera mode runs initCamera2, the camera state callback and takePreview in that
 * order to stream JPEG frames; getColor turns each frame's centre pixel into a colour and sends
 * it. releaseCamera tears that chain down when the colour panel is restored, the fragment pauses
 * or it is destroyed.
 */
package com.qh.light.ui.fragment.istar10;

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

import androidx.annotation.NonNull;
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

public class Star10AdjustFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Default common palette; getCommonColors overwrites entries from saved preferences before the
     * first list is built, so this per-instance array can differ from these defaults.
     */
    private int[] commonColor = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * Fixed classic palette for the second list; the entry at index 1 is the one captioned "RGB"
     * in init.
     */
    private int[] classicColor = new int[]{0xFFFFFF00, 0xFFFFFFFF, 0xFFFF00FF, 0xFFFF0000,
            0xFF00FF00, 0xFF0000FF};
    /**
     * The colour last chosen by any input; the brightness slider resends it, both RGB dialogs open
     * on it, and camera frames overwrite it.
     */
    private int cacheColor;
    /**
     * adapter shows the common palette and adapter1 the classic one; a pick in either list clears
     * the other list's checked item.
     */
    private ControlColorlAdapter adapter;
    private ControlColorlAdapter adapter1;
    /**
     * Latest decoded camera frame, written on the main looper by the image listener and read by
     * getColor.
     */
    private Bitmap bitmap;
    private LinearLayout lin_rgb;
    private RelativeLayout layout_rgb;
    private ImageView img_rgb;
    private ImageView img_camera;
    private ImageView img_camera_btn;
    private TextView tv2;
    private RingColorPicker ringColorPicker;
    private ColorPickView colopickview;
    private ImageView img;
    private ImageView img_color;
    private SeekBar seekbar1;
    /**
     * True after a classic palette item is picked; setRGBView resets it when another input changes
     * the colour.
     */
    private boolean isChoose = false;
    private TextView tv_r;
    private TextView tv_g;
    private TextView tv_b;
    private RelativeLayout layout_surfaceView;
    private SurfaceView surfaceView;


    /**
     * Common palette taps clear the classic selection, then update the read-out and send the
     * colour; passing false makes setRGBView also uncheck the classic list and reset isChoose.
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
     * Classic palette taps pass isdol as true, so setRGBView keeps this list's checked item and
     * isChoose stays true.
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
    /**
     * Last colour written into the R, G and B read-out; it stays unchanged when setRGBView returns
     * early.
     */
    int getCacheColor = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Returns before touching any view when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // The control screen passes false when another tab is selected (true for this one), so
        // leaving the tab closes any open camera and restores the colour panel.
        if (!hidden) {
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // myApplication is read later in setColor to reach musicHandler.
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View inflate = layoutInflater.inflate(R.layout.fragment_adjust, null);
        init(inflate);
        return inflate;
    }

    @Override
    protected void init(View rootView) {
        // Must run before the palette lists below are built, so that saved colours replace the
        // defaults.
        getCommonColors();
        lin_rgb = rootView.findViewById(R.id.lin_rgb);
        tv2 = rootView.findViewById(R.id.tv2);
        ringColorPicker = rootView.findViewById(R.id.ringcolorpicker);
        colopickview = rootView.findViewById(R.id.colopickview);
        img_rgb = rootView.findViewById(R.id.img_rgb);
        img_camera = rootView.findViewById(R.id.img_camera);
        img_camera_btn = rootView.findViewById(R.id.img_camera_btn);
        img_color = rootView.findViewById(R.id.img_color);
        seekbar1 = rootView.findViewById(R.id.seekbar1);
        img = rootView.findViewById(R.id.img);
        tv_r = rootView.findViewById(R.id.tv_r);
        tv_g = rootView.findViewById(R.id.tv_g);
        tv_b = rootView.findViewById(R.id.tv_b);
        layout_surfaceView = rootView.findViewById(R.id.layout_surfaceView);
        surfaceView = rootView.findViewById(R.id.surfaceView);
        layout_rgb = rootView.findViewById(R.id.layout_rgb);
        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        // Seeds the brightness label from the slider's initial progress; later updates come from
        // its listener.
        tv2.setText(seekbar1.getProgress() + "%");
        // Starts cacheColor at the ring's current colour, so moving the brightness slider before
        // any pick still sends a colour.
        cacheColor = ringColorPicker.getCurrentColor();
        List<ChooseColorBean> mList = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(commonColor[i]);
            mList.add(bean);
        }
        List<ChooseColorBean> mList1 = new ArrayList<>();
        for (int i = 0; i < classicColor.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(classicColor[i]);
            mList1.add(bean);
            // Only the second classic entry gets a caption; every other entry is set to an empty
            // name explicitly.
            if (i == 1) {
                mList1.get(i).name = "RGB";
            } else {
                mList1.get(i).name = "";
            }
        }
        adapter = new ControlColorlAdapter(mList, getActivity(), false);
        adapter.setOnItemClickListener(OnItemClickListener);
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(mList1, getActivity(), true);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        RecyclerView recyclerview1 = rootView.findViewById(R.id.recyclerview1);
        // Sizing waits for the first layout pass because widths are zero before it. Example: a
        // list 1080 px wide gets a height of 180 px, one row of six equal cells. The adapters are
        // attached only after that.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams linearParams = recyclerview.getLayoutParams();
                linearParams.height = recyclerview.getWidth() / 6;
                recyclerview.setLayoutParams(linearParams);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview.setAdapter(adapter);
                ViewGroup.LayoutParams linearParams1 = recyclerview1.getLayoutParams();
                linearParams1.height = recyclerview1.getWidth() / 6;
                recyclerview1.setLayoutParams(linearParams1);
                recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview1.setAdapter(adapter1);
                // Removed after the first pass so the heights are not recomputed on every later
                // layout.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setWH(img, Tools.dp2px(getActivity(), 20));
            }
        });
        // Every ring movement, whether by finger or automatic, updates the read-out and sends the
        // colour at once.
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onChangeListener(RingColorPicker view, float angle, boolean isFinger, boolean isAuto) {
                cacheColor = view.getCurrentColor();
                setRGBView(cacheColor, false);
                setColor(cacheColor);
            }

            @Override
            public void onStartTrackingTouch(RingColorPicker rangeSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(RingColorPicker rangeSeekBar) {

            }
        });
        // The second picker reports each change, final or not, and each change is sent.
        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isend) {
                cacheColor = color;
                setRGBView(cacheColor, false);
                setColor(color);

            }
        });
        // Each progress step resends cacheColor so the light follows the slider;
        // onStopTrackingTouch sends the final value once more.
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
        try {
            // Diagnostic panel, wired only when isTest is set: a toggle shows or hides lin_test,
            // and seekbar3 and seekbar4 each send both current values through sendText on every
            // change.
            if (isTest) {
                TextView tv3 = rootView.findViewById(R.id.tv_3);
                TextView tv4 = rootView.findViewById(R.id.tv_4);
                rootView.findViewById(R.id.test).setVisibility(View.VISIBLE);
                seekbar3 = rootView.findViewById(R.id.seekbar3);
                seekbar4 = rootView.findViewById(R.id.seekbar4);
                rootView.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rootView.findViewById(R.id.lin_test).getVisibility() == View.VISIBLE) {
                            rootView.findViewById(R.id.lin_test).setVisibility(View.GONE);
                        } else {
                            rootView.findViewById(R.id.lin_test).setVisibility(View.VISIBLE);

                        }
                    }
                });
                seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        BleOperateTool.getInstance().sendText(i, seekbar4.getProgress());
                        tv3.setText(i + "");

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
                        tv4.setText(i + "");

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } catch (Exception ingore) {
        }
    }

    @Override
    protected void setListener() {

    }

    public static Star10AdjustFragment newInstance(int i) {
        return new Star10AdjustFragment();
    }

    /**
     * With isdol true, the classic palette keeps its checked item; with false, that item is
     * cleared. adapter.setColor runs only when both adapters exist. If adapter1.WayTag() is true,
     * the method returns and leaves the read-out and getCacheColor as they were.
     */
    public void setRGBView(int color, boolean isdol) {

        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!isdol) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        if (adapter1 != null) {
            if (adapter1.WayTag()) {
                return;
            }
        }
        getCacheColor = color;
        // Example: 0xFF3080C0 shows 48, 128 and 192, each on a background holding only its own
        // channel, such as argb(255, 48, 0, 0) behind the red value.
        tv_r.setText(Color.red(color) + "");
        tv_g.setText(Color.green(color) + "");
        tv_b.setText(Color.blue(color) + "");
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_rgb:
                // Opens the RGB entry dialog seeded with cacheColor; its callback applies the
                // returned colour without checking the confirm flag.
                SetRGBDialog picker = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(color);

                    }
                }, cacheColor);
                picker.show();
                break;
            case R.id.img_rgb:
                // Swaps between the two pickers. The ring becomes INVISIBLE rather than GONE, so
                // it keeps its space in the layout, and the button icon switches to show the
                // hidden mode.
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
                // The preview panel is shown before the permission check, so it is already visible
                // while the permission dialog is up.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] group = new String[]{Manifest.permission.CAMERA};
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1015 must match the one checked in
                        // onRequestPermissionsResult, which starts the camera once permission is
                        // granted.
                        requestPermissions(group, 1015);
                        return;
                    }
                }
                initCamera2();
                break;
            case R.id.img_camera_btn:
                // The camera is stopped first, so the colour of the last sampled frame, held in
                // cacheColor, becomes the dialog's starting value.
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);
                SetRGBDialog picker1 = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;
                        setRGBView(cacheColor, false);
                        setColor(color);

                    }
                }, cacheColor);
                picker1.show();
                break;
            default:
                break;
        }

    }

    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            // -2 is the absence marker: when a key from color0 to color5 is missing, the default
            // entry stays in place.
            int massage = (int) PreferenceUtil.get("color" + i, -2);
            if (massage != -2) {
                commonColor[i] = (int) PreferenceUtil.get("color" + i, -2);
            }
        }
    }

    public void setColor(int cacheColor) {
        // Message 3 is posted to the music handler, when one exists, before each colour is sent.
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }
        int brightness = seekbar1.getProgress();
        // Zero brightness is raised to 7 here, so the bottom of the slider still sends a non-zero
        // level; getColor raises it to 1 instead.
        if (brightness <= 0) {
            brightness = 7;
        }
        MyColor myColor = new MyColor(cacheColor, (byte) 0, brightness);
        BleOperateTool.getInstance().color(myColor);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restores the colour panel and frees the camera, so the next visit
        // starts from the picker.
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseCamera null-checks each camera resource, so this call also runs when camera mode
        // was never entered.
        releaseCamera();
    }

    /**
     * Samples only the centre pixel of the frame, for example (540, 960) for a 1080 by 1920
     * bitmap.
     */
    public void getColor() {
        int centerX = bitmap.getWidth() / 2;
        int centerY = bitmap.getHeight() / 2;
        int pixel = bitmap.getPixel(centerX, centerY);
        int red = Color.red(pixel);
        int blue = Color.blue(pixel);
        int green = Color.green(pixel);
        // Near-primary readings snap to the pure primary. For example, (240, 20, 30) has red of at
        // least 230 and both other channels under 40, so it becomes (255, 0, 0). At most one of
        // the three checks can match, because each check needs the other two channels below 40.
        if (red >= 230 && blue < 40 && green < 40) {
            red = 255;
            green = 0;
            blue = 0;
        }
        if (blue >= 230 && red < 40 && green < 40) {
            red = 0;
            green = 0;
            blue = 255;
        }
        if (green >= 230 && red < 40 && blue < 40) {
            red = 0;
            green = 255;
            blue = 0;
        }
        // The swatch and cacheColor update on every frame; only the Bluetooth send below is
        // throttled.
        img_color.setColorFilter(Color.argb(255, red, green, blue));
        cacheColor = Color.argb(255, red, green, blue);
        // When Tools.isFast(100) returns true, this frame is not sent.
        if (Tools.isFast(100)) {
            return;
        }
        int brightness = seekbar1.getProgress();
        if (brightness <= 0) {
            brightness = 1;
        }
        MyColor myColor = new MyColor(cacheColor, (byte) 0, brightness);
        BleOperateTool.getInstance().color(myColor);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. If permission is denied, the preview panel stays
        // shown without a camera until img_camera_btn is pressed or the screen is left.
        if (requestCode == 1015) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera2();
            }
        }
    }

    /**
     * The device, session and reader are created through initCamera2 and its callbacks, and
     * releaseCamera closes them and sets them to null.
     */
    private CameraManager mCameraManager;
    /**
     * Camera id passed to openCamera; initCamera2 sets it to "0" again before each open.
     */
    private String mCameraID = "0";
    private CameraCaptureSession mCameraCaptureSession;
    private CameraDevice mCameraDevice;
    private ImageReader mImageReader;
    private SurfaceHolder mHolder;
    /**
     * childHandler runs on the HandlerThread created for each camera start and receives
     * capture-session callbacks. mainHandler delivers camera-open and image callbacks on the UI
     * thread, which lets getColor update views.
     */
    private Handler childHandler, mainHandler;
    //相机状态回调，拿到相机对象
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // The device must be stored before takePreview, because takePreview and onConfigured both
        // read mCameraDevice.
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            mCameraDevice = camera;
            takePreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // Closes the device and clears the field, so releaseCamera and onConfigured treat the
            // camera as gone.
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // Closes the camera that reported the error and clears the field the same way.
            camera.close();
            mCameraDevice = null;
        }
    };

    /**
     * Starts a new capture pipeline each time camera mode is entered: a worker thread, a JPEG
     * reader and an open request. The chain then continues in stateCallback.onOpened.
     */
    private void initCamera2() {
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // Closes the device when the preview surface is destroyed.
                if (null != mCameraDevice) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        });
        // A new HandlerThread is started on each call; releaseCamera later quits its looper.
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        mCameraID = "0";
        // With maxImages at 1, acquireLatestImage keeps only the newest frame. Closing each image
        // as soon as its bytes are copied lets the reader accept the next frame.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    // A JPEG image has a single plane holding the compressed bytes, which
                    // BitmapFactory decodes into a bitmap.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    image.close();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // A frame that fails to decode is skipped without changing the colour.
                    if (bitmap != null) {
                        getColor();
                    }
                }
            }
        }, mainHandler);
        //获取摄像头管理
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // openCamera needs the camera permission when it is called; without it, the method
            // returns without opening the camera.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Callbacks arrive on mainHandler; a successful open leads to takePreview.
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    //开始预览
    private void takePreview() {
        // Builds one preview request that targets both the SurfaceView and the ImageReader, so
        // each repeated frame is shown and also sampled by getColor. Both surfaces are also listed
        // as session outputs, which Camera2 requires for every request target.
        try {
            // 创建预览需要的CaptureRequest.Builder
            CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            // This target is what triggers onImageAvailable for each frame.
            previewRequestBuilder.addTarget(mImageReader.getSurface());
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // If the device was closed during configuration, by releaseCamera or by losing
                    // the surface, the new session is not used.
                    if (null == mCameraDevice) return;
                    // 当摄像头已经准备好时，开始显示预览
                    mCameraCaptureSession = cameraCaptureSession;
                    try {
                        // 自动对焦
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // 显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();
                        // The preview repeats until the session is closed; these capture callbacks
                        // only call through to the base class.
                        mCameraCaptureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {
                            @Override
                            public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
                                super.onCaptureProgressed(session, request, partialResult);
                            }

                            @Override
                            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                                super.onCaptureCompleted(session, request, result);
                            }
                        }, childHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {

                }
            }, childHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in dependency order: the session first, then the device, then the reader whose
     * surface they used, then the worker looper. Each step is null-checked, so it also runs from
     * onPause when no camera was opened. quitSafely lets messages that are already due run before
     * the thread stops.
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

    private boolean isTest = false;
    private SeekBar seekbar3;
    private SeekBar seekbar4;

    public void setWH(View ima, int width) {
    }
}
