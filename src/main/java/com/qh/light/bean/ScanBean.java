package com.qh.light.bean;

public class ScanBean {
    /**
     * Defaults to an empty string, so name is never null unless null is assigned.
     */
    public String name = "";//设备名称
    public int type;//1 未扫到新设备  2 扫到新设备
}
