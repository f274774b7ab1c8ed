/*
 * Checks over three app starts that a login carries over to the next start, which reaches
 * MainActivity, and that exiting from settings leads to LoginActivity, which a later start also
 * shows.
 */
package com.ralbedor.healthserviceresident.activity;

import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved login starts straight into the main screen; logging out ends it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginAndLogoutTest {

    @Test
    public void nextStartLogsInByItselfUntilLogout() {
        // Waiting four seconds lets the splash hand over before the login.
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("赵六", "13900000004");

        AppDriver again = new AppDriver().start().waitSeconds(4);
        assertTrue(again.top() instanceof MainActivity);

        again.tap("知道了").tap("我的").tap("设置").tap("tv_exit").tap("确定").waitSeconds(2.5);
        assertTrue(again.top() instanceof LoginActivity);
        assertTrue(new AppDriver().start().waitSeconds(4).top() instanceof LoginActivity);
    }
}
