/*
 * Represents a device or group row in a device list, combining identity (MAC, name, id and a
 * selection code) with display and connection status flags.
 */
package com.qh.light.bean;

public class MyDevice {
    public boolean isGroup;//是否是群组
    public boolean isExpand = true;//是否是展开的默认展开
    public String MAC;
    public String NAME;
    public int ID;
    public int devtype;//1选中  2不选中   3 已经添加过了
    public boolean isOpen = false;//是否开启
    public boolean isAuto = true;//是否自动 不自动是单色
    /**
     * The connecting, succeeded and failed flags are separate booleans, and nothing in this class
     * stops them from being true at the same time.
     */
    public boolean isConnecting = false;//是否正在连接
    public boolean isSucceed = false;//是否连接成功
    public boolean isChecked = false;//是否选中了
    public boolean isFail = false;//是否连接失败
    public boolean isDisConnect = false;//是否在小区间内

    /**
     * Sets only the identity fields; the status flags keep their defaults, so a new row is
     * expanded and automatic but not open, connecting, connected, checked or failed.
     */
    public MyDevice(boolean isGroup,String MAC, String NAME, int ID,int devtype) {
        this.isGroup = isGroup;
        this.MAC = MAC;
        this.NAME = NAME;
        this.ID = ID;
        this.devtype = devtype;
    }




    @Override
    public String toString() {
        return "MyDevice{" +
                "isGroup=" + isGroup +
                ", isExpand=" + isExpand +
                ", MAC='" + MAC + '\'' +
                ", NAME='" + NAME + '\'' +
                ", ID=" + ID +
                ", devtype=" + devtype +
                ", isOpen=" + isOpen +
                ", isAuto=" + isAuto +
                ", isConnecting=" + isConnecting +
                ", isSucceed=" + isSucceed +
                ", isChecked=" + isChecked +
                ", isFail=" + isFail +
                ", isDisConnect=" + isDisConnect +
                '}';
    }
}
