/*
 * Control screen for the Bluetooth lights of one device type, given by the "devtype" extra.
 * onCreate publishes blehandler on the application and registers this activity as the device click
 * listener, then init builds five control fragments behind tabs, opens a drawer holding the device
 * list adapter, and initData loads the saved groups for that type and starts scanning. The scan
 * callback connects to saved devices marked for auto connection, and connection events flow back
 * through the listener methods into the adapter. Callback parses device notifications to run the
 * password check. onDestroy clears every callback it set on the shared BLE singletons and
 * disconnects all devices.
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

import androidx.annotation.NonNull;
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
import com.qh.light.ui.fragment.istar.MicFragment;
import com.qh.light.ui.fragment.istar.ModFragment;
import com.qh.light.ui.fragment.istar.MusicBleFragment;
import com.qh.light.ui.fragment.istar.TimingBleFragment;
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
 * 控制页面
 *
 * */

public class ControleActivity extends BaseActivity implements View.OnClickListener, BleOperateTool.bleNotifyCallback1, BleOperateTool.OnDeviceClickListener {

    /**
     * Master on/off switch: clicks toggle allOpen and send it to every device, and handler message
     * 2 resets its checked state from the devices' reported state.
     */
    private CheckBox btn_switch;
    private ViewPager view_pager;
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabs;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private DrawerLayout drawerlayout;
    private RelativeLayout right, rel_top_test;
    private ExpandableListView test_deviceListView;
    private ImageView img_list_group,img_app_bg;
    /**
     * Used as the key into the saved groups, as a substring filter on advertised device names, and
     * passed on to the list adapter and to DmActivity.
     */
    private String devType="";//全局变量，分类模板的类型

    private BleListviewAdapter expandableListviewAdapter;
    //是否都是打开的
    public boolean allOpen=true;

    /**
     * 蓝牙的回调
     */
    Handler blehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 reinstalls the scan callback with a fresh snapshot of the adapter's
            // devices.
            if (msg.what == 1) {
                scanDev();
            }
            // Message 2 redraws the device list and then recomputes the switch: it ends up true as
            // soon as any entry with a non-null bleDevice is open and false otherwise, so devices
            // A closed and B open gives true, only A closed gives false, and no connected devices
            // at all gives false.
            if (msg.what == 2) {
                Log.e(" = =  ", "blehandler: " + msg.what);
                //刷新able
                if (expandableListviewAdapter != null) {
                    expandableListviewAdapter.notifyDataSetChanged();
                }

                try {
                    Hashtable<String, DeviceInfoBean> deviceInfo = BleOperateTool.getInstance().getDeviceInfo();
                    Set<String> strings = deviceInfo.keySet();
                    boolean tag=false;
                    for (String s : strings) {
                        DeviceInfoBean deviceInfoBean = deviceInfo.get(s);
                        if (deviceInfoBean != null&&deviceInfoBean.bleDevice!=null) {
                            if (deviceInfoBean.open){
                                tag=true;
                                break;
                            }else{
                                tag=false;
                            }
                        }
                    }
                    allOpen=tag;
                    btn_switch.setChecked(tag);
                }catch (Exception e){
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });
    PasswordDialog passwordDialog = null;
    /**
     * Snapshot keyed by MAC, taken from the adapter in scanDev; the scan callback and
     * onActivityResult both read it.
     */
    private Hashtable<String, MyDevice> myDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Lets other components post messages 1 and 2 here; onDestroy clears it only while it
        // still points at this instance's handler.
        myApplication.bleHandler = blehandler;

        setTopBar(2, getString(R.string.control_), (RelativeLayout) findViewById(R.id.top_layout));

