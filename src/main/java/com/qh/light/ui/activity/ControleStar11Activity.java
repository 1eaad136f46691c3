/*
 * Runs a four-tab light control screen for one device type, read from the "devtype" extra, with a
 * right-side drawer listing that type's saved device groups. onCreate publishes blehandler as
 * myApplication.bleHandler and registers as BleOperateTool's device-click listener. init builds
 * the pager and drawer, then initData loads the groups and ends in scanDev, which installs a scan
 * callback that auto-connects known devices. BleOperateTool's connection events are forwarded to
 * the list adapter, and onConnect also registers this activity for incoming data, which Callback
 * inspects for password handling. The all-switch state is kept in allOpen: it is flipped on each
 * click and recomputed when the handler receives message 2.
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
import com.qh.light.ui.adapter.BleListviewAdapter;
import com.qh.light.ui.adapter.SectionsPager11Adapter;
import com.qh.light.ui.fragment.istar.AdjustFragment;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar6.Star6MicFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControleStar11Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {
    private ViewPager view_pager;
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPager11Adapter sectionsPagerAdapter;
    private TabLayout tabs;
    private ImageView img_app_bg;
    private RelativeLayout rel_top_test;
    private CheckBox btn_switch;
    /**
     * Public all-switch state, starting true; the switch click flips it and sends it to allSwitch,
     * and message 2 overwrites it with the devices' real state.
     */
    public boolean allOpen = true;
    //当前类型的设备
    private String devType = "";
    private BleListviewAdapter expandableListviewAdapter;
    private ExpandableListView test_deviceListView;
    private DrawerLayout drawerlayout;
    private RelativeLayout right;
    private ImageView img_list_group;
    /**
     * Other code reaches this through myApplication.bleHandler: message 1 starts a scan, message 2
     * refreshes the device list and resyncs the switch; any other value only logs.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(" = =  ", "blehandler: " + msg.what);
            if (msg.what == 1) {
                //扫描
                scanDev();
            }
            if (msg.what == 2) {
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                // An exception while reading the device table is swallowed, so the switch simply
                // keeps its previous checked state.
                try {
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    // checked as soon as any connected device is switched on
                    boolean allOpen = false;
                    for (String str : deviceInfo.keySet()) {
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(str);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null && deviceInfoBean.open) {
                            allOpen = true;
                            break;
                        }
                    }
                    ControleStar11Activity.this.allOpen = allOpen;
                    btn_switch.setChecked(allOpen);
                } catch (Exception e) {

                }
            }
            return false;
        }
    });
    PasswordDialog passwordDialog = null;
    /**
     * MAC-to-device map taken from the adapter on every scanDev; it stays null until the first
     * scan, and both the scan callback and onActivityResult read it.
     */
    private Hashtable<String, MyDevice> myDevices;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be set before init, because initData triggers scanning and other components post
        // messages 1 and 2 to this handler.
        myApplication.bleHandler = blehandler;
        setTopBar(2, getString(R.string.control_), (RelativeLayout) findViewById(R.id.top_layout));
        // devType picks which saved group list initData loads and which advertised names scanDev
        // accepts.
        devType = getIntent().getStringExtra("devtype");
        BleOperateTool.getInstance().setOnDeviceClickListener(this);
        init();
    }

    @Override
    protected void init() {
        img_app_bg = (ImageView) findViewById(R.id.img_app_bg);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_switch = (CheckBox) findViewById(R.id.btn_switch);
        tabs = (TabLayout) findViewById(R.id.tabs);
        rel_top_test = (RelativeLayout) findViewById(R.id.rel_top_test);


        img_list_group = findViewById(R.id.img_list_group);
        img_list_group.setOnClickListener(this);
        right = findViewById(R.id.right);
        drawerlayout = findViewById(R.id.drawerlayout);
        test_deviceListView = findViewById(R.id.test_deviceListView);
        // List order fixes the tab positions: 0 adjust, 1 music, 2 mode, 3 mic; intTable hides
        // tabs by these same indices.
        fragments.add(AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(ModFragment.newInstance(2));
        fragments.add(Star6MicFragment.newInstance(3));
        // With false, every tab strip child is made visible.
        intTable(false);
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPager11Adapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page receives true and every other fragment receives false
                    // through onHiddenChanged.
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
        // The drawer takes four fifths of the screen width and full height; with integer division,
        // 1080 gives 1080/5*4 = 864 pixels, and -1 is MATCH_PARENT.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, -1);
        // The device drawer starts open so the list is visible as soon as the screen appears.
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // The first load passes true as isSync to the adapter; after returning from DmActivity,
        // false is passed instead.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // musicHandler is sent message 3 before the toggle, and only if some screen has
                // registered it.
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                // The local flag is flipped rather than read from the checkbox, so a later message
                // 2 is what brings the two back into agreement.
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If re_right is absent the resulting exception is swallowed, leaving the drawer toggle
        // unwired instead of crashing.
        try {
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 切换抽屉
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }


    /**
     * Loads the saved groups for devType, pushes them to the adapter, expands each group and
     * starts scanning; a null table, a missing entry or an empty list returns early, so no scan
     * callback is installed in that case.
     */
    private void initData(boolean isSync) {
        Hashtable<String, List<DmGroup>> all = PreferenceUtil.getAllDev();
        if (all == null) return;
        if (all.get(devType) == null) return;
        final List<DmGroup> dmGroups = all.get(devType);
        if (dmGroups.size() <= 0) return;
        Hashtable<Integer, List<MyDevice>> newData = new Hashtable<>();
        for (int i = 0; i < dmGroups.size(); i++) {
            newData.put(dmGroups.get(i).id, dmGroups.get(i).myDevices);
        }
        expandableListviewAdapter.setData(dmGroups, isSync);
        Log.e(" = = = ", "initData: " + newData);
        // Groups are expanded by index after setData so every saved device is shown without a tap.
        for (int i = 0; i < dmGroups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        scanDev();
    }

    /**
     * Reaches TabLayout's private tab strip by reflection; the work is posted so it runs after the
     * tab views exist, and a missing field only prints a stack trace.
     */
    private void intTable(boolean show) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field field = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tabs);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        if (show) {
                            View tabView = mTabStrip.getChildAt(i);
                            // show=true leaves only tab 0 visible; show=false restores all tabs.
                            if (i == 1 || i == 2 || i == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            mTabStrip.getChildAt(i).setVisibility(View.VISIBLE);

                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes the background image visible and tints it with the given color through a color filter.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_list_group) {
            Intent intent = new Intent(this, DmActivity.class);
            intent.putExtra("devtype", devType);
            startActivityForResult(intent, 100);
        }
    }

    /* 设置布局大小 */
    public void setViewLayoutParams(View view, int width, int height) {
        // Layout params are reassigned only when width or height actually differ, which avoids a
        // needless relayout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(View top_layout) {
        // Tag key -123 marks a view whose top margin already includes the status bar height, so
        // repeated calls do not push it down again.
        Object tag = top_layout.getTag(-123);
        if (tag != null && (Boolean) tag) return;
        ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) top_layout.getLayoutParams();
        topLayoutParams.setMargins(topLayoutParams.leftMargin, topLayoutParams.topMargin + getStatusBarHeight(), topLayoutParams.rightMargin, topLayoutParams.bottomMargin);
        top_layout.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared handler is cleared only if it still points at this instance, so a newer
        // screen that replaced it keeps working.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        // Pending scan or refresh messages are dropped so none run against a destroyed activity.
        blehandler.removeCallbacksAndMessages(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        // Leaving this screen disconnects every BLE device, not only those of devType.
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to all four fragments, whichever tab is showing.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces any earlier scan callback; each found device whose name contains devType and whose
     * MAC is in myDevices is connected when its isAuto flag is set and isConnecting is false.
     */
    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();

        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                // Unnamed devices are skipped before the name check, which would otherwise fail on
                // a null name.
                if (bleDevice.getName() == null) return;
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains(devType)) {

                    if (myDevices == null) return;
                    if (myDevices != null && myDevices.containsKey(bleDevice.getMac())) {
                        MyDevice myDevice = myDevices.get(bleDevice.getMac());

                        //自动连接
                        if (myDevice.isAuto && !myDevice.isConnecting) {
                            // Connection progress then comes back through onConnect,
                            // onConnectSuccess or onConnectFail.
                            BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void Callback(BleDevice bleDevice, byte[] data) {
        // A 12-byte packet starting with 0xD0 is parsed into a DeviceInfoBean, and its password
        // flag decides whether the stored password is sent.
        if (data.length == 12 && data[0] == (byte) 0xD0) {//广播包
            DeviceInfoBean mDreamYdata = new DeviceInfoBean(data);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                // The stored password is looked up per device under "pwd" plus the MAC, the same
                // key the dialog below writes.
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (mDreamYdata.connect_need_pwd) {
                    // The password check is sent 500 ms later on a new main-thread handler, using
                    // the device captured from this call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }
        // A 4-byte reply framed by 0xA0 and 0x0A whose second byte is not 0xF0 opens the password
        // dialog and shows a password error toast.
        if (data != null && data.length == 4 && data[0] == (byte) 0xA0 && data[3] == (byte) 0x0A && data[1] != (byte) 0xF0) {
            new PasswordDialog(
                    this,
                    getString(R.string.input_password),
                    bleDevice.getName(),
                    getString(R.string.cancel),
                    getString(R.string.ok),
                    1,
                    new PasswordDialog.EdittextPwdClickListener() {
                        @Override
                        public void onClickPwd(String pwd, String confirm) {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                            // The entered password is saved after sending, so the next broadcast
                            // packet sends it automatically.
                            PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                        }

                        @Override
                        public void Cancel() {
                            // On cancel, the adapter's setisAuto is called for this MAC and the
                            // device is disconnected.
                            expandableListviewAdapter.setisAuto(bleDevice.getMac());
                            BleManager.getInstance().disconnect(bleDevice);
                        }
                    }).show();
            ToastUtils.showToast(getString(R.string.password_err));
        }
    }

    @Override
    public void onConnect(String mac) {
        // Data callbacks are routed here only once some device connects; onDestroy clears them
        // again.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // The timing screen, if registered, gets message 0 carrying the disconnected MAC.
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

    /**
     * MAC of the previous connection failure, compared on the next failure to detect repeats.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String bleDevice) {
//        限时间
        if (cacheBleDevice.equals(bleDevice)) {
            if (Tools.isFast(500)) {
                ToastUtils.showToast(getString(R.string.restart_ble));
            }
        }
        // The failing MAC is stored after the check; so, for example, device A failing twice in a
        // row can show the restart toast only on the second failure, and only when
        // Tools.isFast(500) returns true.
        cacheBleDevice = bleDevice;
        expandableListviewAdapter.onConnectFail(bleDevice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //没有开启蓝牙
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means no Bluetooth hardware and nothing is done; otherwise a disabled
        // adapter triggers openBle.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            openBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch tests resultCode 100, not the request code, so it depends on DmActivity
        // finishing with that result.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (TextUtils.isEmpty(mac) || myDevices == null) return;
                if (mac == null) return;
                // A device's isAuto is cleared when its MAC is contained in the returned "mac"
                // string, so that device is no longer auto-connected while scanning.
                for (MyDevice myDevice : myDevices.values()) {
                    if (myDevice == null || myDevice.MAC == null) continue;
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isAuto = false;
                    }
                }
            }
        }
    }


}
