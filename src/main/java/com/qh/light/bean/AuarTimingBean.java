/*
 * A serializable record of one timer entry for a device, holding its enabled state, a time of day,
 * the weekday selection, a power-off flag, its slot index and a brightness.
 */
package com.qh.light.bean;

import java.io.Serializable;

public class AuarTimingBean implements Serializable {
    public byte tag;//标签 0闹钟  1 循环
    public boolean isWork = false;//是否启用
    public int hour = 0;
    public int minite = 0;
    public int sec = 0;
    public int day = 0;//每周的哪几天
    public boolean isNO = false;//是否掉电

    public String mac;//设备唯一标识
    public int index;//0 1 2 3 4 5  第x条数据
    /**
     * Weekday bits add up, so Sunday plus Monday gives 1 + 2 = 3, and every day gives 127.
     */
    public int daydata;//1为周日，2为周一，4为周二，8为周三，16为周四，32为周五，64为为周六
    public int Bn; //亮度

    @Override
    public String toString() {
        return "TimingBean{" +
                "isWork=" + isWork +
                ", hour=" + hour +
                ", minite=" + minite +
                ", sec=" + sec +
                ", day=" + day +
                ", isNO=" + isNO +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", daydata=" + daydata +
                ", Bn=" + Bn +
                ", tag=" + tag +
                '}';
    }
}
