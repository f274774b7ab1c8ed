/*
 * Request body for switching the login to a family member by id.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 按家庭成员 id 切换登录的请求数据
 */
public class LoginDataById {
    /**
     * Boxed Long, so an id that was never set stays null instead of 0.
     */
    private Long UserId;
    private String Captcha;

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        this.UserId = userId;
    }

    public String getCaptcha() {
        return Captcha;
    }

    public void setCaptcha(String captcha) {
        this.Captcha = captcha;
    }
}
