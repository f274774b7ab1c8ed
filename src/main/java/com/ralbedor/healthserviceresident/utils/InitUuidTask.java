/*
 * Runs SystemUtils.initUUID on an AsyncTask background thread and, only when it returns true,
 * calls LocalCacheManager's SignIn on the main thread, both with the application instance.
 */
package com.ralbedor.healthserviceresident.utils;

import android.os.AsyncTask;

import com.ralbedor.healthserviceresident.activity.MyApplication;

public class InitUuidTask extends AsyncTask<Object, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(Object... params) {
        return SystemUtils.initUUID(MyApplication.newInstance());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            LocalCacheManager.getInstance().SignIn(MyApplication.newInstance());
        }
    }
}
