/*
 * Shows one Bluetooth light's settings, sends each change to the device and lets the user remove
 * the light from the saved device list. setView fetches the light's DeviceInfoBean by the "mac"
 * extra, then fills the rows from it or hides six rows when no bean with a Bluetooth device
 * exists. Popups, edit dialogs and the password row each update one field and then call setData.
 * setData sends all the fields in one BleOperateTool command and reads the device back after a
 * short delay. Deleting edits the stored per-type device table, disconnects the light and returns
 * its mac to the caller.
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

public class DevActivity extends BaseActivity implements View.OnClickListener {

    private TextView dev_name, rgb_type, led_num, mod_type, tv_time;
    private CheckBox checkbox_pwd;
    private RelativeLayout re_del_dev, re_checkbox_pwd;
    /**
     * Points count reported by the device on opening; it only chooses between showing the number
     * and showing the hint.
     */
    private int LedNumber;
    /**
     * Cycle time that setData sends; it is loaded from the device and replaced only by an accepted
     * edit.
     */
    private int ledTime;
    /**
     * Index into RGBArr sent as the RGB line; it is also used to pick the row label when the
     * screen opens.
     */
    private int rgbPosition;
    private String[] RGBArr;
    private String[] modtypeArr;
    private SpinerPopWindow<String> mSpinerPopWindow, mSpinerPopWindow1;

    private String mac = "", name = "", devType = "";
    private DeviceInfoBean data;

    /**
     * Points count that setData sends; it starts equal to the device's value so other edits resend
     * it unchanged.
     */
    private int ledNumberNew;

    /**
     * RGB popup handler: it stores the chosen index, closes the popup, shows the label and resends
     * every setting.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            rgbPosition = position;
            mSpinerPopWindow.dismiss();
            rgb_type.setText(RGBArr[position]);
            setData();
        }
    };

    /**
     * Run-mode popup handler; the chosen position becomes the mode sent by setData.
     */
    private AdapterView.OnItemClickListener itemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mod_type_position = position;
            mSpinerPopWindow1.dismiss();
            mod_type.setText(modtypeArr[position]);
            setData();
        }
    };

    /**
     * Index into modtypeArr sent as the run mode.
     */
    private int mod_type_position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        setTopBar(1, getString(R.string.settings), (RelativeLayout) findViewById(R.id.top_layout));
        // Absent extras give null here; TextUtils.isEmpty in setView treats null like an empty
        // string.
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

    private void setView() {
        dev_name = (TextView) findViewById(R.id.dev_name);
        rgb_type = (TextView) findViewById(R.id.rgb_type);
        led_num = (TextView) findViewById(R.id.led_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        checkbox_pwd = (CheckBox) findViewById(R.id.checkbox_pwd);
        re_checkbox_pwd = (RelativeLayout) findViewById(R.id.re_checkbox_pwd);
        re_del_dev = (RelativeLayout) findViewById(R.id.re_del_dev);
        mod_type = (TextView) findViewById(R.id.mod_type);
        re_checkbox_pwd.setOnClickListener(this);
        rgb_type.setOnClickListener(this);
        led_num.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        mod_type.setOnClickListener(this);
        re_del_dev.setOnClickListener(this);
        RGBArr = getResources().getStringArray(R.array.rgbs);
        modtypeArr = getResources().getStringArray(R.array.run_modes);

        // With no mac, data stays null and the setting rows get hidden below.
        if (!TextUtils.isEmpty(mac)) {
            data = BleOperateTool.getInstance().getDeviceBean(mac);
        }
        if (!TextUtils.isEmpty(name)) {
            dev_name.setText(name);
        }
        if (data != null && data.bleDevice != null) {
            LedNumber = data.getLedNumber();
            ledNumberNew = data.getLedNumber();
            // A count of zero or less shows the points_length hint in the line color; for example
            // 12 shows "12" in white.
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

            rgbPosition = data.RGB_Line;
            mod_type_position = data.run_mode;
            // Both device values index the arrays unchecked, so run_mode and RGB_Line must be
            // below the lengths of run_modes and rgbs.
            mod_type.setText(modtypeArr[mod_type_position]);
            rgb_type.setText(RGBArr[rgbPosition]);
            if (checkbox_pwd != null) {
                checkbox_pwd.setChecked(data.connect_need_pwd);
            }

        } else {
            // Without a device bean holding a Bluetooth device, these setting rows are hidden.
            findViewById(R.id.re_0).setVisibility(View.GONE);
            findViewById(R.id.re_1).setVisibility(View.GONE);
            findViewById(R.id.re_2).setVisibility(View.GONE);
            findViewById(R.id.re_3).setVisibility(View.GONE);
            findViewById(R.id.re_4).setVisibility(View.GONE);
            findViewById(R.id.re_5).setVisibility(View.GONE);
        }
        // The popups wrap the string arrays loaded above, so they must be created after them.
        mSpinerPopWindow = new SpinerPopWindow<String>(this, Arrays.asList(RGBArr), itemClickListener);
        mSpinerPopWindow1 = new SpinerPopWindow<String>(this, Arrays.asList(modtypeArr), itemClickListener1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by the tapped view's id; each branch that changes a stored field ends with
        // setData.
        switch (v.getId()) {
            case R.id.re_del_dev:
                // Only confirming the dialog deletes the device; cancel leaves everything as it
                // was.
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
            case R.id.re_checkbox_pwd:
                // The row tap toggles the checkbox by hand and immediately sends the new password
                // setting.
                boolean checked = !checkbox_pwd.isChecked();
                checkbox_pwd.setChecked(checked);
                setData();
                break;
            case R.id.rgb_type:
                // The popup is sized to the row's current width before dropping down below it.
                mSpinerPopWindow.setWidth(rgb_type.getWidth());
                mSpinerPopWindow.showAsDropDown(rgb_type);
                break;
            case R.id.led_num:
                new EditDialog(this, getString(R.string.points), getString(R.string.points_length),
                        getString(R.string.cancel), getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String str) {
                        // Empty or non-numeric input counts as out of range. Accepted counts are
                        // 1 to 600 inclusive; anything else shows the hint as a toast.
                        int value;
                        try {
                            // Example: "0600" parses to 600 and is accepted, while the row shows
                            // the raw "0600".
                            value = Integer.parseInt(str);
                        } catch (NumberFormatException e) {
                            value = 0;
                        }
                        if (value >= 1 && value <= 600) {
                            ledNumberNew = value;
                            led_num.setText(str);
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
                new EditDialog(this, getString(R.string.circletime), getString(R.string.time_length),
                        getString(R.string.cancel), getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String str) {
                        // Empty or non-numeric text becomes 0 and is rejected; accepted times are
                        // 6 to 65534 inclusive, so "6" passes and "65535" shows the hint.
                        int value;
                        try {
                            value = Integer.parseInt(str);
                        } catch (NumberFormatException e) {
                            value = 0;
                        }
                        if (value >= 6 && value <= 65534) {
                            ledTime = value;
                            tv_time.setText(str);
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
            case R.id.mod_type:
                mSpinerPopWindow1.setWidth(mod_type.getWidth());
                mSpinerPopWindow1.showAsDropDown(mod_type);
                break;

        }
    }

    private void delDev() {
        // The stored table maps device type to groups; with no table stored, nothing happens.
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        if (allDev == null) {
            return;
        }
        List<DmGroup> list = allDev.get(devType);
        if (list != null) {
            // Looks through every group of this type for an entry with the same MAC; if none is
            // found, nothing changes and the screen stays open.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).myDevices.size(); j++) {
                    if (list.get(i).myDevices.get(j).MAC.equals(mac)) {
                        list.get(i).myDevices.remove(j);
                        // Writing the whole table back makes the removal persist; a
                        // still-connected device is then disconnected.
                        allDev.put(devType, list);
                        PreferenceUtil.setAllDev(allDev);
                        if (BleOperateTool.getInstance().isConnect(mac)) {
                            BleOperateTool.getInstance().disconnectDev(mac);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("mac", mac);
                        // Result code 100 carries the removed device's mac back to the caller.
                        setResult(100, intent);
                        finish();
                        // Leaves only the inner loop; the activity is already finishing.
                        break;
                    }
                }
            }
        }
    }

    // Sends the settings to the device, then reads them back shortly after
    private void setData() {
        // One command carries every setting from the current fields, so each edit resends the
        // unchanged settings too.
        BleOperateTool.getInstance().devInfo(mac, ledNumberNew, ledTime, rgbPosition,
                checkbox_pwd.isChecked(), false, mod_type_position);

        // After 100 ms the device is read back through data's Bluetooth device, which requires
        // data to be non-null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleOperateTool.getInstance().readData(data.bleDevice);
            }
        }, 100);
    }
}
