/*
 * Singleton helper that drives one Bluetooth LE light through FastBle's BleManager: it scans,
 * subscribes to notifications, decodes the replies and encodes the light's commands as short byte
 * frames. Callers store the target with setDevice, then call setNotify, which can first change the
 * MTU and then subscribes to characteristic ffd4. mNotify parses incoming frames into the cached
 * deviceInfoBean, a timing map for timingDataCallback or a password verdict for pwdcallback. Every
 * command method builds a frame and passes it with mdevice to sendData, which writes to
 * characteristic ffd9. getTiming and setPwd store their callback before sending, so the
 * asynchronous reply finds it.
 */
package com.qh.light.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.bean.AuarDeviceInfoBean;
import com.qh.light.bean.AuarTimingBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AuarBleOperateTool {
    private static AuarBleOperateTool instance;
    /**
     * Number of advertisements seen since the current scan started; the watchdog in bleScan
     * restarts scanning while it stays at zero.
     */
    int tag;
    /**
     * 蓝牙返回数据回调
     */
    public MBleNotifyCallback mBleNotifyCallback;
    /**
     * 蓝牙型号
     */
    public final static String BLENAME = "Aurora";
    /**
     * 设备
     */
    private BleDevice mdevice;

    /**
     * Null until the first 12-byte status frame arrives; SetSwitcht and SetSwitchtData update it
     * only once it exists.
     */
    private AuarDeviceInfoBean deviceInfoBean;

    /**
     * 定时数据回调
     */
    public TimingCallback timingDataCallback;
    /**
     * Set only by setPwd, yet it also gets the verdict for replies to checkPwd, since every 0xB0
     * frame is routed here.
     */
    private PwdCallback pwdcallback;

    /**
     * isRight is true when the second byte of a 0xB0 reply is 0xF0.
     */
    public interface PwdCallback {
        void PwdDataCallback(boolean isRight);
    }

    public interface TimingCallback {
        /**
         * Keys are each record's first byte (its tag), so two records with the same tag leave a
         * single entry.
         */
        void DataSuccess(HashMap<Byte, AuarTimingBean> mMap);
    }

    /**
     * onCharacteristicChanged receives every notification frame raw, after any status frame has
     * already been folded into deviceInfoBean.
     */
    public interface MBleNotifyCallback {
        void onNotifySuccess(BleDevice bleDev);

        void onCharacteristicChanged(BleDevice device, byte[] data);
    }


    private AuarBleOperateTool() {
        initTim();
    }

    /**
     * Created on the first call; later calls return the same object, so the device, callbacks and
     * cached info are shared by all callers.
     */
    public static AuarBleOperateTool getInstance() {
        if (instance == null) {
            instance = new AuarBleOperateTool();
        }
        return instance;
    }

    public boolean isOpenBle(Activity a) {
        // Returns true when the device has no Bluetooth adapter. When the adapter is off it asks
        // the user to enable it and returns false at once; the activity later sees request code
        // 300 in onActivityResult.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            a.startActivityForResult(enableBtIntent, 300);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 扫描蓝牙设备
     */
    public void bleScan() {
        // new Handler() binds to the calling thread's Looper, so bleScan must run on a Looper
        // thread such as the main thread. After 4000 ms, if no device was reported (tag still 0),
        // the scan is cancelled and bleScan runs again, posting another check; once any device is
        // seen, no restart happens.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tag <= 0) {
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING)
                        BleManager.getInstance().cancelScan();
                    // Restarts only if the cancel has already left the scanning state; otherwise
                    // this check ends without scheduling another.
                    if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        bleScan();
                    }
                }
            }
        }, 4000);
        // Exceptions from starting the scan are swallowed; the posted watchdog still runs.
        try {
            BleManager.getInstance().scan(new BleScanCallback() {

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {

                }

                @Override
                public void onScanning(BleDevice result) {

                }

                @Override
                public void onScanStarted(boolean success) {
                    // Reset here so the watchdog counts only results of this scan.
                    tag = 0;
                }


                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    tag++;
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 开启数据监听
     *
     * @param useMTU true 是否调用setMtu
     * @param mtu    true 指定mtu大小
     */
    public void setNotify(final BleDevice bleDev, boolean useMTU, int mtu, MBleNotifyCallback mBleNotifyCallback) {
        // The listener is stored before subscribing, so frames that arrive right after
        // onNotifySuccess reach it.
        this.mBleNotifyCallback = mBleNotifyCallback;
        // If the MTU change fails, notifications are still enabled with the current MTU.
        if (useMTU) {
            BleManager.getInstance().setMtu(bleDev, mtu, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    mNotify(bleDev);
                }

                @Override
                public void onMtuChanged(int mtu) {
                    mNotify(bleDev);
                }
            });
        } else {
            mNotify(bleDev);
        }
    }

    /**
     * Only swaps the listener; frames reach it only while a subscription made by mNotify is
     * active.
     */
    public void setNotify(MBleNotifyCallback mBleNotifyCallback) {
        this.mBleNotifyCallback = mBleNotifyCallback;
    }


    public void setDevice(BleDevice bleDevice) {
        this.mdevice = bleDevice;
    }


    public BleDevice getDevice() {
        return mdevice;
    }

    public AuarDeviceInfoBean getDevInfo() {
        return deviceInfoBean;
    }

    /**
     * 开启数据监听
     *
     * @param bleDevice 设备
     */
    private void mNotify(final BleDevice bleDevice) {
        // Subscribes to service ffd0, characteristic ffd4. The parse branches below are not
        // exclusive: each frame is tested against all of them, and the raw frame is always
        // forwarded to mBleNotifyCallback.
        BleManager.getInstance().notify(
                bleDevice,
                "0000ffd0-0000-1000-8000-00805f9b34fb",
                "0000ffd4-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        Log.e(" = = =   ", " onNotifySuccess: ");
                        if (mBleNotifyCallback != null)
                            mBleNotifyCallback.onNotifySuccess(bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(" = = =   "," 藍牙返回數據: " + HexUtil.formatHexString(data, true) + " = = = " + data.length);
                        // Status frame: 12 bytes starting with 0x66. Byte 2 equal to 0x23 means
                        // on, bytes 4 and 5 are 0x01 flags, and byte 3 is brightness from 0 to
                        // 255.
                        if (data.length == 12 && data[0] == 0x66) {

                            if (deviceInfoBean == null) deviceInfoBean = new AuarDeviceInfoBean();
                            //开关
                            deviceInfoBean.isOpen = data[2] == 0x23;
                            //是否特殊模式
                            deviceInfoBean.isAuto = data[4] == 0x01;
                            //是否需要密码
                            deviceInfoBean.isNeedPwd = data[5] == 0x01;
                            //亮度
                            int b = data[3] & 0xFF;
                            // Scales 0-255 to a percent rounded up: byte 128 gives 128/255*100 =
                            // 50.2, stored as 51, and 255 gives 100.
                            deviceInfoBean.brightness = (int) Math.ceil(b / (255f) * 100);
                        }

                        if (mBleNotifyCallback != null)
                            mBleNotifyCallback.onCharacteristicChanged(bleDevice, data);
                        // Timing frame: two 9-byte records at offsets 0 and 9. In each record, +0
                        // is the tag, +1 the 0xF0 enabled flag, +2 hour, +3 minute, +4 second, +5
                        // day, +6 a second 0xF0 flag and +7 brightness; +8 is not read.
                        if (data.length == 18) {
                            HashMap<Byte, AuarTimingBean> mMap = new HashMap<>();
                            for (int i = 0; i < 2; i++) {
                                AuarTimingBean auarTimingBean = new AuarTimingBean();
                                auarTimingBean.isWork = data[i * 9 + 1] == (byte) 0xF0;
                                auarTimingBean.isNO = data[i * 9 + 6] == (byte) 0xF0;
                                auarTimingBean.hour = data[i * 9 + 2] & 0xFF;
                                auarTimingBean.minite = data[i * 9 + 3] & 0xFF;
                                auarTimingBean.day = data[i * 9 + 5] & 0xFF;
                                auarTimingBean.Bn = data[i * 9 + 7] & 0xFF;
                                // sec and tag keep the signed byte value, unlike the fields masked
                                // with 0xFF, so bytes above 0x7F become negative.
                                auarTimingBean.sec = data[i * 9 + 4];
                                auarTimingBean.tag = data[i * 9];
                                mMap.put(data[i * 9], auarTimingBean);
                            }
                            if (timingDataCallback != null)
                                timingDataCallback.DataSuccess(mMap);
                        }
                        // Checked for frames of every length.
                        if (data[0] == (byte) 0xB0) {
                            if (pwdcallback != null)
                                pwdcallback.PwdDataCallback(data[1] == (byte) 0xF0);
                        }
                    }
                });
    }


    /**
     * 取消数据监听
     *
     * @param bleDevice 设备
     */
    private void stopNotify(BleDevice bleDevice) {
        // Unsubscribes the same ffd0/ffd4 pair that mNotify subscribes to.
        BleManager.getInstance().stopNotify(
                bleDevice,
                "0000ffd0-0000-1000-8000-00805f9b34fb",
                "0000ffd4-0000-1000-8000-00805f9b34fb");

    }


    /**
     * A null or disconnected device shows the disconnected toast and drops the frame; no callback
     * is told.
     */
    public void sendData(final BleDevice bleDevice, byte[] data) {
        if (bleDevice == null) {
            ToastUtils.showToast(MyApplication.getMyApplication().getString(R.string.disconnected));
            return;
        }
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            ToastUtils.showToast(MyApplication.getMyApplication().getString(R.string.disconnected));
            return;
        }

        // Writes to service ffd5, characteristic ffd9. Passing false turns off the library's
        // packet splitting, so each frame goes out as one write.
        BleManager.getInstance().write(
                bleDevice,
                "0000ffd5-0000-1000-8000-00805f9b34fb",
                "0000ffd9-0000-1000-8000-00805f9b34fb",
                data,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // 不记录写入内容, 其中可能包含密码
                        Log.e(" = = =   ", "write success, current: " + current
                                + " total: " + total
                                + " justWrite: " + justWrite.length + " bytes" + " = = "
                                +
                                bleDevice.getMac());
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        Log.e(" = = =  ", "run1: " + exception.toString());
                    }
                });

    }

    /**
     * Sends the PIN as four decimal digits between 0xCF and 0xFC: "1234" gives CF 01 02 03 04 FC.
     * Non-numeric input throws NumberFormatException, which is caught, so nothing is sent. Only
     * 0-9999 fit, since 12345 puts 12 in the first digit byte. The verdict arrives as a 0xB0 frame
     * for pwdcallback.
     */
    public void checkPwd(String pwd) {
        try {
            int pwdint = Integer.parseInt(pwd);
            byte[] bytes = new byte[]{(byte) 0xCF, (byte) (pwdint / 1000), (byte) (pwdint % 1000 / 100), (byte) (pwdint % 100 / 10), (byte) (pwdint % 10), (byte) 0xFC};
            sendData(mdevice, bytes);
        } catch (Exception e) {

        }

    }


    /**
     * Fixed three-byte query frame; nothing here handles the answer, which can only come back
     * through the notification path.
     */
    public void getSwitchtData() {
        byte[] bytes = new byte[]{(byte) 0xEF, (byte) 0x01, (byte) 0x77};
        sendData(mdevice, bytes);
    }

    /**
     * 开关
     */
    public void SetSwitcht(boolean isOpen) {
        // The cached state is updated before sending, so getDevInfo shows the new value even if
        // the write fails. 0x23 switches on and 0x24 off, the same values as byte 2 of status
        // frames.
        if (deviceInfoBean != null)
            deviceInfoBean.isOpen = isOpen;
        byte[] bytes = new byte[]{(byte) 0xDD, isOpen ? (byte) 0x23 : (byte) 0x24, (byte) 0x33};
        sendData(mdevice, bytes);
    }

    /**
     * 设置亮度
     */
    public void SetSwitchtData(int brightness, boolean isAuto) {
        // Brightness is a percent raised to at least 10, then scaled to 0-255 with truncation: 50
        // gives 127.5, sent as 127.
        if (brightness <= 10) brightness = 10;
        int bright = (int) (brightness / 100f * 255);

        if (deviceInfoBean != null) {
            deviceInfoBean.brightness = brightness;
            deviceInfoBean.isAuto = isAuto;
        }

        // The first byte 86 is 0x56; byte 5 is 0x0F in auto mode and 0xF0 otherwise, unlike the
        // 0x01 flag read from status frames.
        byte[] bytes = new byte[]{86, (byte) bright, 0, 0, 0, isAuto ? (byte) (0x0F) : (byte) (0xF0), (byte) 0xAA};
        sendData(mdevice, bytes);
    }

    /**
     * 获取当前设备定时数据
     */
    public void getTiming(TimingCallback timingDataCallback) {
        // The callback is stored before the request, so the 18-byte reply is delivered to it.
        this.timingDataCallback = timingDataCallback;
        byte[] bytes = new byte[]{0x16, 0x2A, 0x2B, 0x61};
        sendData(mdevice, bytes);
    }

    /**
     * 设置定时数据
     */
    public void setTiming(AuarTimingBean auarTimingBean) {

        // Changes the caller's bean: brightness below 25 is raised to 25.
        auarTimingBean.Bn = auarTimingBean.Bn > 25 ? auarTimingBean.Bn : 25;//亮度最低25

        int isWork = auarTimingBean.isWork ? 0xF0 : 0x0F;
        int isNo = auarTimingBean.isNO ? 0xF0 : 0x0F;

        // Same 9-byte layout that mNotify decodes, with the tag repeated in the last byte; each
        // int is cast to its low 8 bits.
        byte[] bytes = new byte[]{(byte) auarTimingBean.tag, (byte) isWork, (byte) auarTimingBean.hour, (byte) auarTimingBean.minite, (byte) auarTimingBean.sec, (byte) auarTimingBean.day, (byte) isNo, (byte) auarTimingBean.Bn, (byte) auarTimingBean.tag};
        sendData(mdevice, bytes);

    }


    /**
     * 校对时间
     */
    public void CheckDate() {
        Date now = new Date();

        Calendar dd = Calendar.getInstance();// 定义日期实例

        dd.setTime(now);// 设置日期

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so week is 0 for Sunday through 6 for Saturday;
        // the guard and the switch leave it unchanged in that range.
        int week = dd.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) week = 0;
        int year = dd.get(Calendar.YEAR);// 年份
        // Calendar.MONTH is zero-based, hence the +1.
        int month = dd.get(Calendar.MONTH) + 1;// 月份
        int day = dd.get(Calendar.DAY_OF_MONTH);// 日期
        int hour = dd.get(Calendar.HOUR_OF_DAY);// 小时
        int minute = dd.get(Calendar.MINUTE);// 分钟
        int SECOND = dd.get(Calendar.SECOND);// 秒
        int nowweek = 0;
        switch (week) {
            case 0:
                nowweek = 0;
                break;
            case 1:
                nowweek = 1;
                break;
            case 2:
                nowweek = 2;
                break;
            case 3:
                nowweek = 3;
                break;
            case 4:
                nowweek = 4;
                break;
            case 5:
                nowweek = 5;
                break;
            case 6:
                nowweek = 6;
                break;
        }

        // Only the low 8 bits of the year are sent; the other fields already fit in a byte, so
        // their masks leave them unchanged.
        byte[] bytes = new byte[]{0x10, 0x14, (byte) (year & 0xFF), (byte) (month & 0xFF), (byte) (day & 0xFF), (byte) (hour & 0xFF), (byte) (minute & 0xFF), (byte) (SECOND & 0xFF), (byte) nowweek, 0x00, 0x01};
        sendData(mdevice, bytes);
    }


    /**
     * 打开或关闭密码
     */
    public void openPwd(boolean isOpen) {
        // 0xF0 turns the password requirement on and 0x0F turns it off.
        byte[] btyes = new byte[]{(byte) 0xBF, isOpen ? (byte) 0xF0 : (byte) 0x0F, (byte) 0xFB};
        sendData(mdevice, btyes);
    }

    /**
     * 设置密码
     */

    public void setPwd(String oriPwd, String newPwd, PwdCallback pwdcallback) {
        // Unlike in checkPwd, non-numeric input throws NumberFormatException to the caller, after
        // the callback has been stored. Each PIN is split into four decimal digits as in checkPwd,
        // old then new, between 0xDF and 0xFD.
        this.pwdcallback = pwdcallback;
        int oripwdint = Integer.parseInt(oriPwd);
        byte oripwd1, oripwd2, oripwd3, oripwd4;
        oripwd1 = (byte) (oripwdint / 1000);
        oripwd2 = (byte) (oripwdint % 1000 / 100);
        oripwd3 = (byte) (oripwdint % 100 / 10);
        oripwd4 = (byte) (oripwdint % 10);

        int newpwdint = Integer.parseInt(newPwd);
        byte newpwd1, newpwd2, newpwd3, newpwd4;
        newpwd1 = (byte) (newpwdint / 1000);
        newpwd2 = (byte) (newpwdint % 1000 / 100);
        newpwd3 = (byte) (newpwdint % 100 / 10);
        newpwd4 = (byte) (newpwdint % 10);


        byte[] btyes = new byte[]{(byte) 0xDF, oripwd1, oripwd2, oripwd3, oripwd4, newpwd1, newpwd2, newpwd3, newpwd4, (byte) 0xFD};
        sendData(mdevice, btyes);
    }


    private void initTim() {

    }

    /**
     * 蓝牙扫描回调
     */
    public interface IBleScanCallbackScanning {
        void Scanning(final BleDevice bleDevice);
    }

}
