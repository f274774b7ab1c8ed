/*
 * Request body for logging in with a mobile number and captcha, plus a user name. Getters and
 * setters let it be filled and read back.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 验证码登录的请求数据
 */
public class LoginData {
    private String UserName;
    private String Mobile;
    private String Captcha;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getCaptcha() {
        return Captcha;
    }

    public void setCaptcha(String captcha) {
        this.Captcha = captcha;
    }
}
