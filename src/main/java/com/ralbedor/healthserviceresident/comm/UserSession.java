/*
 * Holds the logged-in user's token and profile in one process-wide instance that is created
 * eagerly. The fields are volatile, so a value set on one thread is seen by reads on other
 * threads. Login state depends only on the token.
 */
package com.ralbedor.healthserviceresident.comm;

import android.text.TextUtils;

import com.ralbedor.healthserviceresident.vo.UserInfo;

/**
 * 当前登录用户的会话：票据（token）和用户信息，只存在内存中。
 * 有 token 即视为已登录；退出或 IM 登录失败时 token 置为 null。
 */
public class UserSession {

    private static final UserSession instance = new UserSession();

    private volatile String token;
    private volatile UserInfo userInfo;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public boolean isLogin() {
        // An empty token counts as logged out, the same as a null one.
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
