/*
 * Stand-in for the IM UI kit's base activity (com.netease.nim.uikit): an AppCompatActivity that
 * sets up the layout's own toolbar. Only what the app's activities call or override.
 */
package com.netease.nim.uikit.common.activity;

import android.os.Build;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class UI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            if (isDrawStatusBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    /** Whether the window paints the status bar's background; false for screens without one. */
    protected boolean isDrawStatusBar() {
        return true;
    }

    /** The name the screen is reported under to the analytics; subclasses may add to it. */
    protected String getMobclickPageName() {
        return getClass().getSimpleName();
    }

    /** Called by the toolbar's up arrow; goes back unless a screen overrides it. */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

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
                    onNavigateUpClicked();
                }
            });
        }
    }

    /** Gives focus to the view and, once the screen is shown, opens the soft keyboard on it. */
    protected void showKeyboardDelayed(final View focus) {
        if (focus == null) {
            return;
        }
        focus.requestFocus();
        focus.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
