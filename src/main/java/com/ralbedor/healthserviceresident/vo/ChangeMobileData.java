/*
 * Request body for replacing the bound mobile number with a new one, verified by a captcha. It has
 * setters only, so nothing reads it back through this class.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 修改手机号的请求数据：原手机号、新手机号和验证码
 */
public class ChangeMobileData {
    private String Mobile;
    private String NewMobile;
    private String Captcha;

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNewMobile(String newMobile) {
        NewMobile = newMobile;
    }

    public void setCaptcha(String captcha) {
        Captcha = captcha;
    }
}
