/*
 * Controls one BLE light through the shared AuarBleOperateTool instance, using a power switch, an
 * auto-mode box, a brightness bar with three presets, and a rename dialog. User actions send
 * commands with SetSwitcht or SetSwitchtData(level, auto), and the bar listener keeps the
 * brightness and gear labels in step with the bar. initData and setView copy the tool's current
 * device and AuarDeviceInfoBean into the views. notifyCallback repeats that refresh when a
 * notification whose first byte is 102 arrives. The presets, the auto box and the bar clear one
 * another, so only one brightness source appears selected.
 */
package com.qh.light.ui.fragment.aur;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.qh.light.R;
import com.qh.light.base.BaseFragment;
import com.qh.light.bean.AuarDeviceInfoBean;
import com.qh.light.ui.views.dialog.EditStrDialog;
import com.qh.light.utils.AuarBleOperateTool;
import com.qh.light.utils.PreferenceUtil;

/**
 * @Dec 首页显示
 */

public class HomeAuarFragment extends BaseFragment implements View.OnClickListener {


    private RadioButton radiobtn1, radiobtn2, radiobtn3;
    private CheckBox check_isauto;
    private CheckBox btn_switch;
    private SeekBar seekbar1;
    private TextView tv_name;
    private TextView tv_auto;
    private TextView tv_brightness;
    private TextView tv_gear;

    private int index;

    public static HomeAuarFragment newFragment(int index) {
        HomeAuarFragment fragment = new HomeAuarFragment();
        fragment.index = index;
        return fragment;
    }

