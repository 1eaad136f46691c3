/*
 * Pairs a device name with its MAC; the constructor takes the name first.
 */
package com.qh.light.bean;

public class DevBean {
    public String mac;
    public String name;

    public DevBean(String name, String mac) {
        this.mac = mac;
        this.name = name;
    }
}
