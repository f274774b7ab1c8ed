/*
 * Request body for fetching the splash image. It describes the app version, the image currently
 * shown, and the device's system and screen, all as strings with getters and setters.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 获取开屏图片的请求数据
 */
public class GetStartImageBean {
    private String AppVer;
    private String CurrentImgUrl;
    /**
     * Dpi and Resolution are strings, so the caller chooses their text format before sending.
     */
    private String Dpi;
    private String Resolution;
    private String SysName;

    public String getAppVer() {
        return AppVer;
    }

    public void setAppVer(String appVer) {
        this.AppVer = appVer;
    }

    public String getCurrentImgUrl() {
        return CurrentImgUrl;
    }

    public void setCurrentImgUrl(String currentImgUrl) {
        this.CurrentImgUrl = currentImgUrl;
    }

    public String getDpi() {
        return Dpi;
    }

    public void setDpi(String dpi) {
        this.Dpi = dpi;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        this.Resolution = resolution;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String sysName) {
        this.SysName = sysName;
    }
}
