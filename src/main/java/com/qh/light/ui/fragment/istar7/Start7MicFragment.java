/*
 * Drives a microphone-reactive light mode, with two sources picked by a radio group: the phone's
 * own microphone or the microphone on the BLE light. In phone mode, AudioRecordDemo posts loudness
 * readings to audiohandler, and setCircleShow turns them into an animation level and colour
 * commands sent through BleOperateTool. In device mode, recording stops and only the chosen effect
 * index (modId) and the sensitivity from seekbar2 are sent. The fields isPhoneMic, modId and
 * limitdb are shared by the listeners, the handler and the delayed runnables, so each reads the
 * latest value when it runs.
 */
package com.qh.light.ui.fragment.istar7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.service.ForeService;
import com.qh.light.ui.adapter.MicTypeAdapter;
import com.qh.light.ui.views.MicAnimaView;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;

import java.util.ArrayList;
import java.util.List;

public class Start7MicFragment extends BaseFragment {

    private SeekBar seekbar2;
    private SeekBar seekbar1;
    private TextView tv2;
    private TextView tv1;
    private AudioRecordDemo audioRecordDemo;
    private MicAnimaView mic_animaview;
    private RadioGroup lin_mic_type;
    private RadioGroup lin_mod_type;
    private RelativeLayout rel_brightness;
    private RecyclerView recyclerview;
    private String[] wmTypes;
    private List<ChooseColorBean> list;
    private MicTypeAdapter adapter;
    private String[] data;
    /**
     * Sensitivity percent from seekbar2; it scales the level in setCircleShow and lowers the
     * loudness threshold for sending colours.
     */
    private int limitdb = 1;