        devType = getIntent().getStringExtra("devtype");//device 的 类型
        // Receives connect, disconnect, success and failure events; removed again in onDestroy.
        BleOperateTool.getInstance().setOnDeviceClickListener(this);
        init();
    }

    @Override
    protected void init() {
        img_app_bg=findViewById(R.id.img_app_bg);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_switch = (CheckBox) findViewById(R.id.btn_switch);
        tabs = (TabLayout) findViewById(R.id.tabs);
        rel_top_test = (RelativeLayout) findViewById(R.id.rel_top_test);
        img_list_group = (ImageView) findViewById(R.id.img_list_group);
        img_list_group.setOnClickListener(this);
        right = (RelativeLayout) findViewById(R.id.right);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        test_deviceListView = (ExpandableListView) findViewById(R.id.test_deviceListView);

        // The order of this list fixes the tab order, and each index passed to newInstance equals
        // the fragment's page position.
        fragments.add(AdjustFragment.newInstance(0));
        fragments.add(MusicBleFragment.newInstance(1));
        fragments.add(ModFragment.newInstance(2));
        fragments.add(MicFragment.newInstance(3));
        fragments.add(TimingBleFragment.newInstance(4));
        // Passing false makes every tab view visible; true would hide tabs 1 to 3.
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
                    for (int i = 0; i < fragments.size(); i++) {
                        if (position==i){
                            fragments.get(i).onHiddenChanged(true);
                        }else{
                            fragments.get(i).onHiddenChanged(false);
                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Pushes the top bar down by the status bar height.
        setTitle(rel_top_test);
        // Sizes the drawer panel to four fifths of the screen width; integer division comes first,
        // so a width of 1080 gives 216 * 4 = 864 pixels.
        setViewLayoutParams(right, MainActivity.widthPixels / 5 * 4, LinearLayout.LayoutParams.MATCH_PARENT);
        drawerlayout.openDrawer(GravityCompat.END);

        // The adapter has to exist before initData and scanDev run, since both read from it.
        expandableListviewAdapter = new BleListviewAdapter(mContext,this,devType);
        test_deviceListView.setAdapter(expandableListviewAdapter);

        setListener();
        initData(true);
    }

    @Override
    protected void setListener() {
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local flag first, so the value sent to the devices is the new state;
                // message 3 tells the music handler about the change.
                allOpen=!allOpen;
                if (myApplication.musicHandler!=null){
                    myApplication.musicHandler.sendEmptyMessage(3);
                }
                BleOperateTool.getInstance().allSwitch(allOpen);
            }
        });
        // If the layout has no re_right view, the null pointer is caught and the drawer toggle is
        // simply not wired.
        try{
            findViewById(R.id.re_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerlayout.isDrawerOpen(GravityCompat.END)){
                        drawerlayout.closeDrawer(GravityCompat.END);
                    }else{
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
     * Returns without starting a scan when nothing is saved for devType; otherwise it hands the
     * groups to the adapter, expands every group so all devices show, and scans.
     */
    private void initData(boolean isscandev) {
        //defType 等于哪一个数组就加载哪个。
        Hashtable<String, List<DmGroup>> devGroups = PreferenceUtil.getAllDev();
        if (devGroups == null){
            return;
        }
        List<DmGroup> list = devGroups.get(devType);
        if (list==null||list.size()<=0){
            return;
        }
        Hashtable<Integer, List<MyDevice>> myDevices=new Hashtable<>();
        for (int i=0;i<list.size();i++){
            myDevices.put(list.get(i).id, list.get(i).myDevices);
        }
        expandableListviewAdapter.setData(list,isscandev);
        Log.e(" = = = ", "initData: " + myDevices);

        for (int i=0;i<list.size();i++){
            test_deviceListView.expandGroup(i);
        }
        //需要有了数据源，去扫描，做连接
        scanDev();
    }

    private void intTable(boolean b) {
        // Posted so that the tab views exist before the reflection reads them.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Field field= null;
                try {
                    // Reads TabLayout's private container of tab views by field name; if the field
                    // is missing or inaccessible, the error is printed and the tabs keep their
                    // visibility.
                    field = tabs.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout ll = (LinearLayout) field.get(tabs);
                    for (int i = 0; i <ll.getChildCount(); i++) {
                       if (b){
                           View child = ll.getChildAt(i);
                           switch (i) {
                               case 1:
                               case 2:
                               case 3:
                                   child.setVisibility(View.GONE);
                                   break;
                           }
                       }else{
                           ll.getChildAt(i).setVisibility(View.VISIBLE);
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
            //数组
            case R.id.img_list_group:
                // The result comes back through onActivityResult, which tests resultCode 100
                // rather than this request code.
                startActivityForResult(new Intent(ControleActivity.this, DmActivity.class).putExtra("devtype",devType), 100);
                break;
        }
    }

    /**
     * 调整view的高宽
     *
     * @param view
     * @param w
     * @param h
     */
    public void setViewLayoutParams(View view, int w, int h) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips setLayoutParams when the size already matches, avoiding a needless relayout.
        if (lp.height == h && lp.width == w) {
            return;
        }
        lp.width = w;
        lp.height = h;
        view.setLayoutParams(lp);
    }


    @Override
    public void setTitle(View view) {
        // Tag -123 marks a view that has already been shifted, so a second call does not add the
        // status bar height twice.
        final Object lock = view.getTag(-123);
        if (lock != null && ((boolean) lock)) {
            return;
        }

        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
        view.setTag(-123, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BLE singletons outlive this activity, so every callback registered on them is
        // cleared here before all devices are disconnected.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setOnDeviceClickListener(null);
        BleOperateTool.getInstance().setCallback(null);
        BleManager.getInstance().disconnectAllDevice();
        if (myApplication.bleHandler == blehandler) {
            myApplication.bleHandler = null;
        }
        blehandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to all five fragments.
        for (int i=0;i<fragments.size();i++){
            fragments.get(i).onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }


    private void scanDev() {
        // The callback installed below replaces any earlier one and reads this snapshot, so later
        // changes in the adapter are seen only after scanDev runs again.
        myDevices = expandableListviewAdapter.getMyDevices();
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice device) {
                if (device.getName()==null){
                    return;
                }
                if (TextUtils.isEmpty(device.getName())) {
                    return;
                }
                // Matching is by substring: with devType "X", a device named "X-01" passes.
                if (device.getName().contains(devType)) {
                    if (myDevices==null){
                        return;
                    }
                    if (myDevices!=null&&myDevices.containsKey(device.getMac())) {
                        //更新数据
                        MyDevice myDevice = myDevices.get(device.getMac());
                        if (myDevice!=null){
                            // Connects only when the saved device allows auto connection and no
                            // connection attempt is already in progress for it.
                            if (myDevice.isAuto&&!myDevice.isConnecting){
                                //发起连接
                                BleOperateTool.getInstance().connectDev(device.getMac());
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void Callback(BleDevice bleDevices, byte[] datas) {
        boolean need_pwd = false;
        final DeviceInfoBean mDreamYdata;
        if (datas.length==12&&(datas[0]&0xFF) == 0xD0) {
            mDreamYdata = new DeviceInfoBean(datas);
            if (bleDevices!=null&&!TextUtils.isEmpty(bleDevices.getMac())){
                // Uses the password stored under "pwd" plus the MAC, falling back to "1234" when
                // none is stored.
                mDreamYdata.pwd=(String)PreferenceUtil.get("pwd"+bleDevices.getMac(),"1234");
                need_pwd = mDreamYdata.connect_need_pwd;
                if (need_pwd) {
                    // Sends the password check 500 ms after the info packet arrives, and only if
                    // the device reports that connecting needs a password.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(bleDevices, BleOperateTool.getInstance().checkPwd(mDreamYdata.pwd));
                        }
                    }, 500);
                }
            }
        }
        if (datas != null && datas.length == 4&&datas[0] == (byte)0xA0) {
            // 密码
            if (datas[3] == 0x0A) {
                // A second byte of 0xF0 ends handling here; any other value opens the password
                // prompt and shows the error toast.
                if (datas[1] == (byte)0xF0) {
                    return;
                }
                PasswordDialog passwordDialog = new PasswordDialog(ControleActivity.this, getString(R.string.input_password), bleDevices.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String pwd, String bindfalg) {
                        BleOperateTool.getInstance().sendBleData(bleDevices, BleOperateTool.getInstance().checkPwd(pwd));
                        // Stores the entered password under the same key read above, so the next
                        // info packet from this device tries it first.
                        PreferenceUtil.put("pwd" + bleDevices.getMac(), pwd);
                    }
                    @Override
                    public void Cancel() {
                        // On cancel, the device is first marked as not auto-connecting and then
                        // disconnected, so the scan callback does not connect it again.
                        expandableListviewAdapter.setisAuto(bleDevices.getMac());
                        BleManager.getInstance().disconnect(bleDevices);
                    }
                });
                passwordDialog.show();
                ToastUtils.showToast(getString(R.string.password_err));
            }
        }
    }

    //点击扫描
    @Override
    public void onConnect(String cacheBleDevice) {
        // Registers this activity for notifications before the adapter shows the connecting state.
        BleOperateTool.getInstance().setCallback(this);
        expandableListviewAdapter.onConnect(cacheBleDevice);
    }

    //断开
    @Override
    public void onDisConnect(String cacheBleDevice) {
        expandableListviewAdapter.onDisConnect(cacheBleDevice);
        if (myApplication.timingHandler!=null){
            // Gives the timing handler the disconnected MAC as message 0.
            Message message=new Message();
            message.what=0;
            message.obj=cacheBleDevice;
            myApplication.timingHandler.sendMessage(message);
        }
    }

    //连接成功，取消发起连接
    @Override
    public void onConnectSuccess(String cacheBleDevice) {
        expandableListviewAdapter.onConnectSuccess(cacheBleDevice);
    }

    //连接失败，进行提示
    private String cacheBleDevice="";
    @Override
    public void onConnectFail(String cacheBleDevice) {
        if (this.cacheBleDevice.equals(cacheBleDevice)&& Tools.isFast(500)){
            ToastUtils.showToast(getString(R.string.restart_ble));
        }
        this.cacheBleDevice=cacheBleDevice;
        expandableListviewAdapter.onConnectFail(cacheBleDevice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null adapter means the device has no Bluetooth, and nothing is attempted; openBle is
        // called only when Bluetooth exists but is off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter!=null){
            if (!bluetoothAdapter.isEnabled()){
                openBle();
            }
        }
    }

    //分组改了名字还是，更改的设备列表,进行连接
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the groups without the scan flag; initData itself still rescans and refreshes
        // myDevices. Each saved device whose MAC appears inside the returned "mac" string then
        // stops auto connecting, so a string holding two MACs affects both devices.
        if (resultCode == 100) {
            //重新加载
            initData(false);
            if (data!=null){
                String mac = data.getStringExtra("mac");
                if (!TextUtils.isEmpty(mac)){
                    if (myDevices!=null&&mac!=null){
                        for (MyDevice myDevice : myDevices.values()) {
                            if (myDevice != null && myDevice.MAC != null && mac.contains(myDevice.MAC)) {
                                myDevice.isAuto=false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite the parameter name, the value is applied as a color filter on the background image,
     * and the image is made visible.
     */
    public void setColor(int id){
        img_app_bg.setVisibility(View.VISIBLE);
        img_app_bg.setColorFilter(id);
    }

}
