/*
 * Lets the user pick the sound source for a light's music mode and drives it from that choice.
 * With the phone microphone selected, AudioRecordDemo posts level readings to audiohandler, and
 * setCircleShow turns each reading into an animation step and, above a threshold, a colour command
 * sent through BleOperateTool. With any other source selected, recording and the foreground
 * service stop and only the settings are sent with setMic. The fields isPhoneMic, limitdb and
 * modId are shared between the listeners and setCircleShow. onHiddenChanged(true) starts recording
 * and the service after a permission check, and onHiddenChanged(false) stops them.
 */
package com.qh.light.ui.fragment.cf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.service.ForegroundService;
import com.qh.light.ui.views.MicAnimaView;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;

public class CfMicFragment extends BaseFragment {


    private TextView tv1,tv2;
    private SeekBar seekbar2,seekbar1;
    private RadioGroup lin_mic_type,lin_mod_type;
    private RelativeLayout rel_brightness;
    private MicAnimaView mic_animaview;
    private int limitdb = 1; //过滤数据上限
    private AudioRecordDemo audioRecordDemo;

    /**
     * True while the phone's microphone supplies levels. The seekbar2 listener reads it to decide
     * whether a change is sent to the device.
     */
    private boolean isPhoneMic = true;
    /**
     * Takes the values 0, 1 or 2 from lin_mod_type and is sent as the last argument of every
     * setMic call.
     */
    private int modId = 0;
    private String[] data;
    /**
     * Passed to setPermissions and matched in onRequestPermissionsResult, so a grant can restart
     * the recording path.
     */
    public final static int PERMISSIONSCODE = 1017;
    public static CfMicFragment newInstance(int index) {
        return new CfMicFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.cf_fragment_mic,null);
        init(root);
        return  root;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(getActivity() == null){
            return;
        }
        if(hidden){
            // Reuses the recorder if one exists and otherwise creates it. Without permission it
            // asks for it, and a grant calls this method again with true.
            if (checkPermissions(READ_EXTERNAL_AUDIO)){

                if(isPhoneMic){
                    if(audioRecordDemo!=null){
                        audioRecordDemo.startRecord();
                    }else{
                        audioRecordDemo = new AudioRecordDemo(audiohandler);
                        audioRecordDemo.startRecord();
                    }
                    // The service starts 500 ms later. The activity is checked again because the
                    // fragment may have detached during the delay.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(getActivity() != null)
                                startMusicService();
                        }
                    }, 500);
                }
            }else{
                setPermissions(READ_EXTERNAL_AUDIO,PERMISSIONSCODE);
            }
        }else{
            stopMusicService();
            if(audioRecordDemo!=null)
                audioRecordDemo.stopRecord();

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
        // Reads the slider's initial progress so that limitdb and the percentage label agree
        // before the first touch.
        limitdb = seekbar2.getProgress();
        lin_mod_type = view.findViewById(R.id.lin_mod_type);
        rel_brightness = view.findViewById(R.id.rel_brightness);
        tv2.setText(limitdb+"%");

        setListener();
    }

    @Override
    protected void setListener() {
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // In phone-mic mode the change only affects the local scaling. In device-mic mode
                // each progress step also sends the new sensitivity.
                limitdb = progress;
                if(!isPhoneMic) {
                    BleOperateTool.getInstance().setMic(true,seekbar2.getProgress(), modId);
                }
                tv2.setText(progress+ "%");

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                limitdb = seekBar.getProgress();
                if(!isPhoneMic) {
                    BleOperateTool.getInstance().setMic(true,seekbar2.getProgress(), modId);
                }
                tv2.setText(seekBar.getProgress()+ "%");

            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // seekbar1 only updates its label here. Its progress is read later, when
                // setCircleShow calls setcolor.
                tv1.setText(progress+ "%");

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                tv1.setText(seekBar.getProgress()+ "%");
            }

        });
        lin_mic_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radiobutton1 selects the phone microphone, and every other checked id selects
                // the device microphone.
                switch (checkedId) {

                    case R.id.radiobutton1:
                        lin_mod_type.setVisibility(View.INVISIBLE);
                        rel_brightness.setVisibility(View.INVISIBLE);

                        // The flag is set before setMic, so the first argument sent is false.
                        isPhoneMic = true;
                        BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if(audioRecordDemo!=null){
                                    audioRecordDemo.startRecord();
                                }else{
                                    audioRecordDemo = new AudioRecordDemo(audiohandler);
                                    audioRecordDemo.startRecord();
                                }
                                startMusicService();
                            }
                        }, 500);

                        break;
                    default:
                        // Stops the service, resets the animation to 0 and stops the recorder. The
                        // device is told to use its own mic 500 ms later.
                        stopMusicService();

                        mic_animaview.setPosition(0);

                        lin_mod_type.setVisibility(View.VISIBLE);
                        rel_brightness.setVisibility(View.VISIBLE);

                        isPhoneMic = false;

                        if(audioRecordDemo!=null)
                            audioRecordDemo.stopRecord();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);
                            }
                        }, 500);
                        break;
                }
            }
        });

        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed here keeps the previous modId, but the settings are still
                // resent.
                switch (checkedId) {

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

                BleOperateTool.getInstance().setMic(!isPhoneMic,seekbar2.getProgress(),modId);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(audioRecordDemo!=null)
            audioRecordDemo.stopRecord();
        // Drops level messages still queued, so setCircleShow does not run after the fragment is
        // destroyed.
        audiohandler.removeCallbacksAndMessages(null);
        if(getActivity() != null)
            stopMusicService();
    }

    Handler audiohandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Bundle.getDouble returns 0.0 for a missing key, so a message without levels is
            // treated as silence.
            Bundle listBundle = msg.getData();
            if(listBundle!=null){
                double dbm = listBundle.getDouble("-db");
                double db = listBundle.getDouble("db");
                setCircleShow(dbm,db);
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void setCircleShow(double dbm,double db){

        // Levels below 40 count as 0, and louder ones are offset by 50 and scaled by the slider.
        // For example, db 60 with limitdb 50 gives (60 - 50) * 0.5 = 5.
        double db_scope = db >= 40 ? db - 50 : 0;
        db_scope = db_scope * (limitdb/ 100.0) ;
        if(db_scope>23){
            db_scope  = 23 ;
        }
        if (db_scope <= 0) {
            db_scope = 0;
        }
        Log.e(" = =  ", "setCircleShow: " + db_scope);
        // Buckets of 3 units map onto animation steps 0 to 5. From the example, ceil(5 / 3) = 2.
        // Anything above 15 is held at 5.
        int c = (int) Math.ceil(db_scope / 3);
        if (c > 5) {
            c = 5;
        }
        mic_animaview.setPosition(c);

        // The colour is sent only when db exceeds 75 - limitdb. With limitdb 50 the cutoff is 25,
        // so db 60 sends, while db 20 only moves the animation.
        if(db <= (75- limitdb)){
            return;
        }
        BleOperateTool.getInstance().setcolor(dbm,db,seekbar1.getProgress());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //如果拒绝则弹出提示框
        if(requestCode == PERMISSIONSCODE){
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission2));
            } else {
                // Permission was granted, so the start path that requested it runs again.
                onHiddenChanged(true);
            }
        }
    }

    private void startMusicService(){
        // The intent is kept on the application object so every caller shares one copy, and it is
        // built only once.
        if(myApplication.mForegroundService == null ) {
            Intent intent = new Intent(getActivity(), ForegroundService.class);
            intent.putExtra("Foreground", "This is a foreground service.");
            myApplication.mForegroundService = intent;
        }
        // ForegroundService.serviceIsLive prevents a second start. On API 26 and above the service
        // is started with startForegroundService, otherwise with startService.
        if(!ForegroundService.serviceIsLive){
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().startForegroundService(myApplication.mForegroundService);
            } else {
                getActivity().startService(myApplication.mForegroundService);
            }
        }
    }

    private void stopMusicService(){
        if(myApplication.mForegroundService != null) {
            getActivity().stopService(myApplication.mForegroundService);
            // Cleared so that the next start builds a fresh intent and a repeated stop does
            // nothing.
            myApplication.mForegroundService = null;
        }
    }
}