    /**
     * Request code that onRequestPermissionsResult matches to rerun the capture path after the
     * user answers.
     */
    public static final int PERMISSIONSCODE = 0x3F9;
    private boolean isPhoneMic = true;
    /**
     * Index of the selected effect (0..3 for the four wmTypes entries), sent with every setMicQHM
     * call.
     */
    private int modId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_mic_star7, null);
        init(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) return;
        // The true branch is the one that starts capture; onRequestPermissionsResult also calls it
        // with true after a grant.
        if (hidden) {
            if (myApplication != null && myApplication.musicHandler != null){
                myApplication.musicHandler.sendEmptyMessage(3);
            }
            // Without the audio permission the request is made and the method returns, so nothing
            // starts until onRequestPermissionsResult calls back in.
            if (!checkPermissions(READ_EXTERNAL_AUDIO)) {
                setPermissions(READ_EXTERNAL_AUDIO,PERMISSIONSCODE);
                return;
            }
            // Phone mode reuses the existing recorder when there is one, then starts ForeService
            // 500 ms later.
            if (isPhoneMic){
                if (audioRecordDemo != null){
                    audioRecordDemo.startRecord();

                }else {
                    audioRecordDemo = new AudioRecordDemo(audiohandler);
                    audioRecordDemo.startRecord();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMusicService();
                    }
                }, 500);
            }else {
                // Device mode only tells the light to use its own microphone, with the current
                // sensitivity and effect.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleOperateTool.getInstance().setMicQHM(true, seekbar2.getProgress(), modId);
                    }
                }, 500);
            }
        } else {
            if (audioRecordDemo != null) {
                audioRecordDemo.stopRecord();
            }
        }

    }

    @Override
    protected void init(View view) {
        data = getResources().getStringArray(R.array.mods);
        tv2 = (TextView) view.findViewById(R.id.tv2_pg);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        mic_animaview = view.findViewById(R.id.mic_animaview);
        seekbar1 = view.findViewById(R.id.seekbar1);
        seekbar2 = view.findViewById(R.id.seekbar2);
        lin_mic_type = view.findViewById(R.id.lin_mic_type);
        // Read before setListener, so limitdb and the label start from the layout's initial
        // progress.
        limitdb = seekbar2.getProgress();
        lin_mod_type = view.findViewById(R.id.lin_mod_type);
        rel_brightness = view.findViewById(R.id.rel_brightness);
        recyclerview = view.findViewById(R.id.recyclerview);
        tv2.setText(limitdb+"%");
        setListener();

        wmTypes = new String[]{getString(R.string.rmod1),
                getString(R.string.rmod2),
                getString(R.string.rmod3),
                getString(R.string.rmod4),
        };
        list = new ArrayList<ChooseColorBean>();
        // Builds one bean per effect name, with the first marked selected to match modId = 0.
        for (int i = 0; i < wmTypes.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.type = i;
            if (i == 0) {
                bean.isSelect = true;
            }
            bean.name = wmTypes[i];
            list.add(bean);
        }

        adapter = new MicTypeAdapter(list, mContext, 2);
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = recyclerview.getLayoutParams();

                // Runs once the RecyclerView has a width: four columns with the height set to
                // width / 4, giving a single row whose height equals one column's width.
                params.height = (recyclerview.getWidth() / 4);
                recyclerview.setLayoutParams(params);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
                recyclerview.setAdapter(adapter);
                // Removed after the first layout so the size, layout manager and adapter are set
                // only once.
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        adapter.setOnItemClickListener(new MicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                modId=position;
                adapter.Checked(position);
                // The first setMicQHM argument is !isPhoneMic, so it is false in phone mode and
                // true in device mode.
                if (adapter.getItemType()!= -1){
                    if(isPhoneMic){
                        BleOperateTool.getInstance().setMicQHM(false, seekbar2.getProgress(), position);
                    }else {
                        BleOperateTool.getInstance().setMicQHM(true, seekbar2.getProgress(), position);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void setListener() {

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Sent to the light on every progress step in device mode only; in phone mode
                // limitdb is used only by setCircleShow.
                limitdb= i;
                if (!isPhoneMic) {
                    BleOperateTool.getInstance().setMicQHM(true, seekbar2.getProgress(), modId);
                }
                tv2.setText(i+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                limitdb= seekBar.getProgress();
                if (!isPhoneMic) {
                    BleOperateTool.getInstance().setMicQHM(true, seekbar2.getProgress(), modId);
                }
                tv2.setText(seekBar.getProgress()+"%");
            }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // seekbar1 only updates its label here; its progress is read when setCircleShow
                // sends a colour.
                tv1.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv1.setText(seekBar.getProgress() + "%");
            }
        });


        lin_mic_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // radiobutton1 selects the phone microphone: the effect grid and the brightness
                // row are hidden and the light is told to stop using its own mic before recording
                // starts 500 ms later.
                if (i == R.id.radiobutton1) {
                    recyclerview.setVisibility(View.INVISIBLE);
                    rel_brightness.setVisibility(View.INVISIBLE);
                    isPhoneMic = true;
                    BleOperateTool.getInstance().setMicQHM(false, seekbar2.getProgress(), modId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (audioRecordDemo != null){
                                audioRecordDemo.startRecord();
                            }else {
                                audioRecordDemo = new AudioRecordDemo(audiohandler);
                                audioRecordDemo.startRecord();
                            }
                            startMusicService();
                        }
                    }, 500);
                } else {
                    // Device mode clears the animation to level 0, because setCircleShow never
                    // sets it below 1 while recording runs.
                    mic_animaview.setPosition(0);
                    recyclerview.setVisibility(View.VISIBLE);
                    rel_brightness.setVisibility(View.VISIBLE);
                    isPhoneMic = false;
                    if (audioRecordDemo != null) {
                        audioRecordDemo.stopRecord();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isPhoneMic is read when the runnable runs, so a switch made within
                            // the 500 ms sends the newer state.
                            BleOperateTool.getInstance().setMicQHM(!isPhoneMic, seekbar2.getProgress(), modId);
                        }
                    }, 500);

                }
            }
        });


    }

    public static Start7MicFragment newInstance(int type) {

        return  new Start7MicFragment();
    }


    Handler audiohandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Bundle.getDouble returns 0.0 for a missing key, so a reading without "db" stays
            // below 40 and gives level 1.
            Bundle bundle = message.getData();
            if (bundle != null) {
                double db1  = bundle.getDouble("-db");
                double db2  = bundle.getDouble("db");
                setCircleShow(db1, db2);
            }
            return false;
        }
    });

    // Maps the measured loudness to an animation level (0..5) and sends colour data above the threshold.
    private void setCircleShow(double db1, double db2) {
        // Example with db2 = 60 and limitdb = 50: 60 - 50 = 10, times 0.5 = 5, which is inside the
        // 1..23 range; ceil(5 / 3) = 2 gives animation level 2.
        double db= db2>=40?db2-50:0;
        db= db * (limitdb / 100.0);
        // The clamps keep db between 1 and 23, so readings from 40 to 50 (negative after the
        // subtraction) and readings below 40 both give level 1.
        if (db>23) db=23;
        if (db<=1) db = 1;
        Log.e(" = =  ", "setCircleShow: "+db );
        int i= (int) Math.ceil(db / 3);
        // ceil(23 / 3) = 8, so the cap is needed to stay within levels 1..5.
        if (i>5) i=5;
        mic_animaview.setPosition(i);
        // The threshold is 75 - limitdb, so higher sensitivity sends colours at lower loudness;
        // with limitdb = 50, any db2 above 25 is sent.
        if (db2 <= (75 - limitdb)){
            return;
        }
        BleOperateTool.getInstance().setcolor(db1, db, seekbar1.getProgress());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied, a dialog is shown. If it is granted, the hidden-true path runs
        // again to start capture.
        if (requestCode == PERMISSIONSCODE) {
            if (!verifyPermissions(grantResults)){
                showMissingPermissionDialog(getString(R.string.need_permission2));
            }
            else {
                onHiddenChanged(true);
            }
        }
    }

    Intent intent;
    /**
     * Empty connection, used only so the service can be bound and later unbound.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void startMusicService() {
        if (intent != null)intent = null;
        // The intent is kept in a field so stopMusicService can stop the same service.
        intent = new Intent().setClass(getActivity(), ForeService.class);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // From API 26 a background start must use startForegroundService, and the platform then
        // requires the service to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }else {
            getActivity().startService(intent);
        }
    }
    private void stopMusicService() {
        // unbindService throws when this connection was never bound, for example when phone mode
        // never started, so the exception is ignored.
        try {
            getActivity().unbindService(conn);
        }catch (Exception e){
        }
        // stopService runs only if startMusicService built an intent.
        if (intent != null) {
            getActivity().stopService(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops recording and the service when the fragment is destroyed.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        stopMusicService();
    }
}
