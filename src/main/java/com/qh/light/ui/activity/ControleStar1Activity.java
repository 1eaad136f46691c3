/*
 * Controls Bluetooth LE lights of one device type, taken from the "devtype" intent extra, through
 * five tabbed fragments and a right-hand drawer that lists the saved device groups. After a scan
 * callback is installed, advertised devices whose name contains the type and whose MAC is saved
 * with auto-connect on are connected through the BleOperateTool singleton. Notifications come back
 * through Callback, which parses device-info frames and runs the password exchange. Other
 * components drive the screen by posting to blehandler, which is published on the application
 * object in onCreate: message 1 restarts the scan callback, and message 2 refreshes the list and
 * the master switch.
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
import com.qh.light.ui.fragment.istar.MicFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar1.Star1AdjustFragment;
import com.qh.light.ui.fragment.istar1.Star1ModFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.AudioRecordDemo;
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
 * Acts as the BleOperateTool notification callback, which is registered on each connect, and as
 * its device-click listener, which is registered in onCreate; both are cleared in onDestroy.
 */
public class ControleStar1Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {
    /**
     * Stopped in onDestroy when it has been set.
     */
    public AudioRecordDemo audioRecordDemo;
    private ImageView img_list_group, img_app_bg;
    private DrawerLayout drawerlayout;
    private RelativeLayout right;
    private ExpandableListView test_deviceListView;
    private BleListviewAdapter expandableListviewAdapter;
    private CheckBox btn_switch;
    /**
     * Each list index is also the tab position, which onPageSelected and intTable rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String devType = "";
    /**
     * Master on/off state. A click flips it, and message 2 overwrites it with the state reported
     * by connected devices.
     */
    public boolean allOpen = true;//全开关
    private RelativeLayout rel_top_test;
    private ViewPager view_pager;
    private TabLayout tabs;
    /**
     * Handles what 1 by re-installing the scan callback with a fresh device snapshot, and what 2
     * by redrawing the device list and recomputing the master switch.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                scanDev();
            }
            if (msg.what == 2) {
                if (expandableListviewAdapter != null)
                    expandableListviewAdapter.notifyDataSetChanged();
                try {
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    Iterator<String> iterator = deviceInfo.keySet().iterator();
                    // the switch shows "on" when at least one connected device is open
                    boolean open = false;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(key);
                        // Only entries that hold a BleDevice count. For example, with one closed
                        // entry and one open connected entry, the loop stops at the open one and
                        // the switch shows on.
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null && deviceInfoBean.open) {
                            open = true;
                            break;
                        } else {
                            open = false;
                        }
                    }
                    allOpen = open;
                    // Any exception here is swallowed, so the switch keeps its previous state.
                    btn_switch.setChecked(allOpen);
                } catch (Exception e) {

                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    /**
     * Saved devices keyed by MAC, as snapshotted from the adapter in scanDev. The scan filter and
     * onActivityResult both read it.
     */
    private Hashtable<String, MyDevice> myDevices;
    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Published so other parts of the app can post messages 1 and 2 here. onDestroy removes it
        // only if it is still this instance's handler.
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
        //fragment 初始化
        fragments.add(Star1AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(Star1ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));
        // Passing false makes every tab visible. The work is posted, so it runs after the tabs
        // below are attached.
        intTable(false);
        // Builds the pager only once, then ties the tabs to it.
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
                    // The selected page receives onHiddenChanged(true) and every other page
                    // receives false, which is the reverse of the framework's hidden flag.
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
        // The drawer takes four fifths of the screen width, with integer division first. For 1080
        // px, that is 1080/5 = 216, and 216*4 = 864 px.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, ViewGroup.LayoutParams.MATCH_PARENT);
        // The device drawer starts open, so the list is visible on entry.
        drawerlayout.openDrawer(Gravity.END);
        // The adapter has to exist before initData, because setData and scanDev both use it.
        expandableListviewAdapter = new BleListviewAdapter(mContext, ControleStar1Activity.this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // true is the off flag passed to setData on first entry. A return from DmActivity passes
        // false instead.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //音乐部分
                if (myApplication != null) {
                    // Message 3 goes to the music handler, if one is registered, before the lights
                    // are switched.
                    if (myApplication.musicHandler != null) {
                        myApplication.musicHandler.sendEmptyMessage(3);
                    }
                }
                // The local flag is flipped and sent optimistically. A later message 2 replaces it
                // with the devices' actual state.
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If the layout has no re_right view, the resulting exception is swallowed and no drawer
        // toggle is attached.
        try {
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

    private void initData(boolean off) {
        // Returns early when nothing is saved, when there is no group for this type, or when the
        // group list is empty. In those cases the list is not refreshed and no scan callback is
        // installed.
        Hashtable<String, List<DmGroup>> dev = PreferenceUtil.getAllDev();
        if (null == dev) {
            return;
        }
        List<DmGroup> dmGroups = dev.get(devType);
        if (null == dmGroups) {
            return;
        }
        if (dmGroups.size() <= 0) {
            return;
        }
        // This map is built only for the log line below.
        Hashtable<Object, Object> mygroup = new Hashtable<>();
        for (int i = 0; i < dmGroups.size(); i++) {
            mygroup.put(dmGroups.get(i).id, dmGroups.get(i).myDevices);
        }
        expandableListviewAdapter.setData(dmGroups, off);
        Log.e(" = = = ", "initData: " + mygroup);
        // Expands every group so all saved devices are visible at once.
        for (int i = 0; i < dmGroups.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        // Runs after setData, so the scan snapshot reflects the list just loaded.
        scanDev();
    }


    /**
     * true hides tabs 1, 2 and 3, leaving tabs 0 and 4. false shows every tab.
     */
    private void intTable(boolean isColor) {
        /**
         * 使用反射，通过父控件拿到tab上的每一个view，并设置其可见性
         */
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field mTabStrip = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStrip.setAccessible(true);
                    LinearLayout mTabsLinearLayout = (LinearLayout) mTabStrip.get(tabs);
                    for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                        if (isColor) {
                            View tabView = mTabsLinearLayout.getChildAt(i);
                            if (i == 1 || i == 2 || i == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            mTabsLinearLayout.getChildAt(i).setVisibility(View.VISIBLE);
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
                // DmActivity edits the saved groups. onActivityResult reacts only when the
                // returned result code is 100, not to this request code.
                startActivityForResult(new Intent(ControleStar1Activity.this, DmActivity.class).putExtra("devtype", devType), 100);
                break;
        }
    }

    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Assigns new params only when the size differs, which avoids a needless layout pass.
        if (params.height != height || params.width != width) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void setTitle(final View view) {
        // Tag key -123 marks the view as already shifted, so the status-bar margin is added once.
        // For example, a top margin of 10 plus a bar of 24 gives 34, and later calls return early.
        Object tag = view.getTag(-123);
        if (tag != null && (boolean) tag) {
            return;
        }
        // The view's parent must supply margin layout params, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
        view.setTag(-123, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioRecordDemo != null)
            audioRecordDemo.stopRecord();
        // Clears every singleton hook that points at this activity before dropping all
        // connections.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        blehandler.removeCallbacksAndMessages(null);
        // Leaves the field alone if a newer screen has already replaced it.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to every fragment, since the fragments are not asked for
        // permissions themselves.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 开始扫描设备
     */
    private void scanDev() {
        // Snapshot taken when the scan starts. Later list changes need another scanDev call,
        // through message 1 or initData, before the filter sees them.
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                // The filter requires a non-empty name that contains devType, a MAC in the saved
                // snapshot, and auto-connect on. It skips devices already connecting.
                if (bleDevice.getName() == null)
                    return;
                if (!TextUtils.isEmpty(bleDevice.getName())) {
                    if (bleDevice.getName().contains(devType)) {
                        if (myDevices == null)
                            return;
                        if (myDevices != null && myDevices.containsKey(bleDevice.getMac())) {
                            MyDevice myDevice = myDevices.get(bleDevice.getMac());
                            if (myDevice.isAuto && !myDevice.isConnecting) {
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
    public void Callback(final BleDevice bleDevice, byte[] data) {
        // A 12-byte frame starting with 0xd0 is parsed as device info. The stored password comes
        // from preferences keyed by "pwd" plus the MAC, with a default as fallback.
        if (data.length == 12 && (data[0] & 0xff) == 0xd0) {
            final DeviceInfoBean mDreamYdata = new DeviceInfoBean(data);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (mDreamYdata.connect_need_pwd) {
                    // When the device asks for a password, the check is sent 500 ms later on a new
                    // Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);

                }
            }
        }
        if (data != null && data.length == 4 && data[0] == (byte) 0xA0) {
            if (data[3] == 0x0a) {//密码错误
                // Frames with data[1] equal to 0xf0 are ignored here, even when they carry the
                // error code.
                if (data[1] != (byte) 0xf0) {
                    new PasswordDialog(ControleStar1Activity.this, getString(R.string.input_password), bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                        @Override
                        public void onClickPwd(String pwd, String action) {
                            // Sends the typed password and stores it under the same preference
                            // key, so the next connection reuses it.
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                            PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                        }

                        @Override
                        public void Cancel() {
                            // Turns off auto-connect for this MAC through the adapter and then
                            // disconnects, so the scan filter does not reconnect it.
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
    public void onConnect(String s) {
        // Registered on every connect, so notifications from the new device reach Callback.
        BleOperateTool.getInstance().setCallback(ControleStar1Activity.this);
        expandableListviewAdapter.onConnect(s);
    }

    @Override
    public void onDisConnect(String s) {
        expandableListviewAdapter.onDisConnect(s);
        if (myApplication != null)
            if (myApplication.timingHandler != null) {
                // Tells the timing handler, if registered, which MAC dropped, using what 0.
                Message message1 = new Message();
                message1.what = 0;
                message1.obj = s;
                myApplication.timingHandler.sendMessage(message1);
            }

    }


    @Override
    public void onConnectSuccess(String s) {
        expandableListviewAdapter.onConnectSuccess(s);
    }

    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String s) {
        // A toast suggesting a Bluetooth restart is shown when the same MAC fails twice in a row
        // and Tools.isFast(500) returns true. The MAC is remembered for the next comparison.
        if (cacheBleDevice.equals(s)) {
            boolean fast = Tools.isFast(500);
            if (fast) {
                ToastUtils.showToast(getString(R.string.restart_ble));
            }
        }
        cacheBleDevice = s;

        expandableListviewAdapter.onConnectFail(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On devices with a Bluetooth adapter that is switched off, openBle from the base class is
        // called each time the screen resumes.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                openBle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the groups with off set to false, which also re-snapshots myDevices through
        // scanDev when groups exist.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac)) {
                    if (myDevices != null) {
                        if (null == mac) {
                            return;
                        }
                        for (MyDevice myDevice : myDevices.values()) {
                            if (myDevice != null) {
                                // Uses a substring match, so a returned string holding several
                                // MACs turns off auto-connect for each of them.
                                if (mac.contains(myDevice.MAC)) {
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
     * Shows the background image and tints it with the given color.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
