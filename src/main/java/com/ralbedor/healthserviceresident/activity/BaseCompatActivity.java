/*
 * Base activity that manages a single progress dialog for its subclasses. Screens call
 * showProgressDialog before a request and dismissProgressDialog in its callbacks.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.netease.nim.uikit.common.activity.UI;

public abstract class BaseCompatActivity extends UI{


	protected ProgressDialog progressDialog = null;

	/**
	 * 显示操作处理的进度对话框
	 */
	protected void showProgressDialog(String mess,String okName,DialogInterface.OnClickListener okListener){
		// If a dialog is already showing, the call does nothing, so its message is not updated.
		// Two overlapping requests therefore share one dialog, and the first dismissal closes it
		// for both.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(mess);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setButton(okName,okListener);
			// If show fails, the error is printed and not rethrown. The dialog is then not
			// showing, so the next call replaces it.
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 隐藏操作处理的进度对话框
	 */
	protected void dismissProgressDialog(){

		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes the next show build a new dialog.
			progressDialog = null;
		}
	}
}
