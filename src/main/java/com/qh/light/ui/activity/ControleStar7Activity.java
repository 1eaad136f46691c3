/*
 * Hosts the control screen for one device type: five control pages in a tabbed ViewPager and a
 * right-hand drawer listing the saved devices of that type in groups. The type string arrives as
 * the "devtype" intent extra. It chooses which saved groups load from PreferenceUtil, filters BLE
 * scan results and is passed to the group editor. The singleton BleOperateTool and the
 * application-wide bleHandler tie things together: scan results trigger automatic connects,
 * connection events update the list adapter, and message 2 brings the power switch back in line
 * with device state. Device notifications reach Callback, which handles password checks, and
 * onDestroy releases what was registered on shared objects.
 */
package com.qh.light.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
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
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar7.Star7ModFragment;
import com.qh.light.ui.fragment.istar7.Start7MicFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControleStar7Activity extends BaseActivity implements View.OnClickListener,
        BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {
    private RelativeLayout rel_top_test;
    private DrawerLayout drawerlayout;
    private RelativeLayout right;
    private ImageView img_list_group, img_app_bg;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ExpandableListView test_deviceListView;
    private BleListviewAdapter expandableListviewAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private CheckBox btn_switch;
    private ViewPager view_pager;
    /**
     * Device-type filter read from the intent in onCreate; it is matched as a substring of
     * advertised BLE names in scanDev and keys the saved group table in initData.
     */
    private String devType = "";
    private TabLayout tabs;
    /**
     * Public power state that the switch toggles; message 2 on blehandler overwrites it from real
     * device state, so the next tap flips from what the devices report.
     */
    public boolean allOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Published on the application object so other components can post 1 (rescan) or 2
        // (refresh list and switch) here; onDestroy clears it only if it still points at this
        // handler.
        myApplication.bleHandler = blehandler;
        RelativeLayout top_layout = findViewById(R.id.top_layout);
        setTopBar(2, getString(R.string.control_), top_layout);
        devType = getIntent().getStringExtra("devtype");
        // Registered before init() so connection events from the shared tool reach this activity's
        // adapter once initData starts scanning.
        BleOperateTool.getInstance().setOnDeviceClickListener(this);
        init();
    }

    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(" = =  ", "blehandler: " + msg.what);
            // Message 1 re-arms the scan callback with the adapter's current device map.
            if (msg.what == 1) {
                scanDev();
            }
            if (msg.what == 2) {
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                try {
                    // the switch shows "on" as soon as one connected device is open
                    boolean anyOpen = false;
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    for (String s : deviceInfo.keySet()) {
                        DeviceInfoBean bean = deviceInfo.get(s);
                        if (bean != null && bean.bleDevice != null && bean.open) {
                            anyOpen = true;
                            break;
                        }
                    }
                    allOpen = anyOpen;
                    // The whole block sits in try because btn_switch or the device table may not
                    // be ready yet; any failure leaves the switch as it was.
                    btn_switch.setChecked(allOpen);
                } catch (Exception e) {
                }


            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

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

        // The page order fixes the tab indices that intTable hides and that onPageSelected
        // compares against.
        fragments.add(AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(Star7ModFragment.newInstance(2));
        fragments.add(Start7MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));


        // Passing false makes every tab visible; true would hide the tabs at indices 1, 2 and 3.
        intTable(false);
        // The null check keeps a second init() call from creating a second adapter and listener.
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page receives onHiddenChanged(true) and every other page
                    // receives false, so each fragment learns on each swipe whether it is the
                    // current one.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (position == i) {
                            fragments.get(i).onHiddenChanged(true);
                        } else {
                            fragments.get(i).onHiddenChanged(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        //根据刘海手机等 重新计算 位置
        setTitle(rel_top_test);
        // The drawer takes four fifths of the screen width, with integer division done first: 1081
        // / 5 = 216, times 4 = 864 px; height -1 is MATCH_PARENT.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, -1);
        // The drawer opens at start so the device list shows before any control page is used.
        drawerlayout.openDrawer(GravityCompat.END);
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
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                // The state flips locally first and then goes to every device; the music page is
                // sent message 3 beforehand when it has a handler registered.
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });

        // The drawer toggle sits in try so a layout without re_right skips the handler instead of
        // crashing.
        try {
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerlayout.isDrawerOpen(GravityCompat.END)) {
                        drawerlayout.closeDrawer(GravityCompat.END);
                    } else {
                        drawerlayout.openDrawer(GravityCompat.END);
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
     * Loads the saved groups for devType, hands them to the adapter, expands each group and then
     * starts scanning; a missing table, missing type entry or empty list returns early with no
     * scan started.
     */
    private void initData(boolean noo) {
        Hashtable<String, List<DmGroup>> dms = PreferenceUtil.getAllDev();
        if (dms == null) {
            return;
        }
        List<DmGroup> dmm = dms.get(devType);
        if (dmm == null) {
            return;
        }

        if (dmm.size() <= 0) {
            return;
        }

        Hashtable<Integer, List<MyDevice>> hs = new Hashtable<>();
        for (int i = 0; i < dmm.size(); i++) {
            hs.put(dmm.get(i).id, dmm.get(i).myDevices);
        }
        // The flag is true on first load from init() and false on reload after the group editor
        // returns.
        expandableListviewAdapter.setData(dmm, noo);
        Log.e(" = = = ", "initData: " + hs);
        for (int j = 0; j < dmm.size(); j++) {
            test_deviceListView.expandGroup(j);
        }
        // Scanning comes last so scanDev picks up the device map built by setData just above.
        scanDev();
    }

    private void intTable(final boolean noshow) {
        // Posted so it runs after TabLayout has laid out its tab views, which exist only once the
        // ViewPager adapter is attached.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                // show or hide tabs through TabLayout's private indicator layout
                try {
                    // Reads TabLayout's private indicator layout by reflection; if the field name
                    // differs, the exception is printed and the tabs are left unchanged.
                    Field mFiled = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    mFiled.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) mFiled.get(tabs);
                    for (int j = 0; j < ll_tab.getChildCount(); j++) {
                        if (noshow) {
                            View childAt = ll_tab.getChildAt(j);
                            if (j == 1 || j == 2 || j == 3) {
                                childAt.setVisibility(View.GONE);
                            }
                        } else {
                            View childAt = ll_tab.getChildAt(j);
                            childAt.setVisibility(View.VISIBLE);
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
        if (v.getId() == R.id.img_list_group) {
            // Opens the group editor for this type; only onActivityResult reacts to its return,
            // and it checks resultCode 100, not this request code.
            startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType), 100);
        }
    }

    public void setViewLayoutParams(View paramView, int widthPixels, int heightPixels) {
        ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
        // Layout params are assigned only when size differs, avoiding a needless relayout on
        // repeat calls.
        if ((localLayoutParams.height != heightPixels) || (localLayoutParams.width != widthPixels)) {
            localLayoutParams.width = widthPixels;
            localLayoutParams.height = heightPixels;
            paramView.setLayoutParams(localLayoutParams);
        }
    }

    @Override
    public void setTitle(View titleView) {
        // The tag marks a view that already got the status-bar offset, so calling again does not
        // add the height twice.
        Object tag = titleView.getTag(-123);//高数过 不再添加
        if (tag == null || !((boolean) tag)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin + (int) (getStatusBarHeight()),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            titleView.setTag(-123, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous scan callback holds this activity; clearing it stops scan results from
        // connecting devices after the screen is gone.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        // The device listener, notify callback and shared handler are released for the same reason.
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        // Pending messages are dropped so nothing reaches the handler after teardown.
        blehandler.removeCallbacksAndMessages(null);
        // Leaving this screen disconnects every BLE device the manager holds, not only those of
        // this type.
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The five pages are plain fragments owned here, so permission results are forwarded to
        // each of them by hand.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Hashtable<String, MyDevice> myDevices;

    /**
     * Installs a scan callback that auto-connects saved devices; myDevices is re-read from the
     * adapter on each call, so it tracks the latest initData.
     */
    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                if (bleDevice.getName() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }
                // A device passes only if its name is non-empty, contains devType, its MAC is in
                // the saved map, and that entry is set to auto-connect and not already connecting.
                if (!bleDevice.getName().contains(devType)) {
                    return;
                }
                if (myDevices == null) {
                    return;
                }
                if (myDevices != null && !myDevices.containsKey(bleDevice.getMac())) {
                    return;
                }
                MyDevice group = myDevices.get(bleDevice.getMac());
                if (group.isAuto && !group.isConnecting) {
                    BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                }
            }
        });
    }

    PasswordDialog passwordDialog = null;

    /**
     * Handles two notification shapes: a 12-byte packet starting 0xd0 is parsed into
     * DeviceInfoBean, and a 4-byte packet starting -96 (0xA0 as a signed byte) with byte 1 not -16
     * (0xF0) and byte 3 equal to 10 opens the password prompt.
     */
    @Override
    public void Callback(BleDevice bleDevice, byte[] value) {
        if (value.length == 12 && ((value[0]) & 0xff) == 0xd0) {
            final DeviceInfoBean mDreamYdata = new DeviceInfoBean(value);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                // The stored password key is "pwd" plus the MAC, written by the dialog below; with
                // nothing saved, "1234" is used.
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (mDreamYdata.connect_need_pwd) {
                    // When the device reports a password is needed, the saved password goes out
                    // after a 500 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }
        if (value != null && value.length == 4 && value[0] == -96) {
            if ((value[1] != -16) && value[3] == 10) {
                new PasswordDialog(ControleStar7Activity.this,
                        getString(R.string.input_password),
                        bleDevice.getName(),
                        getString(R.string.cancel),
                        getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String pwd, String newPwd) {
                        // The typed password is sent at once and saved, so the next 0xd0 packet
                        // from this MAC sends it automatically.
                        BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                        PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                    }

                    @Override
                    public void Cancel() {
                        // Cancelling turns off auto-connect for this MAC before disconnecting, so
                        // the scan callback does not reconnect it straight away.
                        expandableListviewAdapter.setisAuto(bleDevice.getMac());
                        BleManager.getInstance().disconnect(bleDevice);
                    }
                }).show();
                // The error toast shows together with the prompt.
                ToastUtils.showToast(getString(R.string.password_err));
            }
        }
    }

    @Override
    public void onConnect(String mac) {
        // The notify callback is set on each connect, so Callback receives this device's data from
        // now on.
        BleOperateTool.getInstance().setCallback(ControleStar7Activity.this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // The timing page, when registered, gets message 0 with the MAC so it can drop that
        // device.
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
     * MAC of the last failed connect, used to spot the same device failing twice in a row.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String mac) {
        // The restart-Bluetooth hint shows only when this MAC also failed last time and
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
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means no Bluetooth hardware, so only an existing but disabled adapter
        // prompts openBle.
        if (adapter != null && !adapter.isEnabled()) {
            openBle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group editor signals changes with result code 100; the list is reloaded before the
        // MAC is handled, so a scan started by initData has already re-read myDevices from the
        // adapter.
        if (resultCode == 100) {
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac) && myDevices != null && mac != null) {
                    for (MyDevice device : myDevices.values()) {
                        if (device != null && device.MAC != null) {
                            // Each saved device whose MAC is contained in the returned string
                            // loses auto-connect, so scanDev will not connect it.
                            if (mac.contains(device.MAC)) {
                                device.isAuto = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public hook that shows the background image tinted with the given colour.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
