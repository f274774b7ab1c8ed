/*
 * Plain holder with one getter and setter per signature string. Nothing here compares or stores
 * the values, so callers do the check against their cached copies.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 设备注册（SignIn）的返回数据：数据字典和服务区域数据的当前签名，与本地签名不同时重新下载
 */
public class ReturnSignIn {

    private String DicVer;
    private String ServiceAreasVer;

    public String getDicVer() {
        return DicVer;
    }

    public void setDicVer(String dicVer) {
        DicVer = dicVer;
    }

    public String getServiceAreasVer() {
        return ServiceAreasVer;
    }

    public void setServiceAreasVer(String serviceAreasVer) {
        ServiceAreasVer = serviceAreasVer;
    }
}
