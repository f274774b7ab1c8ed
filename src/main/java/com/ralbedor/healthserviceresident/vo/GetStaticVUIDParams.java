/*
 * Request body for the static VUID lookup. It identifies the cardholder by identity number,
 * existing VUID and phone number, and has setters only.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 获取电子健康卡静态VUID的请求数据
 */
public class GetStaticVUIDParams {
    private String IdentityNumber;
    private String Vuid;
    private String PhoneNumber;

    public void setIdentityNumber(String identityNumber) {
        IdentityNumber = identityNumber;
    }

    public void setVuid(String vuid) {
        Vuid = vuid;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
