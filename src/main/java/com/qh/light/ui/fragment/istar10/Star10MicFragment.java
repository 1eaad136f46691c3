/*
 * Drives a sound-reactive light screen that has two microphone sources. In phone-mic mode, an
 * AudioRecordDemo posts level readings to audiohandler. setCircleShow scales each reading by the
 * sensitivity slider, moves the MicAnimaView and sends a color update through BleOperateTool,
 * while ForeService is bound and started. In the other mode, recording stops and the sensitivity
 * and selected mod go to the device through setMic instead. The listeners, onHiddenChanged and
 * setCircleShow share isPhoneMic, limitdb and modId, so each setMic call carries whichever values
 * were set last.
 */
package com.qh.light.ui.fragment.istar10;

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

public class Star10MicFragment extends BaseFragment {
    /**
     * Request code for the record-audio permission; onRequestPermissionsResult reacts only to this
     * code.
     */
    public static final int PERMISSIONSCODE = 1017;
    private SeekBar seekbar1, seekbar2;
    private MicAnimaView mic_animaview;
    private AudioRecordDemo audioRecordDemo;
    private TextView tv1, tv2;
    private RadioGroup lin_mic_type, lin_mod_type;
    /**
     * Sensitivity percentage from seekbar2, kept in sync by its listener. setCircleShow reads it
     * to scale the level and to set the color threshold.
     */
    private int limitdb = 1;
    /**
     * True while the phone microphone is the source. False means the phone only sends setMic
     * settings to the device.
     */
    private boolean isPhoneMic = true;
    /**
     * Index of the checked mod button (0, 1 or 2), passed to every setMic call.
     */
    private int modId = 0;
    private String[] data;
    private RelativeLayout rel_brightness;
    /**
     * Receives level messages from AudioRecordDemo and ignores a message without a Bundle.
     * Returning false lets the Handler also run its own handleMessage.
     */
    Handler audiohandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                double min = bundle.getDouble("-db");
                double max = bundle.getDouble("db");
                setCircleShow(min, max);
            }
            return false;
        }
    });

    /**
     * The index argument is unused, and each call returns a new fragment with no arguments.
     */
    public static Star10MicFragment newInstance(int index) {
        Star10MicFragment f = new Star10MicFragment();
        return f;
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
        if (getActivity() == null) {
            return;
        }
        // Becoming visible stops any running recording. The start path below runs when hidden is
        // true, which is also how onRequestPermissionsResult re-enters it.
        if (!hidden) {
            if (audioRecordDemo != null) {
                audioRecordDemo.stopRecord();
            }
        } else {
            // Sends message code 3 to the application's shared musicHandler before recording
            // begins.
            if (myApplication != null && myApplication.musicHandler != null) {
                myApplication.musicHandler.sendEmptyMessage(3);
            }

            // Without the permission, this requests it and returns. A grant comes back through
            // onRequestPermissionsResult, which calls this method again with true.
            if (!checkPermissions(READ_EXTERNAL_AUDIO)) {
                setPermissions(READ_EXTERNAL_AUDIO, PERMISSIONSCODE);
                return;
            }
            // Creates the recorder once and reuses it afterwards; the service starts 500 ms after
            // recording begins.
            if (isPhoneMic) {
                if (audioRecordDemo != null) {
                    audioRecordDemo.startRecord();
                } else {
                    audioRecordDemo = new AudioRecordDemo(audiohandler);
                    audioRecordDemo.startRecord();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMusicService();
                    }
                }, 500);
            } else {
                // The device path sends setMic with the current sensitivity and mod after the same
                // 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleOperateTool.getInstance().setMic(true, seekbar2.getProgress(), modId);
                    }
                }, 500);
            }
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
        // Seeds limitdb from the layout's initial progress, so the label and the level scaling
        // agree before the user moves the slider.
        limitdb = seekbar2.getProgress();
        lin_mod_type = (RadioGroup) view.findViewById(R.id.lin_mod_type);
        rel_brightness = (RelativeLayout) view.findViewById(R.id.rel_brightness);
        tv2.setText(limitdb + "%");
        setListener();
    }

    @Override
    protected void setListener() {
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                limitdb = progress;
                // Only device-mic mode pushes the sensitivity to the device on every change. In
                // phone mode, limitdb alone affects setCircleShow.
                if (!isPhoneMic) {
                    BleOperateTool.getInstance().setMic(true, seekbar2.getProgress(), modId);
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
                    BleOperateTool.getInstance().setMic(true, seekbar2.getProgress(), modId);
                }
                tv2.setText(seekBar.getProgress() + "%");
            }
        });

        // seekbar1 only updates its label here. setCircleShow later reads its progress as the
        // third setcolor argument.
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
                if (checkedId == R.id.radiobutton1) {
                    lin_mod_type.setVisibility(View.INVISIBLE);
                    rel_brightness.setVisibility(View.INVISIBLE);
                    isPhoneMic = true;
                    // Sends setMic with false first, so the device leaves its own mic mode before
                    // the phone recorder restarts 500 ms later.
                    BleOperateTool.getInstance().setMic(!isPhoneMic, seekbar2.getProgress(), modId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (audioRecordDemo != null) {
                                audioRecordDemo.startRecord();
                            } else {
                                audioRecordDemo = new AudioRecordDemo(audiohandler);
                                audioRecordDemo.startRecord();
                            }
                            startMusicService();
                        }
                    }, 500);
                } else {
                    // Resets the animation to position 0, because phone readings stop driving it
                    // once recording stops.
                    mic_animaview.setPosition(0);
                    lin_mod_type.setVisibility(View.VISIBLE);
                    rel_brightness.setVisibility(View.VISIBLE);
                    isPhoneMic = false;
                    if (audioRecordDemo != null) {
                        audioRecordDemo.stopRecord();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().setMic(!isPhoneMic, seekbar2.getProgress(), modId);
                        }
                    }, 500);

                }

            }
        });
        lin_mod_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                // Sends any mod change right away, even in phone-mic mode, where the first
                // argument is false. An unmatched checkedId leaves modId unchanged.
                BleOperateTool.getInstance().setMic(!isPhoneMic, seekbar2.getProgress(), modId);
            }
        });
    }

    /**
     * Maps a reading to an animation step and a color update. Example: max 60 and limitdb 50 give
     * db = 10 × 0.5 = 5 and pos = ceil(5/3) = 2, and since 60 > 75 − 50 = 25, setcolor gets db 5.
     * A max under 40 leaves db at 0, which the lower clamp raises to 1, giving pos 1.
     */
    private void setCircleShow(double min, double max) {
        double db = 0;
        if (max >= 40) {
            db = max - 50;
        }
        db = db * (limitdb / 100D);
        if (db > 23) {
            db = 23;
        }
        if (db <= 1) {
            db = 1;
        }
        //当前声音大小
        Log.e(" = =  ", "setCircleShow: " + db);
        // db is at most 23 here, which would give ceil(23/3) = 8, so pos is capped at 5.
        int pos = (int) Math.ceil((db / 3));
        if (pos > 5) {
            pos = 5;
        }
        mic_animaview.setPosition(pos);
        // Higher sensitivity lowers this threshold. For example, limitdb 100 gives −25, so every
        // reading passes, while limitdb 0 needs a max above 75.
        int currentPer = (75 - limitdb);
        if (max <= currentPer) {
            return;
        }
        BleOperateTool.getInstance().setcolor(min, db, seekbar1.getProgress());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONSCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog(getString(R.string.need_permission2));
            } else {
                onHiddenChanged(true);
            }
        }
    }

    Intent intent;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Drops any earlier intent, then binds with BIND_AUTO_CREATE and also starts the service,
     * using startForegroundService on API 26 and above. Each call binds conn again.
     */
    private void startMusicService() {
        if (intent != null) {
            intent = null;
        }
        intent = new Intent().setClass(getActivity(), ForeService.class);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * unbindService throws if conn is not bound, so the exception is swallowed. stopService runs
     * only if startMusicService has built an intent.
     */
    private void stopMusicService() {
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
        // Recording and the service stop only when the fragment is destroyed, not when it is
        // hidden.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        stopMusicService();
    }
}
