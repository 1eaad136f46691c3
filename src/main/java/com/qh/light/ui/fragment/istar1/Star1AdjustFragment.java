/*
 * Drives a light's colour from four sources: a ring picker, a second colour-pick view, two
 * six-swatch grids and the live centre pixel of the back camera. Each source stores its colour in
 * cacheColor, refreshes the RGB readout through setRGBView and sends it with setColor. setColor
 * pairs the colour with the seek bar's brightness in a MyColor and passes it to BleOperateTool.
 * The camera path runs initCamera2, then stateCallback.onOpened, then takePreview, and each JPEG
 * frame ends in getColor. releaseCamera tears that chain down whenever the camera layout is
 * hidden, the fragment pauses or it is destroyed.
 */
package com.qh.light.ui.fragment.istar1;

import android.Manifest;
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

public class Star1AdjustFragment extends BaseFragment implements View.OnClickListener{
    private ColorPickView colopickview;
    private RingColorPicker ringColorPicker;
    private ImageView img_rgb,img_camera,img_camera_btn;
    private ControlColorlAdapter adapter;
    private ControlColorlAdapter adapter1;
    /**
     * Six swatches for the first grid; getCommonColors can overwrite any slot with a saved value
     * before init builds the list.
     */
    private int[] commonColor = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * Fixed six swatches for the second grid; the entry at index 1 (WHITE) is the one labelled
     * "RGB" in init.
     */
    private int[] classicColor = new int[]{Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    /**
     * Last colour chosen from any source; the seek bar listener and the RGB dialog reuse it, so
     * brightness changes resend the current colour.
     */
    private int cacheColor;

    private TextView  tv2;
    private SeekBar seekbar1;

    public static Star1AdjustFragment newInstance(int windowId) {
        return new Star1AdjustFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity()==null){
            return;
        }

        if (!hidden){
            releaseCamera();
            layout_rgb.setVisibility(View.VISIBLE);
            layout_surfaceView.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saveInstanceState) {
        this.mContext = getActivity();
        myApplication= MyApplication.getMyApplication();

        View view = inflater.inflate(R.layout.fragment_adjust, null);
        init(view);
        return view;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Set true by a tap on the second grid and cleared by setRGBView when a colour comes from any
     * other source.
     */
    private boolean isChoose=false;
    /**
     * 获取常用颜色
     */
    public void getCommonColors() {
        // Slot i is read under the key "color"+i, so the six slots use "color0" to "color5". The
        // default -2 marks a missing value and leaves the built-in colour in place.
        for (int i=0; i<commonColor.length;i++){
            if ((int)PreferenceUtil.get("color"+i,-2)!=-2){
                commonColor[i]=(int)PreferenceUtil.get("color"+i,-2);
            }
        }
    }


    ControlColorlAdapter.OnItemClickListener OnItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Reads the colour from the adapter after the tap, not from position.
            cacheColor = adapter.getItemColor();

            // Only one grid keeps a checked swatch, so picking from the first grid clears the
            // second.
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
            // Passing true to setRGBView below keeps this grid's check mark; the other callers
            // pass false and clear it.
            isChoose=true;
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
    protected void init(View view) {
        // Must run before the list below is built, or saved colours would not appear in the first
        // grid.
        getCommonColors();
        lin_rgb= (LinearLayout) view.findViewById(R.id.lin_rgb);
        tv2= (TextView) view.findViewById(R.id.tv2);
        ringColorPicker = (RingColorPicker) view.findViewById(R.id.ringcolorpicker);
        colopickview = (ColorPickView) view.findViewById(R.id.colopickview);
        img_rgb= (ImageView) view.findViewById(R.id.img_rgb);
        img_camera= (ImageView) view.findViewById(R.id.img_camera);
        img_camera_btn= (ImageView) view.findViewById(R.id.img_camera_btn);
        img_color= (ImageView) view.findViewById(R.id.img_color);
        seekbar1= (SeekBar) view.findViewById(R.id.seekbar1);
        img= (ImageView) view.findViewById(R.id.img);
        tv_r = (TextView) view.findViewById(R.id.tv_r);
        tv_g= (TextView) view.findViewById(R.id.tv_g);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        layout_surfaceView= (RelativeLayout) view.findViewById(R.id.layout_surfaceView);
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        layout_rgb= (RelativeLayout) view.findViewById(R.id.layout_rgb);

        lin_rgb.setOnClickListener(this);
        img_rgb.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_camera_btn.setOnClickListener(this);
        // Shows the starting brightness before any seek bar event fires.
        tv2.setText(seekbar1.getProgress()+"%");
        // Seeds cacheColor from the ring so a brightness change before any pick still sends a
        // colour.
        cacheColor = ringColorPicker.getCurrentColor();

        /**
         * 常用颜色
         */
        List<ChooseColorBean> list = new ArrayList<ChooseColorBean>();
        for (int i = 0; i < commonColor.length; i++) {
            ChooseColorBean childBean = new ChooseColorBean(commonColor[i]);
            list.add(childBean);
        }
        /**
         * 经典颜色
         */
        List<ChooseColorBean> list1 = new ArrayList<ChooseColorBean>();
        for (int i = 0; i < classicColor.length; i++) {
            ChooseColorBean childBean = new ChooseColorBean(classicColor[i]);
            list1.add(childBean);
            // Only the second entry gets a label; the rest get an empty name rather than keeping
            // whatever ChooseColorBean sets by default.
            if (i == 1) {
                list1.get(i).name = "RGB";
            } else {
                list1.get(i).name = "";
            }
        }

        adapter = new ControlColorlAdapter(list, getActivity(), false);
        adapter.setOnItemClickListener(OnItemClickListener);

        final RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        adapter1 = new ControlColorlAdapter(list1, getActivity(), true);
        adapter1.setOnItemClickListener(OnItemClickListener1);

        final RecyclerView recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        // Widths are zero until layout has run, so the grids are sized and attached in a global
        // layout listener instead of directly in init.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 一行6个颜色，高度设为宽度的1/6
                ViewGroup.LayoutParams linearParams = recyclerview.getLayoutParams();
                // Six cells per row make each cell square. For example a width of 1080 px gives a
                // row height of 180 px.
                linearParams.height = recyclerview.getWidth() / 6;
                recyclerview.setLayoutParams(linearParams);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview.setAdapter(adapter);

                ViewGroup.LayoutParams linearParams1 = recyclerview1.getLayoutParams();
                linearParams1.height = recyclerview1.getWidth() / 6;
                recyclerview1.setLayoutParams(linearParams1);
                recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview1.setAdapter(adapter1);
                // Removing the listener makes this block run only once. Without it, each later
                // layout pass would create new layout managers and reset the grids.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setWH(img, Tools.dp2px(getActivity(), 20.0F));
            }
        });
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(RingColorPicker view) {

            }

