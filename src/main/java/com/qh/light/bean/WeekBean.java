/*
 * Holds one weekday choice: its label, its selected state and its single-bit type value.
 */
package com.qh.light.bean;

public class WeekBean {
    public boolean isSelect;//是否被选中
    public int type;//32 16 8 4 2 1
    public String name;
}
