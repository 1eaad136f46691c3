/*
 * Settings screen for one light device, picked by the "mac" extra, whose live data comes from the
 * device bean held by BleOperateTool. setView fills the rows from that bean, or hides the editable
 * rows when there is no bean or no BLE device on it. Each edit (RGB order or run mode from a
 * drop-down, LED count or cycle time from a number dialog, password toggle) updates one field and
 * then calls setData. setData sends the whole current settings set, not just the changed value,
 * and then asks for a fresh read. Delete removes the device from the stored group lists for its
 * device type and returns result code 100 with the mac.
 */
package com.qh.light.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.DmGroup;
import com.qh.light.ui.views.SpinerPopWindow;
import com.qh.light.ui.views.dialog.EditDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class DevStar9Activity extends BaseActivity implements View.OnClickListener {
    private TextView dev_name, rgb_type, led_num, mod_type, tv_time;
    private RelativeLayout re_checkbox_pwd, re_del_dev;
    private CheckBox checkbox_pwd;
    /**
     * devType selects the key in the stored device map that delDev searches.
     */
    private String mac = "", name = "", devType = "";
    /**
     * LedNumber is only the count read at load; ledNumberNew is the value setData sends, so edits
     * change only ledNumberNew.
     */
    private int LedNumber, rgbPosition, ledNumberNew, ledTime;
    /**
     * Index into modtypeArr, and the run-mode value sent to the device.
     */
    private int mod_type_position;
    private SpinerPopWindow<String> mSpinerPopWindow, mSpinerPopWindow1;
    private String[] RGBArr, modtypeArr;
    private DeviceInfoBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        setTopBar(1, getString(R.string.settings), findViewById(R.id.top_layout));
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        devType = getIntent().getStringExtra("devtype");
        init();
    }

    @Override
    protected void init() {
        setView();
        setListener();
    }

    @Override
    protected void setListener() {

    }

    private void setView() {
        dev_name = findViewById(R.id.dev_name);
        rgb_type = findViewById(R.id.rgb_type);
        led_num = findViewById(R.id.led_num);
        tv_time = findViewById(R.id.tv_time);
        checkbox_pwd = findViewById(R.id.checkbox_pwd);
        re_checkbox_pwd = findViewById(R.id.re_checkbox_pwd);
        re_del_dev = findViewById(R.id.re_del_dev);
        mod_type = findViewById(R.id.mod_type);

        re_checkbox_pwd.setOnClickListener(this);
        rgb_type.setOnClickListener(this);
        led_num.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        mod_type.setOnClickListener(this);
        re_del_dev.setOnClickListener(this);

        RGBArr = getResources().getStringArray(R.array.rgbws);
        modtypeArr = getResources().getStringArray(R.array.run_modes);

        if (!TextUtils.isEmpty(mac)) {
            data = BleOperateTool.getInstance().getDeviceBean(mac);
        }
        if (!TextUtils.isEmpty(name)) {
            dev_name.setText(name);
        }

        // Rows re_0 to re_5 are hidden without a bean or BLE device, and the int fields then keep
        // their default of 0.
        if (data == null || data.bleDevice == null) {
            findViewById(R.id.re_0).setVisibility(View.GONE);
            findViewById(R.id.re_1).setVisibility(View.GONE);
            findViewById(R.id.re_2).setVisibility(View.GONE);
            findViewById(R.id.re_3).setVisibility(View.GONE);
            findViewById(R.id.re_4).setVisibility(View.GONE);
            findViewById(R.id.re_5).setVisibility(View.GONE);
        } else {
            LedNumber = data.getLedNumber();
            ledNumberNew = data.getLedNumber();
            // A count of zero or less shows the range hint in the app_line colour instead of a
            // number.
            if (LedNumber > 0) {
                led_num.setText(LedNumber + "");
                led_num.setTextColor(getResources().getColor(R.color.white));
            } else {
                led_num.setText(getString(R.string.points_length));
                led_num.setTextColor(getResources().getColor(R.color.app_line));
            }

            ledTime = data.getRunModeNextTime();
            if (ledTime > 0) {
                tv_time.setText(ledTime + "");
                tv_time.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_time.setText(getString(R.string.time_length));
                tv_time.setTextColor(getResources().getColor(R.color.app_line));
            }

            // RGB_Line and run_mode are used directly as indexes into the two string arrays, so
            // they must fall inside them.
            rgbPosition = data.RGB_Line;
            mod_type_position = data.run_mode;
            mod_type.setText(modtypeArr[mod_type_position]);
            rgb_type.setText(RGBArr[rgbPosition]);
            if (checkbox_pwd != null) {
                checkbox_pwd.setChecked(data.connect_need_pwd);
            }
        }

        // Both pop-ups are built even when the rows are hidden, so onClick always has a window to
        // show.
        mSpinerPopWindow = new SpinerPopWindow<String>(this, Arrays.asList(RGBArr), itemClickListener);
        mSpinerPopWindow1 = new SpinerPopWindow<String>(this, Arrays.asList(modtypeArr), itemClickListener1);
    }

    /**
     * Picking an RGB order stores its index, updates the label and sends the settings at once.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            rgbPosition = position;
            mSpinerPopWindow.dismiss();
            rgb_type.setText(RGBArr[position]);
            setData();
        }
    };

    /**
     * Same flow as the RGB picker, for the run mode.
     */
    private AdapterView.OnItemClickListener itemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            mod_type_position = position;
            mSpinerPopWindow1.dismiss();
            mod_type.setText(modtypeArr[position]);
            setData();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_checkbox_pwd:
                // The row, not the box, takes the click, so the box is flipped here. This must
                // happen before setData, which reads isChecked().
                boolean curr = !checkbox_pwd.isChecked();
                checkbox_pwd.setChecked(curr);
                setData();

                break;
            case R.id.re_del_dev:
                // delDev runs only when the user confirms; cancel does nothing.
                showPopDialog("", getString(R.string.delete) + "?", getString(R.string.cancel), getString(R.string.ok), new SingleEnsureDialog.DialogEnsureClickListener() {
                    @Override
                    public void onEnsureClick() {
                        delDev();
                    }

                    @Override
                    public void onCacelClick() {

                    }
                });
                break;
            //RGB类型
            case R.id.rgb_type:
                // The drop-down is sized to the width of the label it opens under.
                mSpinerPopWindow.setWidth(rgb_type.getWidth());
                mSpinerPopWindow.showAsDropDown(rgb_type);
                break;
            case R.id.led_num:
                new EditDialog(this, getString(R.string.points), getString(R.string.points_length), getString(R.string.cancel), getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String editstr) {
                        int num = Integer.parseInt(editstr);
                        // Accepts 1 to 600 inclusive. For example, 600 is stored and sent, while
                        // 601 shows the range hint and leaves ledNumberNew unchanged.
                        if (num >= 1 && num <= 600) {
                            ledNumberNew = num;
                            led_num.setText(editstr);
                            setData();
                        } else {
                            ToastUtils.showToast(getString(R.string.points_length));
                        }
                    }

                    @Override
                    public void Cancel() {

                    }
                }).show();

                break;
            case R.id.tv_time:
                new EditDialog(this, getString(R.string.circletime), getString(R.string.time_length), getString(R.string.cancel), getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String editstr) {
                        int time = Integer.parseInt(editstr);
                        // Accepts 6 to 65534 inclusive. For example, 5 shows the range hint and
                        // nothing is sent.
                        if (time >= 6 && time <= 65534) {
                            ledTime = time;
                            tv_time.setText(editstr);
                            setData();
                        } else {
                            ToastUtils.showToast(getString(R.string.time_length));
                        }
                    }

                    @Override
                    public void Cancel() {

                    }
                }).show();

                break;
            //模式类型
            case R.id.mod_type:
                mSpinerPopWindow1.setWidth(mod_type.getWidth());
                mSpinerPopWindow1.showAsDropDown(mod_type);

                break;
        }

    }

    /**
     * Searches every group stored under devType for the entry whose MAC equals this mac. On a
     * match it removes it, saves the whole map back, disconnects the device if it is connected,
     * and finishes with result 100 carrying the mac.
     */
    private void delDev() {
        Hashtable<String, List<DmGroup>> Allmaps = PreferenceUtil.getAllDev();

        // Returns quietly when nothing is stored.
        if (Allmaps == null) {
            return;
        }
        List<DmGroup> devices = Allmaps.get(devType);

        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                for (int j = 0; j < devices.get(i).myDevices.size(); j++) {
                    if (devices.get(i).myDevices.get(j).MAC.equals(mac)) {
                        devices.get(i).myDevices.remove(j);
                        // Writes the whole map back, because the preference store keeps all types
                        // in one map.
                        Allmaps.put(devType, devices);
                        PreferenceUtil.setAllDev(Allmaps);

                        // Disconnects only when connected, so a deleted device that is not
                        // connected is simply removed from storage.
                        if (BleOperateTool.getInstance().isConnect(mac)) {
                            BleOperateTool.getInstance().disconnectDev(mac);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("mac", mac);
                        setResult(100, intent);
                        finish();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Sends LED count, cycle time, RGB index, password flag and run mode together. After 100 ms it
     * reads the device again so the bean reflects what was applied.
     */
    private void setData() {
        BleOperateTool.getInstance().devInfo(mac, ledNumberNew, ledTime, rgbPosition, checkbox_pwd.isChecked(), false, mod_type_position);
        // The Handler is made on the UI thread that runs these callbacks, so the delayed read is
        // posted to that thread's queue.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleOperateTool.getInstance().readData(data.bleDevice);
            }
        }, 100);
    }
}
