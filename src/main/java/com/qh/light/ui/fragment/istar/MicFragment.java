/*
 * Drives a light strip from sound, with one of two sources selected by the lin_mic_type radio
 * group and tracked in isPhoneMic. In phone mode, AudioRecordDemo posts level messages to
 * audiohandler, and setCircleShow turns each one into a MicAnimaView bar position and, above a
 * threshold, a BleOperateTool.setcolor call. In external mode, BleOperateTool.setMic is sent the
 * sensitivity from seekbar2 and the mode in modId. onHiddenChanged(true) starts the chosen source
 * and onHiddenChanged(false) stops recording. A started and bound ForeService runs alongside phone
 * recording and is stopped in onDestroy.
 */
package com.qh.light.ui.fragment.istar;

import android.app.Service;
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

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.service.ForeService;
import com.qh.light.ui.views.MicAnimaView;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;

public class MicFragment extends BaseFragment {

    /**
     * 麦克风
     */
    private AudioRecordDemo audioRecordDemo;

    private MicAnimaView mic_animaview;


    private TextView tv1, tv2;
    private String[] data;

    /**
     * Sensitivity as a percentage taken from seekbar2. setCircleShow uses it both to scale the
     * level and to lower the colour threshold. The initial 1 is replaced in init.
     */
    private int limitdb = 1;

    /**
     * Selects the source. True means phone recording, false means the external microphone is
     * driven over BleOperateTool.
     */
    private boolean isPhoneMic = true;

    /**
     * Mode index 0 to 2 taken from lin_mod_type and passed as the last argument of every setMic
     * call.
     */
    private int modId = 0;
    private SeekBar seekbar1, seekbar2;

    private RadioGroup lin_mic_type, lin_mod_type;

    private RelativeLayout rel_brightness;

