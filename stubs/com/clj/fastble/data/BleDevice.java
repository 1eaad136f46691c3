// Stand-in for the FastBle library (com.clj.fastble, not served by Maven Central): a scanned or connected device.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Wraps a BluetoothDevice. Name and MAC are always read from that device, because subclasses
 * (the app's MyBleDevice) pass only the BluetoothDevice.
 */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final byte[] mScanRecord;
    private int mRssi;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null);
    }

    /** A device as seen in a scan, with its signal strength and raw advertisement bytes. */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
    }

    public String getName() {
        return mDevice == null ? null : mDevice.getName();
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    /** Name followed by MAC, e.g. "iStar~LampC0:00:00:00:00:01". */
    public String getKey() {
        return getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }
}
