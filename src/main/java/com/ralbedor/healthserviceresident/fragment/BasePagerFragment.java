/*
 * Base class for pager pages that gives subclasses a shared spinner progress dialog with one
 * positive button. It also has a helper that focuses a view and opens the soft keyboard after a
 * short delay. The dialog is kept in a single field, so each show call pairs with a dismiss call
 * on the same instance.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ViewPager中各页Fragment的基类：提供进度对话框和延时弹出软键盘
 */
public class BasePagerFragment extends Fragment {

    private ProgressDialog progressDialog = null;

    /**
     * 显示操作处理的进度对话框；已在显示时沿用同一个
     */
    protected void showProgressDialog(String mess, String okName, DialogInterface.OnClickListener okListener) {
        // A new dialog is built only when there is none or the last one is no longer showing;
        // while one is visible, a new message, button name and listener are all ignored.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(mess);
            progressDialog.setIndeterminate(false);
            // Because it is not cancelable, the back key does not close it; it stays until
            // dismissProgressDialog runs or its button is pressed.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, okName, okListener);
            // show can throw, for example when the activity's window is already gone; the
            // exception is only logged, and the unshown dialog stays in the field.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show call build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * 让focus获得焦点，稍后（等界面显示出来）弹出软键盘
     */
    protected void showKeyboardDelayed(final View focus) {
        if (focus == null) {
            return;
        }
        focus.requestFocus();
        // The 200 ms delay gives the view time to be attached and laid out first; a showSoftInput
        // call made at once can be ignored.
        focus.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) focus.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
