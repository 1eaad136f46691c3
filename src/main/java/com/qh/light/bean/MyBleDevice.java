/*
 * Extends the fastble BleDevice, built from an Android BluetoothDevice, with brightness, on/off
 * and single-color state plus check and verify flags.
 */
package com.qh.light.bean;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

public class MyBleDevice extends BleDevice{
    public boolean isAuro;//是否是单色
    public int Bn; //亮度 0-100
    public boolean isOpen; //是否打开

    public MyBleDevice(BluetoothDevice device) {
        super(device);
    }

    public boolean ischeck = false;//是否已经认证成功了
    public boolean isVerify = false;//是否已经认证成功了
}
