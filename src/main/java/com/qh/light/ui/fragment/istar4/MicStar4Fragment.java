/*
 * Drives a light group's music mode from one of two sound sources, chosen with lin_mic_type. In
 * phone mode, AudioRecordDemo posts level readings to audiohandler, and setCircleShow scales each
 * reading by the seekbar2 percentage, moves the MicAnimaView and sends a color through
 * BleOperateTool.setMic4Color4. In the other mode, recording stops and setMic4 sends the seekbar2
 * value and the chosen modId whenever either changes. The listeners share the fields isPhoneMic,
 * limitdb and modId, so they must stay consistent with the radio groups and seekbar2. Recording
 * starts in onHiddenChanged(true) and stops on onHiddenChanged(false) or onDestroy.
 */
package com.qh.light.ui.fragment.istar4;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.service.ForeService;
import com.qh.light.ui.views.MicAnimaView;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;

/**
 * 灯组4音乐模式
 */
public class MicStar4Fragment extends BaseFragment {

    /**
     * Matched in onRequestPermissionsResult, which re-runs onHiddenChanged(true) once the
     * permission is granted.
     */
    public static final int PERMISSIONSCODE = 1017;//权限申请的请求码
    private SeekBar seekbar1;
    private SeekBar seekbar2;
    /**
     * Mirrors seekbar2's progress (0 to 100). setCircleShow uses it both as a scaling percentage
     * and to lower the send threshold of 75.
     */
    private int limitdb = 1;
    private TextView tv1, tv2;
    private String[] data;//模式样式
    private RadioGroup lin_mic_type;
    private RadioGroup lin_mod_type;
    /**
     * When true, this fragment records and pushes colors itself. When false, setMic4 gets true and
     * the light is left to react on its own.
     */
    private boolean isPhoneMic = true;
    private RelativeLayout rel_brightness;

    /**
     * Holds 0, 1 or 2, set from lin_mod_type.
     */
    private int modId = 0;
    private MicAnimaView mic_animaview;
    private AudioRecordDemo audioRecordDemo;//声音记录对象

