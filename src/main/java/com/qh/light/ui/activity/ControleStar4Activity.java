/*
 * Screen for controlling Bluetooth LE lights of one device type, which arrives as the "devtype"
 * intent extra. It hosts five control fragments in tabs and a right-hand drawer that lists the
 * saved device groups. onCreate publishes blehandler on the application and registers for device
 * events, then init builds the views. initData loads the saved groups and calls scanDev, which
 * auto-connects matching saved devices as scan results arrive. Once a device connects, Callback
 * handles its status packets and password replies. blehandler redraws the list and power switch,
 * or rescans, when other code posts to it. onDestroy unregisters everything from the shared
 * BleOperateTool and disconnects all devices.
 */
package com.qh.light.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.android.material.tabs.TabLayout;
import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.adapter.BleListviewStar4Adapter;
import com.qh.light.ui.adapter.SectionsPagerAdapter;
import com.qh.light.ui.fragment.istar4.MicStar4Fragment;
import com.qh.light.ui.fragment.istar4.MusicStar4BleFragment;
import com.qh.light.ui.fragment.istar4.Star4AdjustFragment;
import com.qh.light.ui.fragment.istar4.Star4ModFragment;
import com.qh.light.ui.fragment.istar4.Star4TimingBleFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Receives notify packets and connection events from the BleOperateTool singleton. onCreate and
 * onConnect register it, and onDestroy clears each registration so the singleton stops calling
 * into a destroyed screen.
 */
public class ControleStar4Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {


