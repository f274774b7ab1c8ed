/*
 * Stand-in for the IM UI kit's item dialog: an AlertDialog listing the added items, with or
 * without a title; tapping an item closes the dialog and runs that item's listener.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog {

    public interface OnSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    private CharSequence title;
    private boolean titleVisible = true;
    private final List<String> items = new ArrayList<>();
    private final List<OnSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        title = context.getString(titleId);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void addItem(String itemTitle, OnSeparateItemClickListener listener) {
        items.add(itemTitle);
        listeners.add(listener);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleVisible && title != null) {
            builder.setTitle(title);
        }
        builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listeners.get(which).onClick();
            }
        });
        builder.show();
    }
}
