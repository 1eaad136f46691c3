/*
 * Screen for controlling the Bluetooth lights of one device type, taken from the "devtype" intent
 * extra. A five-page tab pager holds the control fragments, and a right-hand drawer lists the
 * saved device groups for that type. Saved devices marked for auto-connect are connected when a
 * scan reports them under a matching name. Connection events update the drawer list, and incoming
 * notify frames drive password checks. Messages on blehandler, which is published through
 * myApplication.bleHandler, trigger a rescan or refresh the list and the master switch.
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
import com.qh.light.ui.fragment.istar.TimingBleFragment;
import com.qh.light.ui.fragment.istar9.Star9AdjustFragment;
import com.qh.light.ui.fragment.istar9.Star9ModFragment;
import com.qh.light.ui.fragment.istar9.Star9MusicBleFragment;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControleStar9Activity extends BaseActivity implements View.OnClickListener,
        BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {

    private ImageView img_app_bg;
    private ViewPager view_pager;
    private List<Fragment> fragments = new ArrayList<>();
    private CheckBox btn_switch;
    private TabLayout tabs;
    private RelativeLayout rel_top_test;
    private ImageView img_list_group;
    private ExpandableListView test_deviceListView;
    private DrawerLayout drawerlayout;
    private RelativeLayout right;
    /**
     * Device type from the launching intent; it selects the saved group list and filters scan
     * results by name.
     */
    private String devType = "";
    /**
     * Master on/off state, flipped by the switch and recomputed from device reports in blehandler;
     * it is public so other classes can read it.
     */
    public boolean allOpen = true;

    private BleListviewAdapter expandableListviewAdapter;

    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_star2_home);
        // Publishes this screen's handler so other components can ask for a rescan (what 1) or a
        // state refresh (what 2); onDestroy clears it only if it still points here.
        myApplication.bleHandler = blehandler;
        RelativeLayout ll = findViewById(R.id.ll);
        setTopBar(2, "", ll);
        devType = getIntent().getStringExtra("devtype");
        // Sets this activity as BleOperateTool's device-click listener; onDestroy removes it.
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

        // The tab index hidden by intTable(true) is the position in this list, so reordering these
        // adds changes which pages that call hides.
        fragments.add(Star9AdjustFragment.newInstance(0));
        fragments.add(Star9MusicBleFragment.newInstance(1));
        fragments.add(Star9ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));

        // Passing false makes every tab visible; true would hide tabs 1 to 3.
        intTable(false);

        // Only the first call builds and attaches the adapter, so a repeated init does not add a
        // second page listener.
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(this,
                    getSupportFragmentManager(), fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page gets onHiddenChanged(true) and every other page gets
                    // false, so the fragments receive these flags on each page change.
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

        // The drawer takes four fifths of the screen width, dividing first: a 1080 px screen gives
        // 1080/5 = 216, times 4 = 864 px.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, ViewGroup.LayoutParams.MATCH_PARENT);

        // The drawer starts open so the device list is visible as soon as the screen appears.
        drawerlayout.openDrawer(Gravity.END);

        expandableListviewAdapter = new BleListviewAdapter(mContext, this,devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);
        setListener();
        // Passes true as the adapter's first-load flag; onActivityResult reloads with false.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips locally before the command is sent and is overwritten later when
                // blehandler receives what 2.
                allOpen = !allOpen;
                if(myApplication.musicHandler != null) {
                    // Tells the music fragment side (message 3) about the toggle before all
                    // devices are switched.
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });

        // If re_right is absent or the lookup fails, the exception is swallowed and the drawer
        // simply has no toggle button.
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
        }catch (Exception e){

        }

        test_deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Loads the saved groups for devType into the drawer and then starts auto-connect scanning;
     * with no saved map, no groups for the type, or an empty list it returns before scanDev.
     */
    private void initData(boolean statue) {

        Hashtable<String, List<DmGroup>> dmGroups = PreferenceUtil.getAllDev();

        if (dmGroups == null) {
            return;
        }

        List<DmGroup> dmGroups1 = dmGroups.get(devType);

        if (dmGroups1 == null) {
            return;
        }

        if (dmGroups1.size() <= 0) {
            return;
        }

        // starDevs maps group id to its devices and is used only in the log line below.
        Hashtable<Object, Object> starDevs = new Hashtable<>();

        for (int i = 0; i < dmGroups1.size(); i++) {
            starDevs.put(dmGroups1.get(i).id, dmGroups1.get(i).myDevices);
        }

        expandableListviewAdapter.setData(dmGroups1, statue);

        Log.e(" = = = ", "initData: " + starDevs);

        for (int i = 0; i < dmGroups1.size(); i++) {
            // Each group is expanded so every saved device row is shown without a tap.
            test_deviceListView.expandGroup(i);
        }
        scanDev();
    }

    private void intTable(boolean show) {
        // Posted so the tab strip exists before it is read; it reaches the TabLayout's private
        // slidingTabIndicator field by reflection, and a missing or inaccessible field only prints
        // a stack trace.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabStrip
                    Field mTabStrip = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStrip.setAccessible(true);
                    LinearLayout mTabStrip1 = (LinearLayout) mTabStrip.get(tabs);


                    for (int i = 0; i < mTabStrip1.getChildCount(); i++) {
                        if (show) {
                            View tabView = mTabStrip1.getChildAt(i);
                            if (i == 1 || i == 2 || i == 3) {
                                tabView.setVisibility(View.GONE);
                            }
                        } else {
                            View tabView = mTabStrip1.getChildAt(i);
                            tabView.setVisibility(View.VISIBLE);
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

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_group:
                startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType),RES_CODE);
                break;
        }
    }

    /**
     * Applies the size only when width or height differs, avoiding a needless relayout.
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
    public void setTitle(View top) {
        // Tag -123 records that the status-bar margin was already added, so repeated calls do not
        // push the bar down again.
        Object tag = top.getTag(-123);
        if (tag != null) {
            if ((boolean) tag) {
                return;
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) top.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(), params.rightMargin, params.bottomMargin);
        top.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters every BleOperateTool callback held by this activity and disconnects all
        // devices.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        BleManager.getInstance().disconnectAllDevice();
        // Another screen may have replaced the shared handler; it is cleared only if it is still
        // this one.
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        // Drops pending messages so none runs after the activity is destroyed.
        blehandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the permission result to every page, not only the visible one.
        for (int i = 0; i < fragments.size(); i++) {//最上层fragment做权限回调，关联下层的回调
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void scanDev() {
        // Takes the adapter's MAC-to-device map; the scan callback reads this field on each
        // result, so a later reassignment is seen.
        myDevices = expandableListviewAdapter.getMyDevices();

        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(final com.clj.fastble.data.BleDevice dev) {
                // A result is dropped unless its name contains devType, its MAC is a saved device
                // marked isAuto, and that device is not already connecting.
                if (dev.getName() == null) return;

                if (TextUtils.isEmpty(dev.getName()) || !dev.getName().contains(devType)) {
                    return;
                }

                if (myDevices == null)
                    return;

                if (myDevices != null) {
                    if (myDevices.containsKey(dev.getMac())) {
                    } else {
                        return;
                    }
                }

                MyDevice myDevice1 = myDevices.get(dev.getMac());

                if (myDevice1.isAuto) {
                } else {
                    return;
                }

                if (myDevice1.isConnecting) {
                    return;
                }

                // Only results that pass every filter above reach the connection request.
                BleOperateTool.getInstance().connectDev(dev.getMac());
            }
        });
    }

    public void Callback(BleDevice bleDevice, byte[] data) {
        // A 12-byte frame starting with 0xd0 is parsed as device info; its stored password comes
        // from preference key "pwd" plus MAC, falling back to a built-in default.
        if(data.length == 12 && ((data[0] & 0xff) == 0xd0)){
            final DeviceInfoBean mDreamYdata = new DeviceInfoBean(data);
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                if(mDreamYdata.connect_need_pwd) {
                    Handler handler = new Handler();
                    // If the device asks for a password, the check is sent 500 ms later instead of
                    // at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }

        // A 4-byte frame framed by 0xa0 and 0x0a carries the password result; any second byte
        // other than 0xf0 opens the password dialog and shows an error toast.
        if (data != null && data.length == 4 && (data[0] & 0xFF) == 0xa0 && (data[3] & 0xFF) == 0x0a) {
            if((data[1] & 0xff) != 0xf0) {
                new PasswordDialog(this, getString(R.string.input_password), bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String pwd, String pwd1) {
                        // Confirming resends the check with the typed password and stores it under
                        // "pwd" plus MAC for the next automatic attempt.
                        BleOperateTool.getInstance().sendBleData(bleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                        PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                    }

                    @Override
                    public void Cancel() {
                        // Cancelling calls setisAuto for this MAC on the adapter and disconnects
                        // the device.
                        expandableListviewAdapter.setisAuto(bleDevice.getMac());
                        BleManager.getInstance().disconnect(bleDevice);
                    }
                }).show();
                ToastUtils.showToast(getString(R.string.password_err));
            }
        }

    }

    public void onConnect(String mac) {
        // Notify frames from connected devices are routed to Callback from now on.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(mac);
    }

    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);

        // Message 0 with the MAC tells the timing page that this device dropped.
        if (myApplication.timingHandler != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = mac;
            myApplication.timingHandler.sendMessage(message);
        }
    }

    public void onConnectSuccess(String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
    }

    /**
     * Name of the last device that failed to connect, compared on the next failure.
     */
    private String cacheBleDevice = "";

    public void onConnectFail(String name) {
        // The restart-Bluetooth toast needs the same name to fail again and Tools.isFast(500) to
        // return true.
        if (cacheBleDevice.equals(name)) {
            if (Tools.isFast(500)) {
                ToastUtils.showToast(getString(R.string.restart_ble));
            }
        }
        cacheBleDevice = name;
        expandableListviewAdapter.onConnectFail(name);

    }

    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 rebuilds the scan callback with the adapter's current device map.
            if (msg.what == 1) {
                scanDev();
            }

            if (msg.what == 2) {
                Log.e(" = =  ", "blehandler: " + msg.what);
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }

                try {
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    // the switch shows on as soon as one connected device is on
                    boolean allOpen = false;
                    for (String mac : deviceInfo.keySet()) {
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(mac);
                        if (deviceInfoBean != null && deviceInfoBean.bleDevice != null) {
                            if (deviceInfoBean.open) {
                                allOpen = true;
                                break;
                            }
                        }
                    }
                    // The recomputed value replaces the field as well as the checkbox, so the next
                    // tap toggles from the reported state.
                    ControleStar9Activity.this.allOpen = allOpen;
                    btn_switch.setChecked(allOpen);

                } catch (Exception e) {
                    Log.e(" = =  ", "blehandler: switch state not updated", e);
                }
            }
            // Returning false lets the handler's own handleMessage run too.
            return false;
        }
    });

    PasswordDialog passwordDialog = null;

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // An adapter that is present but disabled triggers openBle on each resume; a device
            // without Bluetooth skips it.
            if (!mBluetoothAdapter.isEnabled()) {
                //没开启蓝牙
                openBle();
            }
        }
    }

    private final int RES_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch tests resultCode against RES_CODE, so it runs only when the list screen
        // finishes with that code.
        if (resultCode == RES_CODE) {
            // Reloading also runs scanDev, which replaces myDevices before the loop below reads
            // it.
            initData(false);
            if (data != null) {
                String mac = data.getStringExtra("mac");
                if (TextUtils.isEmpty(mac) || myDevices == null) return;
                if (mac != null) {
                    for (MyDevice myDevice : myDevices.values()) {
                        if (myDevice != null && myDevice.MAC != null) {
                            // Every device whose MAC occurs in the returned string has
                            // auto-connect turned off, so the scan filter no longer connects it.
                            if (mac.contains(myDevice.MAC)) {
                                myDevice.isAuto = false;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * MAC-to-device map of saved devices, set by scanDev; it is null until the first scan setup.
     */
    private Hashtable<String, MyDevice> myDevices;

    /**
     * Shows the background image and tints it with the given color.
     */
    public void setColor(int color) {
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(color);
    }

}
