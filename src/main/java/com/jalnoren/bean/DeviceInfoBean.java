/*
 * Public fields hold one logged-in device's device_name and ident strings.
 */
package com.jalnoren.bean;

/**
 * 登录设备
 */
public class DeviceInfoBean {
    public String device_name;
    public String ident;
}
