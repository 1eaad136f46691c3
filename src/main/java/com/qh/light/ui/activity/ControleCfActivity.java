/*
 * Shows a controller for all saved lights of one device type: a five-page ViewPager with tabs, a
 * global power checkbox, and an END-side drawer that lists saved device groups through
 * BleListviewAdapter. The BleOperateTool singleton drives the connections. This activity registers
 * as its device listener, installs a scan callback that auto-connects saved devices, and forwards
 * each connect, disconnect, success and failure to the adapter. Connection changes and the power
 * button send fixed message codes through the public timingHandler and musicHandler fields.
 * onDestroy unregisters both callbacks from the singleton and disconnects every device.
 */
package com.qh.light.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.qh.light.bean.DevInfoData;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.adapter.BleListviewAdapter;
import com.qh.light.ui.adapter.SectionsPagerAdapter;
import com.qh.light.ui.fragment.istar.AdjustFragment;
import com.qh.light.ui.fragment.istar.MicFragment;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 控制设备
 */
public class ControleCfActivity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback, BleOperateTool.OnDeviceClickListener {

    private ImageView img_app_bg;
    private ViewPager view_pager;
    private CheckBox btn_switch;
    private TabLayout tabs;
    private RelativeLayout rel_top_test;
    private ImageView img_list_group;
    private RelativeLayout right;
    private DrawerLayout drawerlayout;
    private ExpandableListView test_deviceListView;
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPagerAdapter sectionsPagerAdapter;
    private String devType = "";
    private BleListviewAdapter expandableListviewAdapter;
    /**
     * Public and assigned outside this class; onDestroy stops its recording when it is set.
     */
    public AudioRecordDemo audioRecordDemo;

    public BleDevice myBleDevice;

    public DevInfoData mDreamYdata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setTopBar(2, getString(R.string.control_), (RelativeLayout) findViewById(R.id.top_layout));
        devType = getIntent().getStringExtra("devtype");