    /**
     * Reads the "db" and "-db" doubles from each message; getDouble yields 0.0 when a key is
     * absent. Returning false leaves the message unmarked as handled.
     */
    Handler audiohandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final Bundle data = msg.getData();
            if (data != null) {
                double areageDecibel = data.getDouble("-db");
                final double decibel = data.getDouble("db");
                setCircleShow(areageDecibel, decibel);
            }
            return false;
        }
    });

    /**
     * Its callbacks do nothing. It exists so that startMusicService and stopMusicService bind and
     * unbind with the same object, which unbindService requires.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        myApplication = MyApplication.getMyApplication();
        View view = inflater.inflate(R.layout.fragment_mic, null);
        init(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Guards against calls arriving after the fragment has detached.
        if (getActivity() == null) return;
        if (hidden) {
            if(myApplication!=null&&myApplication.musicHandler!=null)
            myApplication.musicHandler.sendEmptyMessage(3);
            //判断是否有录音权限
            if (!checkPermissions(READ_EXTERNAL_AUDIO)) {
                // Requests the permission and returns without recording. The result comes back
                // through onRequestPermissionsResult.
                setPermissions(READ_EXTERNAL_AUDIO, PERMISSIONSCODE);
                return;
            }
            if (isPhoneMic) {
                //开始录音
                if (audioRecordDemo != null) {
                    // Reuses the existing recorder, or creates one wired to audiohandler.
                    audioRecordDemo.startRecord();
                } else {
                    audioRecordDemo = new AudioRecordDemo(audiohandler);
                    audioRecordDemo.startRecord();
                }
                // The service starts 500 ms after recording begins instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //开启前台服务
                        startMusicService();
                    }
                }, 500);


            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resends the current sensitivity and mode after 500 ms.
                        BleOperateTool.getInstance().setMic4(true, seekbar2.getProgress(), modId);
                    }
                }, 500);
            }
        } else {
            // Only recording stops here. The service keeps running until onDestroy.
            if (audioRecordDemo != null)
                audioRecordDemo.stopRecord();
        }
    }

    @Override
    protected void init(View view) {
        data = getResources().getStringArray(R.array.mods);
        tv2 = (TextView) view.findViewById(R.id.tv2_pg);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        mic_animaview = (MicAnimaView) view.findViewById(R.id.mic_animaview);
        seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
        seekbar2 = (SeekBar) view.findViewById(R.id.seekbar2);
        lin_mic_type = (RadioGroup) view.findViewById(R.id.lin_mic_type);
        // Seeds limitdb from the layout's initial progress so that the label and the scaling agree
        // before any touch.
        limitdb = seekbar2.getProgress() ;
        lin_mod_type = (RadioGroup) view.findViewById(R.id.lin_mod_type);
        rel_brightness = (RelativeLayout) view.findViewById(R.id.rel_brightness);
        tv2.setText(limitdb + "%");
        setListener();
    }

    @Override
    protected void setListener() {
        // Both progress changes and the end of a drag update limitdb and, outside phone mode,
        // resend setMic4. A drag therefore sends a command on every step.
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                limitdb = progress;
                if (!isPhoneMic) BleOperateTool.getInstance().setMic4(true, seekbar2.getProgress(), modId);
                tv2.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                limitdb = seekBar.getProgress();
                if (!isPhoneMic) BleOperateTool.getInstance().setMic4(true, seekbar2.getProgress(), modId);
                tv2.setText(seekBar.getProgress() + "%");
            }
        });
        // This bar only updates its label here. Its progress is read each time setMicColor4 is
        // called.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
                if (checkedId == R.id.radiobutton1) {//手机音频
                    lin_mod_type.setVisibility(View.INVISIBLE);
                    rel_brightness.setVisibility(View.INVISIBLE);
                    isPhoneMic = true;
                    // Because isPhoneMic was just set to true, this sends false with mode 0.
                    BleOperateTool.getInstance().setMic4(!isPhoneMic, seekbar2.getProgress(), 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //开始录音
                            if (audioRecordDemo != null) {
                                audioRecordDemo.startRecord();
                            } else {
                                audioRecordDemo = new AudioRecordDemo(audiohandler);
                                audioRecordDemo.startRecord();
                            }
                            //开启前台服务
                            startMusicService();
                        }
                    }, 500);
                } else {//内部音乐
                    // Resets the animation, since no more readings arrive once recording stops.
                    mic_animaview.setPosition(0);
                    lin_mod_type.setVisibility(View.VISIBLE);
                    rel_brightness.setVisibility(View.VISIBLE);
                    isPhoneMic = false;
                    if (audioRecordDemo != null)
                        audioRecordDemo.stopRecord();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().setMic4(!isPhoneMic, seekbar2.getProgress(), modId);
                        }
                    }, 500);
                }
            }
        });
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unlisted id keeps the previous modId but still resends it.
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
                BleOperateTool.getInstance().setMic4(!isPhoneMic, seekbar2.getProgress(), modId);
            }
        });
    }


    /**
     * The index is ignored; every call returns a fresh, argument-free fragment.
     */
    public static MicStar4Fragment newInstance(int index) {
        MicStar4Fragment fragment = new MicStar4Fragment();
        return fragment;
    }


    private void setCircleShow(double areageDecibel1, double decibel1) {
        double areageDecibel = areageDecibel1;
        // Readings below 40 become 0. Readings from 40 up lose 50, so values from 40 to 50 go to
        // zero or below and are clamped to 1 further down. Example: reading 70 with limitdb 50
        // gives 20, then 10; pos is ceil(10/3) = 4.
        double decibel = decibel1 >= 40 ? decibel1 - 50: 0;
        decibel = decibel * (limitdb / 100.0);
        if (decibel > 23) decibel = 23;
        if (decibel <= 1) decibel = 1;
        int pos = (int) Math.ceil(decibel / 3);
        // The clamp of 23 would otherwise give ceil(23/3) = 8, so pos is capped at 5.
        if (pos > 5) pos = 5;
        mic_animaview.setPosition(pos);
        // The color is sent only when the raw reading exceeds 75 - limitdb. With limitdb 50 the
        // cutoff is 25, so the reading of 70 goes on with the scaled value 10.
        if (decibel1 <= (75 - limitdb)) return;
        BleOperateTool.getInstance().setMicColor4(areageDecibel, decibel, seekbar1.getProgress());
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONSCODE) {
            // A denial shows a dialog. A grant restarts the hidden-state path so that recording
            // begins without another hide.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission2));
            } else {
                onHiddenChanged(true);
            }

        }
    }

    Intent intent;

    //绑定并启动前台服务
    private void startMusicService() {
        if (getActivity() == null) return;
        // Each call builds a new intent, so stopMusicService stops the service using the most
        // recent one.
        if (intent != null) intent = null;
        intent = new Intent().setClass(getActivity(), ForeService.class);
        getActivity().bindService(intent, conn, Service.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * 解绑并停止服务
     */
    private void stopMusicService() {
        // unbindService throws if conn was never bound. The exception is swallowed so that
        // stopService still runs.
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
        if (audioRecordDemo != null)
            audioRecordDemo.stopRecord();
        // Stops recording before the service so that no readings are handled after the service
        // goes away.
        stopMusicService();
    }
}
