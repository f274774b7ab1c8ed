/*
 * Stand-in for the IM UI kit's chat preferences (earphone mode, enter key sends), kept in
 * SharedPreferences of the context given to NimUIKit.init.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";
    private static final String KEY_ENTER_SEND_MSG = "KEY_ENTER_SEND_MSG";

    public static boolean isEarPhoneModeEnable() {
        return getSharedPreferences().getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_EAR_PHONE_MODE, on).apply();
    }

    public static boolean getEnterSendMsg() {
        return getSharedPreferences().getBoolean(KEY_ENTER_SEND_MSG, false);
    }

    public static void setEnterSendMsg(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_ENTER_SEND_MSG, on).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return NimUIKit.getContext().getSharedPreferences("UIKit", Context.MODE_PRIVATE);
    }
}
