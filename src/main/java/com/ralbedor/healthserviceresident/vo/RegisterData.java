/*
 * Carries a register or password-reset request. The class has setters only, so nothing in it reads
 * the fields back, and any field left unset stays null.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 注册、找回密码的请求数据：姓名、手机号和短信验证码，找回密码时另带新密码（SHA1）
 */
public class RegisterData {
    private String Name;
    private String Mobile;
    private String Code;
    private String Password;

    public void setName(String name) {
        Name = name;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
