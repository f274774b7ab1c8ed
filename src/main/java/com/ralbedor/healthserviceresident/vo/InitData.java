/*
 * Device registration request: OS type and version, device model, device token, app name, app
 * version and distribution channel. All are strings set one by one through setters, and nothing
 * reads them back through this class.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 设备注册（SignIn）的请求数据
 */
public class InitData {
    private String OsType;
    private String OsVersion;
    private String Model;
    private String DeviceToken;
    private String AppName;
    private String AppVersion;
    private String ChannelName;

    public void setOsType(String osType) {
        this.OsType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.OsVersion = osVersion;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public void setDeviceToken(String deviceToken) {
        this.DeviceToken = deviceToken;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public void setChannelName(String channelName) {
        this.ChannelName = channelName;
    }
}
