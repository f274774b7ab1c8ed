/*
 * Carries an address update. StreetId and StreetName are set separately, so the caller must keep
 * them consistent, and any field left unset stays null.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 修改居民地址的请求数据
 */
public class UpdateCitizenParam {
    private String Region;
    private String StreetId;
    private String StreetName;
    private String Address;

    public void setRegion(String region) {
        Region = region;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
