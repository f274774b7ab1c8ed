/*
 * Holds precompiled patterns for mobile numbers, passwords and device name suffixes, plus the
 * platform's web URL pattern; each check returns false for null before matching.
 */
package com.ralbedor.healthserviceresident.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 输入校验。null 一律不合法。
 */
public class Validator {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6-16 位，只含字母和数字，且两者都有
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,16}$");

    /**
     * 蓝牙设备名后缀：1-9 位字母或数字
     */
    private static final Pattern BLUETOOTH_NAME_SUFFIX = Pattern.compile("^[A-Za-z0-9]{1,9}$");

    public static boolean isMobile(String mobile) {
        // matches() must cover the whole string, so a leading "+86" or surrounding spaces make the
        // check fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        // The two lookaheads require a digit and a letter somewhere in the string, e.g. "abc123"
        // passes while "123456" and "abcdef" fail.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 注册和修改密码用，规则同 isPassword
     */
    public static boolean isRegisterPassword(String password) {
        return isPassword(password);
    }

    public static boolean isUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean checkBluetoothNameSuffix(String name) {
        return name != null && BLUETOOTH_NAME_SUFFIX.matcher(name).matches();
    }
}