    @Override
    protected void init(View rootView) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auro_home, null);
        initview(view);
        return view;
    }

    private void initview(View view) {
        view.findViewById(R.id.img_edit).setOnClickListener(this);

        btn_switch = (CheckBox) view.findViewById(R.id.btn_switch);
        check_isauto = (CheckBox) view.findViewById(R.id.check_isauto);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_auto = (TextView) view.findViewById(R.id.tv_auto);
        tv_brightness = (TextView) view.findViewById(R.id.tv_brightness);
        tv_gear = (TextView) view.findViewById(R.id.tv_gear);
        seekbar1 = (SeekBar) view.findViewById(R.id.seekbar1);
        radiobtn1 = (RadioButton) view.findViewById(R.id.radiobtn1);
        radiobtn2 = (RadioButton) view.findViewById(R.id.radiobtn2);
        radiobtn3 = (RadioButton) view.findViewById(R.id.radiobtn3);

        radiobtn1.setOnClickListener(this);
        radiobtn2.setOnClickListener(this);
        radiobtn3.setOnClickListener(this);



        btn_switch.setOnClickListener(this);
        check_isauto.setOnClickListener(this);

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                int pro = seekBar.getProgress();

                // The clamp is for display only, and the ceil expression equals pro. Progress 5
                // shows brightness 10 and gear 2, while 73 shows 73 and gear 14 by integer
                // division.
                if (pro <= 10) pro = 10;
                tv_brightness.setText((int) Math.ceil((((float) pro / 100.0f) * 100.0f)) + "");
                tv_gear.setText((pro / 5) + "");

                // Only drags send a command. setProgress calls from setView or the presets also
                // arrive here, but with fromUser false, so they only refresh the labels. The
                // unclamped progress is what gets sent, and any manual change turns auto off.
                if (fromUser) {
                    AuarBleOperateTool.getInstance().SetSwitchtData(progress, false);
                    check_isauto.setChecked(false);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag deselects any preset, because the level will no longer match it.
                seetUnChecked();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int pro = seekBar.getProgress();
                if (pro <= 10) pro = 10;
                tv_brightness.setText((int) Math.ceil((((float) pro / 100.0f) * 100.0f)) + "");
                tv_gear.setText((pro / 5) + "");
                // Sends the final bar position once more, with auto off, when the finger lifts.
                AuarBleOperateTool.getInstance().SetSwitchtData(seekBar.getProgress(), false);
            }
        });
    }


    /**
     * When flag is true, this also asks the device for fresh switch data. The name shown is the
     * one saved under the device MAC, or the device's own name when nothing or an empty string was
     * saved.
     */
    public void initData(boolean flag) {

        BleDevice bleDevice = AuarBleOperateTool.getInstance().getDevice();
        if (bleDevice != null) {
            String name = (String) PreferenceUtil.get(bleDevice.getMac(), "");
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            } else {
                Log.e(" = = ", "initData: " );
                tv_name.setText(bleDevice.getName());
            }
        }

        setView(AuarBleOperateTool.getInstance().getDevInfo());

        if (flag) {
            AuarBleOperateTool.getInstance().getSwitchtData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                // CompoundButton toggles its state before the click listener runs, so isChecked
                // already holds the newly requested state.
                AuarBleOperateTool.getInstance().SetSwitcht(btn_switch.isChecked());
                break;

            case R.id.check_isauto:
                if (check_isauto.isChecked()) {
                    tv_auto.setText(getString(R.string.open));
                } else {
                    tv_auto.setText(getString(R.string.close));
                }

                // Auto mode clears every preset, and the current bar level is sent together with
                // the new auto flag.
                radiobtn1.setChecked(false);
                radiobtn2.setChecked(false);
                radiobtn3.setChecked(false);

                int progress1 = seekbar1.getProgress();
                AuarBleOperateTool.getInstance().SetSwitchtData(progress1, check_isauto.isChecked());
                break;

            case R.id.img_edit:

                // The dialog opens with an empty field. Confirmed text is stored under the
                // connected device's MAC so that initData shows it later; nothing is saved when no
                // device is present.
                new EditStrDialog(getActivity(), getString(R.string.resetname), "", getString(R.string.cancel), getString(R.string.ok), new EditStrDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String context) {

                        //    保存名称
                        BleDevice bleDevice = AuarBleOperateTool.getInstance().getDevice();
                        if (bleDevice != null) {
                            PreferenceUtil.put(bleDevice.getMac(), context);
                            tv_name.setText(context);
                        }
                    }

                    @Override
                    public void Cancel() {
                    }
                }).show();
                break;

            case R.id.radiobtn1:
                // setProgress only refreshes the labels, so each preset sends its own level and
                // turns auto off: 20 shows gear 4, 50 shows gear 10 and 100 shows gear 20.
                seekbar1.setProgress(20);
                AuarBleOperateTool.getInstance().SetSwitchtData(20, false);
                check_isauto.setChecked(false);
                break;
            case R.id.radiobtn2:
                seekbar1.setProgress(50);
                AuarBleOperateTool.getInstance().SetSwitchtData(50, false);
                check_isauto.setChecked(false);
                break;
            case R.id.radiobtn3:
                seekbar1.setProgress(100);
                AuarBleOperateTool.getInstance().SetSwitchtData(100, false);
                check_isauto.setChecked(false);
                break;
        }

    }

    private void seetUnChecked() {

        if (radiobtn1.isChecked()) {
            radiobtn1.setChecked(false);
        }

        if (radiobtn2.isChecked()) {
            radiobtn2.setChecked(false);
        }

        if (radiobtn3.isChecked()) {
            radiobtn3.setChecked(false);
        }

    }


    /**
     * Copies device state into the views. Any exception is caught, and the remaining assignments
     * are skipped.
     */
    private void setView(AuarDeviceInfoBean bean) {

        if (bean == null) return;

        try {

            btn_switch.setChecked(bean.isOpen);
            check_isauto.setChecked(bean.isAuto);
            tv_auto.setText(bean.isAuto ? getString(R.string.open) : getString(R.string.close));
            tv_brightness.setText(bean.brightness + "");
            // Gear is brightness divided by five and truncated, so 47 gives 9. The setProgress
            // call that follows rewrites both labels through the bar listener, which shows levels
            // under 10 as 10.
            tv_gear.setText((bean.brightness / 5) + "");
            seekbar1.setProgress(bean.brightness);
        } catch (Exception e) {
        }
    }

    /**
     * Needs at least one byte in data. On a 102 header, it redraws from the tool's cached device
     * info, then calls initData(false), which refreshes the name without requesting switch data
     * again.
     */
    AuarBleOperateTool.MBleNotifyCallback notifyCallback = new AuarBleOperateTool.MBleNotifyCallback() {

        @Override
        public void onNotifySuccess(BleDevice device) {
        }

        @Override
        public void onCharacteristicChanged(BleDevice device, byte[] data) {

            if (data[0] == (byte) 102) {

                setView(AuarBleOperateTool.getInstance().getDevInfo());

                initData(false);
            }

        }
    };
}
