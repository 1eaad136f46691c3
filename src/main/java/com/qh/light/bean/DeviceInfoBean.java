/*
 * Parses a light's advertising data into a state snapshot plus its Bluetooth identity. It handles
 * two layouts. One is a 12-byte frame bounded by 0xD0 and 0x0D, read by the one-argument
 * constructor and setter. The other is a longer raw scan record read at fixed offsets by the
 * constructor and setter that also take a BleDevice. The setters refresh an existing instance in
 * place, and getLedNumber and getRunModeNextTime rebuild 16-bit values from the stored high and
 * low bytes.
 */
package com.qh.light.bean;

import android.util.Log;

import com.clj.fastble.data.BleDevice;

public class DeviceInfoBean {
    public int RGB_Line = 0;//0 点 1 线 2 段
    public byte Led_number_H = 0;//灯珠数量(高八位)
    public byte Led_number_L = 0;//灯珠数量(低八位)
    public String pwd;//设置的密码
    public boolean connect_need_pwd = false;//连接是否需要密码
    public boolean mod = false;//单色 彩色
    public boolean open = false;//灯的开关
    public int run_mode = 0;// 运行模式，0（默认）保持模式，1循环模式
    public byte run_mode_next_time_H = 0 ;//间隔时间（高八位）
    public byte run_mode_next_time_L = 0;//间隔时间（低八位）
    public String MAC; // 设备的 MAC 地址
    public String NAME;//设备的名称
    public BleDevice bleDevice;//蓝牙设备实体
    public boolean isOpenAd;//提示框是否开启

    /***
     * 获取LED数量
     */
    public int getLedNumber() {
        return (Led_number_H & 0xFF) * 256 + (Led_number_L & 0xFF);
    }

    /**
     * 获取间隔时间
     */
    public int getRunModeNextTime() {
        // The high byte comes first and both bytes are masked, so H=0x01, L=0xF4 gives 256 + 244 =
        // 500.
        return (run_mode_next_time_H & 0xFF) * 256 + (run_mode_next_time_L & 0xFF);
    }

    /**
     * 解析 12 字节的 manufacturer_Data，以 0xD0 开头、0x0D 结尾
     */
    public DeviceInfoBean(byte[] manufacturer_Data) {
        // Only an array of exactly 12 bytes whose first byte is 0xD0 and last byte is 0x0D is
        // parsed; otherwise all fields keep their defaults. Bytes 1 and 10 are not read, this
        // layout never sets open, and nothing in this class sets mod.
        if (manufacturer_Data != null && manufacturer_Data.length == 12) {
            if ((manufacturer_Data[0] & 0xFF) == 0xD0 && (manufacturer_Data[11] & 0xFF) == 0x0D) {
                RGB_Line = manufacturer_Data[2];
                Led_number_H = manufacturer_Data[3];//灯珠数量 3+4
                Led_number_L = manufacturer_Data[4];//灯珠数量
                run_mode = manufacturer_Data[5];
                run_mode_next_time_H = manufacturer_Data[6];
                run_mode_next_time_L = manufacturer_Data[7];
                connect_need_pwd = manufacturer_Data[8] != 0;//1需要密码  0 不需要密码
                // Only a value of exactly 1 turns this on, while the password flag above accepts
                // any nonzero byte.
                isOpenAd = manufacturer_Data[9] == 1;//提示框
                Log.e("DreamYdata", "run_mode=" + run_mode);
                Log.e("DreamYdata", "open=" + open);
                Log.e("DreamYdata", "RGB_Line=" + RGB_Line);
                Log.e("DreamYdata", "connect_need_pwd=" + connect_need_pwd);
                Log.e("DreamYdata", "getLedNumber=" + getLedNumber());
                Log.e("DreamYdata", "getRunModeNextTime=" + getRunModeNextTime());
                Log.e("DreamYdata", "getLedNumberNew=" + getLedNumber());
            }
        }
    }

