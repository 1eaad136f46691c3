/*
 * Hosts five control pages in a tabbed ViewPager for one device type, plus a right-hand drawer
 * listing that type's saved Bluetooth device groups. onCreate registers blehandler globally and
 * this activity as the BleOperateTool device-click listener, then init builds the UI. initData
 * loads the saved groups into the list adapter and calls scanDev, whose scan callback
 * auto-connects saved devices. Connection events are forwarded to the adapter; once a device
 * connects, this activity becomes the notify callback, and Callback handles 12-byte status frames
 * and 4-byte password frames. onDestroy removes every registration and disconnects all devices.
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
import com.qh.light.ui.adapter.SectionsPagerAdapter;
import com.qh.light.ui.fragment.istar.AdjustFragment;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar6.Star6MicFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the view click listener, the BleOperateTool notify callback and the BleOperateTool
 * connection-event listener all at once.
 */
public class ControleStar6Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {

    private TabLayout tabs;
    private ViewPager view_pager;
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPagerAdapter sectionsPagerAdapter;
    private RelativeLayout rel_top_test;
    /**
     * Master switch state. A btn_switch click toggles it, and handler message 2 overwrites it from
     * the status the devices report.
     */
    public boolean allOpen = true;  //所有灯的状态
    private CheckBox btn_switch;
    private RelativeLayout right;
    private ImageView img_list_group;
    private ExpandableListView test_deviceListView;
    private BleListviewAdapter expandableListviewAdapter;
    private DrawerLayout drawerlayout;
    /**
     * Replaced in onCreate by the "devtype" extra. It is the key into the saved groups, a
     * substring filter on scanned names, and is passed to the adapter and DmActivity.
     */
    private String devType = "";
    /**
     * Snapshot of the adapter's saved devices keyed by MAC, taken again on every scanDev call.
     */
    private Hashtable<String, MyDevice> myDevices;
    private ImageView img_app_bg;

