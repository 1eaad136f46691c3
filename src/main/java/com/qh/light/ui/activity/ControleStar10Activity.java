/*
 * Controls the saved Bluetooth light devices of one device type. It builds five pager pages and a
 * right-hand drawer that lists the saved groups. It auto-connects scanned devices whose name
 * contains the type and whose saved entry is marked auto. BleOperateTool reports connection events
 * to this activity's listener methods, which forward them to the list adapter, while notify data
 * arrives in Callback, which handles password requests. blehandler, published on the application
 * object, accepts message 1 to re-register the scan callback and message 2 to refresh the list and
 * the master switch. onDestroy clears each callback registered here and disconnects all devices.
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
import com.qh.light.ui.fragment.istar10.Star10AdjustFragment;
import com.qh.light.ui.fragment.istar10.Star10MicFragment;
import com.qh.light.ui.fragment.istar10.Star10ModFragment;
import com.qh.light.ui.fragment.istar10.Star10MusicBleFragment;
import com.qh.light.ui.fragment.istar10.Star10TimingBleFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Serves as both the device click listener and the notify callback of the BleOperateTool
 * singleton; the notify callback is only set on the first onConnect, not in onCreate.
 */
public class ControleStar10Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {


    private ImageView img_app_bg;
    private ViewPager view_pager;
    private CheckBox btn_switch;
    private TabLayout tabs;
    private RelativeLayout rel_top_test;
    private ImageView img_list_group;
    private RelativeLayout right;
    private DrawerLayout drawerlayout;
    private ExpandableListView test_deviceListView;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * List index equals pager position and the tab index used by intTable: adjust, music, mode,
     * mic, timing.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "devtype" extra; used as the key into saved groups, as the substring a scanned
     * device name must contain, and passed on to DmActivity and the list adapter.
     */
    private String devType = "";
    private BleListviewAdapter expandableListviewAdapter;
    /**
     * Mirrors the master switch: flipped on each click before allSwitch is sent, and recomputed
     * from device info whenever message 2 arrives.
     */
    public boolean allOpen = true;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread building the
     * activity; returning false leaves the message to default handling, which does nothing here.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // scanDev does not start a scan in the shown code; it refreshes the MAC snapshot
                // and replaces the scan callback.
                scanDev();
            }
            if (msg.what == 2) {
                Log.e(" = =  ", "blehandler: " + msg.what);
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                try {
                    // true as soon as one connected device is switched on
                    boolean anyOpen = false;
                    // Only entries that hold a bleDevice count, so the switch is checked when at
                    // least one connected device reports open and unchecked when none does,
                    // including an empty table.
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    Set<String> strings = deviceInfo.keySet();
                    for (String key : strings) {
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(key);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null && deviceInfoBean.open) {
                            anyOpen = true;
                            break;
                        }
                    }
                    allOpen = anyOpen;
                    btn_switch.setChecked(allOpen);
                } catch (Exception e) {
                }
            }
            return false;
        }
    });
    PasswordDialog passwordDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // onDestroy clears this reference only if it still points to this handler, so a newer
        // instance's handler is left in place.
        myApplication.bleHandler = blehandler;
        setTopBar(2, getString(R.string.control_), (RelativeLayout) findViewById(R.id.top_layout));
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
        // 分别对应 : 调节 > 音乐 > 模式 > 麦克风 > 定时
        fragments.add(Star10AdjustFragment.newInstance(0));
        fragments.add(Star10MusicBleFragment.newInstance(1));
        fragments.add(Star10ModFragment.newInstance(2));
        fragments.add(Star10MicFragment.newInstance(3));
        fragments.add(Star10TimingBleFragment.newInstance(4));
        // 设置tab 是否显示
        intTable(false);

        // The null check keeps the pager adapter and page listener from being attached twice to
        // the same activity.
        if (null == sectionsPagerAdapter) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page's fragment receives true and every other fragment false,
                    // so each fragment learns through this flag whether it is the current page.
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
        // Integer division runs first: for a width of 1080, 1080 / 5 = 216, times 4 gives 864;
        // height -1 is MATCH_PARENT.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, -1);
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // initData needs the adapter created above, and it ends by calling scanDev, so the scan
        // callback sees the loaded MAC map.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before allSwitch, so the command carries the new state; the music
                // handler gets message 3 first.
                allOpen = !allOpen;
                if (null != myApplication.musicHandler) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If re_right is absent, the NullPointerException is caught and the drawer toggle is
        // simply not wired.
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
     * Returns early, leaving the adapter untouched, when nothing is saved, when devType has no
     * entry, or when its group list is empty; otherwise it loads the groups, expands each one and
     * re-registers scanning.
     */
    private void initData(boolean isReLintHv) {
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
        // Maps group id to that group's devices; it is only read by the log call below.
        Hashtable<Integer, List<MyDevice>> strHashtable = new Hashtable<>();
        for (int i = 0; i < dmGroups.size(); i++) {
            strHashtable.put(dmGroups.get(i).id, dmGroups.get(i).myDevices);
        }
        // isReLintHv is true on first load and false when reloading after DmActivity returns.
        expandableListviewAdapter.setData(dmGroups, isReLintHv);
        Log.e(" = = = ", "initData: " + strHashtable);
        for (int i = 0; i < dmGroups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }

        scanDev();

    }

    //反射获取tabLayout显示或者隐藏
    private void intTable(final boolean isGone) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field fa_slidingTabIndicator = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    fa_slidingTabIndicator.setAccessible(true);
                    LinearLayout ll_tabs = (LinearLayout) fa_slidingTabIndicator.get(tabs);
                    for (int i = 0; i < ll_tabs.getChildCount(); i++) {
                        if (isGone) {
                            View child = ll_tabs.getChildAt(i);
                            // Hides the music, mode and mic tabs, leaving adjust and timing.
                            if (i == 1 || i == 2 || i == 3) {
                                child.setVisibility(View.GONE);
                            }
                        } else {
                            ll_tabs.getChildAt(i).setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_group:
                // The result is handled in onActivityResult, which checks for resultCode 100
                // rather than this request code.
                Intent intent = new Intent(ControleStar10Activity.this, DmActivity.class).putExtra("devtype", devType);
                startActivityForResult(intent, 100);
                break;
        }
    }

    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        if (linearParams.height != height || linearParams.width != width) {//同一个view不用重复去设置params，耗时耗资源
            linearParams.width = width;
            linearParams.height = height;
            view.setLayoutParams(linearParams);
        }
    }

    // 只为 view 加一次状态栏高度的上边距，用 tag 标记已处理
    @Override
    public void setTitle(final View view) {
        Object tag2 = view.getTag(-123);
        if (tag2 != null && (boolean) tag2) {
            return;
        }
        // The cast requires the view's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mp.setMargins(mp.leftMargin, mp.topMargin + getStatusBarHeight(), mp.rightMargin, mp.bottomMargin);
        view.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's references so later scan, click and notify events no longer reach
        // this destroyed activity.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        blehandler.removeCallbacksAndMessages(null);
        // Leaving the screen disconnects every device, not only those of devType.
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment receives every result, whatever code it used in its own request.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //根据 点击的设备的名字是不是相同来自动连接设备
    private Hashtable<String, MyDevice> myDevices;

    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                // Example: with devType "ST10", a device named "ST10-A" passes this filter, while
                // an unnamed one or "LT5" is dropped.
                if (bleDevice.getName() == null) return;
                if (TextUtils.isEmpty(bleDevice.getName()) || !bleDevice.getName().contains(devType)) {
                    return;
                }
                if (myDevices == null) {
                    return;
                }
                // A scanned device is connected only when its MAC is saved, its entry has isAuto
                // set, and it is not already connecting, so repeated scan hits do not start
                // duplicate connections.
                if (null != myDevices && myDevices.containsKey(bleDevice.getMac())) {
                    MyDevice myDevice = myDevices.get(bleDevice.getMac());
                    if (myDevice.isAuto) {
                        if (!myDevice.isConnecting) {
                            BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void Callback(final BleDevice bleDevice, byte[] ydata) {
/**
 * 连接需要密码
 */
        if (ydata.length == 12 && (ydata[0] & 0xFF) == 0xD0) {
            final DeviceInfoBean mDreamYdata = new DeviceInfoBean(ydata);
            if (null != bleDevice && !TextUtils.isEmpty(bleDevice.getMac())) {
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (mDreamYdata.connect_need_pwd) {
                    // The password check is sent 500 ms after the frame arrives rather than
                    // immediately.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);

                }
            }
        }
        /**
         * 密码错误
         */
        if (null != ydata && ydata.length == 4 && ydata[0] == (byte) 0xA0 && ydata[3] == 0x0A && ydata[1] != (byte) 0xF0) {
            new com.qh.light.ui.views.dialog.PasswordDialog(ControleStar10Activity.this, getString(R.string.input_password),
                    bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new com.qh.light.ui.views.dialog.PasswordDialog.EdittextPwdClickListener() {
                @Override
                public void onClickPwd(String nickName, String pwd) {
                    // The first argument is sent as the password and stored under "pwd" plus the
                    // MAC, so the next 0xD0 frame reuses it.
                    BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(nickName));
                    PreferenceUtil.put("pwd" + bleDevice.getMac(), nickName);
                }

                @Override
                public void Cancel() {
                    // On cancel the adapter's setisAuto is called with the MAC and the device is
                    // disconnected.
                    expandableListviewAdapter.setisAuto(bleDevice.getMac());
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }).show();
            ToastUtils.showToast(getString(R.string.password_err));

        }


    }

    /**
     * MAC of the most recent failed connection; an empty start means the first failure never shows
     * the toast.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnect(String mac) {
        // Registers this activity as the notify callback on every connect.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override

    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        if (null != myApplication.timingHandler) {
            // Tells the timing page which MAC went away, using message code 0.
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

    @Override
    public void onConnectFail(String mac) {
        // The restart-Bluetooth toast appears only when the same MAC fails twice in a row and
        // Tools.isFast(500) returns true.
        if (cacheBleDevice.equals(mac) && Tools.isFast(500)) {
            ToastUtils.showToast(getString(R.string.restart_ble));
        }
        cacheBleDevice = mac;
        expandableListviewAdapter.onConnectFail(mac);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning with Bluetooth switched off calls openBle again.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBluetoothAdapter && !mBluetoothAdapter.isEnabled()) {
            openBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads groups without re-layout, then clears isAuto for each device whose MAC occurs
        // inside the returned "mac" string, which stops scanning from reconnecting it.
        if (resultCode == 100) {
            initData(false);
            if (null != data) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac) && null != myDevices && null != mac) {
                    for (MyDevice myDevice : myDevices.values()) {
                        if (null != myDevice && null != myDevice.MAC && mac.contains(myDevice.MAC)) {
                            myDevice.isAuto = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the background image visible and tints it with the given colour.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
