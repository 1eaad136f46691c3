/*
 * Scans for nearby BLE lights whose names start with iStar, QHM or Aurora, lists them, and lets
 * the user connect to one and save it into the stored device groups. MACs already saved are loaded
 * into maps in init and hidden from the scan. DevMap tracks which MACs the list already shows, so
 * repeated advertisements update a row or are skipped rather than duplicated. A tap runs
 * connectDev, which sets BleOperateTool.BLENAME from the device name and either saves at once or
 * starts a notify and password exchange whose replies arrive in Callback or notifyCallback.
 * Replies that accept the device call isOk(BleDevice), which stores it and, when its MAC is new,
 * sets result 101 and closes the screen.
 */
package com.qh.light.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.consmart.ble.AES2;
import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.DmGroup;
import com.qh.light.bean.MyBleDevice;
import com.qh.light.bean.MyDevice;
import com.qh.light.ui.adapter.DeviceAdapter;
import com.qh.light.ui.views.dialog.LoadingDialog;
import com.qh.light.ui.views.dialog.PasswordDialog;
import com.qh.light.utils.AuarBleOperateTool;
import com.qh.light.utils.BleOperateTool;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.ScanRecordUtil;
import com.qh.light.utils.ToastUtils;
import com.qh.light.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanActivity extends BaseActivity implements BleOperateTool.bleNotifyCallback1 {
    private DeviceAdapter mDeviceAdapter;
    private RecyclerView scanrecyclerview;
    private ImageView scan_img;
    private ObjectAnimator mObjectAnimator;
    /**
     * Duration in milliseconds of one full 0 to 360 degree turn of the scan icon.
     */
    private static int rotationTime = 3000;
    /**
     * Device from the latest successful connection; Callback and notifyCallback send, save and
     * disconnect against it, so it stays null until onConnectSuccess runs.
     */
    private BleDevice mBleDevice;
    /**
     * MACs already added to the adapter in this session, stored as both key and value; a
     * disconnect clears it together with the adapter list.
     */
    private HashMap<String, String> DevMap = new HashMap<>();
    private HashMap<String, String> conDevMap = new HashMap<>();
    /**
     * MACs of every saved device across all groups and name keys, filled once in init and used to
     * keep saved devices out of the scan list.
     */
    private Hashtable<String, String> maps = new Hashtable<>();
    /**
     * find() with the ^ anchors matches only at the start of the name, so "iStar$01" matches while
     * "MyQHM" does not.
     */
    Pattern pattern1 = Pattern.compile("^iStar|^QHM|^Aurora");
    /**
     * Notify handler for the AuarBleOperateTool path; it reacts to a 12-byte frame starting 0x66
     * and to a 4-byte frame starting 0xA0 (signed -96) and ending 0x0A, and ignores all other
     * frames.
     */
    AuarBleOperateTool.MBleNotifyCallback notifyCallback = new AuarBleOperateTool.MBleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(final BleDevice bleDevice, byte[] value) {
            // When byte 5 is 1 the password saved for this MAC, or "1234" if none was saved, is
            // sent for checking; any other value saves the device directly.
            if (value.length == 12 && value[0] == 0x66) {
                if (value[5] == 1) {
                    String pwd = (String) PreferenceUtil.get("pwd" + bleDevice.getMac(), "1234");
                    AuarBleOperateTool.getInstance().checkPwd(pwd);
                } else {
                    isOk(mBleDevice);
                }
            }
            if (value != null && value.length == 4 && value[0] == -96 && value[3] == 0x0A) {
                // A second byte of 0x0F asks the user for a password, sends it and stores it under
                // "pwd" plus the MAC so later connections reuse it; cancelling disconnects. Any
                // other second byte saves the device and closes the screen.
                if (value[1] == 0x0F) {
                    new PasswordDialog(ScanActivity.this, getString(R.string.input_password), bleDevice.getName(), getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                        @Override
                        public void onClickPwd(String pwd, String pwd_again) {
                            AuarBleOperateTool.getInstance().checkPwd(pwd);
                            PreferenceUtil.put("pwd" + bleDevice.getMac(), pwd);
                        }

                        @Override
                        public void Cancel() {
                            BleManager.getInstance().disconnect(bleDevice);
                        }
                    }).show();
                } else {
                    isOk(mBleDevice);
                    finish();
                }
            }
        }

        @Override
        public void onNotifySuccess(BleDevice bleDevice) {

        }
    };
    private boolean ifop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        init();
    }

    @Override
    protected void setListener() {
        mDeviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MyBleDevice mData) {
                connectDev(mData);
            }

            @Override
            public void onItemLongClick(View view, int position, MyBleDevice mData) {

            }
        });
    }


    @Override
    protected void init() {

        setTopBar(1, getString(R.string.scan_device), findViewById(R.id.top_layout));
        // Collect every saved MAC from all groups under all name keys into maps; null or empty
        // group lists are skipped.
        Hashtable<String, List<DmGroup>> alloden = PreferenceUtil.getAllDev();
        if (alloden == null) alloden = new Hashtable<>();
        for (String key : alloden.keySet()) {
            List<DmGroup> dmGroups = alloden.get(key);
            if (dmGroups == null || dmGroups.size() <= 0)
                continue;
            for (int i = 0; i < dmGroups.size(); i++) {
                for (int j = 0; j < dmGroups.get(i).myDevices.size(); j++) {
                    maps.put(dmGroups.get(i).myDevices.get(j).MAC, dmGroups.get(i).myDevices.get(j).MAC);
                }
            }
        }
        scan_img = findViewById(R.id.scan_img);
        scanrecyclerview = findViewById(R.id.recyclerview);
        mDeviceAdapter = new DeviceAdapter(this, 0);
        scanrecyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        scanrecyclerview.setAdapter(mDeviceAdapter);

        setAnimation(scan_img);
        // Scanning starts one second after the screen is built, while the rotation animation is
        // already running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanDev();
            }
        }, 1000);
        setListener();

    }

    /**
     * Registers the scan listener on BleOperateTool; results with no name or with a name not
     * matching pattern1 are dropped, and Aurora devices take a different path from the other
     * families.
     */
    private void ScanDev() {
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(new BleOperateTool.IBleScanCallbackLeScan() {
            @Override
            public void scanning(BleDevice bleDevice) {
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {

                    Matcher matcher1 = pattern1.matcher(bleDevice.getName());
                    if (matcher1.find()) {
                        // Aurora devices stay in the list after they are first seen and are
                        // refreshed by later advertisements, so their RSSI, isOpen and Bn stay
                        // current; saved Aurora MACs are still hidden.
                        if (bleDevice.getName().contains("Aurora")) {
                            if (maps.containsKey(bleDevice.getMac())) {
                                return;
                            }
                            List<MyBleDevice> data = mDeviceAdapter.getDatas();
                            byte[] bytes = null;
                            try {
                                // Parse the raw advertisement with ScanRecordUtil to get its data
                                // bytes; a parse failure leaves bytes null, and the state fields
                                // are then left unchanged.
                                ScanRecordUtil record = ScanRecordUtil.parseFromBytes(bleDevice.getScanRecord());
                                bytes = record.getmDataBytes();
                            } catch (Exception e) {

                            }
                            // Every Aurora advertisement, for a new or a listed device alike,
                            // passes through Tools.isFast(500) and is dropped when it returns
                            // true.
                            if (Tools.isFast(500)) {
                                return;
                            }
                            if (DevMap.containsKey(bleDevice.getMac())) {
                                if (data != null) {

                                    for (int i = 0; i < data.size(); i++) {
                                        // Rows match by contains on the MAC string, and every
                                        // matching row is updated.
                                        if (data.get(i).getMac().contains(bleDevice.getMac())) {
                                            data.get(i).setRssi(bleDevice.getRssi());
                                            if (bytes != null && bytes.length > 9) {
                                                // With at least 10 data bytes, isOpen is true when
                                                // byte 8 equals 0x23, and byte 9 is read unsigned
                                                // into Bn, for example 0xC8 gives 200 rather than
                                                // -56.
                                                data.get(i).isOpen = bytes[8] == 0x23 ? true : false;
                                                data.get(i).Bn = bytes[9] & 0xFF;
                                            }
                                        }
                                    }
                                }
                                findViewById(R.id.lin_scan).setVisibility(View.GONE);
                                mDeviceAdapter.notifyDataSetChanged();
                            } else {
                                // First sighting: remember the MAC, build a row flagged isAuro
                                // with the parsed state, and hide lin_scan now that a device is
                                // shown.
                                DevMap.put(bleDevice.getMac(), bleDevice.getMac());
                                MyBleDevice mMybleDevice = new MyBleDevice(bleDevice.getDevice());
                                if (bytes != null && bytes.length > 9) {
                                    mMybleDevice.isOpen = bytes[8] == 0x23 ? true : false;
                                    mMybleDevice.Bn = bytes[9] & 0xFF;
                                }
                                mMybleDevice.isAuro = true;
                                mMybleDevice.setRssi(bleDevice.getRssi());
                                mDeviceAdapter.addDevice(mMybleDevice);
                                findViewById(R.id.lin_scan).setVisibility(View.GONE);
                            }

                        } else {
                            // Other families are added once and never refreshed; MACs already
                            // listed or already saved are skipped, and the first accepted device
                            // hides lin_scan and stops the animation.
                            if (DevMap.containsKey(bleDevice.getMac())) {
                                return;
                            }
                            if (maps.containsKey(bleDevice.getMac())) {
                                return;
                            }
                            findViewById(R.id.lin_scan).setVisibility(View.GONE);
                            stopAnimation();

                            MyBleDevice mMybleDevice = new MyBleDevice(bleDevice.getDevice());
                            mMybleDevice.setRssi(bleDevice.getRssi());

                            mDeviceAdapter.addDevice(mMybleDevice);
                            DevMap.put(mMybleDevice.getMac(), mMybleDevice.getMac());
                        }


                    }
                }
            }
        });
    }

    /**
     * Connects through FastBle; the GATT callbacks drive the rest of the flow, and a disconnect at
     * any point wipes the scan list.
     */
    private void connectDev(BleDevice device) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                // With AES checking on, the key is loaded into AES2 and updataSrc is called before
                // the link is up, ahead of the encrypted comparison done in Callback.
                if (BleOperateTool.getInstance().isCheckAES) {
                    AES2.setKey(BleOperateTool.getInstance().getKey());
                    BleOperateTool.getInstance().updataSrc();
                }
                Log.e(" = = = ", "onStartConnect: ");
                showLoading(getString(R.string.connecting), new LoadingDialog.LoadingListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(" = = = ", "onConnectFail: ");
                dismissLoading();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                ScanActivity.this.mBleDevice = bleDevice;
                // Because contains is used, the first marker found in this order sets BLENAME, for
                // example "iStar$01" gives "iStar$" and turns on the MTU request; a name matching
                // none of them leaves the static BLENAME at its previous value.
                boolean isChangeMTU = false;
                if (mBleDevice.getName().contains("iStar~")) {
                    BleOperateTool.BLENAME = "iStar~";
                } else if (mBleDevice.getName().contains("iStar#")) {
                    BleOperateTool.BLENAME = "iStar#";
                } else if (mBleDevice.getName().contains("iStar:")) {
                    BleOperateTool.BLENAME = "iStar:";
                } else if (mBleDevice.getName().contains("iStar$")) {
                    BleOperateTool.BLENAME = "iStar$";
                    isChangeMTU = true;
                } else if (mBleDevice.getName().contains("iStar&")) {
                    BleOperateTool.BLENAME = "iStar&";
                } else if (mBleDevice.getName().contains("iStar-")) {
                    BleOperateTool.BLENAME = "iStar-";
                } else if (mBleDevice.getName().contains("QHM-")) {
                    BleOperateTool.BLENAME = "QHM-";
                } else if (mBleDevice.getName().contains("iStar=")) {
                    BleOperateTool.BLENAME = "iStar=";
                } else if (mBleDevice.getName().contains("iStar%")) {
                    BleOperateTool.BLENAME = "iStar%";
                } else if (mBleDevice.getName().contains("iStar@")) {
                    BleOperateTool.BLENAME = "iStar@";
                }else if (mBleDevice.getName().contains("Aurora")) {
                    BleOperateTool.BLENAME = "Aurora";
                }
                // Route BleOperateTool replies to Callback before any notification is requested.
                BleOperateTool.getInstance().setCallback(ScanActivity.this);
                // Only "iStar$" devices request an MTU of 50 and enable notifications with
                // getBleNotify4 once the change is reported; onSetMTUFailure does nothing.
                if (isChangeMTU) {

                    BleManager.getInstance().setMtu(bleDevice, 50, new BleMtuChangedCallback() {
                        @Override
                        public void onSetMTUFailure(BleException exception) {

                        }

                        @Override
                        public void onMtuChanged(int mtu) {
                            BleOperateTool.getInstance().getBleNotify4(bleDevice);
                        }
                    });
                } else {
                    // Aurora devices are saved right away without any exchange; the other names
                    // enable notifications and wait for replies in Callback.
                    if(mBleDevice.getName().contains("Aurora")){
                        isOk(mBleDevice);
                    }else {
                        BleOperateTool.getInstance().getBleNotify(bleDevice);
                    }
                }
                // QHM- devices are also saved immediately, in addition to the notification request
                // above.
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains("QHM-")) {
                    isOk(bleDevice);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // On any disconnect, requested or not, HomeHandler gets message 1 if it is set,
                // then DevMap and the adapter are cleared so later advertisements rebuild the
                // list.
                Log.e(" = = ", "onDisConnected: " + bleDevice.getMac());
                if (myApplication.HomeHandler != null) {
                    myApplication.HomeHandler.sendEmptyMessage(1);
                }
                DevMap.clear();
                mDeviceAdapter.clearAll();
            }
        });
    }

    /**
     * Handles notify frames for BleOperateTool devices; each block checks a different frame length
     * (18, 30, 16, 12 and 4 bytes), so a frame is handled by at most one block.
     */
    @Override
    public void Callback(BleDevice device, byte[] value) {
        // An 18-byte frame framed by 0xF9 and 0xF8 is compared byte by byte, from index 1, with
        // AES2.Encrypt of the stored source bytes; a full match reads device data, any mismatch
        // disconnects, shows a toast and hides loading. Exceptions are only printed.
        if (value.length == 18 && value[0] == -7 && value[17] == -8) {
            try {
                byte hss2[] = AES2.Encrypt(BleOperateTool.getInstance().getsrcAESByte());
                if (hss2 != null) {
                    boolean same = true;
                    for (int i = 0; i < hss2.length; i++) {
                        if (hss2[i] != value[i + 1]) {
                            same = false;
                        }
                    }
                    if (same) {
                        BleOperateTool.getInstance().readData(mBleDevice);
                    } else {
                        BleManager.getInstance().disconnect(mBleDevice);
                        ToastUtils.showToast(getString(R.string.disconnected));
                        dismissLoading();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A 30-byte frame starting 0xE2 is parsed into DeviceInfoBean; if it needs a password, the
        // saved one (default "1234") is sent with checkPwd4 after 500 ms, otherwise the device is
        // saved.
        if (value.length == 30 && value[0] == -30) {
            final DeviceInfoBean deviceInfoBean = new DeviceInfoBean(value, device);
            if (mBleDevice != null && !TextUtils.isEmpty(mBleDevice.getMac())) {
                deviceInfoBean.pwd = (String) PreferenceUtil.get("pwd" + mBleDevice.getMac(), "1234");
                if (deviceInfoBean.connect_need_pwd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(mBleDevice, BleOperateTool.getInstance().checkPwd4(deviceInfoBean.pwd));
                        }
                    }, 500);
                } else {
                    isOk(mBleDevice);
                }
            }
        }


        // A 16-byte frame starting 0xEE saves the device when its second byte is 0xF1 (signed
        // -15); any other value shows an error toast and a password dialog whose entry is sent
        // with checkPwd4 and stored for this MAC, while cancel hides loading and disconnects.
        if (value != null && value.length == 16 && value[0] == -18) {
            if (value[1] == -15) {
                isOk(mBleDevice);
            } else {
                new PasswordDialog(ScanActivity.this, getString(R.string.input_password), "", getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String pwd, String pwd_again) {
                        BleOperateTool.getInstance().sendBleData(mBleDevice, BleOperateTool.getInstance().checkPwd4(pwd));
                        PreferenceUtil.put("pwd" + mBleDevice.getMac(), pwd);
                    }

                    @Override
                    public void Cancel() {
                        dismissLoading();
                        BleManager.getInstance().disconnect(mBleDevice);
                    }
                }).show();
                ToastUtils.showToast(getString(R.string.password_err));
            }
        }

        // Masking with 0xff turns the signed byte into 208 so it can equal 0xD0; this 12-byte
        // frame follows the same flow as the 30-byte one but sends checkPwd instead of checkPwd4.
        if (value.length == 12 && (value[0] & 0xff) == 0xD0) {
            final DeviceInfoBean deviceInfoBean = new DeviceInfoBean(value);
            if (mBleDevice != null && !TextUtils.isEmpty(mBleDevice.getMac())) {
                deviceInfoBean.pwd = (String) PreferenceUtil.get("pwd" + mBleDevice.getMac(), "1234");
                if (deviceInfoBean.connect_need_pwd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleOperateTool.getInstance().sendBleData(mBleDevice, BleOperateTool.getInstance().checkPwd(deviceInfoBean.pwd));
                        }
                    }, 500);
                } else {
                    isOk(mBleDevice);
                }
            }
        }

        // A 4-byte frame 0xA0 ... 0x0A saves the device when its second byte is 0xF0 (signed -16);
        // otherwise the same password dialog is shown, using checkPwd.
        if (value != null && value.length == 4 && value[0] == -96 && value[3] == 0x0A) {
            if (value[1] == -16) {
                isOk(mBleDevice);
            } else {
                new PasswordDialog(ScanActivity.this, getString(R.string.input_password), "", getString(R.string.cancel), getString(R.string.ok), 1, new PasswordDialog.EdittextPwdClickListener() {
                    @Override
                    public void onClickPwd(String pwd, String pwd_again) {
                        BleOperateTool.getInstance().sendBleData(mBleDevice, BleOperateTool.getInstance().checkPwd(pwd));
                        PreferenceUtil.put("pwd" + mBleDevice.getMac(), pwd);
                    }

                    @Override
                    public void Cancel() {
                        dismissLoading();
                        BleManager.getInstance().disconnect(mBleDevice);
                    }
                }).show();
                ToastUtils.showToast(getString(R.string.password_err));
            }
        }

    }

    /**
     * Adds the device to the saved groups under the full device name for Aurora devices and under
     * BLENAME otherwise; an empty list gets a default group at index 0, and new entries always go
     * into the first group. The display name is the device name, or the MAC when the name is
     * empty. If the MAC is already under that key nothing is written, and loading and the screen
     * stay as they are.
     */
    private void isOk(BleDevice mBleDevice) {
        Hashtable<String, List<DmGroup>> alloden = PreferenceUtil.getAllDev();
        if (alloden == null) alloden = new Hashtable<>();
        List<DmGroup> mDeviceLists = alloden.get(mBleDevice.getName().contains("Aurora") ? mBleDevice.getName() : BleOperateTool.BLENAME);
        if (mDeviceLists == null)
            mDeviceLists = new ArrayList<>();
        if (mDeviceLists.size() <= 0) {
            DmGroup dmGroup = new DmGroup();
            dmGroup.name = getString(R.string.my_device);
            mDeviceLists.add(dmGroup);
        }
        // Local map that hides the field and holds only the MACs saved under this one key.
        Hashtable<String, String> maps = new Hashtable<>();
        for (int i = 0; i < mDeviceLists.size(); i++) {
            for (int j = 0; j < mDeviceLists.get(i).myDevices.size(); j++) {
                maps.put(mDeviceLists.get(i).myDevices.get(j).MAC, mDeviceLists.get(i).myDevices.get(j).MAC);
            }
        }

        String mac;
        if (TextUtils.isEmpty(mBleDevice.getName())) {
            mac = mBleDevice.getMac();
        } else {
            mac = mBleDevice.getName();
        }
        if (!maps.containsKey(mBleDevice.getMac())) {
            MyDevice device = new MyDevice(false, mBleDevice.getMac(), mac, 0, 0);
            mDeviceLists.get(0).myDevices.add(device);
            if(mBleDevice.getName().contains("Aurora")){
                alloden.put(mBleDevice.getName(), mDeviceLists);
            }else{
                alloden.put(BleOperateTool.BLENAME, mDeviceLists);
            }
            PreferenceUtil.setAllDev(alloden);
            dismissLoading();
            setResult(101);
            finish();
        }
    }

    /**
     * Reads the group list under BLENAME, appends a fixed entry named "iStart&" to its first
     * group, saves the list under the key "iStart&", then closes with result 101.
     */
    private void isOk() {
        Hashtable<String, List<DmGroup>> alloden = PreferenceUtil.getAllDev();
        if (alloden == null) alloden = new Hashtable<>();
        List<DmGroup> mDeviceLists = alloden.get(BleOperateTool.BLENAME);
        if (mDeviceLists == null)
            mDeviceLists = new ArrayList<>();
        if (mDeviceLists.size() <= 0) {
            DmGroup dmGroup = new DmGroup();
            dmGroup.name = getString(R.string.my_device);
            mDeviceLists.add(dmGroup);
        }

        String mac = "BE:AC:10:00:00:01";

        MyDevice device = new MyDevice(false, mac, "iStart&", 0, 0);
        mDeviceLists.get(0).myDevices.add(device);
        alloden.put("iStart&", mDeviceLists);
        PreferenceUtil.setAllDev(alloden);
        dismissLoading();
        setResult(101);
        finish();
    }

    /**
     * Builds the animator only on the first call (one linear turn per rotationTime, repeating
     * forever) and starts it on every call.
     */
    private void setAnimation(View target) {
        if (mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
            mObjectAnimator.setDuration(rotationTime);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        startAnimation();
    }

    /**
     * Play position saved by stopAnimation so startAnimation resumes at the same angle instead of
     * at 0.
     */
    private long mCurrentPlayTime;

    private void stopAnimation() {
        mCurrentPlayTime = mObjectAnimator.getCurrentPlayTime();
        mObjectAnimator.cancel();
    }

    private void startAnimation() {
        mObjectAnimator.start();
        mObjectAnimator.setCurrentPlayTime(mCurrentPlayTime); //若已经开启动画，则将此次动画的起始时间设置为上次的结束时间
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Each time the screen resumes with Bluetooth switched off, openBle from BaseActivity is
        // called.
        if (null != adapter && !adapter.isEnabled()) {
            openBle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach both callbacks from the BleOperateTool singleton so it stops calling this
        // activity, then drop every BLE link, including one made here that was never saved.
        BleOperateTool.getInstance().setiBleScanCallbackLeScan(null);
        BleOperateTool.getInstance().setCallback(null);
        BleManager.getInstance().disconnectAllDevice();
        conDevMap.clear();
    }
}
