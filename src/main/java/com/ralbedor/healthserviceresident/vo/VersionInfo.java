/*
 * Holds the reply of a version check with a getter for most fields. Description, HasNew and Share
 * have no setters, so nothing in this class sets them.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 版本信息
 */
public class VersionInfo {
    private String VersionNumber;
    private String Url;//安装包地址
    private String Description;
    /**
     * Both flags are primitive booleans, so they read false when the reply does not set them.
     */
    private boolean ForceUpdate;
    private boolean HasNew;
    private String Share;//分享下载页地址
    /**
     * transient keeps this flag out of serialization. It has a setter here but no getter.
     */
    private transient boolean silence;//静默检查，只在本地使用

    public String getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.VersionNumber = versionNumber;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getDescription() {
        return Description;
    }

    public boolean isForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.ForceUpdate = forceUpdate;
    }

    public boolean isHasNew() {
        return HasNew;
    }

    public String getShare() {
        return Share;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
