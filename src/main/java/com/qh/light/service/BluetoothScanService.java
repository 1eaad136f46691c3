/*
 * Bound service that repeats a Bluetooth Low Energy scan through the BleManager singleton and
 * forwards each device it sees to one registered listener. onCreate sets the shared BleManager
 * connection options and a 10-second scan rule. A client binds, gets the service from MyBinder,
 * and calls setBleScanCallback, which starts timingRunnable. The runnable starts a scan and
 * reposts itself every 11 seconds, and each device reported to onLeScan goes to the current
 * listener. Stop or onDestroy clears the listener and cancels the pending repost.
 */
package com.qh.light.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;

public class BluetoothScanService extends Service {
    private MyBinder binder = new MyBinder();
    Handler timingHandler = new Handler();


    private IBleScanCallback mBleScanCallback;


    @Override
    public void onCreate() {
        super.onCreate();

        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(0, 1000)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * A non-null listener schedules the first scan immediately. A null one only clears the
     * listener, so a loop that is already running keeps posting scans whose results are then
     * dropped.
     */
    public void setBleScanCallback(IBleScanCallback bleScanCallback) {
        if (mBleScanCallback != null) {
            this.mBleScanCallback = null;
        }
        this.mBleScanCallback = bleScanCallback;
        if (bleScanCallback != null){
            timingHandler.postDelayed(timingRunnable, 0);
        }
    }

    private void scan() {
        try{
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    if (mBleScanCallback != null) {
                        mBleScanCallback.Scanning(bleDevice);
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mBleScanCallback = null;
        timingHandler.removeCallbacks(timingRunnable);
    }

    public class MyBinder extends Binder {
        public BluetoothScanService getService() {
            return BluetoothScanService.this;
        }
    }
    public interface IBleScanCallback {
        void Scanning(BleDevice device);
    }


    /**
     * Stops the service, clears the listener and cancels the next scheduled scan.
     */
    public void Stop() {
        this.stopSelf();
        this.mBleScanCallback = null;
        if (timingHandler != null && timingRunnable!=null){
            timingHandler.removeCallbacks(timingRunnable);
        }
    }
    Runnable timingRunnable = new Runnable() {
        @Override
        public void run() {
            scan();
            // 11000 ms is the 10000 ms scan timeout set in onCreate plus one second, so each scan
            // should end before the next one starts.
            timingHandler.postDelayed(this, 1000 * 10+1000);
        }
    };
}
