/*
 * Describes one bound smart bracelet with a getter and setter for each field. BindTime is kept as
 * a string and is not parsed here.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 用户绑定的智能手环：设备编码、自定义名称、是否在线、绑定时间
 */
public class SmartBracelet {
    private String DeviceCode;
    private String CustomName;
    /**
     * The getter is named isIsOnline after the field. The value is false when never set.
     */
    private boolean IsOnline;
    private String BindTime;

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public String getBindTime() {
        return BindTime;
    }

    public void setBindTime(String bindTime) {
        BindTime = bindTime;
    }
}
