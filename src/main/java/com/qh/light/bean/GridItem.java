/*
 * Holds one grid cell's label text, view id and checked state.
 */
package com.qh.light.bean;

public class GridItem {
    public String item;
    public int viewid;
    public boolean isChecked = false;//是否选中
}
