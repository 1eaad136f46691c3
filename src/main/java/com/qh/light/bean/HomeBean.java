package com.qh.light.bean;

public class HomeBean {
    public String mac;//mac地址
    public int size;
    public int type;//设备类型
    /**
     * Uses the same 1, 2, 3 codes as MyDevice.devtype.
     */
    public int devtype;//1选中  2不选中   3 已经添加过了
    public String name;//名称


}
