/*
 * Edits and deletes the stored settings of one light device, chosen by the "mac", "name" and
 * "devtype" intent extras. setView fills the LED count, cycle time, run mode and password checkbox
 * from the BleOperateTool device bean, or hides rows re_0 to re_5 when there is none. Count, time,
 * mode and password changes update a field and then call setData, which sends every current value
 * through setDevInfo4 and sends the device-info command 100 ms later. Tapping the RGB label opens
 * RgbLineDialog, which writes through setRGBLine4 and does not go through setData. Delete removes
 * the device from the persisted group table and returns its MAC with result code 100.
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
import com.qh.light.ui.views.dialog.RgbLineDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class DevStar4Activity extends BaseActivity implements View.OnClickListener{
    /**
     * Used for the bean lookup, for every BLE write and for the MAC match in delDev; onCreate
     * overwrites the empty default with the intent extra.
     */
    private String mac="";
    private String name="";
    private String devType="";
    private RelativeLayout re_del_dev;
    private DeviceInfoBean data;
    private TextView led_num,dev_name,tv_time,rgb_type,mod_type;
    private RelativeLayout re_checkbox_pwd;
    private CheckBox checkbox_pwd;
    /**
     * LedNumber is only used to show the count read from the device, while ledNumberNew is what
     * setData sends; rgbPosition is sent as loaded, since the RGB dialog does not change it.
     */
    private int LedNumber,ledTime,rgbPosition,ledNumberNew;
    private String[]RGBArr,modtypeArr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        setTopBar(1,getString(R.string.settings),findViewById(R.id.top_layout));
        // Extras must be read before init so setView can resolve the device.
        mac=getIntent().getStringExtra("mac");
        name=getIntent().getStringExtra("name");
        devType=getIntent().getStringExtra("devtype");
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
    /**
     * Both popups are built at the end of setView in either branch; onClick only opens
     * mSpinerPopWindow1.
     */
    private SpinerPopWindow<String> mSpinerPopWindow;
    private SpinerPopWindow<String> mSpinerPopWindow1;
    private void setView(){

        dev_name=(TextView)findViewById(R.id.dev_name);
        rgb_type=(TextView)findViewById(R.id.rgb_type);

        led_num=(TextView)findViewById(R.id.led_num);
        tv_time=(TextView)findViewById(R.id.tv_time);

        checkbox_pwd=(CheckBox)findViewById(R.id.checkbox_pwd);
        re_checkbox_pwd=(RelativeLayout)findViewById(R.id.re_checkbox_pwd);
        re_del_dev=(RelativeLayout)findViewById(R.id.re_del_dev);

        mod_type=(TextView)findViewById(R.id.mod_type);

        re_checkbox_pwd.setOnClickListener(this);
        rgb_type.setOnClickListener(this);
        led_num.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        mod_type.setOnClickListener(this);
        re_del_dev.setOnClickListener(this);
        RGBArr= this.getResources().getStringArray(R.array.rgbs);
        modtypeArr= this.getResources().getStringArray(R.array.run_modes);
        // With an empty or null mac, data stays null and the settings rows are hidden below.
        if(!TextUtils.isEmpty(mac)){
            data=BleOperateTool.getInstance().getDeviceBean(mac);
        }
        if(!TextUtils.isEmpty(name)){
            dev_name.setText(name);
        }
        // Without a bean or its bleDevice, the six rows are hidden and the numeric fields keep 0.
        if(data==null||data.bleDevice==null){
            findViewById(R.id.re_0).setVisibility(View.GONE);
            findViewById(R.id.re_1).setVisibility(View.GONE);
            findViewById(R.id.re_2).setVisibility(View.GONE);
            findViewById(R.id.re_3).setVisibility(View.GONE);
            findViewById(R.id.re_4).setVisibility(View.GONE);
            findViewById(R.id.re_5).setVisibility(View.GONE);
        }else{
            LedNumber =data.getLedNumber();
            ledNumberNew = data.getLedNumber();
            // For example, a stored count of 50 shows "50" in white; 0 or less shows the
            // points_length hint in the app_line colour.
            if(LedNumber >0 ){
                led_num.setText(""+ LedNumber);
                led_num.setTextColor(this.getResources().getColor(R.color.white));
            }else{
                led_num.setText(this.getString(R.string.points_length));
                led_num.setTextColor(this.getResources().getColor(R.color.app_line));
            }

            ledTime=data.getRunModeNextTime();
            if(ledTime >0 ){
                tv_time.setText(ledTime+"");
                tv_time.setTextColor(this.getResources().getColor(R.color.white));
            }else{
                tv_time.setText(this.getString(R.string.time_length));
                tv_time.setTextColor(this.getResources().getColor(R.color.app_line));
            }
            // rgbPosition is loaded from the bean but the rgb_type label is left as laid out; only
            // the run mode is written to its label.
            rgbPosition=data.RGB_Line;
            mod_type_position=data.run_mode;
            // run_mode is used directly as an index, so it must be within the run_modes array.
            mod_type.setText(modtypeArr[mod_type_position]);
            if(checkbox_pwd!=null){
                checkbox_pwd.setChecked(data.connect_need_pwd);
            }
        }
        mSpinerPopWindow = new SpinerPopWindow<String>(this, Arrays.asList(RGBArr), itemClickListener);
        mSpinerPopWindow1 = new SpinerPopWindow<String>(this, Arrays.asList(modtypeArr), itemClickListener1);
    }
    /**
     * Turns empty, non-numeric or out-of-int-range text into 0, which both range checks reject, so
     * input such as "abc" leads to the hint toast instead of an exception.
     */
    private int parseOrZero(String s){
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private int mod_type_position;
    /**
     * Stores the tapped RGBArr position, relabels and sends; it is attached to mSpinerPopWindow.
     */
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            rgbPosition=i;
            mSpinerPopWindow.dismiss();
            rgb_type.setText(RGBArr[i]);
            setData();
        }
    };
    /**
     * i is the tapped index in modtypeArr; the field is set before setData so the new mode goes
     * out in the write.
     */
    private AdapterView.OnItemClickListener itemClickListener1=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mod_type_position=i;
            mSpinerPopWindow1.dismiss();
            mod_type.setText(modtypeArr[mod_type_position]);
            setData();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rgb_type:
                // The dialog callback passes num and dianliu straight to setRGBLine4 without
                // touching rgbPosition; when dianliu is 2 or more, a ptp_fin toast follows.
                new RgbLineDialog(this, new RgbLineDialog.OnRgbLineOnClickListener() {
                    @Override
                    public void Click(int num, int dianliu) {
                        BleOperateTool.getInstance().setRGBLine4(mac, num, dianliu);
                        if(dianliu>=2){
                            ToastUtils.showToast(getString(R.string.ptp_fin));
                        }
                    }
                }).show();
                break;
            case R.id.mod_type:
                // The popup is sized to the mode label's width and dropped below it.
                mSpinerPopWindow1.setWidth(mod_type.getWidth());
                mSpinerPopWindow1.showAsDropDown(mod_type);
                break;
            case R.id.tv_time:
                new EditDialog(this, getString(R.string.circletime),
                        getString(R.string.time_length),getString(R.string.cancel),
                        getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String string) {
                        // Accepted range is 6 to 65534 inclusive: "6" is stored and sent, while
                        // "5" or "" (parsed to 0) only shows the toast.
                        int time=parseOrZero(string);
                        if(time>=6&&time<=65534) {
                            ledTime=time;
                            tv_time.setText(string);
                            setData();
                        }else{
                            ToastUtils.showToast(getString(R.string.time_length));
                        }
                    }
                    @Override
                    public void Cancel() {
                    }
                }).show();
                break;
            case R.id.led_num:
                new EditDialog(this, getString(R.string.points),
                        getString(R.string.points_length),getString(R.string.cancel),
                        getString(R.string.ok), new EditDialog.EdittextClickListener() {
                    @Override
                    public void onClick(String string) {
                        // Accepted range is 1 to 600: "1" is stored and sent, while "0" or "601"
                        // shows the points_length toast and keeps the old value.
                        int count = parseOrZero(string);
                        if(count >=1&& count <=600) {
                            ledNumberNew = count;
                            led_num.setText(string);
                            setData();
                        }else{
                            ToastUtils.showToast(getString(R.string.points_length));
                        }
                    }

                    @Override
                    public void Cancel() {

                    }
                }).show();
                break;

            case R.id.re_checkbox_pwd:
                // The row click flips the checkbox first, because setData reads isChecked() for
                // the password flag.
                boolean checked=!checkbox_pwd.isChecked();
                checkbox_pwd.setChecked(checked);
                setData();
                break;
            case R.id.re_del_dev:
                // Deletion happens only after the user confirms; cancel is a no-op.
                showPopDialog("",getString(R.string.delete)+"?", getString(R.string.cancel), getString(R.string.ok), new SingleEnsureDialog.DialogEnsureClickListener() {
                    @Override
                    public void onEnsureClick() {
                        delDev();
                    }

                    @Override
                    public void onCacelClick() {

                    }
                });

                break;
        }
    }
    /**
     * Scans each group stored under devType and removes the first device whose MAC equals mac. It
     * then persists the table, disconnects the device if it is connected, and finishes with result
     * 100 carrying "mac". If no device matches, nothing changes and the screen stays open.
     */
    private void delDev(){
        Hashtable<String,List<DmGroup>> allDevHash = PreferenceUtil.getAllDev();
        // No persisted table means there is nothing to remove.
        if(allDevHash ==null){
            return;
        }
        List<DmGroup> devgroupList = allDevHash.get(devType);
        if(devgroupList!=null) {
            for (int i = 0; i < devgroupList.size(); i++) {
                for (int j = 0; j < devgroupList.get(i).myDevices.size(); j++) {
                    if (devgroupList.get(i).myDevices.get(j).MAC.equals(mac)) {
                        devgroupList.get(i).myDevices.remove(j);
                        // The list was modified in place on the loaded table, which is put back
                        // and saved so the removal survives.
                        allDevHash.put(devType, devgroupList);
                        PreferenceUtil.setAllDev(allDevHash);
                        if(BleOperateTool.getInstance().isConnect(mac)) {
                            BleOperateTool.getInstance().disconnectDev(mac);
                        }
                        Intent intent=new Intent();
                        intent.putExtra("mac",mac);
                        setResult(100,intent);
                        finish();
                        break;
                    }
                }
            }
        }


    }
    /**
     * Sends the full current settings on every change, not only the edited field; the sixth
     * argument is always false here.
     */
    private void setData(){

        BleOperateTool.getInstance().setDevInfo4(mac, ledNumberNew,
                ledTime, rgbPosition,
                checkbox_pwd.isChecked(),
                false,mod_type_position);
        // send the device info command shortly after the write
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Targets the bleDevice of the bean loaded in setView, using the payload built by
                // getDevInfo().
                BleOperateTool.getInstance().sendBleData(data.bleDevice,BleOperateTool.getInstance().getDevInfo());
            }
        },100);
    }
}
