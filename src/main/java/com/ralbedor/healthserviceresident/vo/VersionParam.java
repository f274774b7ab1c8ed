/*
 * Carries OS, device and app details for a version check. There are setters only, so any field
 * left unset stays null.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 检查版本的请求数据
 */
public class VersionParam {
    private String OsType;
    private String OsVersion;
    private String DeviceId;
    private String AppVersion;

    public void setOsType(String osType) {
        this.OsType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.OsVersion = osVersion;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }
}
