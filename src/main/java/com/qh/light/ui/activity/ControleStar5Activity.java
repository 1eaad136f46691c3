/*
 * Hosts the control screen for one device type: five tabbed fragments in a ViewPager plus a
 * right-hand drawer listing the saved BLE devices in expandable groups. devType comes from the
 * launching intent and selects which saved groups initData loads; initData then calls scanDev,
 * whose scan callback auto-connects saved devices that are flagged isAuto. BleOperateTool reports
 * connection events here, and those are forwarded to the list adapter and to the timing handler.
 * Notification frames go to Callback, which handles the device-info and password-rejection frames.
 * blehandler is published through myApplication.bleHandler: message 1 rescans, and message 2
 * refreshes the list and the master switch. onDestroy unregisters every callback and disconnects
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
import com.qh.light.ui.fragment.istar5.Star5AdjustFragment;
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
 * Registered with BleOperateTool as the device-click listener in onCreate, and as the notify
 * callback only once a device connects (onConnect).
 */
public class ControleStar5Activity extends BaseActivity implements
        View.OnClickListener,
        BleOperateTool.bleNotifyCallback1,
        BleOperateTool.OnDeviceClickListener{
    /**
     * Page order is fixed: 0 adjust, 1 music, 2 mode, 3 mic, 4 timing. onPageSelected and the hide
     * indices in intTable rely on these positions.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private TabLayout tabs;
    private ViewPager view_pager;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ImageView img_list_group,img_app_bg;
    private DrawerLayout drawerlayout;
    private RelativeLayout right,rel_top_test;
    private ExpandableListView test_deviceListView;//默认列表
    private BleListviewAdapter expandableListviewAdapter;
    /**
     * Comes from the "devtype" intent extra. It is both the key into the saved groups and the
     * substring a scanned device name must contain.
     */
    private String devType="";
    /**
     * Snapshot of the adapter's saved devices keyed by MAC, refreshed each time scanDev runs;
     * onActivityResult edits isAuto on these same objects.
     */
    private Hashtable<String, MyDevice> myDevices;
    private CheckBox btn_switch;//全开关
    /**
     * Master on/off state. A switch click flips it, and message 2 recomputes it from the connected
     * devices.
     */
    public  boolean allOpen=true;
    public AudioRecordDemo audioRecordDemo;

    /**
     * Runs on the main looper. what 1 reinstalls the auto-connect scan callback; what 2 redraws
     * the device list and resyncs the master switch.
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){
                scanDev();
            }
            if (msg.what ==2){
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }
                try {
                    Hashtable<String, DeviceInfoBean> deviceInfoBean = BleOperateTool.getInstance().getDeviceInfo();
                    Iterator<String> keys = deviceInfoBean.keySet().iterator();
                    // the switch counts as on if any connected device is on
                    boolean is_all=false;
                    while (keys.hasNext()){
                        DeviceInfoBean mydevice = deviceInfoBean.get(keys.next());
                        if (mydevice != null && mydevice.bleDevice != null && mydevice.open) {
                            is_all=true;
                            break;
                        }
                    }
                    // Example: three devices where one connected device is open gives true, so the
                    // switch shows checked; no connected device open gives false. Any exception,
                    // such as a null device-info table, is swallowed and leaves the switch as it
                    // was.
                    allOpen=is_all;
                    btn_switch.setChecked(allOpen);
                }catch (Exception e){

                }
            }
            // Returning false lets Handler.handleMessage also run after this callback.
            return false;
        }
    });

    PasswordDialog passwordDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star2_home);
        // Published before init so that messages sent while the device list loads can reach this
        // handler. onDestroy clears it only if it still points here.
        myApplication.bleHandler =blehandler;
        setTopBar(2, "", findViewById(R.id.ll));
        devType = getIntent().getStringExtra("devtype");
        // Set before init because initData may start auto-connecting, and connection events must
        // find this listener.
        BleOperateTool.getInstance().setOnDeviceClickListener(this);
        init();
    }

    @Override
    protected void init() {
        img_app_bg=findViewById(R.id.img_app_bg);
        view_pager = findViewById(R.id.view_pager);
        btn_switch=findViewById(R.id.btn_switch);
        tabs = findViewById(R.id.tabs);
        rel_top_test=findViewById(R.id.rel_top_test);
        img_list_group=findViewById(R.id.img_list_group);img_list_group.setOnClickListener(this);
        right=findViewById(R.id.right);
        drawerlayout=findViewById(R.id.drawerlayout);
        test_deviceListView=findViewById(R.id.test_deviceListView);
        // Each fragment receives its page index.
        fragments.add(Star5AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));
        // Posted to the tab view, so it runs after setupWithViewPager below has created the tab
        // children.
        intTable(false);
        if (sectionsPagerAdapter == null) {
            sectionsPagerAdapter = new SectionsPagerAdapter(ControleStar5Activity.this,getSupportFragmentManager(),fragments);
            view_pager.setAdapter(sectionsPagerAdapter);
            tabs.setupWithViewPager(view_pager);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every page hears about each selection: the newly selected page gets
                    // onHiddenChanged(true) and every other page gets false.
                    for (int i=0;i<fragments.size();i++){
                        if (position == i) {
                            fragments.get(i).onHiddenChanged(true);
                        } else{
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

        // Integer arithmetic, e.g. a width of 1080 gives 1080/5*4 = 864 pixels for the drawer.
        setViewLayoutParams(right,MainActivity.widthPixels/5*4,ViewGroup.LayoutParams.MATCH_PARENT);
        // The drawer starts open so the device list is visible at once.
        drawerlayout.openDrawer(GravityCompat.END);
        expandableListviewAdapter = new BleListviewAdapter(mContext, ControleStar5Activity.this, devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);

        setListener();
        // Runs last because it needs the adapter created above and ends by calling scanDev.
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music handler gets message 3 before the state flips.
                if (myApplication.musicHandler != null) {
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                // The flipped state is sent to all devices, and the adjust page then gets 0 for on
                // and 1 for off.
                allOpen=!allOpen;
                BleOperateTool.getInstance().allSwitch(allOpen);

                if (myApplication.adjustHander != null) {
                    myApplication.adjustHander.sendEmptyMessage(allOpen ? 0 : 1);
                }
            }
        });
        // Wrapped in try so that a layout without re_right, where findViewById returns null, does
        // not crash.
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
        }catch (Exception e){

        }
        test_deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Leaves the list untouched, and starts no auto-connect, when nothing is saved, devType has no
     * entry, or its group list is empty. init is passed through to the adapter; onCreate uses
     * true, and a return from the group editor uses false.
     */
    private void initData(boolean init) {
        Hashtable<String, List<DmGroup>> dmGroups = PreferenceUtil.getAllDev();
        if (dmGroups == null) return;
        List<DmGroup> dmGroupList = dmGroups.get(devType);
        if (dmGroupList == null) return;
        if (dmGroupList.size() <= 0) return;
        // Group id to device map, built only for the log line below.
        Hashtable his = new Hashtable<>();
        for (int i = 0; i < dmGroupList.size(); i++) {
            his.put(dmGroupList.get(i).id, dmGroupList.get(i).myDevices);
        }

        expandableListviewAdapter.setData(dmGroupList,init);
        Log.e(" = = = ", "initData: " + his);

        // Expands every group so all saved devices show without tapping.
        for (int i = 0; i < dmGroupList.size(); i++){
            test_deviceListView.expandGroup(i);
        }
        //自动搜索设备
        scanDev();
    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator" by reflection to reach the tab views.
     * hide=true hides tabs 1, 2 and 3 (music, mode, mic) and keeps adjust and timing; false shows
     * all. If the field is missing, only a stack trace is printed and the tabs keep their state.
     */
    private void intTable(boolean hide) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field tabStrip = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        if (hide){
                            View child = llTab.getChildAt(i);
                            if (i==1||i==2||i==3) {
                                child.setVisibility(View.GONE);
                            }
                        }else {
                            View child = llTab.getChildAt(i);
                            child.setVisibility(View.VISIBLE);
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
                // Opens the group editor with request code 100. Its result is handled in
                // onActivityResult by checking resultCode 100.
                startActivityForResult(new Intent(this, DmActivity.class).putExtra("devtype", devType), 100);
                break;
        }
    }

    /**
     * Assigns new params only when the size actually differs, avoiding a needless layout pass.
     */
    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height || params.width != width) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void setTitle(View top) {
        // Tag key -123 marks that the status-bar margin was already added, so repeated calls do
        // not stack it. Example: topMargin 10 and status bar 72 become 82 once.
        Boolean hasSet = (Boolean) top.getTag(-123);
        if (hasSet != null && hasSet){
            return;
        }
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) top.getLayoutParams();
        lp1.setMargins(lp1.leftMargin, lp1.topMargin + getStatusBarHeight(), lp1.rightMargin, lp1.bottomMargin);
        top.setTag(-123,true);
    }

    @Override
    protected void onDestroy() {
        // Clears this activity from the BleOperateTool singleton so later scans and notifications
        // do not reach a finished screen. Pending handler messages are dropped, then every BLE
        // device is disconnected.
        super.onDestroy();
        if (audioRecordDemo != null){
            audioRecordDemo.stopRecord();
        }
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
        // Forwards the permission result to every fragment, since any of them may have made the
        // request.
        for (int i=0;i<fragments.size();i++){
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //搜索蓝牙设备
    private void scanDev() {
        myDevices = expandableListviewAdapter.getMyDevices();//获取以保存的设备
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(final BleDevice bleDevice) {
                if (bleDevice.getName()==null){
                    return;
                }
                if (TextUtils.isEmpty(bleDevice.getName()))return;
                if (bleDevice.getName().contains(devType)) {
                    //搜索需要连接的设备
                    if (myDevices == null)return;
                    if (myDevices != null&&myDevices.containsKey(bleDevice.getMac())){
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

    @Override
    public void Callback(BleDevice mac, byte[] data) {
        /**返回设备信息*/
        if (data.length == 12 && (data[0] & 0xFF) == 0xD0) {
            final DeviceInfoBean mDreamYdata = new DeviceInfoBean(data);
            if (mac != null && !TextUtils.isEmpty(mac.getMac())) {
                // Uses the password saved under "pwd"+MAC, or "1234" when none is stored.
                mDreamYdata.pwd = (String) PreferenceUtil.get("pwd"+mac.getMac(), "1234");
                //判断是否连接密码如果是则连接成功后直接发送密码
                if (mDreamYdata.connect_need_pwd) {
                    final BleDevice finalMac = mac;
                    // A 500 ms delay on a Handler for the calling thread's looper, then the stored
                    // password is sent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //给设备发送密码
                            BleOperateTool.getInstance().sendBleData(finalMac, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }
        if (data != null) {
            if (data.length == 4) {
                if (data[0] == (byte) 0xA0) {
                    if (data[3] == 0X0A) {
                        if (data[1] != (byte) 0xF0) {
                            final BleDevice finalMac1 = mac;
                            new PasswordDialog(this,getString(R.string.input_password),mac.getName(), getString(R.string.cancel), getString(R.string.ok), 1,
                                    new PasswordDialog.EdittextPwdClickListener() {
                                        @Override
                                        public void onClickPwd(String content,String device) {
                                            //给设备发送密码
                                            BleOperateTool.getInstance().sendBleData(finalMac1, BleOperateTool.getInstance().checkPwd(content));
                                            // Saved under the same "pwd"+MAC key read above, so
                                            // the next device-info frame resends this password
                                            // automatically.
                                            PreferenceUtil.put("pwd"+finalMac1.getMac(), content);
                                        }

                                        @Override
                                        public void Cancel() {
                                            // Cancelling takes the device out of auto-connect in
                                            // the adapter, then disconnects it.
                                            expandableListviewAdapter.setisAuto(finalMac1.getMac());
                                            BleManager.getInstance().disconnect(finalMac1);
                                        }
                                    }).show();
                            ToastUtils.showToast(getString(R.string.password_err));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConnect(String mac) {
        // Notifications are only received once some device has connected.
        BleOperateTool.getInstance().setCallback(this);//主要接收设备状态和活非封包数据
        expandableListviewAdapter.onConnect(mac);
    }

    @Override
    public void onDisConnect(String mac) {
        expandableListviewAdapter.onDisConnect(mac);
        if (myApplication.timingHandler != null) {
            // The timing page gets what 0 with the MAC on disconnect; onConnectSuccess below sends
            // what 1 with no payload.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = mac;
            myApplication.timingHandler.sendMessage(msg);
        }
    }

    @Override
    public void onConnectSuccess(String mac) {
        expandableListviewAdapter.onConnectSuccess(mac);
        if (myApplication.timingHandler != null) {
            myApplication.timingHandler.sendEmptyMessage(1);
        }
    }

    /**
     * MAC of the most recent failed connection, used to spot repeat failures of the same device.
     */
    private String cacheBleDevice = "";

    @Override
    public void onConnectFail(String mac) {
        // The restart-Bluetooth toast appears only when the same MAC fails twice in a row and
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
        // getDefaultAdapter returns null on hardware without Bluetooth, so the prompt to enable it
        // is shown only when an adapter exists but is off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter !=null && !bluetoothAdapter.isEnabled()) {
            openBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode. The reload runs scanDev, which refreshes myDevices
        // before the loop below. Any saved device whose MAC appears inside the returned string is
        // switched to manual connection.
        if (resultCode == 100) {
            initData(false);
            if (data==null)return;
            String mac=data.getStringExtra("mac");//删除的设备从非手动连接到手动连接
            if (!TextUtils.isEmpty(mac) && myDevices!=null&& mac!=null) {
                for (MyDevice myDevice : myDevices.values()) {
                    if (myDevice != null) {
                        if (mac.contains(myDevice.MAC)) {
                            myDevice.isAuto = false;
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