            @Override
            public void onChangeListener(RingColorPicker view, float angle, boolean fromUserTouch, boolean callByDown) {

                // Every movement of the ring sends a colour, so a drag sends a stream of updates.
                cacheColor = view.getCurrentColor();
                setRGBView(cacheColor,false);
                
                setColor(cacheColor);
            }

            @Override
            public void onStopTrackingTouch(RingColorPicker view) {

            }
        });

        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean callByDown) {
                cacheColor = color;
                setRGBView(cacheColor,false);
                
                setColor(color);
            }

        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv2.setText(progress+"%");
                // Fires on every step, including changes not made by the user, and resends
                // cacheColor at the new brightness.
                setColor(cacheColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv2.setText(seekBar.getProgress()+"%");
                // Sends once more when the drag ends, so the last brightness is sent even if an
                // earlier send was skipped.
                setColor(cacheColor);
            }
        });

    }

    private Bitmap bitmap;
    private LinearLayout lin_rgb;
    private TextView tv_rgb;
    private ImageView img,img_color;
    private TextView tv_r,tv_g,tv_b;
    /**
     * Marks the colour in the first grid and, unless isChoose is true, clears the second grid's
     * check mark. Then, unless adapter1.WayTag() is true, it records the colour and writes its
     * channels to the readout. For 0xFF3366CC the labels read 51, 102 and 204 on backgrounds
     * argb(255,51,0,0), argb(255,0,102,0) and argb(255,0,0,204).
     */
    public void setRGBView(int color,boolean isChoose){
        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!isChoose) {
                adapter1.setUnChecked();
                this.isChoose = false;
            }
        }

        if (adapter1 != null && adapter1.WayTag()) return;//不选择经典颜色时改变RGB值

        // Stored before the readout updates. setColor takes its colour as a parameter and does not
        // read this field.
        getCacheColor = color;

        tv_r.setText(""+ Color.red(color));
        tv_g.setText(""+Color.green(color));
        tv_b.setText(""+Color.blue(color));
        tv_r.setBackgroundColor(Color.argb(255,Color.red(color),0,0));
        tv_g.setBackgroundColor(Color.argb(255,0,Color.green(color),0));
        tv_b.setBackgroundColor(Color.argb(255,0,0,Color.blue(color)));


    }

    private SurfaceHolder mHolder;
    private SurfaceView surfaceView;
    private RelativeLayout layout_surfaceView,layout_rgb;
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_rgb:

                // Toggles between the two pickers. The ring is set INVISIBLE rather than GONE, so
                // it keeps its space in the layout.
                if (colopickview.getVisibility()==View.VISIBLE){
                    colopickview.setVisibility(View.GONE);
                    ringColorPicker.setVisibility(View.VISIBLE);
                    img_rgb.setImageResource(R.mipmap.colour_disc_icn);
                }else{
                    colopickview.setVisibility(View.VISIBLE);
                    ringColorPicker.setVisibility(View.INVISIBLE);
                    img_rgb.setImageResource(R.mipmap.ring_icn);
                }

                break;
            case R.id.img_camera:

                // The camera view is shown before the permission check, so it is already visible
                // when the permission result later calls initCamera2.
                layout_surfaceView.setVisibility(View.VISIBLE);
                layout_rgb.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1015 is the value onRequestPermissionsResult matches before
                        // starting the camera.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1015);
                        return;
                    }
                }
                initCamera2();

                break;
            case R.id.img_camera_btn:
                releaseCamera();
                layout_rgb.setVisibility(View.VISIBLE);
                layout_surfaceView.setVisibility(View.GONE);

            case R.id.lin_rgb:
                // The dialog opens with cacheColor. On its callback the returned colour becomes
                // the current one and is sent straight away.
                new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                    @Override
                    public void onClick(int color, boolean confirm) {
                        cacheColor = color;

                        setRGBView(cacheColor,false);
                        setColor(cacheColor);
                    }
                },cacheColor).show();

                break;
            default:
                break;
        }

    }
    public void setWH(View view, int width) {
    }


    int getCacheColor = 0;
    public void setColor(int getCacheColor) {
        if (myApplication != null && myApplication.musicHandler != null) {
            myApplication.musicHandler.sendEmptyMessage(3);
        }

        // Progress 0 is raised to 1, so the lowest brightness sent is 1. For example progress 0
        // sends 1 and progress 57 sends 57.
        int brightness = seekbar1.getProgress() <= 0 ? 1 : seekbar1.getProgress();
        MyColor myColor = new MyColor(getCacheColor, (byte) 0, brightness);
        BleOperateTool.getInstance().color1(myColor);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment always restores the picker layout and frees the camera, so
        // returning shows the pickers and not a dead preview.
        layout_rgb.setVisibility(View.VISIBLE);
        layout_surfaceView.setVisibility(View.GONE);
        releaseCamera();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        releaseCamera();
    }

    /**
     * Needs a non-null bitmap; the image listener checks this before calling. It samples the
     * single centre pixel, so a 1080x1920 frame is read at (540, 960).
     */
    public void getColor(){
        int pixel=bitmap.getPixel(bitmap.getWidth()/2,bitmap.getHeight()/2);
        int redVal = Color.red(pixel);
        int blueVal =  Color.blue(pixel);
        int greenVal = Color.green(pixel);
        // The swatch and cacheColor update on every frame, even when the send below is skipped.
        img_color.setColorFilter(Color.argb(255,redVal,greenVal,blueVal));
        cacheColor = Color.argb(255,redVal,greenVal,blueVal);
        // When Tools.isFast(100) returns true, this frame's colour is shown but not sent.
        if (Tools.isFast(100)) return;
        int brightness= seekbar1.getProgress()<=0?1:seekbar1.getProgress();
        MyColor myColor = new MyColor(cacheColor, (byte) 0,brightness);
        BleOperateTool.getInstance().color1(myColor);
    }

    /**
     * Reset to "0" on each initCamera2, so the camera listed first by CameraManager is always the
     * one opened.
     */
    private String mCameraID = "0";// camera ID
    private ImageReader mImageReader;// 图片读取器
    private CameraManager mCameraManager;// camera管理者
    private CameraCaptureSession mCameraCaptureSession;// camera捕获会话
    private CameraDevice mCameraDevice;// camera设备
    /**
     * childHandler runs on the per-call "Camera2" thread and receives session callbacks;
     * mainHandler delivers camera-open and image callbacks on the UI thread.
     */
    private Handler childHandler, mainHandler;
    /**
     * Kept so a repeat call can remove the previous callback before adding a new one, and the
     * holder never ends up with several.
     */
    private SurfaceHolder.Callback mSurfaceCallback;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1015){
            // An empty result array counts as a refusal, so the camera is started only on an
            // explicit grant.
            if(grantResults.length>0  && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                initCamera2();
            }
        }
    }



    private void initCamera2() {

        mHolder = surfaceView.getHolder();
        if (mSurfaceCallback != null) mHolder.removeCallback(mSurfaceCallback);
        mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The device is closed as soon as the preview surface goes away, because it cannot
                // keep drawing into a destroyed surface.
                if (null != mCameraDevice) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
            }
        };
        mHolder.addCallback(mSurfaceCallback);
        // 启动一个新线程
        HandlerThread handlerThread = new HandlerThread("Camera2");
        handlerThread.start();

        childHandler = new Handler(handlerThread.getLooper());

        // UI线程
        mainHandler = new Handler(Looper.getMainLooper());


        mCameraID = "0";

        // 图片读取器
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {

            // 解码预览帧并取中心点颜色
            @Override
            public void onImageAvailable(ImageReader reader) {


                // acquireLatestImage drops any older queued frames and returns null when none are
                // waiting, so only the newest frame is sampled.
                Image image=reader.acquireLatestImage();
                if (image!=null){
                    ByteBuffer byteBuffer=image.getPlanes()[0].getBuffer();
                    int length=byteBuffer.remaining();
                    byte[] bytes=new byte[length];
                    byteBuffer.get(bytes);
                    // The bytes are copied out and the image is closed before decoding, which
                    // frees the reader's only buffer for the next frame.
                    image.close();

                    // A JPEG image keeps the whole compressed file in plane 0, so this single
                    // plane is decoded. A failed decode yields null and the frame is skipped.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, length);
                    if (bitmap!=null){
                        getColor();
                    }

                }


            }
        }, mainHandler);

        // 获取摄像头管理
        mCameraManager = (CameraManager) getActivity().getSystemService(getContext().CAMERA_SERVICE);
        try {
            // Runs again at this point because the method is also reached from the permission
            // callback; without permission it returns and no preview starts.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // 打开摄像头
            mCameraManager.openCamera(mCameraID, stateCallback, mainHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // 摄像头创建监听
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {// 打开摄像头
            // The device is stored before takePreview, which reads it from the field.
            mCameraDevice = camera;
            // 开启预览
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {// 关闭摄像头
            // Closes the stored device, not the parameter, and does nothing if releaseCamera has
            // already cleared it.
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {// 发生错误
            // Closes the device passed in, so it is closed even if mCameraDevice was never set.
            camera.close();
            mCameraDevice = null;
        }
    };

    // 开始预览
    private void takePreview() {
        try {
            // 创建预览需要的CaptureRequest.Builder
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mHolder.getSurface());
            previewRequestBuilder.addTarget(mImageReader.getSurface());//捕捉图片
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback()
            {

                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    // Configuration finishes on the background thread. If releaseCamera has closed
                    // the device in the meantime, the session is left unused.
                    if (null == mCameraDevice) return;
                    // 当摄像头已经准备好时，开始显示预览
                    mCameraCaptureSession = cameraCaptureSession;
                    try {
                        // 自动对焦
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        // 显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();
                        // A repeating request keeps capturing frames until the session closes.
                        mCameraCaptureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {

                            @Override
                            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
                                super.onCaptureProgressed(session, request, result);
                            }

                            // 当拍照完成后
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
     * Closes the session before the device it belongs to, then the bitmap, the reader and the
     * camera thread's looper. Every step checks for null, so it can be called when the camera
     * never started and can be called repeatedly, as onPause and onDestroy both do.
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
        if (null!=bitmap){
            bitmap.recycle();
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (childHandler != null) {
            // quitSafely lets messages already queued finish before the thread ends.
            childHandler.getLooper().quitSafely();
        }
    }
}
