/*
 * Drives a light from sound in one of two modes picked by a radio group. In phone-mic mode
 * AudioRecordDemo records audio and posts level messages to audiohandler, and setCircleShow turns
 * them into a MicAnimaView position and a colour sent through BleOperateTool. In device-mic mode
 * recording stops and setMic is sent instead, carrying seekbar2's value and the chosen modId.
 * seekbar2 (limitdb) scales levels and moves the send threshold, and seekbar1's value goes out
 * with each colour. When the fragment becomes hidden it checks the audio permission and, after 500
 * ms, either starts recording and ForeService or re-sends setMic. When it becomes visible
 * recording stops, and onDestroy stops recording and unbinds and stops the service.
 */
package com.qh.light.ui.fragment.istar6;

import android.content.ComponentName;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.service.ForeService;
import com.qh.light.ui.views.MicAnimaView;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;

public class Star6MicFragment extends BaseFragment {
    private RelativeLayout rel_brightness;
    private String[] data;
    private AudioRecordDemo audioRecordDemo;
    private TextView tv1, tv2;
    private RadioGroup lin_mic_type,lin_mod_type;
    private MicAnimaView mic_animaview;
    private SeekBar seekbar1, seekbar2;
    Intent intent;
    /**
     * Percent from seekbar2; setCircleShow multiplies the level by limitdb/100 and sends colours
     * only above 75 - limitdb dB.
     */
    private int limitdb = 1;
    /**
     * True while the phone's microphone is the source; the delayed runnables read it when they
     * fire, so a later toggle takes effect.
     */
    private boolean isPhoneMic=true;
    /**
     * 0 to 2 from lin_mod_type, passed as the mode argument of every setMic call.
     */
    private int modId=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_mic_star6, null);
        init(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(getActivity()==null) return;
        if (hidden) {//停掉播放音樂
            // Message 3 goes to the application's musicHandler before the microphone is taken.
            if (myApplication != null && myApplication.musicHandler != null) {
                myApplication.musicHandler.sendEmptyMessage(3);
            }
            // Without the permission a request is made, and onRequestPermissionsResult re-enters
            // this method with true once it is granted.
            if (!checkPermissions(READ_EXTERNAL_AUDIO)) {
                setPermissions(READ_EXTERNAL_AUDIO, PERMISSIONSCODE);
            } else {
                if(isPhoneMic){
                    if (audioRecordDemo != null) {
                        audioRecordDemo.startRecord();
                    } else {
                        audioRecordDemo = new AudioRecordDemo(audiohandler);
                        audioRecordDemo.startRecord();
                    }
                    // Recording starts at once, but ForeService is started 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //啟動service
                            startMusicService();
                        }
                    }, 500);
                }else{
                    // In device-mic mode nothing is recorded; the device's mic setting is re-sent
                    // after 500 ms with the current sensitivity and mode.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().setMic(true,seekbar2.getProgress(),modId);
                        }
                    },500);
                }
            }
        } else {
            // Becoming visible only stops recording; the service keeps running until onDestroy.
            if (audioRecordDemo != null) {
                audioRecordDemo.stopRecord();
            }
        }

    }

    @Override
    protected void init(View view) {
        data = getResources().getStringArray(R.array.mods);
        tv2 = view.findViewById(R.id.tv2_pg);
        tv1 = view.findViewById(R.id.tv1);
        mic_animaview = view.findViewById(R.id.mic_animaview);
        seekbar1 = view.findViewById(R.id.seekbar1);
        seekbar2 = view.findViewById(R.id.seekbar2);
        lin_mic_type = view.findViewById(R.id.lin_mic_type);
        // limitdb starts from the seekbar's layout-defined progress, so the label and the
        // threshold match it before any drag.
        limitdb = seekbar2.getProgress();
        lin_mod_type = view.findViewById(R.id.lin_mod_type);

        rel_brightness=view.findViewById(R.id.rel_brightness);
        tv2.setText(limitdb + "%");
        setListener();

    }

    @Override
    protected void setListener() {
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                limitdb = progress;
                // In device-mic mode every progress step sends setMic; in phone-mic mode the new
                // limitdb only affects the next setCircleShow.
                if(!isPhoneMic){
                    BleOperateTool.getInstance().setMic(true,seekbar2.getProgress(),modId);
                }
                tv2.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                limitdb = seekBar.getProgress();
                if(!isPhoneMic){
                    BleOperateTool.getInstance().setMic(true,seekbar2.getProgress(),modId);
                }

                tv2.setText(seekBar.getProgress() + "%");
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekbar1 only updates its label here; setCircleShow reads its progress on each
                // level message.
                tv1.setText(progress + "%");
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radiobutton1){
                    lin_mod_type.setVisibility(View.INVISIBLE);
                    rel_brightness.setVisibility(View.INVISIBLE);
                    isPhoneMic=true;
                    // Here !isPhoneMic is false, so this setMic tells the device to turn its
                    // microphone off before phone recording resumes.
                    BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);
                    final Handler handler = new Handler();
                    Runnable runnable5 = new Runnable() {
                        @Override
                        public void run() {
                            // The check runs when the runnable fires, so switching to device mic
                            // or detaching within 500 ms skips starting the recorder and the
                            // service.
                            if (!isPhoneMic || getActivity() == null) {
                                return;
                            }
                            if (audioRecordDemo != null) {
                                audioRecordDemo.startRecord();
                            } else {
                                audioRecordDemo = new AudioRecordDemo(audiohandler);
                                audioRecordDemo.startRecord();
                            }
                            //啟動service
                            startMusicService();
                        }
                    };
                    handler.postDelayed(runnable5, 500);

                }else{
                    // The animation resets to 0 because level messages stop once recording stops.
                    mic_animaview.setPosition(0);

                    lin_mod_type.setVisibility(View.VISIBLE);
                    rel_brightness.setVisibility(View.VISIBLE);
                    isPhoneMic=false;
                    if (audioRecordDemo != null) {
                        audioRecordDemo.stopRecord();
                    }

                    final Handler handler0 = new Handler();
                    Runnable runnable0 = new Runnable() {
                        @Override
                        public void run() {
                            // isPhoneMic is read when the runnable runs, so switching back within
                            // 500 ms sends false instead of true.
                            BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);
                        }
                    };
                    handler0.postDelayed(runnable0, 500);
                }
            }
        });
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons leaves modId unchanged, and the command below is
                // still sent.
                switch (checkedId){
                    case R.id.mod_radiobutton1:
                        modId = 0;
                        break;
                    case R.id.mod_radiobutton2:
                        modId = 1;
                        break;
                    case R.id.mod_radiobutton3:
                        modId = 2;
                        break;
                }

                // Sent in both modes; in phone-mic mode the first argument is false.
                BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);

            }
        });

    }

    public static Star6MicFragment newInstance(int position) {
        Star6MicFragment pageFragment = new Star6MicFragment();
        return pageFragment;
    }

    /**
     * Each message carries "-db" and "db" readings in its Bundle, and a missing key reads as 0.0.
     */
    Handler audiohandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                double minusdb = bundle.getDouble("-db");
                double db = bundle.getDouble("db");
                setCircleShow(minusdb, db);
            }

            return false;
        }
    });

    /**
     * With limitdb 50, db 70 gives level (70 - 50) × 0.5 = 10 and position ceil(10 / 3) = 4, and
     * because 70 > 75 - 50 = 25 the colour is sent. With db 30 the level is 0, is raised to 1, and
     * gives position 1.
     */
    private void setCircleShow(double minusdb, double db) {
        double level;
        // Readings below 40 count as silence; between 40 and 50 the level is negative and is later
        // raised to 1.
        if (db >= 40) {
            level = db - 50;
        } else {
            level = 0;
        }
        level = level*(limitdb/100.0);
        if (level > 23) {
            level = 23;
        }
        if (level <= 1) {
            level = 1;
        }
        Log.e(" = =  ", "setCircleShow: "+level );
        // The clamped level of 1 to 23 maps to ceil values of 1 to 8, capped at 5, so this method
        // only sets positions 1 to 5, with 5 reached above level 12.
        int temp = (int) Math.ceil(level / 3);
        if (temp > 5) {
            temp = 5;
        }
        mic_animaview.setPosition(temp);
        // below the threshold set by seekbar2 no colour is sent
        if (db <= (75 - limitdb)) {
            return;
        }
        // The clamped, scaled level and seekbar1's percent go out with the raw minusdb reading.
        BleOperateTool.getInstance().setcolor(  minusdb, level, seekbar1.getProgress());

    }
