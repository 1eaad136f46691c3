/*
 * Controls one Bluetooth light whose MAC and type arrive in the launching Intent. onCreate wires
 * the side drawer and power checkbox, connects through BleManager, then shows a two-tab fragment
 * host. After a fresh connection succeeds, AuarBleOperateTool is given the device and
 * notifyCallback. Frames arriving through notifyCallback drive the password exchange, refresh the
 * home fragment and copy the power state into the checkbox. The drawer can delete the device from
 * the saved list in PreferenceUtil, which also finishes the activity. initview must run before
 * initFragment, because setTitle uses rel_top_test and notifyCallback uses btn_switch, and
 * initview finds both.
 */
package com.qh.light.ui.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.DmGroup;
import com.qh.light.ui.fragment.aur.HomeAuarFragment;
import com.qh.light.ui.fragment.aur.TimingAuarFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;
import com.qh.light.utils.AuarBleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControleAuarActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout[] mTabs;
    private int currentTabIndex = 0;
    private static final int FRAGMENT_ONE = 0;
    private static final int FRAGMENT_TWO = 1;
    private static final int FRAGMENT_THREE = 2;
    /**
     * Tab position chosen by the latest switchFragment call; it keeps its old value when the id
     * matches neither tab.
     */
    private int index;

    private FragmentManager manager;
    /**
     * Holds the same fragments as fm in the same order; switchFragment indexes it with the integer
     * parsed from a tab's tag, so each tab tag must parse to a valid index here.
     */
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private RelativeLayout relativeTab1;
    private RelativeLayout relativeTab2;
    public String devType;
    public String mac;
    /**
     * Created together with the activity instance; notifyCallback casts element 0 to
     * HomeAuarFragment, so the home fragment must stay first.
     */
    private Fragment[] fm = {HomeAuarFragment.newFragment(1), TimingAuarFragment.newFragment(2),};
    private RelativeLayout rel_top_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auar_main);
        // devtype selects the group list in PreferenceUtil for delDev and is forwarded to
        // PasswordActivity; mac is the device to connect to and to delete.
        devType = getIntent().getStringExtra("devtype");
        mac = getIntent().getStringExtra("mac");
        setTopBar(2, getString(R.string.control_), (RelativeLayout) findViewById(R.id.top_layout));
        initview();
        // Notify setup happens only from a Runnable posted 500 ms after a successful connection,
        // so initFragment has already run when notify data is handled.
        connect(mac);
        initFragment();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    private DrawerLayout drawerlayout;
    private CheckBox btn_switch;

    private void initview() {
        drawerlayout = findViewById(R.id.drawerlayout);
        rel_top_test = findViewById(R.id.rel_top_test);
        findViewById(R.id.re_pwd).setOnClickListener(this);
        findViewById(R.id.re_about).setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_menu.setImageResource(R.mipmap.more_icn);
        btn_switch = findViewById(R.id.btn_switch);
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles before its click listener runs, so isChecked() is the new
                // state the user just chose, and it is sent as is.
                AuarBleOperateTool.getInstance().SetSwitcht(btn_switch.isChecked());
            }
        });
    }

    private void initFragment() {
        relativeTab1 = findViewById(R.id.relative_tab_1);
        relativeTab1.setOnClickListener(this);
        findViewById(R.id.re_deldev).setOnClickListener(this);
        relativeTab2 = findViewById(R.id.relative_tab_2);
        relativeTab2.setOnClickListener(this);
        manager = getSupportFragmentManager();
        mTabs = new RelativeLayout[]{relativeTab1, relativeTab2};
        setTitle(rel_top_test);
        for (int i = 0; i < fm.length; i++) {
            list_fragment.add(fm[i]);
        }
        // Shows the first tab at start; because currentTabIndex is still 0, the first tab ends up
        // selected.
        switchFragment(mTabs[FRAGMENT_ONE].getId());
    }

    private void connect(String mac) {
        Log.e(" = = ", "connect: " + mac);
        // An existing connection returns here, so the loading dialog, setDevice and setNotify
        // below run only for a connection started by this call.
        if (BleManager.getInstance().isConnected(mac)) {
            return;
        }

        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                showLoading(getString(R.string.connecting), null);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(" = = ", "onConnectFail: " + bleDevice.getMac());
                dismissLoading();
                ToastUtils.showToast(getString(R.string.disconnected));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(" = = ", "onConnectSuccess: " + bleDevice);

                // The loading dialog stays up for 500 ms after success. Only then are the device
                // and notifyCallback handed to AuarBleOperateTool, whose onNotifySuccess then asks
                // for the switch state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        AuarBleOperateTool.getInstance().setDevice(bleDevice);
                        AuarBleOperateTool.getInstance().setNotify(bleDevice, false, 0, notifyCallback);
                    }
                }, 500);


            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e(" = = ", "onDisConnected: " + device.getMac());

                // Only shows a toast; the activity stays open and this code does not reconnect.
                ToastUtils.showToast(getString(R.string.dev_null));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                if (drawerlayout.isDrawerOpen(Gravity.END)) {
                    drawerlayout.closeDrawer(Gravity.END);
                } else {
                    drawerlayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.re_deldev:
                // Deletion runs only from the confirm button; cancel does nothing.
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

            case R.id.re_pwd:
                startActivity(new Intent(this, PasswordActivity.class).putExtra("devtype", devType));
                break;
            case R.id.relative_tab_1:
                switchFragment(R.id.relative_tab_1);
                break;
            case R.id.relative_tab_2:
                switchFragment(R.id.relative_tab_2);
                break;
            default:
                break;
        }
    }


    private void delDev() {
        // Reads the whole saved map, edits it in place and writes all of it back; a missing map or
        // device type leaves storage untouched.
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        if (allDev == null) return;
        List<DmGroup> groups = allDev.get(devType);
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < groups.get(i).myDevices.size(); j++) {
                    // The match is removed and saved at once. The break leaves only the inner
                    // loop, so later groups are still scanned, and a second match there would also
                    // be removed and saved.
                    if (groups.get(i).myDevices.get(j).MAC.equals(mac)) {
                        groups.get(i).myDevices.remove(j);
                        allDev.put(devType, groups);
                        PreferenceUtil.setAllDev(allDev);

                        AuarBleOperateTool.getInstance().setDevice(null);
                        finish();
                        break;
                    }
                }
            }
        }
    }


    /**
     * 切换Fragment
     */
    public void switchFragment(int id) {
        FragmentTransaction ft = manager.beginTransaction();
        RelativeLayout mlayout = findViewById(id);
        // The tab's tag serves as both fragment tag and list index. For example, a tag of "1" adds
        // list_fragment.get(1) under tag "1" on first use, and later calls find it by that tag, so
        // it is added only once.
        String tag = (String) mlayout.getTag();
        if (manager.findFragmentByTag(tag) == null) {
            int anInt = Integer.parseInt(tag);
            ft.add(R.id.framLayout, list_fragment.get(anInt), tag);
        }

        try {
            // A fragment added in this same transaction is not yet in getFragments(), so it is
            // neither shown nor hidden here and is visible once committed. Fragments without tags
            // are left alone. An exception ends the loop silently, but the transaction is still
            // committed.
            for (int i = 0; i < manager.getFragments().size(); i++) {
                Fragment fragment = manager.getFragments().get(i);
                if (fragment.getTag() != null) {
                    if (fragment.getTag().equals(tag)) {
                        ft.show(fragment);
                    } else {
                        ft.hide(fragment);
                    }
                }
            }
        } catch (Exception e) {

        }
        // commitAllowingStateLoss lets a switch go through even after state was saved; in that
        // case the change is not kept on restore.
        ft.commitAllowingStateLoss();

        // Only the two tab ids update the icons and index; any other id keeps index, so the
        // selection flags below end as they were.
        switch (id) {
            case R.id.relative_tab_1:
                findViewById(R.id.icon_0).setVisibility(View.VISIBLE);
                findViewById(R.id.icon_1).setVisibility(View.GONE);
                index = FRAGMENT_ONE;
                break;
            case R.id.relative_tab_2:
                index = FRAGMENT_TWO;
                findViewById(R.id.icon_0).setVisibility(View.GONE);
                findViewById(R.id.icon_1).setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Deselects the previous tab before selecting the new one; when both indexes are equal,
        // the tab still ends up selected.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    AuarBleOperateTool.MBleNotifyCallback notifyCallback = new AuarBleOperateTool.MBleNotifyCallback() {
        @Override
        public void onNotifySuccess(BleDevice device) {
            // Once notifications are on, this asks the device for its switch state; the reply
            // arrives in onCharacteristicChanged.
            AuarBleOperateTool.getInstance().getSwitchtData();
        }

        @Override
        public void onCharacteristicChanged(final BleDevice bleDevice, byte[] data) {

            // In a 12-byte frame starting with 0x66, byte 5 equal to 0x01 sends the password
            // stored for this MAC ("1234" if none is saved). Every such frame then reloads the
            // home fragment, and the checkbox is checked exactly when byte 2 is 0x23.
            if (data.length == 12 && data[0] == 0x66) {
                if (data[5] == 0x01) {
                    String pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                    AuarBleOperateTool.getInstance().checkPwd(pwd);
                }
                ((HomeAuarFragment) fm[0]).initData(false);
                btn_switch.setChecked(data[2] == 0x23 ? true : false);
            }
            //设置密码返回结果
            if (data != null && data.length == 4 && data[0] == (byte) 0xA0 && data[3] == (byte) 0x0A && data[1] == 0x0F && !isShow) {
                isShow = true;
                new PasswordDialog(ControleAuarActivity.this, getString(R.string.input_password), bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {

                    @Override
                    public void onClickPwd(String pwd, String pwdnew) {
                        AuarBleOperateTool.getInstance().checkPwd(pwd);
                        PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                        isShow = false;
                    }

                    @Override
                    public void Cancel() {
                        isShow = false;
                        BleManager.getInstance().disconnect(bleDevice);
                        finish();
                    }
                }).show();
            }


        }
    };
    /**
     * True while the password dialog is on screen.
     */
    private boolean isShow;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every BLE connection, not only this device; failures are ignored so destruction
        // continues.
        try {
            BleManager.getInstance().disconnectAllDevice();
        } catch (Exception e) {
        }

    }
}
