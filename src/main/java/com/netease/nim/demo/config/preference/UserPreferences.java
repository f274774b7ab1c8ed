package com.netease.nim.demo.config.preference;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 消息提醒与聊天设置：通知开关、免打扰、铃声、通知栏配置、听筒模式、回车发送。
 */
public class UserPreferences {
    private final static String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private final static String KEY_DOWNTIME_TOGGLE = "downtime_toggle";
    private final static String KEY_RING_VOICE_URI = "ring_voice_uri";
    private final static String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";
    private final static String KEY_EARPHONE_MODE = "earphone_mode";
    private final static String KEY_ENTER_SEND_MSG = "enter_send_msg";

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_TOGGLE, on);
    }

    public static boolean getNotificationToggle() {
        return getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setDownTimeToggle(boolean on) {
        saveBoolean(KEY_DOWNTIME_TOGGLE, on);
    }

    public static boolean getDownTimeToggle() {
        return getBoolean(KEY_DOWNTIME_TOGGLE, false);
    }

    public static void setRingVoiceUri(String uri) {
        getSharedPreferences().edit().putString(KEY_RING_VOICE_URI, uri).apply();
    }

    public static String getRingVoiceUri() {
        return getSharedPreferences().getString(KEY_RING_VOICE_URI, null);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        saveBoolean(KEY_EARPHONE_MODE, on);
    }

    public static boolean isEarPhoneModeEnable() {
        return getBoolean(KEY_EARPHONE_MODE, false);
    }

    public static void setEnterSendMsg(boolean on) {
        saveBoolean(KEY_ENTER_SEND_MSG, on);
    }

    public static boolean getEnterSendMsg() {
        return getBoolean(KEY_ENTER_SEND_MSG, false);
    }

    /**
     * 保存为 JSON，读不到时为 null（由登录流程用默认配置补上）。
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return Preferences.getSharedPreferences();
    }
}