/**
 * Request code shared by setPermissions in onHiddenChanged and the switch in
 * onRequestPermissionsResult.
 */
public static final int PERMISSIONSCODE = 0x03F9;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONSCODE:
                if (!verifyPermissions(grantResults)) {
                    showMissingPermissionDialog(getString(R.string.need_permission2));
                } else {
                    // Once access is granted, the hidden-state start path runs again.
                    onHiddenChanged(true);
                }
                break;


        }
    }





    /**
     * Both callbacks are empty; the object exists so that bindService and unbindService get the
     * same connection.
     */
    private ServiceConnection conn = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };

    private void startMusicService() {
        if (getActivity() == null) {
            return;
        }
        // Any earlier intent is replaced, so stopMusicService stops the service only through the
        // latest intent.
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);

        // The service is both bound with BIND_AUTO_CREATE and started; from API 26 it must be
        // started with startForegroundService, which requires the service to call startForeground
        // shortly after.
        getActivity().bindService(intent, conn, getActivity().BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);

        }
    }

    private void stopMusicService() {
        // unbindService throws when conn is not bound, for example when startMusicService never
        // ran, so the exception is swallowed and stopping continues.
        try {
            getActivity().unbindService(conn);
        } catch (Exception e) {

        }

        if (intent != null) {
            getActivity().stopService(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording is stopped before the service is unbound and stopped.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        stopMusicService();
    }
}
