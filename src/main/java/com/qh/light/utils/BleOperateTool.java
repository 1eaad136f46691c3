/*
 * Builds byte packets for LED light controllers and writes them over BLE through the FastBle
 * BleManager, while tracking connected controllers by MAC address. A singleton holds a
 * DeviceInfoBean per MAC, filled in when a controller's notify characteristic reports status.
 * Sends go either to one MAC or to every live entry in that table, and all writes go through
 * sendBleData, which runs each write on a new thread. Connecting runs connectDev or connectDev4;
 * these subscribe to notifications through getBleNotify or getBleNotify4, which then send info,
 * read and timing requests after short delays. Music and mic modes share mutable colour state
 * across setcolor, setmiccolor and setMicColor4, and the class also starts BLE advertising and
 * runs a self-restarting scan.
 */
package com.qh.light.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.qh.light.MyApplication;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.DeviceInfoBean;
import com.qh.light.bean.MyColor;
import com.qh.light.bean.TimeData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

/**
 * Singleton reached only through getInstance. Its fields mix protocol constants, per-device tables
 * keyed by MAC, and the colour state that the music routines carry from one call to the next.
 */
public class BleOperateTool {
    /**
     * Created lazily in getInstance without locking, so the first caller's thread is the one whose
     * looper aesHandler binds to.
     */
    private static BleOperateTool instance;
    /**
     * Service and characteristic that getBleNotify and getBleNotify4 subscribe to for device
     * replies.
     */
    public static final String CONSMART_BLE_NOTIFICATION_SERVICE_DATA_UUID = "0000ffd0-0000-1000-8000-00805f9b34fb";
    public static final String CONSMART_BLE_NOTIFICATION_CHARACTERISTICS_DATA_UUID = "0000ffd4-0000-1000-8000-00805f9b34fb";
    /**
     * Write service and characteristic passed to the one BleManager.write call, in sendBleData.
     */
    public static final String CONSMART_BLE_WRITE_SERVICE_DATA_UUID = "0000ffd5-0000-1000-8000-00805f9b34fb";
    public static final String CONSMART_BLE_WRITE_CHARACTERISTICS_DATA_UUID = "0000ffd9-0000-1000-8000-00805f9b34fb";
    /**
     * Ceiling that addColor drives a channel to during its hue walk; addcolor separately clamps
     * computed colours to 255.
     */
    public static final int MAXCOLOR = 254;
    /**
     * Amount one channel moves on each addColor call. It is public and static, so changing it
     * changes the hue-walk step for every caller.
     */
    public static int changenum = 5;
    public static final String BLENAME11 = "iStar@";
    public static final String BLENAME12 = "Aurora";
    /**
     * When true, a successful notify subscription starts the handshake loop instead of the info,
     * read and timing requests. The loop stops on an 18-byte reply framed by -7 and -8, and
     * otherwise disconnects the device on its fourth run.
     */
    public boolean isCheckAES = false;
    // AES key placeholder
    byte[] mKey = new byte[16];

    /**
     * 18-byte handshake frame with fixed first and last bytes. Indexes 1..16 always mirror srcAES,
     * both as initialised and after every updataSrc call.
     */
    private byte[] sendsrcAES = new byte[]{-5, 2, 5, 5, 16, 8, 35, 1, 2, 0, 5, 85, 34, 1, 18, 19, 20, -6,};
    /**
     * Sixteen payload bytes. getsrcAESByte hands out this array itself, so a later updataSrc call
     * changes what callers already hold.
     */
    private byte[] srcAES = {2, 5, 5, 16,
            8, 35, 1, 2, 0, 5, 85, 34, 1, 18, 19, 20,};
    public byte[] srcAES1 = {3, 5, 5, 16,
            8, 35, 1, 2, 0, 5, 85, 34, 1, 18, 19, 20,};

    /**
     * Per-MAC device state keyed by BleDevice.getMac. An entry whose bleDevice is null is known
     * but disconnected, and isConnect, isMax and every send helper test that field. Notify replies
     * add entries, and disconnect callbacks keep them with bleDevice cleared.
     */
    private Hashtable<String, DeviceInfoBean> DeviceInfo = new Hashtable<>();

    /**
     * A MAC present as a key here makes sendBleData drop every packet for that device. Nothing in
     * this class adds keys, so callers decide which devices are blocked.
     */
    public Hashtable<String, String> unCheckedMac = new Hashtable<>();
    public static final String BLENAME0 = "^iStar|^QHM|^Aurora";
    public static final String BLENAME1 = "iStar~";
    public static final String BLENAME3 = "iStar:";
    public static final String BLENAME2 = "iStar#";
    public static final String BLENAME4 = "iStar$";
    public static final String BLENAME5 = "iStar&";
    public static final String BLENAME6 = "iStar-";
    public static final String BLENAME7 = "QHM-";
    public static final String BLENAME8 = "iStar=";
    public static final String BLENAME9 = "iStar%";
    /**
     * Mutable static name string; getDevType returns 1 when it contains the MAC passed in.
     */
    public static String BLENAME = BLENAME1;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private BleOperateTool() {
    }

    /**
     * Returns the live table rather than a copy, so changes made by callers affect every lookup
     * and broadcast here.
     */
    public Hashtable<String, DeviceInfoBean> getDeviceInfo() {
        return DeviceInfo;
    }

    /**
     * isMax reports the limit only once more than this many entries are live, so six connected
     * devices are needed to return true.
     */
    int MaxNum = 5;

    /**
     * A MAC counts as connected when its entry exists and still holds a BleDevice. Disconnect
     * callbacks clear that field instead of removing the entry, so presence in the table alone is
     * not enough.
     */
    public boolean isConnect(String mac) {
        if (DeviceInfo == null) return false;
        if (DeviceInfo.size() <= 0) return false;
        DeviceInfoBean bean = DeviceInfo.get(mac);
        if (bean == null) {
            return false;
        }
        return bean.bleDevice != null;
    }

    /**
     * Returns the entry even when its bleDevice is null, so callers must check that field before
     * treating the device as connected.
     */
    public DeviceInfoBean getDeviceBean(String mac) {
        if (DeviceInfo == null) return null;
        if (DeviceInfo.size() <= 0) return null;
        DeviceInfoBean bean = DeviceInfo.get(mac);
        if (bean == null) {
            return null;
        }
        return bean;
    }

    /**
     * The first call runs the field initialisers, including the Handler built on
     * Looper.myLooper(). That first call therefore needs a thread that has a looper, such as the
     * main thread.
     */
    public static BleOperateTool getInstance() {
        if (instance == null) {
            instance = new BleOperateTool();
        }
        return instance;
    }

    /**
     * Returns the frame the handshake loop sends. It is the same array that updataSrc edits, not a
     * snapshot.
     */
    public byte[] getSysAESByte() {
        return sendsrcAES;
    }

    public byte[] getsrcAESByte() {
        return srcAES;
    }

    public byte[] getKey() {
        return mKey;
    }

    /**
     * Refills srcAES with 16 random values in 1..90: nextInt(90) yields 0..89, and one is added.
     * Each value is also copied into sendsrcAES one index later, so the frame's first and last
     * bytes stay fixed. For example, a draw of 41 stores 42 at srcAES[i] and at sendsrcAES[i+1].
     */
    public void updataSrc() {
        Random ran = new SecureRandom();
        for (int i = 0; i < srcAES.length; i++) {
            int intNum = ran.nextInt(90) + 1;
            srcAES[i] = (byte) (intNum & 0xff);
            sendsrcAES[i + 1] = srcAES[i];
        }
    }

    /**
     * Counts entries that hold a live bleDevice and returns as soon as the count passes MaxNum.
     * With five live devices it returns false; with six it returns true.
     */
    public boolean isMax() {
        int tag = 0;
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                tag++;
                if (tag > MaxNum) {
                    Log.e(" = = =  ", "isMax: " + tag);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Records the new on/off state in the bean before writing open(open), then calls
     * onConnectSuccess(null) on the listener. That call assumes setOnDeviceClickListener has
     * already run. A MAC with no live device sends nothing and fires nothing.
     */
    public void Switch(String mac, boolean open) {
        if (DeviceInfo.get(mac) != null) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                bean.open = open;
                sendBleData(bean.bleDevice, open(open));
                onDeviceClickListener.onConnectSuccess(null);
            }
        }
    }

