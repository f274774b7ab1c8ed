/*
 * Shows short toasts through one shared static Toast. The first call creates it with that context,
 * and later calls only swap its text and show it again.
 */
package com.welrilia.smart.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;

    /**
     * 显示默认Toast
     *
     * @param context 上下文
     * @param text    要显示的文本
     */
    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
