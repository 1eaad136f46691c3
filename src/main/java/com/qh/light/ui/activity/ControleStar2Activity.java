/*
 * Hosts five control tabs and a right-side drawer of saved device groups for one device type,
 * taken from the "devtype" intent extra, and drives BLE auto-connect, the password handshake and
 * the master on/off switch. onCreate publishes blehandler on the application object and registers
 * this activity for device events, then init builds the tabs and drawer and initData loads the
 * saved groups and starts scanDev. BleOperateTool reports connection events and notify data back
 * through the interface methods, which update the list adapter. Message 2 on blehandler refreshes
 * the list and recomputes the switch state. onDestroy unregisters every callback and disconnects
 * all devices.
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
import com.qh.light.ui.fragment.istar.MicFragment;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar2.Star2AdjustFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.AudioRecordDemo;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Receives notify frames through Callback and connection state through onConnect, onDisConnect,
 * onConnectSuccess and onConnectFail, all forwarded to the drawer's list adapter.
 */
public class ControleStar2Activity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager view_pager;
    private TabLayout tabs;
    private CheckBox btn_switch;
    private RelativeLayout right;
    private DrawerLayout drawerlayout;
    private RelativeLayout rel_top_test;
    /**
     * Replaced in onCreate by the intent extra; serves as the key into the saved group table and
     * as the substring a scanned device name must contain.
     */
    private String devType = "";
    public AudioRecordDemo audioRecordDemo;
    private ImageView img_list_group, img_app_bg;
    private ExpandableListView test_deviceListView;
    private BleListviewAdapter expandableListviewAdapter;
    /**
     * MAC-keyed snapshot of the adapter's devices, refreshed on each scanDev call and read by the
     * scan callback and onActivityResult.
     */
    private Hashtable<String, MyDevice> myDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star2_home);
        // Lets other code post to blehandler: what 1 restarts the scan callback and what 2
        // refreshes the list and switch; onDestroy clears it only if it still points here.
        myApplication.bleHandler = blehandler;
        setTopBar(2, "", (RelativeLayout) findViewById(R.id.ll));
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
        img_list_group = (ImageView) findViewById(R.id.img_list_group);
        img_list_group.setOnClickListener(this);
        right = (RelativeLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        test_deviceListView = findViewById(R.id.test_deviceListView);

        // List order fixes the tab positions 0 to 4, and intTable hides tabs by index 1, 2 and 3,
        // so reordering changes which tabs disappear.
        fragments.add(Star2AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));
        // Posted to the TabLayout, so it runs after setupWithViewPager below has created the tab
        // views.
        intTable(false);


        // Guard keeps the adapter and page listener from being created twice if init runs again.
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(ControleStar2Activity.this,
                    getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page gets onHiddenChanged(true) and every other page false, so
                    // these fragments must read true as "now shown".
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
        // Drawer width is four fifths of the screen width, with integer division first: 1080 gives
        // 1080/5*4 = 864; height -1 is MATCH_PARENT.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, -1);
        drawerlayout.openDrawer(GravityCompat.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, ControleStar2Activity.this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);

        setListener();
        initData(true);
    }


    @Override
    protected void setListener() {

        // The music handler, when registered, is sent message 3 before the toggle; allOpen starts
        // true, so the first tap sends false to allSwitch.
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                allOpen = !allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If the layout has no re_right view, findViewById returns null and the resulting
        // exception is swallowed, leaving the drawer without a toggle button.
        try {
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

    }


    /**
     * Returns without filling the list when nothing is saved, devType has no entry, or its group
     * list is empty; in those cases scanDev is not called and nothing auto-connects. firstAuto is
     * true on first load and false after returning from DmActivity.
     */
    private void initData(boolean firstAuto) {
        Hashtable<String, List<DmGroup>> dmGroup = PreferenceUtil.getAllDev();
        if (dmGroup == null) {
            return;
        }
        List<DmGroup> listDm = dmGroup.get(devType);
        if (listDm == null) {
            return;
        }
        if (listDm.size() <= 0) {
            return;
        }
        // Group id to device list map used only for the log line; a repeated id keeps the last
        // group's devices.
        Hashtable<Integer, List<MyDevice>> stringListHashtable = new Hashtable<>();
        for (int i = 0; i < listDm.size(); i++) {
            stringListHashtable.put(listDm.get(i).id, listDm.get(i).myDevices);
        }

        expandableListviewAdapter.setData(listDm, firstAuto);

        Log.e(" = = = ", "initData: " + stringListHashtable);

        // Expands each group so every saved device is visible without tapping.
        for (int i = 0; i < listDm.size(); i++) {
            test_deviceListView.expandGroup(i);
        }
        scanDev();
    }


    // Shows all tabs, or hides tabs 1-3 when hint is set, via TabLayout's internal tab strip
    private void intTable(boolean hint) {
        // Reads TabLayout's internal "slidingTabIndicator" by reflection; if the field is absent
        // or inaccessible the stack trace is printed and tab visibility is left unchanged.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tabs);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        if (hint) {
                            View tabView = mTabStrip.getChildAt(i);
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_list_group) {
            // Request code 100; onActivityResult checks only resultCode, so DmActivity must finish
            // with result code 100 for the list to reload.
            startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType), 100);
        }
    }


    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips the relayout when the size already matches.
        if (lp.height == height && lp.width == width) {
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public void setTitle(View rel_top_test) {
        // Tag key -123 marks that the status bar height was already added, so repeated calls do
        // not push the bar down twice.
        Object tag = rel_top_test.getTag(-123);
        if (null != tag && (boolean) tag) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rel_top_test.getLayoutParams();
        int topMargin = params.topMargin + getStatusBarHeight();
        params.setMargins(params.leftMargin,
                topMargin,
                params.rightMargin,
                params.bottomMargin);
        rel_top_test.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioRecordDemo != null)
            audioRecordDemo.stopRecord();
        // Clears the singleton's references to this activity so BleOperateTool does not call into
        // it after destruction.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        // Another screen may have installed its own handler meanwhile; only this activity's
        // handler is cleared.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        blehandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets the result, whether or not it made the request, and must check
        // requestCode itself.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean allOpen = true;
    PasswordDialog passwordDialog = null;

    /**
     * Replaces any earlier scan callback. A scanned device is connected only if its name contains
     * devType, its MAC is in the saved map, and that entry is marked auto and not already
     * connecting.
     */
    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {

            @Override
            public void scanning(BleDevice bleDevice) {
                if (bleDevice.getName() == null) {
                    return;
                }
                String name = bleDevice.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (bleDevice.getName().contains(devType)) {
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
            }
        });
    }

    /**
     * Created while the activity initialises on the main thread, so messages run on the UI thread;
     * returning false allows default handling to follow.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e(" = =  ", "blehandler: " + message.what);
            if (message.what == 1) {
                scanDev();
            }
            //刷新列表
            if (message.what == 2) {
                if (expandableListviewAdapter != null)
                    expandableListviewAdapter.notifyDataSetChanged();
                try {
                    Hashtable<String, DeviceInfoBean> devs = BleOperateTool.getInstance().getDeviceInfo();
                    // The switch shows on as soon as one connected device is on
                    boolean allOpen1 = false;
                    // The switch shows on if any device with a BleDevice attached reports open:
                    // two devices off and one on gives true; an empty table gives false.
                    for (String mac : devs.keySet()) {
                        DeviceInfoBean deviceInfoBean = devs.get(mac);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null && deviceInfoBean.open) {
                            allOpen1 = true;
                            break;
                        }
                    }
                    allOpen = allOpen1;
                    btn_switch.setChecked(allOpen);
                } catch (Exception e) {
                }
            }
            return false;
        }
    });

    /**
     * Two frame formats are handled. A 12-byte frame starting 0xd0 is parsed into device info; the
     * password saved under "pwd"+MAC (default "1234") is sent 500 ms later if the device requires
     * one. A 4-byte frame 0xa0 .. 0x0a whose second byte is not 0xf0 is treated as a rejected
     * password.
     */
    @Override
    public void Callback(BleDevice bleDevice, byte[] data) {
        if (data.length == 12 && (data[0] & 0xff) == 0xd0) {
            DeviceInfoBean mDreamYdata = new DeviceInfoBean(data);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if (mDreamYdata.connect_need_pwd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }
        if (data != null && data.length == 4 && data[0] == (byte) 0xa0 && data[3] == (byte) 0x0a && data[1] != (byte) 0xf0) {
            // Confirming sends the typed password and saves it under the same key, so the next
            // 0xd0 frame retries with it; cancelling clears the device's auto flag and
            // disconnects, so the scan will not reconnect it.
            new PasswordDialog(ControleStar2Activity.this, getString(R.string.input_password),
                    bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok),
                    1, new PasswordDialog.EdittextPwdClickListener() {
                @Override
                public void onClickPwd(String password, String str1) {

                    BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(password));
                    PreferenceUtil.put("pwd" + bleDevice.getMac(), password);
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
        // Registered on each connect so notify frames from the new device reach Callback.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        if (myApplication.timingHandler != null) {
            // Tells the timing screen, when present, which MAC dropped (message 0 with the MAC as
            // obj).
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
     * MAC of the last failed connection, compared on the next failure.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String mac) {
        // When the same MAC fails twice in a row and Tools.isFast(500) returns true, the user is
        // told to restart Bluetooth.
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
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, so openBle is only asked for when an
        // adapter exists but is off.
        if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
            openBle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            // initData reaches scanDev only when groups exist, refreshing myDevices before the
            // loop below clears the auto flag on each device whose MAC occurs within the returned
            // "mac" string.
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac)) {
                    if (myDevices != null && mac != null)
                        for (MyDevice myDevice : myDevices.values()) {
                            if (myDevice != null && myDevice.MAC != null)
                                if (mac.contains(myDevice.MAC)) {
                                    myDevice.isAuto = false;
                                }
                        }
                }
            }
        }
    }

    /**
     * Shows the background image and tints it with the given colour.
     */
    public void setColor(int bgColor) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(bgColor);
    }
}
