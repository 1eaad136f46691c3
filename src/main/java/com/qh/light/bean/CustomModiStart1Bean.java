/*
 * Holds the preset color list and the color-change point count, which defaults to 8.
 */
package com.qh.light.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomModiStart1Bean {
    public List<ChooseColorBean> list = new ArrayList<>();//预设颜色
    public int point = 8;//修改过后所有变色点数量
}