    /**
     * Reads the Bundle keys "-db" and "db" that AudioRecordDemo sends and hands both to
     * setCircleShow.
     */
    Handler audiohandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (null != data) {
                double negdb = data.getDouble("-db"); // 负数值
                double dBSPL = data.getDouble("db");
                setCircleShow(negdb, dBSPL);
            }
            return false;
        }
    });
    Intent intent;

    /**
     * The index argument is ignored, so every instance is identical.
     */
    public static MicFragment newInstance(int index) {
        MicFragment fragment = new MicFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Skips everything while the fragment is detached, since the steps below need an Activity.
        if (getActivity() == null)
            return;
        if (hidden) { // 这里是 开启 灯带的
            if (null != myApplication && myApplication.musicHandler != null) {
                myApplication.musicHandler.sendEmptyMessage(3);
            }
            // Without the audio permission it asks for it and stops here. A grant re-enters this
            // method through onRequestPermissionsResult.
            if (!checkPermissions(READ_EXTERNAL_AUDIO)) {
                setPermissions(READ_EXTERNAL_AUDIO, PERMISSIONSCODE);
                return;
            }

            // Reuses the existing recorder when there is one, so returning to this branch does not
            // create a second AudioRecordDemo.
            if (isPhoneMic) {
                if (audioRecordDemo != null) {
                    audioRecordDemo.startRecord();
                } else {
                    audioRecordDemo = new AudioRecordDemo(audiohandler);
                    audioRecordDemo.startRecord();
                }
                // The service is started 500 ms after recording begins instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { // 开启前台服务
                        startMusicService();
                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { // 开启外部麦克风
                        // seekbar2 and modId are read when the Runnable runs, so changes made
                        // during the 500 ms delay are sent.
                        BleOperateTool.getInstance().setMic(true,
                                seekbar2.getProgress(), modId);
                    }
                }, 500);
            }
        } else {
            // Only phone recording stops here. The service keeps running and no setMic call is
            // made for the external microphone.
            if (audioRecordDemo != null) {
                audioRecordDemo.stopRecord();
            }
        }
    }


    @Override
    protected void init(View view) {
        data = getResources().getStringArray(R.array.mods);

        tv2 = (TextView) view.findViewById(R.id.tv2_pg);
        tv1 = view.findViewById(R.id.tv1);
        mic_animaview = (MicAnimaView) view.findViewById(R.id.mic_animaview); // 麦克风条
        seekbar1 = view.findViewById(R.id.seekbar1); // 亮度
        seekbar2 = view.findViewById(R.id.seekbar2); // 灵敏度
        lin_mic_type = view.findViewById(R.id.lin_mic_type); // 麦克风类型

        // Syncs limitdb with the bar's initial progress before any listener fires.
        limitdb = seekbar2.getProgress();
        lin_mod_type = view.findViewById(R.id.lin_mod_type); // 外麦克风 模式

        rel_brightness = view.findViewById(R.id.rel_brightness);
        tv2.setText(limitdb + "%");
        setListener();
    }

    @Override
    protected void setListener() {
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { // 灵敏度的
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In external mode every progress step sends a setMic command, not just the final
                // value.
                limitdb = progress;
                if (!isPhoneMic) {
                    BleOperateTool.getInstance().setMic(true,
                            seekbar2.getProgress(), modId);
                }
                tv2.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                limitdb = seekBar.getProgress();

                if (!isPhoneMic) {
                    BleOperateTool.getInstance().setMic(true,
                            seekbar2.getProgress(), modId);
                }
                tv2.setText(seekBar.getProgress() + "%");
            }
        });

        // Brightness only updates its label here. setCircleShow reads seekbar1 directly when it
        // sends a colour.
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
                if (checkedId == R.id.radiobutton1) { // 手机自带麦克风
                    lin_mod_type.setVisibility(View.INVISIBLE);// 不显示了

                    rel_brightness.setVisibility(View.INVISIBLE);

                    isPhoneMic = true;
                    // isPhoneMic was just set to true, so this sends setMic(false, …) to switch
                    // the external microphone off.
                    BleOperateTool.getInstance().setMic(!isPhoneMic,
                            seekbar2.getProgress(), modId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() { // 开启前台服务
                            if (audioRecordDemo != null) {
                                audioRecordDemo.startRecord();
                            } else {
                                audioRecordDemo = new AudioRecordDemo(audiohandler);
                                audioRecordDemo.startRecord();
                            }
                            startMusicService();
                        }
                    }, 500);

                } else { // 外部麦克风
                    // Resets the bar to 0 because phone level updates stop in external mode.
                    mic_animaview.setPosition(0);
                    lin_mod_type.setVisibility(View.VISIBLE);
                    rel_brightness.setVisibility(View.VISIBLE);

                    isPhoneMic = false;
                    if (audioRecordDemo != null) {
                        audioRecordDemo.stopRecord();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() { // 开启外部麦克风
                            // !isPhoneMic is read after the delay, so if the user switches back to
                            // the phone within 500 ms this sends false.
                            BleOperateTool.getInstance().setMic(!isPhoneMic,
                                    seekbar2.getProgress(), modId);
                        }
                    }, 500);


                }
            }
        });
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves modId unchanged, but setMic is still sent below.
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
                    default:
                        break;
                }
                // This is also sent in phone mode, with false as the first argument.
                BleOperateTool.getInstance().setMic(!isPhoneMic,
                        seekbar2.getProgress(), modId);

            }
        });
    }

    /**
     * Example with dBSPL 70 and limitdb 50: top is 20, endTop is 20 × 0.5 = 10, and x is ceil(10 /
     * 3) = 4. Because 70 > 75 − 50 = 25, setcolor is called. Below 40 dB, top stays 0. Between 40
     * and 50 dB it is negative. Either way endTop is clamped to 1 and x is 1.
     */
    private void setCircleShow(double negdb, double dBSPL) {
        double top = 0;
        if (dBSPL >= 40) {
            top = (dBSPL - 50);
        }
        double baifen = (limitdb / 100.0);
        double endTop = top * baifen;
        if (endTop > 23) {
            endTop = 23;
        }
        if (endTop <= 1) {
            endTop = 1;
        }
        Log.e(" = =  ", "setCircleShow: " + endTop);
        // endTop is kept within 1 to 23, so x runs from 1 to 8 and is capped at 5. Any endTop
        // above 12 shows the full bar.
        int x = (int) Math.ceil(endTop / 3);
        if (x > 5) x = 5;

        mic_animaview.setPosition(x);

        // The threshold falls as sensitivity rises. At limitdb 75 or more it is zero or negative,
        // so almost every non-negative level passes.
        if (dBSPL <= 75 - limitdb) return;
        // 灯光颜色的
        BleOperateTool.getInstance().setcolor(negdb, endTop, seekbar1.getProgress());
    }


    public static final int PERMISSIONSCODE = 1017;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONSCODE) {
            // On refusal a dialog is shown. On a grant the start sequence is replayed as if the
            // fragment had just been hidden.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission2));
            } else {
                onHiddenChanged(true);
            }
        }
    }


    /**
     * 连接服务
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }


        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //开启service
    private void startMusicService() {
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);
        // The service is bound and also started. On Android O and later a service started with
        // startForegroundService must call startForeground soon after it starts.
        getActivity().bindService(intent, conn, Service.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    private void stopMusicService() {
        // unbindService throws when conn was never bound, for example if phone mode was never
        // started, and that exception is ignored.
        try {
            getActivity().unbindService(conn);
        } catch (Exception e) {

        }
        // intent is only non-null after startMusicService has run, so stopService is skipped
        // otherwise.
        if (intent != null) {
            getActivity().stopService(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording stops before the service is released so that no level messages are posted
        // after the view is gone.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        stopMusicService();
    }
}