    /**
     * 传过来的manufacturer_Data数据
     *
     0	 0xD0
     2	 RGB_Line
     3	 灯珠数量 高八位 Led_number_H
     4	 灯珠数量 低八位 Led_number_L
     5	 当前运行模式 0（默认）保持模式 1 循环模式
     6	 间隔时间（高八位）
     7	 间隔时间（低八位）
     8	 连接是否需要密码
     9	 开关广播框提示  1 打开
     11	 0x0D
     * @param manufacturer_Data
     */
    public void setDeviceInfoBean(byte[] manufacturer_Data) {
        // Applies the same 12-byte check and field mapping as the constructor, but the logs below
        // run even when the frame is rejected.
        if (manufacturer_Data != null && manufacturer_Data.length == 12) {
            if ((manufacturer_Data[0] & 0xFF) == 0xD0 && (manufacturer_Data[11] & 0xFF) == 0x0D) {
                RGB_Line = manufacturer_Data[2];
                Led_number_H = manufacturer_Data[3];//灯珠数量 3+4
                Led_number_L = manufacturer_Data[4];//灯珠数量
                run_mode = manufacturer_Data[5];
                run_mode_next_time_H = manufacturer_Data[6];
                run_mode_next_time_L = manufacturer_Data[7];
                connect_need_pwd = manufacturer_Data[8] != 0;//1需要密码  0 不需要密码
                isOpenAd = manufacturer_Data[9] == 1;//提示框
            }
        }
        Log.e("DreamYdata", "RGB_Line=" + RGB_Line);
        Log.e("DreamYdata", "run_mode=" + run_mode);
        Log.e("DreamYdata", "connect_need_pwd=" + connect_need_pwd);
        Log.e("DreamYdata", "getLedNumber=" + getLedNumber());
        Log.e("DreamYdata", "getRunModeNextTime=" + getRunModeNextTime());
    }

    /**
     * Needs a non-null bleDevice and an array of at least 28 bytes, because index 27 is read
     * without a check; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setDeviceInfoBean(byte[] manufacturer_Data,BleDevice bleDevice) {
        MAC = bleDevice.getMac();
        this.bleDevice = bleDevice;
        // The device counts as on only when byte 3 equals 0x23.
        open = (manufacturer_Data[3]==0x23);
        run_mode = manufacturer_Data[14];//模式
        RGB_Line = manufacturer_Data[24];
        // Here the interval is stored with the high byte at index 16 and the low byte at index 15,
        // unlike the 12-byte frame, where the high byte comes first.
        run_mode_next_time_H = manufacturer_Data[16];//sj
        run_mode_next_time_L = manufacturer_Data[15];//sj
        // The LED count joins byte 16 as its high byte and byte 25 as its low byte.
        Led_number_H = manufacturer_Data[16];
        Led_number_L = manufacturer_Data[25];//灯珠数量
        connect_need_pwd = manufacturer_Data[27]!=0;//1需要密码  0 不需要密码
        Log.e("DreamYdata", "RGB_Line=" + RGB_Line);
        Log.e("DreamYdata", "run_mode=" + run_mode);
        Log.e("DreamYdata", "connect_need_pwd=" + connect_need_pwd);
        Log.e("DreamYdata", "getLedNumber=" + getLedNumber());
        Log.e("DreamYdata", "getRunModeNextTime=" + getRunModeNextTime());
    }

    /**
     * 从设备的扫描数据中解析
     *
     * @param manufacturer_Data
     * @param bleDevice
     */
    public DeviceInfoBean(byte[] manufacturer_Data,BleDevice bleDevice) {
        // Does the same fixed-offset read as the two-argument setter, with the same 28-byte and
        // non-null requirements, but logs under a separate tag for each field.
        MAC = bleDevice.getMac();
        this.bleDevice = bleDevice;
        open = (manufacturer_Data[3]==0x23);
        run_mode = manufacturer_Data[14];//模式
        RGB_Line = manufacturer_Data[24];
        run_mode_next_time_H = manufacturer_Data[16];//sj
        run_mode_next_time_L = manufacturer_Data[15];//sj
        Led_number_H = manufacturer_Data[16];
        Led_number_L = manufacturer_Data[25];//灯珠数量
        connect_need_pwd = manufacturer_Data[27]!=0;//1需要密码  0 不需要密码
        Log.e("RGB_Line", "RGB_Line=" + RGB_Line);
        Log.e("run_mode", "run_mode=" + run_mode);
        Log.e("connect_need_pwd", "connect_need_pwd=" + connect_need_pwd);
        Log.e("getLedNumber", "getLedNumber=" + getLedNumber());
        Log.e("getRunModeNextTime", "getRunModeNextTime=" + getRunModeNextTime());
    }

}
