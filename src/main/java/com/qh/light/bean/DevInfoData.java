/*
 * Decodes a 14-byte advertising payload that starts with 0xD0 into mode, power, layout, LED count,
 * two further point counts and a password flag. The constructor fills the fields, and
 * getLedNumberNew then joins each high/low byte pair into a count.
 */
package com.qh.light.bean;

import android.util.Log;

import java.util.Arrays;

public class DevInfoData {
    public int RGB_Line = 0;//0 点 1 线 2 段
    public byte Led_number_H = 0;//灯珠数量(高八位)
    public byte Led_number_L = 0;//灯珠数量(低八位)
    public String pwd;//设置的密码
    public boolean connect_need_pwd = false;//连接是否需要密码
    public boolean mod = false;//单色 彩色
    public boolean open = false;//光对应的开关 开 关
    private byte middle_H = 0;
    private byte middle_L = 0;
    private byte back_H = 0;
    private byte back_L = 0;

    public DevInfoData() {
    }

    /***
     *
     0  0xD0
     1 控制对象 0: RGBW  , 1:黑白调
     2	 开关情况 0: 关 1: 开
     3	RGB_Line
     */
    public DevInfoData(byte[] manufacturer_Data) {
        // A null array or any other length leaves every field at its default, yet the values are
        // still logged below.
        if (manufacturer_Data != null && manufacturer_Data.length == 14) {
            // Masking with 0xFF compares the unsigned value, since the signed byte 0xD0 reads as
            // -48.
            if ((manufacturer_Data[0] & 0xFF) == 0xD0) {
                mod = (manufacturer_Data[1] != 0);
                open = (manufacturer_Data[2] != 0);
                RGB_Line = manufacturer_Data[3];
                Led_number_H = manufacturer_Data[4];//灯珠数量 4+5
                Led_number_L = manufacturer_Data[5];//灯珠数量
                middle_H = manufacturer_Data[6];
                middle_L = manufacturer_Data[7];
                back_H = manufacturer_Data[8];
                back_L = manufacturer_Data[9];
                connect_need_pwd = manufacturer_Data[10] != 0;//1需要密码  0 不需要密码
            }
        }
        Log.e("DreamYdata", "mod=" + mod);
        Log.e("DreamYdata", "open=" + open);
        Log.e("DreamYdata", "RGB_Line=" + RGB_Line);
        Log.e("DreamYdata", "connect_need_pwd=" + connect_need_pwd);
        Log.e("DreamYdata", "getLedNumberNew=" + Arrays.toString(getLedNumberNew()));
    }

    /**
     * 获取LED数量
     */
    public int getLedNumber() {
        // Both bytes are masked before they are joined, so H=0x01, L=0x80 gives 256 + 128 = 384
        // rather than 256 - 128.
        return (Led_number_H & 0xFF) * 256 + (Led_number_L & 0xFF);
    }

    /**
     * 根据不同的点组获取 点数量 int数组 大小为3
     */
    public int[] getLedNumberNew() {
        // Slot 0 comes from bytes 4–5, slot 1 from bytes 6–7 and slot 2 from bytes 8–9, high byte
        // first in each pair.
        int[] number = new int[3];
        int led = getLedNumber();
        int mid = (middle_H & 0xFF) * 256 + (middle_L & 0xFF);
        int back = (back_H & 0xFF) * 256 + (back_L & 0xFF);
        number[0] = led;
        number[1] = mid;
        number[2] = back;
        return number;
    }


}