        // Receives onConnect, onDisConnect, onConnectSuccess and onConnectFail from the singleton
        // until onDestroy clears it.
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
        // Page order fixes which indexes intTable hides (1, 2, 3) and the order in which
        // permission results are forwarded.
        fragments.add(AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));
        // false makes every tab visible; true would leave only the first and last pages showing.
        intTable(false);
        // sectionsPagerAdapter is null on the first call, so the pager, tabs and page listener are
        // wired only once.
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

                    // Each page switch sends onHiddenChanged(true) to the selected page and
                    // onHiddenChanged(false) to every other page. For example, selecting page 2
                    // sends true to ModFragment and false to the other four.
                    for (int n = 0; n < fragments.size(); n++) {
                        if (i == n) {
                            fragments.get(n).onHiddenChanged(true);
                        } else {
                            fragments.get(n).onHiddenChanged(false);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        setTitle(rel_top_test);
        // The drawer is three quarters of the screen width using integer math, e.g. 1080 / 4 * 3 =
        // 810 pixels, and it opens right away.
        setViewLayoutParams(right, MainActivity.widthPixels / 4 * 3, LinearLayout.LayoutParams.MATCH_PARENT);
        drawerlayout.openDrawer(Gravity.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        // setListener needs btn_switch and test_deviceListView from above, and initData needs the
        // adapter set just before it.
        setListener();
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First notifies the music page with message 3, then flips allOpen and sends it to
                // every device. allOpen starts true, so the first press sends allSwitch(false)
                // whatever the checkbox shows.
                if (musicHandler != null) {
                    musicHandler.sendEmptyMessage(3);
                }
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // Any exception while wiring re_right, such as the view being absent, is swallowed, and
        // the drawer button then stays inactive.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }


    public boolean allOpen = true;


    /**
     * With no saved devices for devType, the list is cleared and scanDev gets an empty device
     * map, so nothing auto-connects. groupDevices is built only for the log line.
     */
    private void initData(boolean Auto) {
        Hashtable<String, List<DmGroup>> allDev = PreferenceUtil.getAllDev();
        // A missing map and a missing device type are both treated as having no devices.
        List<DmGroup> dm_list = allDev == null ? null : allDev.get(devType);
        if (dm_list == null || dm_list.size() <= 0) {
            expandableListviewAdapter.setData(new ArrayList<>(), Auto);
            scanDev();
            return;
        }
        Hashtable groupDevices = new Hashtable<>();
        for (int i = 0; i < dm_list.size(); i++) {
            groupDevices.put(dm_list.get(i).id, dm_list.get(i).myDevices);
        }
        expandableListviewAdapter.setData(dm_list, Auto);
        Log.e(" = = = ", "initData: " + groupDevices);

        // Every group is expanded, so its devices show without a tap.
        for (int i = 0; i < dm_list.size(); i++) {
            test_deviceListView.expandGroup(i);
        }

        // Rescans only after the adapter has the new data, because scanDev copies the adapter's
        // device map.
        scanDev();
    }


    private void intTable(boolean hintTable) {
        // Posting defers the work until after init has called setupWithViewPager, so the tab views
        // exist when this runs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads TabLayout's private slidingTabIndicator field by reflection to reach
                    // the row of tab views. If the field is absent or inaccessible, the stack
                    // trace is printed and the tabs keep their visibility. With hintTable true,
                    // positions 1 to 3 are hidden; with false, all are shown again.
                    Field declaredField = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    declaredField.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) declaredField.get(tabs);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        if (hintTable) {
                            View tabView = tabStrip.getChildAt(i);
                            if (i == 1 || i == 2 || i == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            tabStrip.getChildAt(i).setVisibility(View.VISIBLE);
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
        if (v.getId() == R.id.img_list_group) {
            // Request code 100 opens group management; onActivityResult checks for result code
            // 100, not the request code.
            startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType), 100);

        }
    }


    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // New params are set only when the size actually changes, because setLayoutParams requests
        // a new layout.
        if (layoutParams.height != height || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(View rel_top) {
        // Tag key -123 marks that the status bar height was already added to the top margin, so
        // repeated calls add it only once.
        Object setTop = rel_top.getTag(-123);
        if (setTop != null && (boolean) setTop) {
            return;
        }
        ViewGroup.MarginLayoutParams lay = (ViewGroup.MarginLayoutParams) rel_top.getLayoutParams();
        lay.setMargins(lay.leftMargin, lay.topMargin + getStatusBarHeight(), lay.rightMargin, lay.bottomMargin);
        rel_top.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording and detaches the scan and device-click callbacks, so the singleton
        // no longer calls into this finished activity. Then disconnects every BLE device.
        if (audioRecordDemo != null) {
            audioRecordDemo.stopRecord();
        }
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every page receives every permission result and must check requestCode itself.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void Callback(BleDevice bleDevice, byte[] data) {

    }

    private Hashtable<String, MyDevice> myDevices;

    private void scanDev() {
        // A snapshot of the adapter's device map keyed by MAC; each initData run replaces it
        // through this method.
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                // Ignores nameless devices and devices whose name does not contain devType. A
                // known MAC is connected only when it is marked isAuto and not already
                // isConnecting, so repeated scan hits do not start another connect for a device in
                // progress.
                if (bleDevice.getName() == null)
                    return;
                if (TextUtils.isEmpty(bleDevice.getName()) || !bleDevice.getName().contains(devType)) {
                    return;
                }
                if (myDevices == null) return;
                if (myDevices != null && myDevices.containsKey(bleDevice.getMac())) {
                    MyDevice myDevice = myDevices.get(bleDevice.getMac());
                    if (myDevice.isAuto && !myDevice.isConnecting) {
                        BleOperateTool.getInstance().connectDev(bleDevice.getMac());
                    }
                }

            }
        });
    }

    @Override
    public void onConnect(String mac) {
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        // Sends message 0 to timingHandler on both disconnect and connection success;
        // timingHandler is null until something assigns it.
        if (timingHandler != null) {
            timingHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onConnectSuccess(String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
        if (timingHandler != null) {
            timingHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onConnectFail(String mac) {
        expandableListviewAdapter.onConnectFail(mac);
    }


    public Handler timingHandler, musicHandler;

    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter returns null on hardware without Bluetooth; otherwise a disabled
        // adapter triggers openBle on every resume.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 蓝牙是否有效
        if (null != mBluetoothAdapter) {
            // 是否打开
            if (!mBluetoothAdapter.isEnabled()) {
                openBle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list with Auto false, then clears isAuto for each known device whose MAC
        // appears anywhere in the returned mac string, so the scan callback no longer connects it
        // automatically. An empty or missing mac stops after the reload.
        if (resultCode == 100) {
            initData(false);
            String mac = data.getStringExtra("mac");
            if (TextUtils.isEmpty(mac)) return;
            if (myDevices == null) return;
            if (mac != null)
                for (MyDevice myDevice : myDevices.values()) {
                    if (mac.contains(myDevice.MAC)) {
                        myDevice.isAuto = false;
                    }
                }
        }
    }

    public void setColor(int color) {
        // Makes the background image visible and tints it with the given color.
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }
}