    /**
     * Stored on myApplication so other code can post to this activity. Message 1 re-registers the
     * scan callback; message 2 refreshes the list and recomputes the master switch. Any exception
     * is swallowed, which leaves the switch unchanged.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e(" = =  ", "blehandler: " + message.what);
            if (message.what == 1) {
                scanDev();
            }
            if (message.what == 2) {
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                Hashtable<String, DeviceInfoBean> deviceInfo;
                try {
                    deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    Iterator<String> iterator = deviceInfo.keySet().iterator();
                    // Despite its name, this becomes true as soon as any device with a bound
                    // bleDevice reports open. With three devices and one of them open, the switch
                    // ends up checked.
                    boolean isAllOpen = false; //所有的设备没有开
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(next);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null) {
                            if (deviceInfoBean.open) {
                                isAllOpen = true;
                                break;
                            }
                        }
                    }
                    allOpen = isAllOpen;
                    btn_switch.setChecked(isAllOpen);
                } catch (Exception e) {
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registered before init so startup messages reach this activity; onDestroy clears it only
        // if it is still this handler.
        myApplication.bleHandler = blehandler;
        View viewById = findViewById(R.id.top_layout);
        setTopBar(2, getString(R.string.control_), (RelativeLayout) viewById);
        // Read before init because init creates the list adapter with it.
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
        rel_top_test = (RelativeLayout) findViewById(R.id.rel_top_test);
        img_list_group = findViewById(R.id.img_list_group);
        img_list_group.setOnClickListener(this);
        right = findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        test_deviceListView = (ExpandableListView) findViewById(R.id.test_deviceListView);
        // List order fixes the tab positions 0 to 4, matching each newInstance index; intTable
        // hides tabs by these positions.
        fragments.add(AdjustFragment.newInstance(0));     //调整
        fragments.add(MusicBleFragment.newInstance(1));      //音乐
        fragments.add(ModFragment.newInstance(2));        //模式
        fragments.add(Star6MicFragment.newInstance(3));  //麦克
        fragments.add(TimingBleFragment.newInstance(4));        //定时

        // With false, the posted task makes every tab visible.
        intTable(false);
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // The selected page receives onHiddenChanged(true) and every other page receives
                // false, so the fragments treat this as their page-selection signal.
                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < fragments.size(); j++) {
                        if (i == j) {
                            fragments.get(j).onHiddenChanged(true);
                        } else {
                            fragments.get(j).onHiddenChanged(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        setTitle(rel_top_test);
        // The drawer panel is four fifths of MainActivity.widthPixels, with integer division done
        // first: 1080 / 5 * 4 = 864.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, ViewGroup.LayoutParams.MATCH_PARENT);
        // The device drawer starts open, so the device list is the first thing shown.
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // Must run after the adapter is attached, because initData fills and expands that adapter.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message 3 goes to the music page first, if one is registered.
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                // The local state flips and is sent to all devices; a later message 2 may correct
                // it from the actual reported status.
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        try {
            // If re_right is absent, the resulting exception is swallowed and the drawer simply
            // has no toggle button.
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Returns early when there is no saved data, no group list for devType, or an empty list; in
     * those cases no scan callback is registered either. The hashtable built here is only logged.
     * Every group is expanded, and scanning starts last.
     */
    private void initData(boolean isNeedRefresAllopen) {
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        if (allDev == null) return;
        List<DmGroup> dmGroups = allDev.get(devType);
        if (dmGroups == null) return;
        if (dmGroups.size() <= 0) return;
        Hashtable<Integer, List<MyDevice>> hashtable = new Hashtable<>();
        for (int i = 0; i < dmGroups.size(); i++) {
            hashtable.put(dmGroups.get(i).id, dmGroups.get(i).myDevices);
        }
        expandableListviewAdapter.setData(dmGroups, isNeedRefresAllopen);
        Log.e(" = = = ", "initData: " + hashtable);
        for (int i = 0; i < dmGroups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        scanDev();
    }

    /**
     * bt 为 true 时隐藏第 1~3 个标签，否则显示全部标签
     */
    private void intTable(boolean bt) {
        // Posted so it runs after TabLayout has created its tab views. It reaches the private
        // slidingTabIndicator field by reflection. If that field is missing, the tabs are left as
        // they are. With bt true, only tabs 1 to 3 are hidden, and the rest keep their current
        // visibility.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field slidingTabIndicator = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    slidingTabIndicator.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) slidingTabIndicator.get(tabs);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        if (bt) {
                            View tabView = mTabStrip.getChildAt(i);
                            if (i == 1 || i == 2 || i == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            View tabView = mTabStrip.getChildAt(i);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_list_group:
                Intent intent = new Intent(this, DmActivity.class);
                intent.putExtra("devtype", devType);
                // Request code 100; onActivityResult checks the result code for 100, not this
                // request code.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    public void setViewLayoutParams(View v1, int width, int height) {
        ViewGroup.LayoutParams pp = v1.getLayoutParams();
        // Layout params are reassigned only on a change, which avoids a needless relayout.
        if ((pp.height != height) || (pp.width != width)) {
            pp.width = width;
            pp.height = height;
            v1.setLayoutParams(pp);
        }
    }

    @Override
    public void setTitle(View view) {
        // 只给顶部留一次状态栏高度的边距
        Object isSetPower = view.getTag(-123);
        if (isSetPower != null) {
            if ((boolean) isSetPower) {
                return;
            }
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int statusBarHeight = getStatusBarHeight();
        mlp.setMargins(mlp.leftMargin,
                mlp.topMargin + statusBarHeight,
                mlp.rightMargin, mlp.bottomMargin);
        view.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every callback the BleOperateTool singleton holds, so it keeps no reference to
        // this destroyed activity.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        // Only cleared if no other screen has replaced the handler in the meantime.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        // Drops pending scan or refresh messages so they cannot run after destruction.
        blehandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to every page, whether or not that page made the request.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces any previous scan callback. A scanned device is connected only if all of these
     * hold: its name is non-empty and contains devType, its MAC is in the saved map, it is marked
     * isAuto, and it is not already connecting. That last check keeps repeated scan hits from
     * starting duplicate connects.
     */
    private void scanDev() {
        // The map is captured at registration time, so devices saved later are ignored until
        // scanDev runs again.
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                if (bleDevice.getName() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains(devType)) {
                    if (myDevices == null) return;
                    if (myDevices != null && myDevices.containsKey(bleDevice.getMac())) {
                        MyDevice myDevice = myDevices.get(bleDevice.getMac());
                        if (myDevice.isAuto) {
                            if (!myDevice.isConnecting) {
                                BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                            }
                        }
                    }
                }

            }
        });
    }

    PasswordDialog passwordDialog = null;

    @Override
    public void Callback(final BleDevice bleDevice, byte[] bytes) {
        if (bytes.length == 12) {
            if ((bytes[0] & 0xFF) == 0xD0) {
                DeviceInfoBean deviceInfoBean = new DeviceInfoBean(bytes);
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    deviceInfoBean.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                    if (deviceInfoBean.connect_need_pwd) {
                        final DeviceInfoBean finalDeviceInfoBean = deviceInfoBean;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(finalDeviceInfoBean.pwd));
                            }
                        }, 500);

                    }
                }
            }
        }
        if (bytes != null) {
            if (bytes.length == 4) {
                // The existing comment marks this 4-byte pattern as a wrong password. The dialog
                // and the error toast appear together.
                if (bytes[0] == -96 && bytes[3] == 10 && bytes[1] != -16) {
                    //密码错误
                    new PasswordDialog(this, getString(R.string.input_password), bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                        @Override
                        public void onClickPwd(String pwd, String otherText) {
                            // The entered password is saved under the same "pwd" plus MAC key, so
                            // the next status frame retries with it automatically.
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                            PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                        }

                        @Override
                        public void Cancel() {
                            // Cancel turns off auto-connect for this MAC before disconnecting, so
                            // the scan callback does not reconnect it immediately.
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
        // This is where the activity starts receiving notify data in Callback.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // The timing page learns of the drop through message 0, with the MAC in obj.
        if (myApplication.timingHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = mac;
            myApplication.timingHandler.sendMessage(msg);
        }
    }

    @Override
    public void onConnectSuccess(final String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
    }

    /**
     * MAC of the last failed connection; empty until the first failure.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String mac) {
        // The restart-Bluetooth toast needs the same MAC to fail twice in a row and
        // Tools.isFast(500) to return true.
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
        // Asks to enable Bluetooth on every resume while it is off; devices without an adapter
        // skip the prompt.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                openBle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 reloads the groups without refreshing allOpen. initData's scanDev also
        // refreshes myDevices, so the loop below works on the fresh map.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String stringExtra = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(stringExtra)) {
                    if (myDevices != null && stringExtra != null) {
                        for (MyDevice myDevice : myDevices.values()) {
                            if (myDevice != null && myDevice.MAC != null) {
                                // This is a substring match, so the returned "mac" text may name
                                // several devices. Every saved device found in it stops
                                // auto-connecting.
                                if (stringExtra.contains(myDevice.MAC)) {
                                    myDevice.isAuto = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the background image and tints it with the given color as a color filter.
     */
    public void setColor(int i) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(i);
    }
}
