package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.demo.DemoCache;

/**
 * 登录账号、令牌，以及按前缀（账号、设备地址等）分开保存的字符串。
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * 以 prefix + "_" + key 保存，例如同一个键在不同账号下各有一份。
     */
    public static void saveString(String prefix, String key, String value) {
        saveString(prefix + "_" + key, value);
    }

    public static String getString(String prefix, String key) {
        return getString(prefix + "_" + key);
    }

    public static void clearString(String prefix, String key) {
        getSharedPreferences().edit().remove(prefix + "_" + key).apply();
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