    /**
     * Writes the same power packet to every live device and updates each bean. It then fires
     * onConnectSuccess(null) once, even when no device was live.
     */
    public void allSwitch(boolean open) {
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                bean.open = open;
                sendBleData(bean.bleDevice, open(open));
            }
        }
        onDeviceClickListener.onConnectSuccess(null);
    }

    /**
     * Unlike allSwitch, this leaves bean.open unchanged and fires no listener; only the packet
     * differs, built by open5.
     */
    public void allSwitch5(boolean open) {
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                sendBleData(bean.bleDevice, open5(open));
            }
        }
    }

    /**
     * Same as allSwitch5 but with the openW5 packet.
     */
    public void allSwitchW5(boolean open) {
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                sendBleData(bean.bleDevice, openW5(open));
            }
        }
    }

    /**
     * Broadcast path: every table entry with a live BleDevice gets the same array, and
     * disconnected entries are skipped. A null array returns before any lookup.
     */
    public void sendDatas(byte[] data) {
        if (data == null) return;
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                sendBleData(bean.bleDevice, data);
            }
        }
    }

    /**
     * Single-device path: it does nothing, without any signal, when the MAC is unknown or its
     * device has dropped.
     */
    public void sendData(String mac, byte[] data) {
        if (data == null) return;
        if (DeviceInfo == null) return;
        if (DeviceInfo.containsKey(mac)) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                sendBleData(bean.bleDevice, data);
            }
        }
    }

    /**
     * Requests an MTU of 30 and subscribes to notifications only after the change is confirmed. On
     * failure nothing follows, so the device stays connected with no notify subscription.
     */
    public void setMtu(BleDevice bleDevice) {
        BleManager.getInstance().setMtu(bleDevice, 30, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {

            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.e(" = = =  ", "onMtuChanged: " + mtu);
                getBleNotify(bleDevice);
            }
        });
    }

    /**
     * Three-byte power packet whose middle byte is 35 to switch on and 36 to switch off. The
     * notify handler reads the same two values back from byte 2 of status replies.
     */
    public byte[] open(boolean open) {
        byte[] datas = new byte[]{-52, 35, 51};
        if (!open) datas[1] = 36;
        return datas;
    }

    /**
     * Same on/off scheme as open, with different fixed first and last bytes.
     */
    public byte[] open5(boolean open) {
        byte[] datas = new byte[]{-63, 35, 28};
        if (!open) datas[1] = 36;
        return datas;
    }

    /**
     * Same on/off scheme as open and open5, with its own fixed first and last bytes.
     */
    public byte[] openW5(boolean open) {
        byte[] datas = new byte[]{-62, 35, 44};
        if (!open) datas[1] = 36;
        return datas;
    }

    /**
     * Sends a fixed four-byte request to one MAC and returns it. getBleNotify calls it right after
     * creating the 87-byte timings buffer that the device's replies are merged into.
     */
    public byte[] Timing(String mac) {
        byte[] datas = new byte[]{36, 42, 43, 66};
        sendData(mac, datas);
        return datas;
    }

    /**
     * Builds a clock-sync packet from the phone's current time. Calendar.MONTH is 0-based, so
     * adding one gives 1..12. Calendar.DAY_OF_WEEK runs 1..7, so w runs 0..6 with Sunday as 0. The
     * switch maps each value to itself and leaves w unchanged.
     */
    public byte[] CheckDate(String mac) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        int year = cal.get(cal.YEAR);
        int month = (cal.get(cal.MONTH) + 1);
        int day = cal.get(cal.DAY_OF_MONTH);
        int hour = cal.get(cal.HOUR_OF_DAY);
        int minu = cal.get(cal.MINUTE);
        int sec = cal.get(cal.SECOND);
        switch (w) {
            case 0:
                w = 0;
                break;
            case 1:
                w = 1;
                break;
            case 2:
                w = 2;
                break;
            case 3:
                w = 3;
                break;
            case 4:
                w = 4;
                break;
            case 5:
                w = 5;
                break;
            case 6:
                w = 6;
                break;
        }

        // Bytes 2..8 hold the year's low byte only, then month, day, hour, minute, second and
        // weekday, and the packet goes only to this MAC.
        byte[] datas = new byte[]{16, 20, (byte) (year & 0xff), (byte) (month & 0xff), (byte) (day & 0xff),
                (byte) (hour & 0xff), (byte) (minu & 0xff), (byte) (sec & 0xff), (byte) w, (byte) 0x00, (byte) (0x01)};
        sendData(mac, datas);
        return datas;
    }

    /**
     * Returns a fixed three-byte request without sending it. getBleNotify sends it 500 ms after
     * the subscription succeeds.
     */
    public byte[] lightData(bleNotifyCallback callback1) {
        byte[] datas = new byte[]{-17, 1, 119};
        return datas;
    }

    /**
     * Writes straight to the given BleDevice instead of looking it up in DeviceInfo, so it works
     * before the device has a table entry. getBleNotify uses it 50 ms after subscribing.
     */
    public byte[] readData(BleDevice bleDevice) {
        byte[] datas = new byte[]{-59, -16, 92};
        sendBleData(bleDevice, datas);
        return datas;
    }

    /**
     * Splits a numeric PIN into four decimal digits between fixed framing bytes and returns the
     * packet without sending it. For example, "1234" gives 1, 2, 3, 4. Non-numeric input returns
     * null. Length is not checked, so "12" becomes 0, 0, 1, 2, and 12345 puts 12 in the first
     * digit byte.
     */
    public byte[] checkPwd(String pwd) {
        int num = 0;
        try {
            num = Integer.parseInt(pwd);
        } catch (Exception e) {
            return null;
        }
        byte fst = (byte) (num / 1000);
        byte two = (byte) (num % 1000 / 100);
        byte three = (byte) (num % (100) / 10);
        byte four = (byte) (num % 10);
        byte[] datas = new byte[]{-49, fst, two, three, four, -4};

        return datas;
    }

    /**
     * Both PINs must be exactly four characters, or the method returns null. The old PIN's digits
     * fill bytes 1..4 and the new PIN's digits fill bytes 5..8. For example, old "0000" and new
     * "4321" give 0,0,0,0,4,3,2,1 inside the frame. A non-numeric PIN in either position also
     * returns null.
     */
    public byte[] setpwd(String opwd, String npwd) {

        if (npwd == null || npwd.length() != 4) {
            return null;
        }
        if (opwd == null || opwd.length() != 4) {
            return null;
        }
        int num = 0;
        byte[] datas = new byte[]{-33, 0, 0, 0, 0, 0, 0, 0, 0, -3};
        try {
            num = Integer.parseInt(npwd);
            byte fst = (byte) (num / 1000);
            byte two = (byte) (num % 1000 / 100);
            byte three = (byte) (num % (100) / 10);
            byte four = (byte) (num % 10);
            int num1 = Integer.parseInt(opwd);
            byte fst1 = (byte) (num1 / 1000);
            byte two1 = (byte) (num1 % 1000 / 100);
            byte three1 = (byte) (num1 % (100) / 10);
            byte four1 = (byte) (num1 % 10);
            datas[1] = fst1;
            datas[2] = two1;
            datas[3] = three1;
            datas[4] = four1;
            datas[5] = fst;
            datas[6] = two;
            datas[7] = three;
            datas[8] = four;
        } catch (NumberFormatException e) {
            return null;
        }
        return datas;
    }

    /**
     * Parallel six-entry tables indexed by timer slot. Records built by setLightTimming start with
     * TIME_HEAD[slot] and end with TIME_TAIL[slot]. reSetData1 finds the slot by matching byte 0
     * against TIME_HEAD, and reSetData, for device replies, matches it against TIME_TAIL.
     */
    public static final byte[] TIME_HEAD = {'#', '%', '\'', 'C', 'E', 'G',};
    public static final byte[] TIME_TAIL = {'2', 'R', 'r', '4', 'T', 't',};

    /**
     * Builds one eight-byte timer record for slot which, which must be 0..5 or the table lookups
     * throw ArrayIndexOutOfBoundsException. The record is sent to one MAC and then copied into
     * that MAC's cached timings buffer by reSetData1.
     */
    public void setLightTimming(String mac, int which, boolean onOff, boolean isOn, int hour, int minute, int dayOfWeek) {
        byte[] datas = new byte[]{'#', '#', '#', '#', '#', '#', '#', '#',};
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(cal.YEAR);
        int month = (cal.get(cal.MONTH) + 1);
        int day = cal.get(cal.DAY_OF_MONTH);
        int hours = cal.get(cal.HOUR_OF_DAY);
        int minu = cal.get(cal.MINUTE);
        int sec = cal.get(cal.SECOND);

        datas[0] = TIME_HEAD[which];
        datas[7] = TIME_TAIL[which];

        // Byte 1 is 0xf0 when isOn and 0x0f otherwise; byte 6 uses the same pair for onOff. Hour,
        // minute, a zero and dayOfWeek sit in bytes 2..5.
        datas[1] = (byte) (isOn ? 0xf0 : 0x0f);
        datas[2] = (byte) (hour & 0xff);
        datas[3] = (byte) (minute & 0xff);
        datas[4] = 0;
        datas[5] = (byte) dayOfWeek;
        datas[6] = (byte) (!onOff ? 0x0f : 0xf0);
        sendData(mac, datas);
        // Expects timings to already hold a buffer for this MAC, which getBleNotify creates a
        // second after subscribing. reSetData1 has no try block, so a missing buffer throws here.
        reSetData1(mac, datas);
    }

    /**
     * Returns null and sends nothing when Tools.isFast(100) returns true. Otherwise brightness is
     * clamped to 1..255 and a speed of 3 or less becomes 3. A speed above 255 is only masked to
     * its low byte, so 300 is sent as 44.
     */
    public byte[] setMod(int mod1, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        byte[] datas = new byte[]{-114, (byte) (mod1), 0, (byte) (progress & 0xff), (byte) ((speed)
                <= 3 ? 3 : speed & 0xff), 0, -24};
        sendDatas(datas);
        return datas;
    }

    /**
     * Same packet and clamps as the three-argument setMod, but byte 2 carries mod2. There is no
     * Tools.isFast gate, so every call is sent.
     */
    public byte[] setMod(int mod1, int mod2, int speed, int progress) {
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        byte[] datas = new byte[]{-114, (byte) (mod1), (byte) (mod2), (byte) (progress & 0xff), (byte) ((speed)
                <= 3 ? 3 : speed & 0xff), 0, -24};
        sendDatas(datas);
        return datas;
    }

    /**
     * Sixteen-byte packet for the 16-byte protocol. mod2 is stored little-endian in bytes 2-3, so
     * 300 becomes 44, 1. Brightness and speed are masked to one byte each. Byte 14 is the XOR of
     * bytes 1..13, the same check that setRGBLine4, getDevInfo, checkPwd4, setPwd4 and checkData4
     * use.
     */
    public byte[] setMod4(int mod1, int mod2, int speed, int progress) {
        byte[] datas = new byte[]{0x66, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -103};
        byte[] data = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a};
        // mod1 indexes a six-entry table and must be 0..5, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        datas[1] = data[mod1];
        datas[2] = (byte) (mod2 & 0xFF);
        datas[3] = (byte) (mod2 >> 8 & 0xFF);
        datas[4] = (byte) (progress & 0xFF);
        datas[5] = (byte) (speed & 0xFF);
        byte CRC = (byte) 0;
        for (int i = 1; i < 14; i++) {
            CRC = (byte) (CRC ^ datas[i]);
        }
        datas[14] = (byte) (CRC & 0xff);
        sendDatas(datas);
        return datas;

    }

    /**
     * Returns null when Tools.isFast(100) returns true. Speed is clamped to 1..31 and sent with
     * modes in a four-byte packet to every live device.
     */
    public byte[] setMod7(int modes, int mod1, int speed) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (speed <= 1) {
            speed = 1;
        }
        if (speed >= 31) {
            speed = 31;
        }
        byte[] datas = new byte[]{-69, (byte) modes, (byte) ((speed) & 0xff), 68};
        sendDatas(datas);
        return datas;
    }

    /**
     * Same layout, gate and clamps as the three-argument setMod, but with different first and last
     * bytes.
     */
    public byte[] setSense(int modes, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        byte[] datas = new byte[]{126, (byte) (modes), 0, (byte) (progress & 0xff), (byte) ((speed)
                <= 3 ? 3 : speed & 0xff), 0, -25};
        sendDatas(datas);
        return datas;
    }

    /**
     * Same four-byte packet as setMod7, but speed is clamped to 1..255 and modes arrives already
     * as a byte.
     */
    public byte[] setModQ(byte modes, int mod1, int speed) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (speed <= 1) {
            speed = 1;
        }
        if (speed >= 255) {
            speed = 255;
        }
        byte[] datas = new byte[]{-69, (byte) (modes), (byte) ((speed) & 0xff), 68};
        sendDatas(datas);
        return datas;
    }

    /**
     * Variable-length packet: five header bytes, three bytes (red, green, blue) per colour with
     * alpha dropped, and one trailer byte. A colour value of 0 is sent as 0,0,0. A null list
     * becomes four black colours, 18 bytes in all; a list of three colours gives 5 + 9 + 1 = 15
     * bytes.
     */
    public byte[] setCustomMod(int mod, List<Integer> colors, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        // Speed gets only a floor of 3 and is masked when added, so values above 255 wrap.
        int speed1 = speed <= 3 ? 3 : speed;
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) -98);
        datas.add((byte) 0);
        datas.add((byte) (mod & 0xff));
        datas.add((byte) (progress & 0xff));
        datas.add((byte) (speed1 & 0xff));
        //add color
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) != 0) {
                    datas.add((byte) Color.red(colors.get(i)));
                    datas.add((byte) Color.green(colors.get(i)));
                    datas.add((byte) Color.blue(colors.get(i)));
                } else {
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
            }
        }

        datas.add((byte) -23);

        // Unboxes the list into the array that is both sent and returned.
        byte[] ret = new byte[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ret[i] = datas.get(i);
        }
        sendDatas(ret);
        return ret;
    }

    /**
     * Same as setCustomMod but adds a length byte before the trailer, so a null list yields 19
     * bytes. length is truncated to its low byte.
     */
    public byte[] setCustomMod1(int mod, List<Integer> colors, int speed, int progress, int length) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        int speed1 = speed <= 3 ? 3 : speed;
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) -98);
        datas.add((byte) 0);
        datas.add((byte) (mod & 0xff));
        datas.add((byte) (progress & 0xff));
        datas.add((byte) (speed1 & 0xff));
        //add color
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) != 0) {
                    datas.add((byte) Color.red(colors.get(i)));
                    datas.add((byte) Color.green(colors.get(i)));
                    datas.add((byte) Color.blue(colors.get(i)));
                } else {
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
            }
        }

        // Sits between the last colour and the trailer, so the colour count decides its offset.
        datas.add((byte) length);
        datas.add((byte) -23);

        byte[] ret = new byte[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ret[i] = datas.get(i);
        }
        sendDatas(ret);
        return ret;
    }

    /**
     * Scales each RGB channel by progress as a percent. A progress below 1 is replaced by 7 and
     * written back into the caller's MyColor. For example, red 200 at progress 50 sends 100.
     */
    public byte[] color(MyColor mycolor) {
        mycolor.progress = mycolor.progress < 1 ? 7 : mycolor.progress;
        byte[] data = new byte[]{86, 0, 0, 0, 0, -16, -86};
        // A nonzero warmWhite zeroes RGB and sends progress*255/100 in byte 4 with 15 in byte 5,
        // so progress 40 gives 102. On the colour path warmWhite is 0, so byte 4 is 0 and byte 5
        // is -16.
        if (mycolor.warmWhite != 0) {
            data[1] = 0;
            data[2] = 0;
            data[3] = 0;
            data[4] = (byte) (mycolor.progress * 255 / 100 & 0xff);
            data[5] = 15;
            sendDatas(data);
            return data;
        }
        data[1] = (byte) (Color.red(mycolor.color) * mycolor.progress / 100);
        data[2] = (byte) (Color.green(mycolor.color) * mycolor.progress / 100);
        data[3] = (byte) (Color.blue(mycolor.color) * mycolor.progress / 100);
        data[4] = (byte) (mycolor.warmWhite * mycolor.progress / 100 & 0xff);
        data[5] = (byte) (-16);
        sendDatas(data);
        return data;
    }

    /**
     * The method picks one of two packets depending on whether mycolor is null. With a colour it
     * sends unscaled RGB, -16 in byte 4, and progress in byte 7; progress is raised to at least 3
     * and written back to the caller's object.
     */
    public byte[] color5(MyColor mycolor, int mod1, int mod2, int speed1) {
        byte[] data = new byte[]{86, 0, 0, 0, 0, 0, 0, 0, 0, -86};
        if (mycolor != null) {
            mycolor.progress = mycolor.progress <= 3 ? 3 : mycolor.progress;
            data[1] = (byte) Color.red(mycolor.color);
            data[2] = (byte) Color.green(mycolor.color);
            data[3] = (byte) Color.blue(mycolor.color);
            data[4] = (byte) (-16);
            data[5] = (byte) 0;
            data[6] = (byte) 0;
            data[7] = (byte) (mycolor.progress);
            sendDatas(data);
            return data;
        }

        // Mode path: byte 4 is 0x0f, mod1 and mod2 go in bytes 5-6, and speed, raised to at least
        // 3, goes in byte 7. Only this path logs the packet.
        int speed = speed1 <= 3 ? 3 : speed1;
        data[1] = 0;
        data[2] = 0;
        data[3] = 0;
        data[4] = 0x0f;
        data[5] = (byte) (mod1);
        data[6] = (byte) (mod2);
        data[7] = (byte) (speed);
        sendDatas(data);

        Log.e(" = = =  ", "color5: " + HexUtil.formatHexString(data));
        return data;
    }

    /**
     * Eight-byte packet with unscaled RGB, the warm-white byte, and progress as a separate byte. A
     * progress below 1 is raised to 1 in the caller's object.
     */
    public byte[] color1(MyColor mycolor) {
        mycolor.progress = mycolor.progress < 1 ? 1 : mycolor.progress;
        byte[] data = new byte[]{86,
                (byte) (Color.red(mycolor.color)),
                (byte) (Color.green(mycolor.color)),
                (byte) (Color.blue(mycolor.color)),
                (byte) (mycolor.warmWhite & 0xff),
                (byte) (-16),
                (byte) (mycolor.progress),
                (byte) -86};
        sendDatas(data);
        return data;
    }

    /**
     * Scales each channel by brightness as a percent, so red 200 at brightness 50 gives 100.
     * Integer division runs before the byte cast, and brightness above 100 can push a channel past
     * 255, where it wraps.
     */
    public byte[] music(int color, double db, int brightness) {
        byte r = (byte) (Color.red(color) * brightness / 100);
        byte g = (byte) (Color.green(color) * brightness / 100);
        byte b = (byte) (Color.blue(color) * brightness / 100);
        // If all three channels come out 0, the fixed values 16, 5, 5 are sent instead of black.
        if (r == 0 && g == 0 && b == 0) {
            r = 16;
            b = 5;
            g = 5;
        }
        byte[] datas = new byte[]{120, r, g, b, 0, -16, -18};

        // The level is db truncated and capped at 19, and bit 0x80 is set whenever db is nonzero.
        // For example, db 7.8 gives 0x87, db 25 gives 0x93, and db 0 gives 0. A negative db has no
        // floor.
        int temp = (int) db;
        if (temp >= 19) temp = 19;
        if (db == 0.0) {
            datas[4] = (byte) (0x00 | temp);
        } else {
            datas[4] = (byte) ((0x80) | temp);
        }
        Log.e(" = =  ", "music: " + temp);
        sendDatas(datas);
        return datas;
    }

    /**
     * Like music, but without brightness scaling or the all-zero fallback.
     */
    public byte[] mic(int color, double db, int brightness) {
        byte r = (byte) (Color.red(color));
        byte g = (byte) (Color.green(color));
        byte b = (byte) (Color.blue(color));
        byte[] datas = new byte[]{120, r, g, b, 0, -16, -18};
        int temp = (int) db;
        if (temp >= 19) temp = 19;
        // The level is clamped to 1..19 before packing. db 0 therefore still sends 1, with bit
        // 0x80 clear, while db 0.5 sends 0x81.
        if (temp <= 1) temp = 1;
        if (db == 0.0) {
            datas[4] = (byte) (0x00 | temp);
        } else {
            datas[4] = (byte) ((0x80) | temp);
        }
        Log.e(" = =  ", "mic: " + temp);
        sendDatas(datas);
        return datas;
    }

    /**
     * Per-device settings packet. num1 and num2 are split big-endian into num/256 and the low
     * byte, so 300 gives 1, 44. Byte 8 is 1 or 0 for autoOnOff, and byte 9 repeats that choice as
     * 0xf0 or 0x0f.
     */
    public byte[] devInfo(String mac, int num1, int num2, int modID, boolean autoOnOff, boolean realTimeStyle, int stylePwr) {
        byte[] datas = new byte[]{-14, 0, (byte) modID, (byte) (num1 / 256), (byte) (num1 & 0xff), (byte) stylePwr,
                (byte) (num2 / 256), (byte) (num2 & 0xff), (byte) ((autoOnOff ? 1 : 0)), (byte) (autoOnOff ? 0xf0 : 0x0f), (byte) 0, (byte) 0x2f};
        sendData(mac, datas);
        return datas;
    }

    /**
     * Same layout as devInfo except that byte 9 holds isOtherMod as 1 or 0.
     */
    public byte[] devInfo11(String mac, int num1, int num2, int modID, boolean autoOnOff, boolean realTimeStyle, int stylePwr, boolean isOtherMod) {
        byte[] datas = new byte[]{-14, 0, (byte) modID, (byte) (num1 / 256), (byte) (num1 & 0xff), (byte) stylePwr,
                (byte) (num2 / 256), (byte) (num2 & 0xff), (byte) ((autoOnOff ? 1 : 0)), (byte) ((isOtherMod ? 1 : 0)), (byte) 0, (byte) 0x2f};
        sendData(mac, datas);
        return datas;
    }

    /**
     * Values 1..3 pass through unchanged, and anything else, for example 5 or -1, becomes 0.
     */
    public byte[] setRgbLine(String mac, int lineA, int lineB) {
        int line1 = 0;
        if (lineA != 0) {
            if (lineA == 1) {
                line1 = 1;
            } else if (lineA == 2) {
                line1 = 2;
            } else if (lineA == 3) {
                line1 = 3;
            }
        }
        int line2 = 0;
        if (lineB != 0) {
            if (lineB == 1) {
                line2 = 1;
            } else if (lineB == 2) {
                line2 = 2;
            } else if (lineB == 3) {
                line2 = 3;
            }
        }
        // lineB goes in byte 1 and lineA in byte 2, the reverse of the parameter order.
        byte[] datas = new byte[]{-82, (byte) line2, (byte) (line1), -22};
        sendData(mac, datas);
        return datas;
    }

    /**
     * A linds of -1 is sent as 0xF0, and any other value as its low byte. mod goes in byte 2, and
     * bytes 3..13 are zero.
     */
    public byte[] setRGBLine4(String mac, int mod, int linds) {
        int len = 16;
        byte[] datas = new byte[len];
        datas[0] = 0x1C;
        if (linds == -1) {
            datas[1] = (byte) 0xF0;
        } else {
            datas[1] = (byte) linds;
        }
        datas[2] = (byte) mod;
        for (int i = 3; i < len - 2; i++) {
            datas[i] = 0;
        }
        byte CRC = (byte) 0;

        // The check byte is the XOR of bytes 1..13. With linds 2 and mod 5 every other byte is
        // zero, so it equals 2 ^ 5 = 7.
        for (int i = 1; i < len - 2; i++) {
            CRC = (byte) (CRC ^ datas[i]);
        }
        datas[len - 2] = (byte) (CRC & 0xff);
        datas[len - 1] = (byte) 0xF0;
        sendData(mac, datas);
        return datas;
    }

    /**
     * speed fills byte 1 and masked progress fills byte 2. Nothing is clamped and the packet is
     * not returned.
     */
    public void setSpeed(int progress, int speed) {
        byte[] datas = new byte[]{-69, (byte) speed, (byte) (progress & 0xff), 0x44};
        sendDatas(datas);
    }

    /**
     * Byte 1 is -16 (0xF0) for maxBrightness and 0x0F otherwise. RGBIndex and midiMax go in bytes
     * 2 and 3 as their low bytes.
     */
    public byte[] setMic(boolean maxBrightness, int RGBIndex, int midiMax) {
        byte[] datas = new byte[]{-95, -16, 0, 0, 0, -88};
        if (maxBrightness) {
            datas[1] = (byte) -16;
        } else {
            datas[1] = (byte) 0x0F;
        }
        datas[2] = (byte) (RGBIndex & 0xff);
        datas[3] = (byte) (midiMax & 0xff);
        sendDatas(datas);
        return datas;
    }

    /**
     * Same fields as setMic, with different first and last framing bytes.
     */
    public byte[] setMicQHM(boolean maxBrightness, int RGBIndex, int midiMax) {
        byte[] datas = new byte[]{01, -16, 0, 0, 0, 24};
        if (maxBrightness) {
            datas[1] = (byte) -16;
        } else {
            datas[1] = (byte) 0x0F;
        }
        datas[2] = (byte) (RGBIndex & 0xff);
        datas[3] = (byte) (midiMax & 0xff);
        sendDatas(datas);
        return datas;
    }

    /**
     * The single write path. It skips a null device, a MAC listed in unCheckedMac, or a null
     * packet. For anything else it starts one thread per packet that calls BleManager.write with
     * splitting turned off (the false argument), so each packet goes out as a single write.
     */
    public void sendBleData(BleDevice bleDevice, byte[] packet) {
        if (bleDevice == null) return;
        if (unCheckedMac.containsKey(bleDevice.getMac())) {
            return;
        }
        if (packet == null) return;
        // Each write runs on its own thread, so this code does not fix the order in which two
        // quick calls reach the device. Write failures are ignored; successes are only logged.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, CONSMART_BLE_WRITE_SERVICE_DATA_UUID,
                            CONSMART_BLE_WRITE_CHARACTERISTICS_DATA_UUID, packet, false, new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    Log.e(" = = =   ", "write success, current: " + current
                                            + " total: " + total
                                            + " justWrite: " + HexUtil.formatHexString(justWrite, true)
                                            + " = = " + bleDevice.getMac());
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                }
                            });
                }
            }).start();

        } catch (Exception e) {
        }
    }

    /**
     * Bound to the looper of the thread that first builds the singleton. Both handshake loops post
     * to this one handler, so removeCallbacks can cancel them.
     */
    private Handler aesHandler = new Handler(Looper.myLooper());

    /**
     * Subscribes to notifications and then either starts the handshake loop or schedules three
     * requests. readData fires at 50 ms, lightData at 500 ms, and at 1000 ms a fresh timings
     * buffer is created just before the Timing request. Incoming replies update DeviceInfo and the
     * timing cache, then go raw to both callbacks.
     */
    public void getBleNotify(BleDevice bleDevice) {
        // One-element array so the anonymous Runnable can count its runs. Each getBleNotify call
        // gets its own counter.
        final int[] tag = {0};
        Runnable aesRun = new Runnable() {
            @Override
            public void run() {
                tag[0]++;
                byte[] datas = BleOperateTool.getInstance().getSysAESByte();
                sendBleData(bleDevice, datas);
                // Reposts itself before checking the count. On the fourth run it disconnects and
                // removes the repeat it just posted, so four frames go out one second apart.
                aesHandler.postDelayed(this, 1000);
                if (tag[0] > 3) {
                    BleManager.getInstance().disconnect(bleDevice);
                    aesHandler.removeCallbacks(this);
                }
            }
        };

        //broadcast callback
        BleManager.getInstance().notify(bleDevice, CONSMART_BLE_NOTIFICATION_SERVICE_DATA_UUID,
                CONSMART_BLE_NOTIFICATION_CHARACTERISTICS_DATA_UUID, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // The Handlers created with new Handler() below bind to the looper of
                        // whichever thread runs this callback.
                        if (isCheckAES) {
                            aesHandler.postDelayed(aesRun, 0);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    byte[] datas = BleOperateTool.getInstance().lightData(null);
                                    sendBleData(bleDevice, datas);
                                }
                            }, 500);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    readData(bleDevice);
                                }
                            }, 50);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Replaces any earlier buffer for this MAC with zeros.
                                    // reSetData and reSetData1 then fill it slot by slot, and slot
                                    // 5's last offset, 84, fits within the 87 bytes.
                                    timings.put(bleDevice.getMac(), new byte[87]);
                                    byte[] datas = BleOperateTool.getInstance().Timing(bleDevice.getMac());
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(" = = =   ",
                                "Notify: " + HexUtil.formatHexString(data, true) + " = " + " = " + bleDevice.getMac());
                        // An 18-byte reply framed by -7 and -8 ends the handshake loop; only the
                        // length and the two end bytes are checked.
                        if (data.length == 18 && data[0] == -7 && data[17] == -8) {
                            aesHandler.removeCallbacks(aesRun);
                        }
                        // A reply starting with 102 carries power state in byte 2: 35 for on, 36
                        // for off. An existing bean is reused without reparsing; otherwise one is
                        // built from the bytes. The bean is then marked live, stored, and message
                        // 2 goes to the application's bleHandler.
                        if (data[0] == 102) {
                            DeviceInfoBean bean;
                            if (DeviceInfo.get(bleDevice.getMac()) != null) {
                                bean = DeviceInfo.get(bleDevice.getMac());
                            } else {
                                bean = new DeviceInfoBean(data);
                            }
                            if (data[2] == 35) {
                                bean.open = true;
                            } else if (data[2] == 36) {
                                bean.open = false;
                            }
                            bean.bleDevice = bleDevice;
                            DeviceInfo.put(bleDevice.getMac(), bean);
                            if (MyApplication.getMyApplication().bleHandler != null)
                                MyApplication.getMyApplication().bleHandler.sendEmptyMessage(2);
                            if (onDeviceClickListener != null) {
                                onDeviceClickListener.onConnectSuccess(bleDevice.getMac());
                            }
                        }
                        // A 12-byte reply whose unsigned first byte is 208 either refreshes an
                        // existing bean through setDeviceInfoBean or builds a new one. The mask
                        // matters because the signed byte reads -48.
                        if (data.length == 12 && (data[0] & 0xff) == 208) {
                            DeviceInfoBean bean;
                            if (DeviceInfo.get(bleDevice.getMac()) != null) {
                                bean = DeviceInfo.get(bleDevice.getMac());
                                bean.setDeviceInfoBean(data);
                            } else {
                                bean = new DeviceInfoBean(data);
                            }
                            bean.bleDevice = bleDevice;

                            DeviceInfo.put(bleDevice.getMac(), bean);
                            if (onDeviceClickListener != null) {
                                onDeviceClickListener.onConnectSuccess(bleDevice.getMac());
                            }
                        }

                        // Every 8-byte reply is treated as a timer record and merged into the
                        // cache. When its first byte equals the last TIME_TAIL entry, message 1
                        // also goes to the application's timingHandler.
                        if (data != null && data.length == 8) {
                            reSetData(bleDevice.getMac(), data);
                            if (data[0] == TIME_TAIL[TIME_TAIL.length - 1] &&
                                    MyApplication.getMyApplication().timingHandler != null) {
                                MyApplication.getMyApplication().timingHandler.sendEmptyMessage(1);
                            }
                        }
                        // Both listeners receive every notification after the table updates above,
                        // including replies already handled.
                        if (callback != null) callback.Callback(bleDevice, data);
                        if (callback1 != null) callback1.Callback(bleDevice, data);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                    }
                });
    }

    /**
     * Music-driven colour. It starts from the hue-walk colour, offsets it by db, scales it by a
     * factor chosen from db bands, clamps it to 0..255, and saves it for the next call. It then
     * advances the hue walk and sends the packet through music. The return value is always null;
     * the result is the packet sent as a side effect.
     */
    public synchronized byte[] setcolor(double db, double radiodb, int brightness) {
        brightness = brightness < 1 ? 1 : brightness;
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        //亮度跟音乐关联
        if (Math.abs(db) < 3.0 && !isfrst) {
            // Offsets use integer division. With isfrst false and |db| < 3, the previous output is
            // divided by 12; otherwise the base colour is divided by 5. For example, red 150 with
            // db 2 on the second path gives 150 + 30*2 = 210.
            cred = (int) (red + (dred / 12) * db);
            cgreen = (int) (green + (dgreen / 12) * db);
            cblue = (int) (blue + (dblue / 12) * db);
        } else {
            cred = (int) (red + (red / 5) * db);
            cgreen = (int) (green + (green / 5) * db);
            cblue = (int) (blue + (blue / 5) * db);
        }

        // When radiodb exceeds 30, the cached averages move halfway toward the new values, and db
        // becomes the smoothed cachedb; for example, cachedb 5 and db 1 give 3. The offset above
        // already used the raw db, so only the bands below see the smoothed value.
        if (radiodb > 30) {
            cachesrcdb = ((cachesrcdb + radiodb) / 2.0);
            cachedb = (cachedb + db) / 2.0;
            db = cachedb;
            min = (min + Math.abs(cachedb)) / 2.0;
        }
        // Bands scale all three channels. Continuing the example, db 2 falls in the (1.5, 2] band,
        // so 210 becomes 231. Values in no band, such as exactly 3, 0..1.5, -1..0 or between -5
        // and -4, leave the channels unscaled. db of -5 or less blacks them out.
        if (db >= 0.0) {//加
            if (db > 1.5 && db <= 2) {
                cred = (int) (cred * 1.1);
                cgreen = (int) (cgreen * 1.1);
                cblue = (int) (cblue * 1.1);
            } else if (db > 2 && db < 3) {
                cred = (int) (cred * 1.2);
                cgreen = (int) (cgreen * 1.2);
                cblue = (int) (cblue * 1.2);
            } else if (db > 3 && db < 5) {
                cred = (int) (cred * 1.4);
                cgreen = (int) (cgreen * 1.4);
                cblue = (int) (cblue * 1.4);
            } else if (db >= 5) {
                cred = (int) (cred * 1.5);
                cgreen = (int) (cgreen * 1.5);
                cblue = (int) (cblue * 1.5);
            }

        } else {
            if (db < -1.0 && db > -1.5) {
                cred = (int) (cred * 0.7);
                cgreen = (int) (cgreen * 0.7);
                cblue = (int) (cblue * 0.7);
            } else if (db <= -1.5 && db > -2) {
                cred = (int) (cred * 0.6);
                cgreen = (int) (cgreen * 0.6);
                cblue = (int) (cblue * 0.6);
            } else if (db <= -2 && db > -3) {
                cred = (int) (cred * 0.5);
                cgreen = (int) (cgreen * 0.5);
                cblue = (int) (cblue * 0.5);
            } else if (db <= -3 && db > -4) {
                cred = (int) (cred * 0.4);
                cgreen = (int) (cgreen * 0.4);
                cblue = (int) (cblue * 0.4);
            } else if (db <= -5) {
                cred = 0;
                cgreen = 0;
                cblue = 0;
            }
        }

        // Adding 0 makes these calls pure 0..255 clamps.
        cred = addcolor(cred, 0);
        cgreen = addcolor(cgreen, 0);
        cblue = addcolor(cblue, 0);

        // The clamped output becomes the reference for the next call's small-db offset.
        dred = cred;
        dgreen = cgreen;
        dblue = cblue;
        addColor();

        // radiodb, not the smoothed db, becomes the level byte in music, which caps it at 19.
        byte[] data = music(Color.argb(255, cred, cgreen, cblue), radiodb, brightness);
        return null;
    }

    /**
     * Same pipeline as setcolor, with two differences. Smoothing triggers on db above 30 and
     * averages db into both caches. The result goes through mic, whose level byte is clamped to
     * 1..19.
     */
    public synchronized byte[] setmiccolor(double db, double radiodb, int brightness) {
        brightness = brightness < 1 ? 1 : brightness;
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        //亮度跟音乐关联
        if (Math.abs(db) < 3.0 && !isfrst) {
            cred = (int) (red + (dred / 12) * db);
            cgreen = (int) (green + (dgreen / 12) * db);
            cblue = (int) (blue + (dblue / 12) * db);
        } else {
            cred = (int) (red + (red / 5) * db);
            cgreen = (int) (green + (green / 5) * db);
            cblue = (int) (blue + (blue / 5) * db);
        }

        if (db > 30) {
            cachesrcdb = ((cachesrcdb + db) / 2.0);
            cachedb = (cachedb + db) / 2.0;
            db = cachedb;
            min = (min + Math.abs(cachedb)) / 2.0;
        }
        if (db >= 0.0) {//加
            if (db > 1.5 && db <= 2) {
                cred = (int) (cred * 1.1);
                cgreen = (int) (cgreen * 1.1);
                cblue = (int) (cblue * 1.1);
            } else if (db > 2 && db < 3) {
                cred = (int) (cred * 1.2);
                cgreen = (int) (cgreen * 1.2);
                cblue = (int) (cblue * 1.2);
            } else if (db > 3 && db < 5) {
                cred = (int) (cred * 1.4);
                cgreen = (int) (cgreen * 1.4);
                cblue = (int) (cblue * 1.4);
            } else if (db >= 5) {
                cred = (int) (cred * 1.5);
                cgreen = (int) (cgreen * 1.5);
                cblue = (int) (cblue * 1.5);
            }

        } else {
            if (db < -1.0 && db > -1.5) {
                cred = (int) (cred * 0.7);
                cgreen = (int) (cgreen * 0.7);
                cblue = (int) (cblue * 0.7);
            } else if (db <= -1.5 && db > -2) {
                cred = (int) (cred * 0.6);
                cgreen = (int) (cgreen * 0.6);
                cblue = (int) (cblue * 0.6);
            } else if (db <= -2 && db > -3) {
                cred = (int) (cred * 0.5);
                cgreen = (int) (cgreen * 0.5);
                cblue = (int) (cblue * 0.5);
            } else if (db <= -3 && db > -4) {
                cred = (int) (cred * 0.4);
                cgreen = (int) (cgreen * 0.4);
                cblue = (int) (cblue * 0.4);
            } else if (db <= -5) {
                cred = 0;
                cgreen = 0;
                cblue = 0;
            }
        }

        cred = addcolor(cred, 0);
        cgreen = addcolor(cgreen, 0);
        cblue = addcolor(cblue, 0);

        dred = cred;
        dgreen = cgreen;
        dblue = cblue;
        addColor();

        byte[] data = mic(Color.argb(255, cred, cgreen, cblue), radiodb, brightness);
        return null;
    }

    /**
     * Adds mcnum and clamps the result to 0..255, so 300 becomes 255 and -12 becomes 0.
     */
    private int addcolor(int mcolor, int mcnum) {
        mcolor += mcnum;
        if (mcolor > 255)
            mcolor = 255;
        if (mcolor < 0)
            mcolor = 0;
        return mcolor;
    }

    /**
     * Overwritten with a random value at the start of every addColor call, so an increment inside
     * one call does not carry into the next.
     */
    private int colorStep = 0;

    /**
     * Floors Math.random()*6 to pick a step from 0 to 5, then moves one channel by changenum and
     * pins the other two. For example, step 0 with green 250 and changenum 5 sets red to 254 and
     * blue to 0, raises green to 255, then caps it at 254. Because the step is random on each
     * call, the colour wanders rather than cycling in order.
     */
    private void addColor() {
        int color = (int) Math.floor(Math.random() * 6);
        if (color < 0) {
            color = 0;
        }
        colorStep = color;
        if (colorStep > 5) {
            colorStep = 5;
        }

        if (colorStep == 0) {
            red = MAXCOLOR;
            blue = 0;
            green += changenum;
            if (green >= MAXCOLOR) {
                green = MAXCOLOR;
                colorStep++;
            }
        } else if (colorStep == 1) {
            green = MAXCOLOR;
            blue = 0;
            red -= changenum;
            if (red <= 0) {
                red = 0;
                colorStep++;
            }
        } else if (colorStep == 2) {
            green = MAXCOLOR;
            red = 0;
            blue += changenum;
            if (blue >= MAXCOLOR) {
                blue = 200;
                colorStep++;
            }
        } else if (colorStep == 3) {
            blue = MAXCOLOR;
            red = 0;
            green -= changenum;
            if (green <= 0) {
                green = 0;
                colorStep++;
            }
        } else if (colorStep == 4) {
            blue = MAXCOLOR;
            green = 0;
            red += changenum;
            if (red >= MAXCOLOR) {
                red = MAXCOLOR;
                colorStep++;
            }
        } else if (colorStep == 5) {
            red = MAXCOLOR;
            green = 0;
            blue -= changenum;
            if (blue <= 0) {
                blue = 0;
                colorStep = 0;
            }
        } else if (colorStep == 6) {
            red = 0;
            green = 0;
            blue = 0;

            red = 100 - changenum;
            blue = 100 - changenum;
            green = 100 - changenum;
        }
    }

    /**
     * The three colour routines use the previous-output offset only while this flag is false and
     * |db| is below 3.
     */
    private boolean isfrst = true;
    /**
     * Running averages, moved halfway toward the input only when the level exceeds 30. cachedb
     * then replaces db in the band selection.
     */
    private double cachesrcdb = 80.0;
    private int cachenum = 0;
    private double cachedb = 5.0;
    private double min = 1.0;

    /**
     * Current hue-walk colour, advanced by addColor and used as the base of each music or mic
     * colour. It is public, so callers can seed it.
     */
    public int red = 150;
    public int green = 50;
    public int blue = 0;
    /**
     * Previous clamped output, read only by the small-db offset.
     */
    private int dred = 0;
    private int dgreen = 0;
    private int dblue = 0;
    /**
     * Output of the latest colour computation, reset to 0 at the start of each one.
     */
    public int cred = 150;
    public int cgreen = 50;
    public int cblue = 0;
    public int calpha = 0;

    private long showtime = 0;

    public double tsrcdb = 0.0;

    /**
     * Passing null clears both the timing cache and the device table before dropping the listener.
     * Broadcasts then reach no device until new notify replies refill DeviceInfo.
     */
    public void setCallback(bleNotifyCallback1 callback1) {
        if (callback1 == null) {
            timings.clear();
            DeviceInfo.clear();
        }
        this.callback1 = callback1;
    }

    //broadcast result callback
    private bleNotifyCallback callback;

    /**
     * Receives the device and the raw bytes of each notification that the notify paths forward.
     */
    public interface bleNotifyCallback {
        void Callback(BleDevice device, byte[] data);
    }

    /**
     * Set through setCallback; receives every notification from both getBleNotify and
     * getBleNotify4.
     */
    private bleNotifyCallback1 callback1;

    public interface bleNotifyCallback1 {
        void Callback(BleDevice device, byte[] data);
    }

    private int num = 0;

    private boolean isIsfrst = false;

    /**
     * MACs with a connect attempt in progress. connectDev skips a MAC already present, and the
     * success and failure callbacks remove it.
     */
    private HashMap<String, String> conDevMap = new HashMap<>();

    /**
     * Returns 1 when the static BLENAME string contains mac as a substring, and 0 otherwise.
     */
    public int getDevType(String mac) {
        if (BLENAME.contains(mac)) {
            return 1;
        }
        return 0;
    }

    /**
     * Disconnects every connected device whose MAC is a substring of the argument, so a string
     * holding several addresses disconnects each of them.
     */
    public void disconnectDev(String mac) {
        List<BleDevice> devs = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice dev : devs) {
            if (mac.contains(dev.getMac())) {
                BleManager.getInstance().disconnect(dev);
            }
        }
    }

    //connect...
    public void connectDev(final String mac) {
        // Returns at once when the MAC is already pending or connected. On success, the device
        // name picks the setup path. Names containing BLENAME2 negotiate an MTU first. Names
        // containing BLENAME7 subscribe and report success immediately. All others subscribe and
        // report success only when a 102 or 208 status reply arrives.
        if (conDevMap.containsKey(mac)) return;
        if (BleManager.getInstance().isConnected(mac)) return;
        conDevMap.put(mac, mac);
        Log.e(" = = = ", "connectDev: " + mac);
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                if (onDeviceClickListener != null)
                    onDeviceClickListener.onConnect(mac);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(" = = = ", "onConnectFail: ");
                conDevMap.remove(bleDevice.getMac());
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onConnectFail(bleDevice.getMac());
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(" = = = ", "onConnectSuccess: ");
                // Removed before setup starts, so a later connectDev for this MAC is accepted once
                // the link drops.
                conDevMap.remove(bleDevice.getMac());
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains(BLENAME2)) {
                    setMtu(bleDevice);
                } else if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains(BLENAME7)) {
                    getBleNotify(bleDevice);
                    if (onDeviceClickListener != null)
                        onDeviceClickListener.onConnectSuccess(bleDevice.getMac());
                } else
                    getBleNotify(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e(" = = = ", "onDisConnected: ");
                // Keeps the entry but clears bleDevice and open, so the device stays listed as off
                // and disconnected. A MAC never seen gets a bean built from null. The table key is
                // the mac argument, while the listener receives device.getMac().
                DeviceInfoBean bean;
                if (DeviceInfo.containsKey(mac)) {
                    bean = DeviceInfo.get(mac);
                } else {
                    bean = new DeviceInfoBean(null);
                }
                bean.open = false;
                bean.bleDevice = null;
                DeviceInfo.put(mac, bean);
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onDisConnect(device.getMac());
                }
            }
        });
    }

    //save timing data..
    public Hashtable<String, byte[]> timings = new Hashtable<>();

    /**
     * Merges an 8-byte timer reply into the cached buffer. Slot i is the index whose TIME_TAIL
     * entry equals byte 0. Bytes 1, 2, 3, 5 and 6 go to offsets i*14+1, +5, +6, +8 and +14, so
     * slot 2 writes offsets 29, 33, 34, 36 and 42. Any exception, for example a missing buffer, is
     * caught and dropped.
     */
    public void reSetData(String macStr, byte[] data) {
        //修改主动回传定时数据
        byte[] tdata = timings.get(macStr);
        if (data != null && data.length == 8) {
            try {
                for (int i = 0; i < TIME_TAIL.length; i++) {
                    if (TIME_TAIL[i] == data[0]) {
                        tdata[i * 14 + 5] = data[2];
                        tdata[i * 14 + 6] = data[3];
                        tdata[i * 14 + 8] = data[5];
                        tdata[i * 14 + 1] = data[1];
                        tdata[i * 14 + 14] = data[6];
                    }
                }
                timings.put(macStr, tdata);
            } catch (Exception e) {
            }
        }
    }

    //save timing data..
    public void reSetData1(String macStr, byte[] data) {
        //修改主动回传定时数据
        if (data != null && data.length == 8) {
            // Same slot mapping as reSetData, but it matches byte 0 against TIME_HEAD because
            // locally built records start with a head byte. There is no try block here, so a
            // missing buffer throws to the caller.
            byte[] tdata = timings.get(macStr);
            for (int i = 0; i < TIME_HEAD.length; i++) {
                if (TIME_HEAD[i] == data[0]) {
                    tdata[i * 14 + 5] = data[2];
                    tdata[i * 14 + 6] = data[3];
                    tdata[i * 14 + 8] = data[5];
                    tdata[i * 14 + 1] = data[1];
                    tdata[i * 14 + 14] = data[6];
                }
            }

            timings.put(macStr, tdata);
        }
    }

    /**
     * Single listener slot; each call replaces the previous listener.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    private OnDeviceClickListener onDeviceClickListener;

    /**
     * Connection lifecycle events, each for one MAC. The switch methods also fire onConnectSuccess
     * with null after changing power state.
     */
    public interface OnDeviceClickListener {

        void onConnect(String mac);

        void onDisConnect(String mac);

        void onConnectFail(String mac);

        void onConnectSuccess(String mac);
    }


    /**
     * Only logs. Success prints the settings in effect, failure maps the platform error codes to
     * messages, and nothing is retried.
     */
    private AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        /**
         * Callback when advertising has been successfully started.
         */
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);

            if (settingsInEffect != null) {
                Log.d(" = =  ", "onStartSuccess TxPowerLv="
                        + settingsInEffect.getTxPowerLevel()
                        + " mode=" + settingsInEffect.getMode()
                        + " timeout=" + settingsInEffect.getTimeout());
            } else {
                Log.e(" = =  ", "onStartSuccess, settingInEffect is null");
            }
            Log.e(" = =  ", "onStartSuccess settingsInEffect" + settingsInEffect);
        }

        /**
         * Callback when advertising could not be started.
         */
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);

            Log.e(" = =  ", "onStartFailure errorCode" + errorCode);

            if (errorCode == AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE) {
                Log.e(" = =  ", "Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.");
            } else if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS) {
                Log.e(" = =  ", "Failed to start advertising because no advertising instance is available.");
            } else if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED) {
                Log.e(" = =  ", "Failed to start advertising as the advertising is already started");
            } else if (errorCode == ADVERTISE_FAILED_INTERNAL_ERROR) {
                Log.e(" = =  ", "Operation failed due to an internal error");
            } else if (errorCode == ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
                Log.e(" = =  ", "This feature is not supported on this platform");
            }

        }
    };

    /**
     * Both are fetched once and reused by later setAdvertiser calls.
     */
    private BluetoothManager mBluetoothManager;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser; // 低功耗蓝牙广播对象

    /**
     * Starts connectable advertising with timeout 0, which means no time limit. It returns without
     * effect when the manager, adapter or advertiser is unavailable. A second call while
     * advertising is running is reported to mAdvertiseCallback as
     * ADVERTISE_FAILED_ALREADY_STARTED, which is only logged.
     */
    public void setAdvertiser(Context context, String name) {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        BluetoothAdapter mBluetoothAdapter = null;

        if (mBluetoothManager != null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }

        if (mBluetoothLeAdvertiser == null && mBluetoothAdapter != null)
            mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();

        if (mBluetoothLeAdvertiser != null)
            mBluetoothLeAdvertiser.startAdvertising(
                    createAdvSettings(true, 0), createAdvertiseData(name), mAdvertiseCallback);
    }

    /**
     * Balanced advertising mode with high transmit power; builder.build() returns the settings
     * used by setAdvertiser.
     */
    public AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);//平衡模式。

        builder.setConnectable(connectable);
        builder.setTimeout(timeoutMillis);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);//发射功率级别：高
        AdvertiseSettings mAdvertiseSettings = builder.build();
        if (mAdvertiseSettings == null) {
            Log.e(" = = = ", "mAdvertiseSettings == null");
        }
        return mAdvertiseSettings;
    }

    /**
     * The payload holds the adapter's device name, the TX power level and six manufacturer bytes
     * under ID 0x4852. Legacy advertising allows 31 bytes, so a long device name can trigger
     * ADVERTISE_FAILED_DATA_TOO_LARGE.
     */
    public AdvertiseData createAdvertiseData(String mServiceString) {
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        mDataBuilder.setIncludeDeviceName(true);//是否带设备名
        mDataBuilder.setIncludeTxPowerLevel(true);//是否带功率信息
        byte[] manu = new byte[]{1, 2, 3, 4, 5, 6};
        mDataBuilder.addManufacturerData(0x4852, manu);
        AdvertiseData mAdvertiseData = mDataBuilder.build();
        if (mAdvertiseData == null) {
            Log.e(" = = = ", "mAdvertiseSettings == null");
        }
        return mAdvertiseData;
    }

    /**
     * Connection path for the 16-byte protocol. There is no conDevMap guard, so only an existing
     * connection stops a repeat attempt. The connect-start, failure and disconnect callbacks
     * mirror connectDev.
     */
    public void connectDev4(final String mac) {
        if (BleManager.getInstance().isConnected(mac)) return;
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                if (onDeviceClickListener != null)
                    onDeviceClickListener.onConnect(mac);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(" = = = ", "onConnectFail: ");
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onConnectFail(bleDevice.getMac());
                }
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(" = = = ", "onConnectSuccess: ");
                // Asks for an MTU of 180, which leaves room for the 100-byte timer block in one
                // write. getBleNotify4 runs only after the change is confirmed, so an MTU failure
                // leaves the device without notifications.
                BleManager.getInstance().setMtu(bleDevice, 180, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {

                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.e(" = = =  ", "onMtuChanged: " + mtu);
                        getBleNotify4(bleDevice);
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e(" = = = ", "onDisConnected: ");
                DeviceInfoBean bean;
                if (DeviceInfo.containsKey(mac)) {
                    bean = DeviceInfo.get(mac);
                } else {
                    bean = new DeviceInfoBean(null);
                }
                bean.open = false;
                bean.bleDevice = null;
                DeviceInfo.put(mac, bean);
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onDisConnect(device.getMac());
                }
            }
        });
    }

    /**
     * Runs the same handshake loop as getBleNotify when isCheckAES is set. Otherwise it sends
     * getDevInfo at 50 ms and Timing4 at 500 ms after subscribing. Replies update DeviceInfo or
     * the timing cache and then go raw to both callbacks.
     */
    public void getBleNotify4(final BleDevice bleDevice) {
        final int[] tag = {0};
        Runnable aesRun = new Runnable() {
            @Override
            public void run() {
                tag[0]++;
                byte[] datas = BleOperateTool.getInstance().getSysAESByte();
                sendBleData(bleDevice, datas);
                aesHandler.postDelayed(this, 1000);
                if (tag[0] > 3) {
                    BleManager.getInstance().disconnect(bleDevice);
                    aesHandler.removeCallbacks(this);
                }
            }
        };

        //broadcast callback
        BleManager.getInstance().notify(bleDevice, CONSMART_BLE_NOTIFICATION_SERVICE_DATA_UUID,
                CONSMART_BLE_NOTIFICATION_CHARACTERISTICS_DATA_UUID, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        if (isCheckAES) {
                            aesHandler.postDelayed(aesRun, 0);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    byte[] datas = BleOperateTool.getInstance().getDevInfo();
                                    sendBleData(bleDevice, datas);
                                }
                            }, 50);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    byte[] data = BleOperateTool.getInstance().Timing4();
                                    sendBleData(bleDevice, data);
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(" = = =   ", "Notify: " + HexUtil.formatHexString(data, true) + " = " + " = " + bleDevice.getMac());
                        if (data.length == 18 && data[0] == -7 && data[17] == -8) {
                            aesHandler.removeCallbacks(aesRun);
                        }
                        // A 30-byte reply starting with -30 refreshes or creates the bean, which
                        // receives the device itself. The handler then notifies the listener and
                        // sends checkData4 to set the device clock.
                        if (data.length == 30 && data[0] == -30) {
                            DeviceInfoBean bean;
                            if (DeviceInfo.get(bleDevice.getMac()) != null) {
                                bean = DeviceInfo.get(bleDevice.getMac());
                                bean.setDeviceInfoBean(data, bleDevice);
                            } else {
                                bean = new DeviceInfoBean(data, bleDevice);
                            }
                            DeviceInfo.put(bleDevice.getMac(), bean);
                            if (onDeviceClickListener != null) {
                                onDeviceClickListener.onConnectSuccess(bleDevice.getMac());
                            }
                            checkData4(bleDevice.getMac());
                        }
                        // The received array itself becomes the cache entry, and setLightTimming4
                        // later edits it in place and sends it back.
                        if (data != null && data.length == 100 && data[0] == -24) {
                            timings.put(bleDevice.getMac(), data);
                        }

                        if (callback1 != null) callback1.Callback(bleDevice, data);
                        if (callback != null) callback.Callback(bleDevice, data);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                    }
                });
    }

    /**
     * Bytes 2..13 are zero, so the XOR check over bytes 1..13 equals byte 1. As an int from a
     * signed byte that is -16, which the mask turns back into 0xF0.
     */
    public byte[] getDevInfo() {
        byte[] data = new byte[16];
        data[0] = (byte) 0xE0;
        data[1] = (byte) 0xF0;
        for (int i = 2; i < 14; i++) {
            data[i] = (byte) 0;
        }
        int CRC = 0x00;

        for (int i = 1; i < 14; i++) {
            CRC ^= (int) data[i];
        }
        data[14] = (byte) (CRC & 0xff);
        data[15] = (byte) 0xE1;
        return data;
    }

    //验证密码...
    public byte[] checkPwd4(String pwd) {
        // Unlike checkPwd, a non-numeric PIN throws NumberFormatException here. The four digits go
        // in bytes 2..5. For "1234" the check byte is 0xF1^1^2^3^4 = 0xF5.
        int num = Integer.parseInt(pwd);
        byte fst = (byte) (num / 1000);
        byte two = (byte) (num % 1000 / 100);
        byte three = (byte) (num % (100) / 10);
        byte four = (byte) (num % 10);
        byte[] data = new byte[16];
        data[0] = (byte) 0xEC;
        data[1] = (byte) 0xF1;
        data[2] = fst;
        data[3] = two;
        data[4] = three;
        data[5] = four;

        for (int i = 6; i < 14; i++) {
            data[i] = (byte) 0;
        }
        int CRC = 0x00;

        for (int i = 1; i < 14; i++) {
            CRC ^= (int) data[i];
        }
        data[14] = (byte) (CRC & 0xff);
        data[15] = (byte) 0xED;
        return data;
    }

    /**
     * Identical to checkPwd4 except that byte 1 is 0xF0, so "1234" gives a check byte of 0xF4.
     * Neither method sends its packet.
     */
    public byte[] setPwd4(String pwd) {
        int num = Integer.parseInt(pwd);
        byte fst = (byte) (num / 1000);
        byte two = (byte) (num % 1000 / 100);
        byte three = (byte) (num % (100) / 10);
        byte four = (byte) (num % 10);
        byte[] data = new byte[16];
        data[0] = (byte) 0xEC;
        data[1] = (byte) 0xF0;
        data[2] = fst;
        data[3] = two;
        data[4] = three;
        data[5] = four;

        for (int i = 6; i < 14; i++) {
            data[i] = (byte) 0;
        }
        int CRC = 0x00;

        for (int i = 1; i < 14; i++) {
            CRC ^= (int) data[i];
        }

        data[14] = (byte) (CRC & 0xff);
        data[15] = (byte) 0xED;
        return data;
    }

    /**
     * Fixed 16-byte request with no check byte. getBleNotify4 sends it, and the 100-byte reply
     * fills timings.
     */
    public byte[] Timing4() {
        byte[] datas = new byte[]{(byte) 0xE6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xE7,};
        return datas;
    }

    /**
     * 16-byte version of open: byte 1 is 35 for on and 36 for off, with no check byte.
     */
    public byte[] open4(boolean open) {
        byte[] datas = new byte[]{-40, 35, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -39,};
        if (!open) datas[1] = 36;
        return datas;
    }

    /**
     * Same flow as Switch but with the open4 packet, including the listener call with a null MAC.
     */
    public void Switch4(String mac, boolean open) {
        if (DeviceInfo.get(mac) != null) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                bean.open = open;
                sendBleData(bean.bleDevice, open4(open));
                onDeviceClickListener.onConnectSuccess(null);
            }
        }
    }

    /**
     * Same flow as allSwitch but with the open4 packet; the listener fires once after the loop.
     */
    public void allSwitch4(boolean open) {
        for (String mac : DeviceInfo.keySet()) {
            DeviceInfoBean bean = DeviceInfo.get(mac);
            if (bean != null && bean.bleDevice != null) {
                bean.open = open;
                sendBleData(bean.bleDevice, open4(open));
            }
        }
        onDeviceClickListener.onConnectSuccess(null);
    }

    /**
     * Clock sync for the 16-byte protocol, sent only to this MAC. As in CheckDate, month is 1..12,
     * the weekday is 0..6 with Sunday as 0, and the switch leaves w unchanged.
     */
    public byte[] checkData4(String mac) {
        byte[] datas = new byte[]{-28, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -27,};
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        int year = cal.get(cal.YEAR);
        int month = (cal.get(cal.MONTH) + 1);
        int day = cal.get(cal.DAY_OF_MONTH);
        int hour = cal.get(cal.HOUR_OF_DAY);
        int minu = cal.get(cal.MINUTE);
        int sec = cal.get(cal.SECOND);
        switch (w) {
            case 0:
                w = 0;
                break;
            case 1:
                w = 1;
                break;
            case 2:
                w = 2;
                break;
            case 3:
                w = 3;
                break;
            case 4:
                w = 4;
                break;
            case 5:
                w = 5;
                break;
            case 6:
                w = 6;
                break;
        }
        // The year is little-endian in bytes 2-3, low byte first, unlike CheckDate, which sends
        // only the low byte. Byte 14 is the XOR of bytes 1..13.
        datas[1] = 0x0F;
        datas[2] = (byte) (year & 0xff);
        datas[3] = (byte) (year >> 8 & 0xff);
        datas[4] = (byte) month;
        datas[5] = (byte) day;
        datas[6] = (byte) hour;
        datas[7] = (byte) minu;
        datas[8] = (byte) sec;
        datas[9] = (byte) w;
        byte CRC = (byte) 0;
        for (int i = 1; i < 14; i++) {
            CRC = (byte) (CRC ^ datas[i]);
        }
        datas[14] = (byte) (CRC & 0xff);
        sendData(mac, datas);
        return datas;
    }

    /**
     * Addresses one point, given in byte 1, with RGB scaled by progress; green 255 at progress 40
     * gives 102. Progress is raised to at least 3 and written back to the caller's object. Byte 7
     * is 0x0F on the colour path.
     */
    public byte[] sendPointColor(MyColor mycolor, int point) {
        mycolor.progress = mycolor.progress <= 3 ? 3 : mycolor.progress;
        byte[] data = new byte[]{-48, (byte) (point),
                (byte) (Color.red(mycolor.color) * mycolor.progress / 100),
                (byte) (Color.green(mycolor.color) * mycolor.progress / 100),
                (byte) (Color.blue(mycolor.color) * mycolor.progress / 100),
                (byte) 0,
                (byte) (mycolor.progress),
                (byte) 0x0F,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) (-47)
        };
        // A nonzero warmWhite zeroes RGB, puts progress*255/100 in byte 5 and switches byte 7 to
        // -16 (0xF0).
        if (mycolor.warmWhite != 0) {
            data[2] = (byte) 0;
            data[3] = (byte) (0);
            data[4] = (byte) (0);
            data[5] = (byte) (mycolor.progress * 255 / 100);
            data[6] = (byte) (mycolor.progress);
            data[7] = (byte) -16;
        }
        sendDatas(data);
        return data;
    }

    /**
     * Packet made of four header bytes, five bytes per colour slot, and two trailer bytes. A white
     * slot sends 0,0,0 followed by wColor and speed. A coloured slot sends RGB followed by 0,0. A
     * null list gives six empty slots, 4 + 30 + 2 = 36 bytes.
     */
    public byte[] setCustomMod4(int mod, List<ChooseColorBean> colors, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0xDA);
        datas.add((byte) (0xF3));
        datas.add((byte) (mod & 0xff));
        datas.add((byte) (progress & 0xff));
        //add color
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                // isWhite is tested first, so a white entry ignores its color value; only in white
                // slots does speed appear in the packet.
                if (colors.get(i).isWhite) {
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) colors.get(i).wColor);
                    datas.add((byte) speed);
                } else if (colors.get(i).color != 0) {
                    datas.add((byte) Color.red(colors.get(i).color));
                    datas.add((byte) Color.green(colors.get(i).color));
                    datas.add((byte) Color.blue(colors.get(i).color));
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                } else {
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
            }
        }
        datas.add((byte) (0x00));
        datas.add((byte) (0xDB));

        byte[] ret = new byte[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ret[i] = datas.get(i);
        }
        sendDatas(ret);
        return ret;
    }

    /**
     * Integer-colour form of setCustomMod4. Every slot is RGB plus two zeros, so no slot carries
     * speed, and zero colours give five zeros.
     */
    public byte[] setCustomMod4_1(int mod, List<Integer> colors, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 1) {
            progress = 1;
        }
        if (progress >= 255) {
            progress = 255;
        }
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0xDA);
        datas.add((byte) (0xF3));
        datas.add((byte) (mod & 0xff));
        datas.add((byte) (progress & 0xff));
        //add color
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) != 0) {
                    datas.add((byte) Color.red(colors.get(i)));
                    datas.add((byte) Color.green(colors.get(i)));
                    datas.add((byte) Color.blue(colors.get(i)));
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                } else {
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                    datas.add((byte) 0);
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
                datas.add((byte) 0);
            }
        }
        datas.add((byte) (0x00));
        datas.add((byte) (0xDB));

        byte[] ret = new byte[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ret[i] = datas.get(i);
        }
        sendDatas(ret);
        return ret;
    }

    /**
     * Overload with a boolean: byte 1 is 0xF1 when label is true and 0xF2 otherwise. Progress of 0
     * or less becomes 1 and values above 255 are capped. Unlike the int overload it is gated by
     * Tools.isFast and has no check byte.
     */
    public byte[] setMod4(int key, boolean label, int speed, int progress) {
        if (Tools.isFast(100)) {
            return null;
        }
        if (progress <= 0) {
            progress = 1;
        }

        byte[] data = new byte[]{-34, (label ? (byte) 0xF1 : (byte) 0xF2), (byte) (key & 0xff), (byte) (speed & 0xff),
                (byte) ((progress >= 255 ? 255 : progress) & 0xff),
                (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0xDF
        };
        sendDatas(data);
        return data;
    }

    /**
     * Like sendPointColor without the point byte and without the progress floor. Progress is not
     * written back, and there is no check byte.
     */
    public byte[] sendColor4(MyColor mycolor) {
        byte[] data = new byte[]{-44, (byte) (Color.red(mycolor.color) * mycolor.progress / 100),
                (byte) (Color.green(mycolor.color) * mycolor.progress / 100),
                (byte) (Color.blue(mycolor.color) * mycolor.progress / 100),
                (byte) 0, (byte) 0,
                (byte) (mycolor.progress),
                (byte) 0x0F, (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) (0xD5)};
        // With warmWhite nonzero, both bytes 4 and 5 carry progress*255/100, RGB is zeroed and
        // byte 7 becomes -16.
        if (mycolor.warmWhite != 0) {
            data[1] = (byte) (0x00);
            data[2] = (byte) (0x00);
            data[3] = (byte) (0x00);
            data[4] = (byte) (mycolor.progress * 255 / 100);
            data[5] = (byte) (mycolor.progress * 255 / 100);
            data[6] = (byte) (mycolor.progress);
            data[7] = (byte) -16;
        }
        sendDatas(data);
        return data;
    }

    /**
     * Edits the cached 100-byte block for this MAC in place, stores it again and sends the whole
     * block. When no block is cached, because no -24 reply has arrived yet, nothing is sent.
     */
    public void setLightTimming4(TimeData timeData) {
        Log.e(" = = = ", "setLightTimming4: " + timeData.toString());
        byte[] datas;
        datas = timings.get(timeData.mac);
        if (datas != null) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(cal.YEAR);
            int month = (cal.get(cal.MONTH) + 1);
            int day = cal.get(cal.DAY_OF_MONTH);
            int hours = cal.get(cal.HOUR_OF_DAY);
            int minu = cal.get(cal.MINUTE);
            int sec = cal.get(cal.SECOND);

            datas[0] = (byte) 0xE8;
            // Timer n starts at offset 1 + 16*n, and the writes run through offset 16 of that
            // record. index must therefore be 0..5 to stay inside the 100-byte array.
            datas[1 + 16 * timeData.index] = (byte) 0xF0;
            datas[1 + 16 * timeData.index + 1] = (byte) (timeData.isWork ? 0xF0 : 0x0F);
            datas[1 + 16 * timeData.index + 2] = (byte) timeData.hour;
            datas[1 + 16 * timeData.index + 3] = (byte) timeData.minite;
            datas[1 + 16 * timeData.index + 4] = (byte) 0;
            datas[1 + 16 * timeData.index + 5] = (byte) timeData.daydata;
            datas[1 + 16 * timeData.index + 6] = (byte) (timeData.isNO ? 0x23 : 0x24);
            datas[1 + 16 * timeData.index + 7] = (byte) (timeData.accord != 0 ? 0x0F : 0xF0);
            datas[1 + 16 * timeData.index + 8] = (byte) timeData.Flag;
            datas[1 + 16 * timeData.index + 9] = (byte) timeData.adjustR;
            datas[1 + 16 * timeData.index + 10] = (byte) timeData.adjustG;
            datas[1 + 16 * timeData.index + 11] = (byte) timeData.adjustB;
            datas[1 + 16 * timeData.index + 12] = (byte) timeData.adjustCW;
            datas[1 + 16 * timeData.index + 13] = (byte) timeData.adjustWW;
            datas[1 + 16 * timeData.index + 14] = (byte) timeData.adjustBn;
            datas[1 + 16 * timeData.index + 15] = (byte) timeData.styleBn;
            datas[1 + 16 * timeData.index + 16] = (byte) timeData.styleH;

            datas[87 + 12] = (byte) 0xE9;

            timings.put(timeData.mac, datas);
            sendData(timeData.mac, datas);
        }
    }

    /**
     * db is clamped to 1..15 and truncated into byte 1, so 7.9 becomes 7. RGB follow unscaled,
     * brightness sits in byte 7, and untouched bytes stay zero.
     */
    public byte[] music4(int color, double db, int brightness) {
        if (db <= 0) db = 1;
        if (db >= 15) db = 15;
        Log.e(" = = = ", "music4: " + db);
        byte[] datas = new byte[16];
        datas[0] = -42;
        datas[1] = (byte) ((int) db);
        datas[2] = (byte) (Color.red(color));
        datas[3] = (byte) (Color.green(color));
        datas[4] = (byte) (Color.blue(color));
        datas[7] = (byte) brightness;

        datas[15] = (byte) 0xD7;
        sendDatas(datas);
        return datas;
    }


    /**
     * Same colour pipeline as setcolor, with smoothing keyed on radiodb, but the result goes
     * through Mic4 in the 16-byte format. The return value is always null.
     */
    public synchronized byte[] setMicColor4(double db, double radiodb, int brightness) {
        brightness = brightness < 1 ? 1 : brightness;
        cred = 0;
        cgreen = 0;
        cblue = 0;
        calpha = 0;
        //亮度跟音乐关联
        if (Math.abs(db) < 3.0 && !isfrst) {
            cred = (int) (red + (dred / 12) * db);
            cgreen = (int) (green + (dgreen / 12) * db);
            cblue = (int) (blue + (dblue / 12) * db);
        } else {
            cred = (int) (red + (red / 5) * db);
            cgreen = (int) (green + (green / 5) * db);
            cblue = (int) (blue + (blue / 5) * db);
        }

        if (radiodb > 30) {
            cachesrcdb = ((cachesrcdb + radiodb) / 2.0);
            cachedb = (cachedb + db) / 2.0;
            db = cachedb;
            min = (min + Math.abs(cachedb)) / 2.0;
        }
        if (db >= 0.0) {//加
            if (db > 1.5 && db <= 2) {
                cred = (int) (cred * 1.1);
                cgreen = (int) (cgreen * 1.1);
                cblue = (int) (cblue * 1.1);
            } else if (db > 2 && db < 3) {
                cred = (int) (cred * 1.2);
                cgreen = (int) (cgreen * 1.2);
                cblue = (int) (cblue * 1.2);
            } else if (db > 3 && db < 5) {
                cred = (int) (cred * 1.4);
                cgreen = (int) (cgreen * 1.4);
                cblue = (int) (cblue * 1.4);
            } else if (db >= 5) {
                cred = (int) (cred * 1.5);
                cgreen = (int) (cgreen * 1.5);
                cblue = (int) (cblue * 1.5);
            }

        } else {
            if (db < -1.0 && db > -1.5) {
                cred = (int) (cred * 0.7);
                cgreen = (int) (cgreen * 0.7);
                cblue = (int) (cblue * 0.7);
            } else if (db <= -1.5 && db > -2) {
                cred = (int) (cred * 0.6);
                cgreen = (int) (cgreen * 0.6);
                cblue = (int) (cblue * 0.6);
            } else if (db <= -2 && db > -3) {
                cred = (int) (cred * 0.5);
                cgreen = (int) (cgreen * 0.5);
                cblue = (int) (cblue * 0.5);
            } else if (db <= -3 && db > -4) {
                cred = (int) (cred * 0.4);
                cgreen = (int) (cgreen * 0.4);
                cblue = (int) (cblue * 0.4);
            } else if (db <= -5) {
                cred = 0;
                cgreen = 0;
                cblue = 0;
            }
        }

        cred = addcolor(cred, 0);
        cgreen = addcolor(cgreen, 0);
        cblue = addcolor(cblue, 0);

        dred = cred;
        dgreen = cgreen;
        dblue = cblue;
        addColor();

        byte[] data = Mic4(Color.argb(255, cred, cgreen, cblue), radiodb, brightness);
        return null;
    }

    /**
     * db is clamped to 1..15 and truncated into byte 2, RGB fill bytes 3..5 and brightness fills
     * byte 8. Byte 1 stays 0, the slot where setMic4 puts modID + 1.
     */
    public byte[] Mic4(int color, double db, int brightness) {
        if (db <= 0) db = 1;
        if (db >= 15) db = 15;
        byte[] datas = new byte[16];
        datas[0] = -36;
        datas[1] = 0;
        datas[2] = (byte) ((int) db);
        datas[3] = (byte) (Color.red(color));
        datas[4] = (byte) (Color.green(color));
        datas[5] = (byte) (Color.blue(color));
        datas[8] = (byte) brightness;
        datas[15] = (byte) 0xDD;
        sendDatas(datas);
        return datas;
    }

    /**
     * Shares Mic4's first and last bytes but puts modID + 1 in byte 1 and brightness in byte 8.
     * All other bytes are zero.
     */
    public byte[] setMic4(boolean onOff, int brightness, int modID) {
        byte[] datas = new byte[16];
        datas[0] = -36;
        datas[1] = (byte) (modID + 1);
        datas[8] = (byte) (brightness);
        datas[15] = (byte) 0xDD;
        sendDatas(datas);
        return datas;
    }

    /**
     * 16-byte form of devInfo with the numbers little-endian: num1 = 300 gives 44, 1 in bytes 3-4,
     * and num2 fills bytes 6-7 the same way. No check byte is written, so byte 14 stays 0.
     */
    public byte[] setDevInfo4(String mac, int num1, int num2, int modID, boolean autoOnOff, boolean realTimeStyle, int stylePwr) {
        byte highNum1 = (byte) (num1 / 256);
        byte lowNum1 = (byte) (num1 & 0xFF);

        byte highNum2 = (byte) (num2 / 256);
        byte lowNum2 = (byte) (num2 & 0xFF);
        int len = 16;

        byte[] datas = new byte[16];
        datas[0] = (byte) 0xEA;
        datas[1] = 0;
        datas[2] = (byte) stylePwr;
        datas[3] = (byte) lowNum1;
        datas[4] = (byte) highNum1;
        datas[5] = (byte) modID;
        datas[6] = (byte) lowNum2;
        datas[7] = (byte) highNum2;
        datas[8] = (byte) ((autoOnOff ? 1 : 0));
        datas[9] = 0;
        datas[10] = 0;
        for (int i = 11; i < len - 2; i++) {
            datas[i] = 0;
        }
        datas[len - 1] = (byte) 0xEB;
        sendData(mac, datas);
        return datas;
    }

    /**
     * Sends length and speed, each truncated to one byte, to every live device.
     */
    public byte[] sendText(int length, int speed) {
        byte[] data = new byte[]{17, (byte) length, (byte) speed, 5};
        sendDatas(data);
        return data;
    }

    /**
     * Scan activity flag. onScanStarted sets it to 0, and onScanning and onLeScan set it to 1. The
     * watchdog in bleScan restarts the scan only while it is 0 or less.
     */
    private int tag = 0;

    /**
     * Receives each device reported through onLeScan.
     */
    public interface IBleScanCallbackLeScan {
        void scanning(BleDevice bleDevice);
    }

    private IBleScanCallbackLeScan iBleScanCallbackLeScan;


    /**
     * Replaces the listener and resets the flag. A non-null listener starts bleScan unless a scan
     * is already running. Passing null stops results from being forwarded but leaves any scheduled
     * restarts in place.
     */
    public void setiBleScanCallbackLeScan(IBleScanCallbackLeScan scanCallbackLeScan) {
        if (iBleScanCallbackLeScan != null) iBleScanCallbackLeScan = null;
        iBleScanCallbackLeScan = scanCallbackLeScan;
        tag = 0;
        if (scanCallbackLeScan != null) {
            if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                bleScan();
            }
        }
    }

    /**
     * Starts a scan and schedules a one-second watchdog on the current thread's looper. If no
     * device has been reported by then, the watchdog cancels the scan and calls bleScan again a
     * second later, so scanning restarts in a loop until results arrive.
     */
    private void bleScan() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once tag is 1, this watchdog does nothing, and no further restart is scheduled
                // from this call.
                if (tag <= 0) {
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance().cancelScan();
                    }
                    if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        try {
                            BleManager.getInstance().cancelScan();
                        } catch (Exception e) {
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleScan();
                            }
                        }, 1000);
                    }
                }
            }
        }, 1000);
        try {
            BleManager.getInstance().scan(new BleScanCallback() {
                                              @Override
                                              public void onScanStarted(boolean success) {
                                                  // Reset when each scan starts, so results from an
                                                  // earlier scan do not hold back the watchdog.
                                                  tag = 0;
                                              }

                                              @Override
                                              public void onScanning(BleDevice bleDevice) {
                                                  tag = 1;
                                              }

                                              @Override
                                              public void onLeScan(BleDevice bleDevice) {
                                                  super.onLeScan(bleDevice);
                                                  // Marks activity before forwarding the device, which
                                                  // keeps the watchdog from restarting this scan.
                                                  tag = 1;
                                                  if (iBleScanCallbackLeScan != null) {
                                                      iBleScanCallbackLeScan.scanning(bleDevice);
                                                  }
                                              }

                                              @Override
                                              public void onScanFinished(List<BleDevice> scanResultList) {

                                              }
                                          }
            );
        } catch (Exception e) {
        }

    }
}
