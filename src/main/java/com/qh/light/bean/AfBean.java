/*
 * Holds one AF choice for true-color mode: whether its first option shows, and a strength value.
 */
package com.qh.light.bean;

/**
 * 真彩 AF 选择用的
 */

public class AfBean {
    public boolean isShow = false;//第一个选项是否显示
    public double strength;

    public AfBean(boolean isShow, double strength) {
        this.isShow = isShow;
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "AfBean{" +
                "isShow=" + isShow +
                ", strength=" + strength +
                '}';
    }
}
