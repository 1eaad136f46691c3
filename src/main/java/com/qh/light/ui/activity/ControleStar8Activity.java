/*
 * Controls saved Bluetooth LE lights of one device type, named by the "devtype" intent extra,
 * through five control pages in a tabbed pager and a right-side drawer listing saved groups and
 * their devices. onCreate makes blehandler the application's shared bleHandler and registers this
 * screen with the BleOperateTool singleton for connection events. init then builds the pager,
 * opens the drawer and loads saved groups; when groups exist this installs a scan callback that
 * auto-connects known devices. Notifications arrive in Callback, which answers password prompts,
 * and handler message 2 refreshes the list and the master switch. onDestroy unregisters these
 * hooks and disconnects every device.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.qh.light.ui.adapter.BleListviewAdapter;
import com.qh.light.ui.adapter.SectionsPagerAdapter;
import com.qh.light.ui.fragment.istar.AdjustFragment;
import com.qh.light.ui.fragment.istar.MicFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar8.Start8ModFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControleStar8Activity extends BaseActivity
        implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {

    private ImageView img_list_group;
    private RelativeLayout right;
    private DrawerLayout drawerlayout;
    private ExpandableListView test_deviceListView;
    private ViewPager view_pager;
    private TabLayout tabs;
    private CheckBox btn_switch;
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ImageView img_app_bg;
    private RelativeLayout rel_top_test;

    private String devType = "";
    private BleListviewAdapter expandableListviewAdapter;
    /**
     * Master switch state: the switch click flips it before sending allSwitch, and handler message
     * 2 recomputes it from live device info.
     */
    public boolean allOpen = true;

    /**
     * Shared with other code through myApplication.bleHandler. Message 1 reinstalls the scan
     * callback; message 2 redraws the device list and sets allOpen and the switch from the devices
     * that have a BleDevice. With two such entries and one open the switch is checked; with none
     * open it is unchecked. Any exception is swallowed and the method returns false.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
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
                    DeviceInfoBean deviceInfoBean = null;
                    boolean anyOpen = false;
                    // Stops at the first open device, so one open light is enough to show the
                    // switch as on.
                    for (String i : deviceInfo.keySet()) {
                        deviceInfoBean = deviceInfo.get(i);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null) {
                            if (deviceInfoBean.open) {
                                anyOpen = true;
                                break;
                            }
                        }
                    }
                    allOpen = anyOpen;
                    btn_switch.setChecked(anyOpen);
                } catch (Exception e) {
                }
            }
            return false;
        }
    });

    /**
     * Snapshot of the adapter's devices keyed by MAC, refreshed on each scanDev call and read by
     * the scan callback and onActivityResult.
     */
    private Hashtable<String, MyDevice> myDevices;
    PasswordDialog passwordDialog = null;
    /**
     * MAC of the most recent connect failure; onConnectFail compares the next failure against it.
     */
    private String cacheBleDevice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star2_home);

        // Set before init so messages posted to the shared bleHandler reach this screen; onDestroy
        // clears it only while it is still this handler.
        myApplication.bleHandler = blehandler;
        setTopBar(2, "", (RelativeLayout) findViewById(R.id.ll));
        // devType filters both the stored groups and the names of scanned devices.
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
        // The order here fixes tab positions 0 to 4, which intTable hides or shows by index.
        fragments.add(AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(Start8ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));

        // Runs later on the main thread, after setupWithViewPager below has created the tab views;
        // false shows every tab.
        intTable(false);

        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The newly selected page receives onHiddenChanged(true) and every other page
                    // receives false.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (position == i) {
                            fragments.get(i).onHiddenChanged(true);
                        } else {
                            fragments.get(i).onHiddenChanged(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        setTitle(rel_top_test);
        // The drawer takes four fifths of the width using integer division, e.g. 1080 / 5 * 4 =
        // 864; a height of -1 is MATCH_PARENT.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, -1);
        // The device drawer starts open so the user sees the saved devices first.
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        initData(true);
    }

    @Override
    protected void setListener() {

        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends message 3 to the music page, if one is registered, before the lights are
                // switched.
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                allOpen = !allOpen;//如果全开，则点击关闭，否则全开
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If re_right is absent from the layout, findViewById returns null and the resulting
        // exception is swallowed, leaving the drawer toggle unset.
        try {
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerlayout.isDrawerOpen(Gravity.END)) {
                        drawerlayout.closeDrawer(Gravity.END);
                    } else {
                        drawerlayout.openDrawer(Gravity.END);
                    }

                }
            });
        } catch (Exception e) {
        }

        test_deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Returns early when nothing is stored, when devType has no groups, or when its group list is
     * empty; in those cases no scan callback is installed. Otherwise it passes the groups and the
     * flag to the adapter, expands every group and calls scanDev.
     */
    private void initData(boolean is) {
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        if (allDev == null) {
            return;
        }
        List<DmGroup> dmGroups = allDev.get(devType);
        if (dmGroups == null) {
            return;
        }
        if (dmGroups.size() <= 0) {
            return;
        }
        Hashtable<Integer, List<MyDevice>> table = new Hashtable<>();
        for (int i = 0; i < dmGroups.size(); i++) {
            table.put(dmGroups.get(i).id, dmGroups.get(i).myDevices);
        }
        expandableListviewAdapter.setData(dmGroups, is);
        Log.e(" = = = ", "initData: " + table);
        // Expands every group so each saved device shows without a tap.
        for (int i = 0; i < dmGroups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        scanDev();
    }

    /**
     * Reaches TabLayout's private slidingTabIndicator field by reflection; the LinearLayout it
     * holds has one child per tab. With true, tabs at indices 1, 2 and 3 are hidden and tabs 0 and
     * 4 remain; with false, all are shown. If reflection fails, the stack trace is printed and the
     * tabs stay unchanged.
     */
    private void intTable(boolean is) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<? extends TabLayout> tabLayoutClass = tabs.getClass();
                    Field tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_tab = null;
                    try {
                        ll_tab = (LinearLayout) tabStrip.get(tabs);
                        for (int i = 0; i < ll_tab.getChildCount(); i++) {
                            if (is) { //true：隐藏第 2~4 个标签
                                View child = ll_tab.getChildAt(i);
                                if (i == 1 || i == 2 || i == 3) {
                                    child.setVisibility(View.GONE);
                                }
                            } else {
                                ll_tab.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_group:
                // Opens group management for the same device type; onActivityResult reacts to
                // result code 100, not to this request code.
                startActivityForResult(new Intent(ControleStar8Activity.this, DmActivity.class)
                        .putExtra("devtype", devType), 100);
                break;
        }
    }

    /**
     * Assigns layout params only when the size differs, so an unchanged size triggers no new
     * layout pass.
     */
    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void setTitle(View view) {
        // Tag key -123 marks a view already shifted down by the status bar height, so a repeated
        // call cannot add the height twice. The view's layout params must be MarginLayoutParams or
        // the cast fails.
        Object tag = view.getTag(-123);
        if (tag != null && (boolean)tag) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin + getStatusBarHeight(), marginParams.rightMargin, marginParams.bottomMargin);
        view.setTag(-123,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the scan, device-click and notify callbacks held by the singletons so they stop
        // calling into this destroyed screen.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        blehandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to all five pages so a page that asked for a permission gets
        // its answer.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 设置扫描回调，扫描到已保存的自动连接设备时进行连接
     */
    private void scanDev() {
        // Takes the adapter's device map at install time; devices added later are seen only after
        // scanDev runs again.
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                if (bleDevice.getName() == null) {
                    return;
                }
                // Only devices whose advertised name contains devType are considered. A saved
                // device is connected when it is marked auto and is not already connecting.
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains(devType)) {
                    if (myDevices == null) {
                        return;
                    }
                    if (myDevices != null && myDevices.containsKey(bleDevice.getMac())) {
                        MyDevice myDevice = myDevices.get(bleDevice.getMac());
                        if (myDevice.isAuto && !myDevice.isConnecting) {
                            BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                        }
                    }

                }

            }
        });
    }


    @Override
    public void Callback(final BleDevice bleDevice, byte b[]) {
        // A 12-byte packet whose first byte is 0xD0 (208) is parsed as device info. The password
        // stored under "pwd" plus the MAC, or a default, is attached; when the device needs a
        // password, the check is sent after a 500 ms delay.
        if (b.length == 12 && (int) (b[0] & 0xFF) == 208) {
            final DeviceInfoBean deviceInfo = new DeviceInfoBean(b);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                deviceInfo.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (deviceInfo.connect_need_pwd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(deviceInfo.pwd));
                        }
                    }, 500);
                }
            }
        }

        // Reads this reply as a rejected password: the dialog and the password_err toast appear
        // together. OK sends the entered password and stores it for this MAC; Cancel turns off
        // auto-connect for the MAC and disconnects.
        if (b != null && b.length == 4 && b[0] == -96 && b[3] == 10 && b[1] != -16) {
            //拦截 0xA0 ?? ?? 0x0A（第二字节不为 0xF0）
            new PasswordDialog(ControleStar8Activity.this, getString(R.string.input_password),
                    bleDevice.getName(),
                    getString(R.string.cancel),
                    getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {

                @Override
                public void onClickPwd(String pwd, String pwdconfirm) {
                    BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                    // Stores the password right after sending it, before any reply confirms it.
                    PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                }


                @Override
                public void Cancel() {

                    expandableListviewAdapter.setisAuto(bleDevice.getMac());
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }).show();
            ToastUtils.showToast(getString(R.string.password_err));
        }
    }

    @Override
    public void onConnect(String mac) {
        // Registers this screen as the notify callback on each connect, which lets Callback
        // receive that device's data.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // Tells the timing page which device dropped, as message 0 carrying the MAC.
        if (myApplication.timingHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = mac;
            myApplication.timingHandler.sendMessage(msg);
        }
    }

    @Override
    public void onConnectSuccess(String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
    }

    @Override
    public void onConnectFail(String mac) {
        // Shows the restart hint only when the same MAC fails again and Tools.isFast(500) reports
        // true; the MAC is recorded for the next comparison either way.
        if (cacheBleDevice.equals(mac) && Tools.isFast(500)) {
            ToastUtils.showToast(getString(R.string.restart_ble));
        }
        cacheBleDevice = mac;
        expandableListviewAdapter.onConnectFail(mac);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; a device without Bluetooth gets a null adapter and is skipped.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            openBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list without the initial flag, which also refreshes myDevices through
        // scanDev when groups exist. Then every cached device whose MAC appears within the
        // returned "mac" string has auto-connect turned off, so the scan callback no longer
        // connects it.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac)) {
                    if (myDevices != null && mac != null) {
                        for (MyDevice myDevice : myDevices.values()) {
                            if (myDevice != null && mac.contains(myDevice.MAC)) {
                                myDevice.isAuto = false;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows the background image tinted with the given color.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
