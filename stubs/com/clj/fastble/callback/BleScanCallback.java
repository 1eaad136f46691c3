// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): scan callback.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Scan events, delivered on the main looper. */
public abstract class BleScanCallback {

    /** false when a scan was already running. */
    public abstract void onScanStarted(boolean success);

    /** Once per device and scan, at its first advertisement. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every advertisement received. Nothing to do here; callers override it and call super. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** The devices seen, once the scan time ends or cancelScan is called. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
