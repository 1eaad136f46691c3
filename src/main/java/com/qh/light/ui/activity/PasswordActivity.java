/*
 * Screen that turns password protection on a connected BLE light on or off and changes that
 * password. It takes the current device and device info from the shared AuarBleOperateTool
 * instance and shows the password saved for that device's MAC, or "1234" if none is saved. Turning
 * the switch on registers a notify callback and sends checkPwd, and the device's 4-byte reply
 * decides whether to ask the user for a password or to enable protection with openPwd. A password
 * change goes through a dialog and setPwd, and its callback saves and shows the new value. The
 * fields pwd and getPwd hold the password being sent and the one to store once the device confirms
 * it.
 */
package com.qh.light.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.AuarDeviceInfoBean;
import com.qh.light.ui.views.dialog.EditDialog;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.AuarBleOperateTool;
import com.qh.light.utils.PreferenceUtil;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_pwd;
    private CheckBox cb_switch;
    private String pwd;
    private BleDevice mdevice;
    private String devType;
    /**
     * Candidate password to persist once the device accepts it; starts at "1234", the same default
     * used for preference lookups.
     */
    private String getPwd = "1234";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);
        devType = getIntent().getStringExtra("devtype");
        init();
    }

    @Override
    protected void init() {
        setTopBar(1, getString(R.string.pwd_set), (RelativeLayout) findViewById(R.id.top_layout));
        findViewById(R.id.reset_pwd).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        cb_switch = (CheckBox) findViewById(R.id.cb_switch);
        mdevice = AuarBleOperateTool.getInstance().getDevice();
        AuarDeviceInfoBean auarDeviceInfoBean = AuarBleOperateTool.getInstance().getDevInfo();
        // Without device info the switch keeps its layout default and line1 stays as laid out.
        if (auarDeviceInfoBean != null) {
            cb_switch.setChecked(auarDeviceInfoBean.isNeedPwd);
            if (auarDeviceInfoBean.isNeedPwd) {
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
            }
        }
        if (mdevice != null) {
            // Each light keeps its own password under the key "pwd" plus its MAC.
            pwd = (String) PreferenceUtil.get("pwd" + mdevice.getMac(), "1234");
            getPwd = pwd;
            tv_pwd.setText(pwd);
        }
        cb_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects the new state here, so checking it means the user is
                // enabling protection.
                if (cb_switch.isChecked()) {
                    pwd = mdevice != null ? (String) PreferenceUtil.get("pwd" + mdevice.getMac(), "1234") : "1234";
                    getPwd = pwd;
                    // The callback is registered before checkPwd so the device's reply reaches
                    // this screen; protection is enabled only in that handler, not here.
                    AuarBleOperateTool.getInstance().setNotify(mBleNotifyCallback);
                    // 开启前先检测已保存的密码
                    AuarBleOperateTool.getInstance().checkPwd(pwd);
                } else {
                    // Disabling needs no check and sends openPwd(false) at once.
                    AuarBleOperateTool.getInstance().openPwd(cb_switch.isChecked());
                    findViewById(R.id.line1).setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd:
                // 重置密码或者修改密码
                PasswordDialog passwordDialog = new PasswordDialog(PasswordActivity.this,
                        getString(R.string.reset_pwd),  "", getString(R.string.cancel), getString(R.string.ok), 2, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String string, String newPwd) {
                        // getPwd is set before the request so the success callback stores the new
                        // value; the old password passed to setPwd is reread from preferences.
                        getPwd = newPwd;
                        pwd = mdevice != null ? (String) PreferenceUtil.get("pwd" + mdevice.getMac(), "1234") : "1234";
                        AuarBleOperateTool.getInstance().setPwd(pwd, newPwd, callback);
                    }

                    @Override
                    public void Cancel() {

                    }
                });
                passwordDialog.show();
                break;
            // Leaving needs no extra save step, because the callbacks have already written to
            // preferences.
            case R.id.btn_save:
                // 退出界面
                finish();
                break;
        }
    }
    /**
     * Preferences and the label change only on success, so a rejected change keeps the old stored
     * password.
     */
    public AuarBleOperateTool.PwdCallback callback = new AuarBleOperateTool.PwdCallback() {
        @Override
        public void PwdDataCallback(boolean success) {
            if (success) {
                PreferenceUtil.put("pwd" + mdevice.getMac(), getPwd);
                tv_pwd.setText(getPwd);
                showPopDialog("", getString(R.string.reset_ok), "", getString(R.string.ok), null);
            }
        }
    };
    AuarBleOperateTool.MBleNotifyCallback mBleNotifyCallback = new AuarBleOperateTool.MBleNotifyCallback() {
        @Override
        public void onNotifySuccess(BleDevice bleDevice) {


        }

        @Override
        public void onCharacteristicChanged(BleDevice bleDevice, byte[] value) {
            if (value != null) {
                // Only frames of exactly 4 bytes starting 0xA0 and ending 0x0A are handled; the
                // second byte is the result code.
                if (value.length == 4 && value[0] == (byte) 0xA0 && value[3] == 0x0A) {  // check pwd
                    byte cmd = value[1];
                    switch (cmd) {
                        // Both codes count as a rejection: the switch reverts, device info is
                        // marked as not needing a password, and the dialog's entry becomes getPwd
                        // and is checked again, so a correct entry reaches the default branch.
                        case (byte) 0x0F:    // 密码验证失败
                        case (byte) 0xEE:
                            EditDialog edittextDialog = new EditDialog(PasswordActivity.this, getString(R.string.input_password), getString(R.string.input_password), getString(R.string.cancel), getString(R.string.ok)
                                    , new EditDialog.EdittextClickListener() {
                                @Override
                                public void onClick(String content) {
                                    getPwd = content;
                                    AuarBleOperateTool.getInstance().checkPwd(content);
                                }

                                @Override
                                public void Cancel() {

                                }
                            });
                            edittextDialog.show();
                            cb_switch.setChecked(false);
                            AuarBleOperateTool.getInstance().getDevInfo().isNeedPwd = false;
                            findViewById(R.id.line1).setVisibility(View.GONE);
                            break;
                        // Any other code counts as accepted, e.g. a saved "1234" that passes is
                        // stored again, shown, the switch is ticked, and openPwd(true) enables
                        // protection.
                        default:
                            // 密码验证通过
                            AuarBleOperateTool.getInstance().getDevInfo().isNeedPwd = true;
                            PreferenceUtil.put("pwd" + mdevice.getMac(), getPwd);
                            tv_pwd.setText(getPwd);
                            findViewById(R.id.line1).setVisibility(View.VISIBLE);
                            cb_switch.setChecked(true);
                            AuarBleOperateTool.getInstance().openPwd(cb_switch.isChecked());
                            break;
                    }
                }
            }
        }
    };
}
