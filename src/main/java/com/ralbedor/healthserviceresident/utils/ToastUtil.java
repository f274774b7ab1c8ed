/*
 * Shows toasts using the Context from MyApplication.newInstance(), so callers need no Activity.
 */
package com.ralbedor.healthserviceresident.utils;

import android.widget.Toast;

import com.ralbedor.healthserviceresident.activity.MyApplication;

/**
 * 用 Application 的 Context 弹出 Toast，可在任何界面调用。
 */
public class ToastUtil {

    public static void showToast(String msg, int duration) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(MyApplication.newInstance(), msg, duration).show();
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }
}
