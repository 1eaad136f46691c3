/*
 * Holds one timer entry's schedule and the lighting it applies: a time, a weekday mask, a
 * power-off flag, a channel, a change style with brightness and speed, and an RGB plus warm and
 * cool white color.
 */
package com.qh.light.bean;

public class TimeData {
    public int Flag;//标签 0闹钟  1 循环
    public boolean isWork = false;//是否启用
    public int hour = 0;
    public int minite = 0;
    public int day = 0;//每周的哪几天
    public boolean isNO = false;//是否掉电

    public String mac;
    public int index;//0 1 2 3 4 5  第x条数据
    /**
     * Days combine by adding bits, so Monday to Friday is 2 + 4 + 8 + 16 + 32 = 62.
     */
    public int daydata;//1为周日，2为周一，4为周二，8为周三，16为周四，32为周五，64为为周六
    public int accord;//通道

    public int styleH;//变化样式
    /**
     * Style brightness and speed start at 50, while the adjust-color brightness starts at 0.
     */
    public int styleBn=50;//明暗
    public int styleSp=50;//速度
    public int adjustR;//调节色R
    public int adjustG;//调节色G
    public int adjustB;//调节色B
    public int adjustBn=0;//调节色明暗
    public int adjustWW;//调节色WW
    public int adjustCW;//调节色CW

    @Override
    public String toString() {
        return "TimeData{" +
                "isWork=" + isWork +
                ", hour=" + hour +
                ", minite=" + minite +
                ", day=" + day +
                ", isNO=" + isNO +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", daydata=" + daydata +
                ", accord=" + accord +
                ", Flag=" + Flag +
                ", styleH=" + styleH +
                ", styleBn=" + styleBn +
                ", styleSp=" + styleSp +
                ", adjustR=" + adjustR +
                ", adjustG=" + adjustG +
                ", adjustB=" + adjustB +
                ", adjustBn=" + adjustBn +
                ", adjustWW=" + adjustWW +
                ", adjustCW=" + adjustCW +
                '}';
    }
}
