/*
 * Describes one color swatch in a picker: its color value, selection state, kind code, labels, an
 * optional icon and a white-channel setting.
 */
package com.qh.light.bean;

public class ChooseColorBean {
    public int color;
    public boolean isSelect = false;
    public int type;//1 预设 2 自定义1 3 自定义2  4 已存的颜色  5更多
    public String name = "";
    public String colorName = "";
    public boolean isShow = false;//更多中是否显示图标
    public int imgId;
    public boolean isWhite;
    public int wColor = 0xffffff00;

    public ChooseColorBean(int color) {
        this.color = color;
    }

    /**
     * Only color, selection, kind and name appear in the string; the other fields are left out.
     */
    @Override
    public String toString() {
        return "ChooseColorBean{" +
                "color=" + color +
                ", isSelect=" + isSelect +
                ", type=" + type +
                ", name='" + name + '\'' +
                '}';
    }
}
