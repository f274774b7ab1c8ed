/*
 * Collects the real-name verification form in setter-only fields. Nothing here reads or validates
 * the values, and any field left unset stays null.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

/**
 * 实名认证的请求数据
 */
public class VerificationParam {
    private String UserName;
    private String Identity;
    private String Mobile;
    private String RegionId;
    private String StreetId;
    private String Address;
    /**
     * Keeps the very list passed in, so later changes to that list show up in this request.
     */
    private List<String> Tags;
    private String VCode;//短信验证码

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    /**
     * The setter is named setvCode, with a lower-case v, yet it fills VCode.
     */
    public void setvCode(String vCode) {
        VCode = vCode;
    }
}
