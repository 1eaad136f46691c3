// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central) and the simulated lights it talks to.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.SimLight;
import com.clj.fastble.sim.SimLights;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE stack, talking to the simulated lights of {@link SimLights} instead of a radio.
 * Every callback is posted to the main looper. write() may be called from any thread: it only
 * copies the frame and posts; the light handles it on the main looper and answers through the
 * notify callback registered for it.
 */
public class BleManager {
    private static final String TAG = "SimLight";
    /** Delay of the first advertisements after a scan starts, then their repeat interval (ms). */
    private static final long FIRST_ADVERT_DELAY = 100;
    private static final long ADVERT_INTERVAL = 1000;
    private static final int SCAN_RSSI = -60;
    private static final int DEFAULT_MTU = 23;

    private static BleManager instance;

    private Context context;
    private Handler handler;
    private boolean logEnabled = true;
    // Link settings, kept as given: the simulated links connect at once and never time out.
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private Runnable advertRun;
    private Runnable scanEndRun;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** Keeps the application; the simulated lights need nothing else from it. */
    public void init(Application app) {
        context = app;
    }

    /** Turns the frame log (tag "SimLight") on or off; it is on by default. */
    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    // ---------------------------------------------------------------- scanning

    /**
     * onScanStarted(true) at once; then every light advertises (onLeScan, and onScanning the first
     * time) 100 ms later and every second after that; onScanFinished when the rule's scan time
     * ends. A scan while one runs only gets onScanStarted(false).
     */
    public void scan(final BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        advertRun = new Runnable() {
            @Override
            public void run() {
                advertise(callback);
                if (scanCallback == callback) main().postDelayed(this, ADVERT_INTERVAL);
            }
        };
        main().postDelayed(advertRun, FIRST_ADVERT_DELAY);
        scanEndRun = new Runnable() {
            @Override
            public void run() {
                cancelScan();
            }
        };
        main().postDelayed(scanEndRun, scanRule.getScanTimeOut());
    }

    private void advertise(BleScanCallback callback) {
        for (SimLight light : SimLights.all()) {
            // A callback may cancel the scan while this round is delivered.
            if (scanCallback != callback) return;
            // A connected light stops advertising, as BLE peripherals do.
            if (light.connected) continue;
            BleDevice device = new BleDevice(adapter().getRemoteDevice(light.mac), SCAN_RSSI, light.scanRecord());
            callback.onLeScan(device);
            if (!seen(light.mac)) {
                scanResults.add(device);
                callback.onScanning(device);
            }
        }
    }

    private boolean seen(String mac) {
        for (BleDevice device : scanResults) {
            if (mac.equalsIgnoreCase(device.getMac())) return true;
        }
        return false;
    }

    /** Ends a running scan at once (getScanSate is idle on return) and posts onScanFinished. */
    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        scanState = BleScanState.STATE_IDLE;
        main().removeCallbacks(advertRun);
        main().removeCallbacks(scanEndRun);
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = new ArrayList<>(scanResults);
        scanCallback = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(results);
            }
        });
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    // ---------------------------------------------------------------- connections

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(adapter().getRemoteDevice(mac)), callback);
    }

    /**
     * onStartConnect, then onConnectSuccess(device, null, 0) for a simulated light, or
     * onConnectFail(device, ..) for any other MAC. Returns null (no real GATT).
     */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                SimLight light = SimLights.get(bleDevice.getMac());
                if (light == null) {
                    callback.onConnectFail(bleDevice, new BleException(102, "no device with this MAC"));
                    return;
                }
                light.connected = true;
                light.device = bleDevice;
                light.gattCallback = callback;
                light.notifyCallback = null;
                light.mtu = DEFAULT_MTU;
                callback.onConnectSuccess(bleDevice, null, 0);
            }
        });
        return null;
    }

    public boolean isConnected(String mac) {
        SimLight light = SimLights.get(mac);
        return light != null && light.connected;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (SimLight light : SimLights.all()) {
            if (light.connected) devices.add(light.device);
        }
        return devices;
    }

    /** Drops the link at once; onDisConnected(true, ..) goes to that connection's callback. */
    public void disconnect(BleDevice bleDevice) {
        final SimLight light = bleDevice == null ? null : SimLights.get(bleDevice.getMac());
        if (light == null || !light.connected) return;
        final BleDevice device = light.device;
        final BleGattCallback callback = light.gattCallback;
        light.connected = false;
        light.device = null;
        light.gattCallback = null;
        light.notifyCallback = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDisConnected(true, device, null, 0);
            }
        });
    }

    public void disconnectAllDevice() {
        for (BleDevice device : getAllConnectedDevice()) {
            disconnect(device);
        }
    }

    // ---------------------------------------------------------------- GATT operations

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        final SimLight light = SimLights.get(bleDevice.getMac());
        post(new Runnable() {
            @Override
            public void run() {
                if (light == null || !light.connected) {
                    callback.onSetMTUFailure(new BleException(102, "not connected"));
                    return;
                }
                light.mtu = mtu;
                callback.onMtuChanged(mtu);
            }
        });
    }

    /** Makes callback the light's notify channel; the service and characteristic are not checked. */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final SimLight light = SimLights.get(bleDevice.getMac());
        post(new Runnable() {
            @Override
            public void run() {
                if (light == null || !light.connected) {
                    callback.onNotifyFailure(new BleException(102, "not connected"));
                    return;
                }
                light.notifyCallback = callback;
                callback.onNotifySuccess();
            }
        });
    }

    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        SimLight light = SimLights.get(bleDevice.getMac());
        if (light == null || light.notifyCallback == null) return false;
        light.notifyCallback = null;
        return true;
    }

    /**
     * Any thread. On the main looper: onWriteSuccess(1, 1, frame), the light takes the frame, and
     * each of its answers is posted to its notify callback. A light that is not connected (or an
     * empty frame) gets onWriteFailure.
     */
    public void write(final BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      boolean split, final BleWriteCallback callback) {
        final byte[] frame = data == null ? null : data.clone();
        post(new Runnable() {
            @Override
            public void run() {
                SimLight light = bleDevice == null ? null : SimLights.get(bleDevice.getMac());
                if (light == null || !light.connected || frame == null || frame.length == 0) {
                    if (callback != null) callback.onWriteFailure(new BleException(102, "write failed: not connected"));
                    return;
                }
                log(light, "<- ", frame);
                if (callback != null) callback.onWriteSuccess(1, 1, frame);
                for (byte[] answer : light.receive(frame)) {
                    deliver(light, answer);
                }
            }
        });
    }

    private void deliver(final SimLight light, final byte[] answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!light.connected || light.notifyCallback == null) return;
                log(light, "-> ", answer);
                light.notifyCallback.onCharacteristicChanged(answer);
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private void log(SimLight light, String direction, byte[] frame) {
        if (logEnabled) Log.i(TAG, light.name + " " + direction + HexUtil.formatHexString(frame, true));
    }

    /** The lights' BluetoothDevices come from the default adapter, where the host names them. */
    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable r) {
        main().post(r);
    }
}
