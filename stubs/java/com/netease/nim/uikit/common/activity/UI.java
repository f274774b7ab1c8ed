/*
 * Stand-in for the IM UI kit's base activity (com.netease.nim.uikit): an AppCompatActivity that
 * sets up the layout's own toolbar. Only what the app's activities call.
 */
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class UI extends AppCompatActivity {

    /** Makes the toolbar with the given id the action bar; with showHomeAsUp its arrow goes back. */
    public void setToolBar(int toolBarId, boolean showHomeAsUp) {
        Toolbar toolbar = (Toolbar) findViewById(toolBarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        if (showHomeAsUp) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