    private TabLayout tabs;
    private ViewPager view_pager;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Order matches the tab positions 0 to 4; intTable and onPageSelected address tabs by these
     * indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout right;
    private DrawerLayout drawerlayout;
    private ExpandableListView test_deviceListView;
    private BleListviewStar4Adapter expandableListviewAdapter;
    private CheckBox btn_switch;
    private RelativeLayout rel_top_test;
    /**
     * Used both as the key into the saved groups and as a substring that a scanned device name
     * must contain; stays "" if the intent has no extra.
     */
    private String devType = "";
    /**
     * Last known power state, shared by the switch click, handler message 2 and status packets; a
     * click flips it and sends the new value, so it must track what the switch shows.
     */
    public boolean allOpen = true;
    private ImageView img_list_group, img_app_bg;
    /**
     * Message 1 restarts the scan callback. Message 2 redraws the device list and recomputes the
     * switch from the devices BleOperateTool has info for.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(" = =  ", "blehandler: " + msg.what);
            if (msg.what == 1) {
                scanDev();
            }
            if (msg.what == 2) {
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                try {
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    Iterator<String> iterator = deviceInfo.keySet().iterator();
                    // the switch shows "on" as soon as one connected device is on
                    boolean isopen = false;
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(next);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null) {
                            if (deviceInfoBean.open) {
                                isopen = true;
                                break;
                            }
                        }
                    }
                    // Keeping allOpen equal to the shown state makes the next click send the
                    // opposite. For example, if every device is off, isopen stays false, so a
                    // click sets allOpen to true and sends "all on".
                    allOpen = isopen;
                    btn_switch.setChecked(isopen);
                } catch (Exception e) {
                }
            }
            return false;
        }
    });
    PasswordDialog passwordDialog = null;
    public AudioRecordDemo audioRecordDemo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star2_home);
        // Published before init so messages posted during startup already reach this handler;
        // onDestroy removes it only if it is still this one.
        myApplication.bleHandler = blehandler;
        setTopBar(2, "", (RelativeLayout) findViewById(R.id.ll));
        devType = getIntent().getStringExtra("devtype");
        BleOperateTool.getInstance().setOnDeviceClickListener(this);
        init();
    }

    @Override
    protected void init() {
        img_app_bg = findViewById(R.id.img_app_bg);
        view_pager = findViewById(R.id.view_pager);
        btn_switch = findViewById(R.id.btn_switch);
        tabs = findViewById(R.id.tabs);
        rel_top_test = findViewById(R.id.rel_top_test);
        img_list_group = findViewById(R.id.img_list_group);
        img_list_group.setOnClickListener(this);
        right = findViewById(R.id.right);
        drawerlayout = findViewById(R.id.drawerlayout);
        test_deviceListView = findViewById(R.id.test_deviceListView);
        // Each fragment is created with its own tab position.
        fragments.add(Star4AdjustFragment.newInstance(0));
        fragments.add(MusicStar4BleFragment.newInstance(1));
        fragments.add(Star4ModFragment.newInstance(2));
        fragments.add(MicStar4Fragment.newInstance(3));
        fragments.add(Star4TimingBleFragment.newInstance(4));
        // Passing false makes every tab visible.
        intTable(false);
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The selected page gets onHiddenChanged(true) and every other page gets
                    // false, so all five fragments hear of each page change.
                    for (int n = 0; n < fragments.size(); n++) {
                        if (i == n) {
                            Fragment fragment = fragments.get(n);
                            fragment.onHiddenChanged(true);
                        } else {
                            Fragment fragment = fragments.get(n);
                            fragment.onHiddenChanged(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
        setTitle(rel_top_test);
        // Drawer panel width is four fifths of the screen width, with integer division first: for
        // 1080 px, 1080 / 5 = 216, and 216 * 4 = 864.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The drawer starts open so the device list is the first thing shown.
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewStar4Adapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // Runs last because it needs the adapter and list view created above.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the music handler exists, it gets message 3 before the power command goes
                // out.
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                // Flip first, so allSwitch4 carries the new state rather than the old one.
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch4(allOpen);
            }
        });
        try {
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!drawerlayout.isDrawerOpen(Gravity.END)) {
                        drawerlayout.openDrawer(Gravity.END);
                    } else {
                        drawerlayout.closeDrawer(Gravity.END);
                    }
                }
            });
        } catch (Exception e) {
        }
        test_deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    /**
     * Loads the saved groups for devType and stops quietly if there are none. Otherwise it gives
     * them to the adapter, expands every group and rescans. The flag is passed straight to the
     * adapter's setData.
     */
    private void initData(boolean isInitData) {
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        if (allDev == null) return;
        List<DmGroup> big_groups = allDev.get(devType);
        if (big_groups == null) return;

        if (big_groups == null || big_groups.size() <= 0) {
            return;
        }


        // Maps group id to its devices; only the log line below reads it.
        Hashtable<Integer, List<MyDevice>> list_devs = new Hashtable<>();
        for (int i = 0; i < big_groups.size(); i++) {
            list_devs.put(big_groups.get(i).id, big_groups.get(i).myDevices);
        }
        expandableListviewAdapter.setData(big_groups, isInitData);
        Log.e(" = = = ", "initData: " + list_devs);
        // Expands all groups so every saved device row is visible without tapping.
        for (int i = 0; i < big_groups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        // Called after setData so getMyDevices inside scanDev sees the newly loaded devices.
        scanDev();
    }

    /**
     * With true, tabs 1, 2 and 3 are hidden and only tabs 0 and 4 stay; with false, all tabs are
     * shown.
     */
    private void intTable(boolean index) {
        // Posted so it runs after TabLayout has created its tab views.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Field field = null;
                try {
                    // TabLayout keeps its tab views in a private strip; reach it by reflection
                    field = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tabs);
                    for (int t = 0; t < mTabStrip.getChildCount(); t++) {
                        if (index) {
                            View tabView = mTabStrip.getChildAt(t);
                            if (t == 1 || t == 2 || t == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            View tabView = mTabStrip.getChildAt(t);
                            tabView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_group:
                // Request code 100; onActivityResult checks only for result code 100 coming back.
                startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType), 100);
                break;
        }
    }

    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params are reassigned only when width or height actually differ.
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(View top) {
        // The tag marks that the status bar height was already added, so a second call does not
        // push the bar down twice. Example: a top margin of 10 with a status bar of 24 becomes 34
        // on the first call; later calls return at once.
        Object tag = top.getTag(0xFFFFFF85);
        if (tag != null && (boolean) tag) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) top.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(), params.rightMargin, params.bottomMargin);
        top.setTag(0xFFFFFF85, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears every listener this screen set on BleOperateTool, drops queued handler
        // messages and then disconnects all devices.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        // Another screen may have installed its own handler meanwhile; only this screen's handler
        // is cleared.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        blehandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each fragment also receives the permission result, so fragments can react to requests
        // made through this activity.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saved devices keyed by MAC, refreshed from the adapter on each scanDev; onActivityResult
     * edits these objects.
     */
    private Hashtable<String, MyDevice> myDevices;

    /**
     * Replaces any earlier scan callback. A scanned device is connected only if its name contains
     * devType, its MAC is among the saved devices, isAuto is true and it is not already
     * connecting.
     */
    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(final BleDevice device) {
                String name = device.getName();
                if (name == null) {
                    return;
                }
                if (!TextUtils.isEmpty(name) && name.contains(devType)) {
                    if (myDevices == null) {
                        return;
                    }
                    if (myDevices != null && myDevices.containsKey(device.getMac())) {
                        MyDevice myDevice = myDevices.get(device.getMac());
                        if (myDevice.isAuto) {
                            if (!myDevice.isConnecting) {//去连接
                                BleOperateTool.getInstance().connectDev4(device.getMac());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void Callback(BleDevice bleDevice, byte[] dataByte) {

        // A 30-byte packet starting with -30 is parsed as a device status. It updates the switch
        // and attaches the password saved under "pwd"+MAC, or the fallback given here. If the
        // device asks for a password, the check is sent 500 ms later.
        if (dataByte.length == 30) {
            if (dataByte[0] == -30) {
                DeviceInfoBean mDreamYdata = new DeviceInfoBean(dataByte, bleDevice);
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    allOpen = mDreamYdata.open;
                    btn_switch.setChecked(allOpen);
                    mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                    if (mDreamYdata.connect_need_pwd) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd4(mDreamYdata.pwd));
                            }
                        }, 500);
                    }
                }
            }
        }
        // A 16-byte packet starting with -18 whose second byte is not -15 is handled as a failed
        // password. It shows an error toast and a dialog to enter the password again.
        if (dataByte != null && dataByte.length == 16) {
            if (dataByte[0] == -18) {
                if (dataByte[1] != -15) {
                    new PasswordDialog(ControleStar4Activity.this, getString(R.string.input_password), bleDevice.getName(),
                            getString(R.string.cancel), getString(R.string.ok), 1,
                            new PasswordDialog.EdittextPwdClickListener() {
                                @Override
                                public void onClickPwd(String oldPwd, String newPwd) {

                                    // Only the first dialog field is used. It is sent as the
                                    // password check and saved under "pwd"+MAC, so later status
                                    // packets reuse it.
                                    BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd4(oldPwd));
                                    PreferenceUtil.put("pwd" + bleDevice.getMac(), oldPwd);
                                }

                                @Override
                                public void Cancel() {
                                    // Cancelling turns off auto-connect for this MAC through the
                                    // adapter, then disconnects, so the scan does not reconnect it
                                    // at once.
                                    expandableListviewAdapter.setisAuto(bleDevice.getMac());
                                    BleManager.getInstance().disconnect(bleDevice);
                                }
                            }).show();
                    ToastUtils.showToast(getString(R.string.password_err));
                }
            }
        }

    }


    @Override
    public void onConnect(String mac) {
        // Notify packets reach Callback only after the first connection registers this screen.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // The timing handler gets message 0 with the disconnected MAC as its object.
        if (myApplication.timingHandler != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = mac;
            myApplication.timingHandler.sendMessage(message);
        }
    }

    @Override
    public void onConnectSuccess(String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
    }

    /**
     * MAC of the most recent connection failure; starts empty, so the first failure never shows
     * the toast.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String mac) {
        // The restart hint appears only when the same MAC fails twice in a row and
        // Tools.isFast(500) returns true.
        if (cacheBleDevice.equals(mac)) {
            if (Tools.isFast(500)) {
                ToastUtils.showToast(getString(R.string.restart_ble));
            }
        }
        cacheBleDevice = mac;
        expandableListviewAdapter.onConnectFail(mac);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter returns null on hardware without Bluetooth; openBle is called only
        // when an adapter exists and is switched off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                openBle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the groups, which also rescans and refreshes myDevices. If a MAC string comes
        // back, every saved device whose MAC it contains gets isAuto false, so the scan stops
        // auto-connecting it.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac)) {
                    if (myDevices == null) return;
                    if (mac != null) {
                        Collection<MyDevice> values = myDevices.values();
                        for (MyDevice setting : values) {
                            if (setting != null) {
                                if (mac.contains(setting.MAC)) {
                                    setting.isAuto = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setColor(int color) {
        // The background image is made visible before the tint is applied.
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
