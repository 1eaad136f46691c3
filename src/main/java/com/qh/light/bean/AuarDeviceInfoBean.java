package com.qh.light.bean;

/**
 * Plain field holder; nothing here enforces the brightness range or any combination of the flags.
 */
public class AuarDeviceInfoBean {
    public int brightness;  //亮度 0-100
    public boolean isOpen; //是否打开
    public boolean isAuto; //是否是自动模式
    public boolean isNeedPwd; //是否需要密码
}
