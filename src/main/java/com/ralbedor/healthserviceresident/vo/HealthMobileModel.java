/*
 * Request body that asks for a real-name verification code. It carries the person's name, the
 * identity number, the mobile number that receives the code and the region id. Setters only.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 实名认证发送验证码的请求数据
 */
public class HealthMobileModel {
    private String Name;
    private String Identity;
    private String Mobile;
    private String RegionId;

    public void setName(String name) {
        Name = name;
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
}
