/*
 * Holds the four strings returned by login, each with a getter and setter. No field is checked or
 * defaulted, so a token missing from the reply stays null.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 登录结果：IM 账号与令牌、会话令牌、用户系统令牌
 */
public class RstData {
    /**
     * Accid and Acctoken belong together as the IM account pair. Token and UserSysToken are
     * independent of that pair.
     */
    private String Accid;
    private String Acctoken;
    private String Token;
    private String UserSysToken;

    public String getAccid() {
        return Accid;
    }

    public void setAccid(String accid) {
        this.Accid = accid;
    }

    public String getAcctoken() {
        return Acctoken;
    }

    public void setAcctoken(String acctoken) {
        this.Acctoken = acctoken;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getUserSysToken() {
        return UserSysToken;
    }

    public void setUserSysToken(String userSysToken) {
        this.UserSysToken = userSysToken;
    }
}
