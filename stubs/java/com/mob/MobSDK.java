// Stand-in for com.mob.MobSDK (MobTech SDK core used by ShareSDK): holds the application context.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Without init, the running application. */
    public static Context getContext() {
        return sContext != null ? sContext : ActivityThread.currentApplication();
    }
}
