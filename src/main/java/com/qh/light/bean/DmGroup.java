/*
 * Models one expandable list group: an id, a name, a kind code, open and checked flags, and the
 * devices it contains.
 */
package com.qh.light.bean;

import java.util.ArrayList;
import java.util.List;

public class DmGroup {
    public int id;
    public String name;
    public boolean isExpand;//是否拓展  默认关闭
    public int type;//1某个设备 2群主  3普通设备 4群 5自定义总是显示
    public boolean isoOpen = false;//是否开启
    public boolean isCheck = false;
    /**
     * Starts as an empty list, so toString and callers see an empty list rather than null until it
     * is replaced.
     */
    public List<MyDevice> myDevices = new ArrayList<>();

    @Override
    public String toString() {
        return "DmGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isExpand=" + isExpand +
                ", type=" + type +
                ", isoOpen=" + isoOpen +
                ", isCheck=" + isCheck +
                ", myDevices=" + myDevices +
                '}';
    }
}
