/*
 * Stand-in for the IM UI kit's progress dialog helper: one ProgressDialog at a time, shown with a
 * message (and optionally a title, whether it can be cancelled and what cancelling does) and
 * dismissed again.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogMaker {

    private static ProgressDialog progressDialog;
    private static Context dialogContext;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, null, message, cancelable, null);
    }

    /** A dialog still showing for the same context is only updated with the new texts and settings. */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean canCancelable,
                                                    DialogInterface.OnCancelListener listener) {
        if (progressDialog != null && progressDialog.isShowing() && dialogContext == context) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(canCancelable);
            progressDialog.setOnCancelListener(listener);
            return progressDialog;
        }
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        dialogContext = context;
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 窗口已随 Activity 销毁
        }
        progressDialog = null;
        dialogContext = null;
    }
}
