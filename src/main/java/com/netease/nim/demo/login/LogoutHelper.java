package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;

/**
 * 注销时清理本地的云信登录状态：缓存的账号和保存的令牌，下次启动不再自动登录。
 */
public class LogoutHelper {
    public static void logout() {
        DemoCache.clear();
        Preferences.saveUserToken("");
    }
}
