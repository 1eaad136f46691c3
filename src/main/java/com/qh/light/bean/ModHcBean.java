/*
 * A named, checkable entry that holds a list of string items.
 */
package com.qh.light.bean;

import java.util.ArrayList;

public class ModHcBean {
    public ArrayList<String> items = new ArrayList<>();
    public boolean isCheckd;
    public String name;
}
