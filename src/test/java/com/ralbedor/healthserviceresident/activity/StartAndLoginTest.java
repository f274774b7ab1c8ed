package com.ralbedor.healthserviceresident.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash opens the login screen; a missing or wrong code is refused; the SMS code opens the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void splashOpensLoginAndOnlyTheSmsCodeLogsInToTheTabs() {
        AppDriver app = new AppDriver().start();
        assertTrue(app.top() instanceof SplashActivity);
        app.waitSeconds(4);
        assertTrue(app.top() instanceof LoginActivity);

        app.type("et_login_name", "李四").type("et_login_phone", "13900000002").tap("btn_login");
        assertEquals("请正确填写验证码", ShadowToast.getTextOfLatestToast());
        app.tap("btn_getcode").type("et_verification_code", "000000").tap("btn_login");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);

        app.type("et_verification_code", AppDriver.backend().smsCode("13900000002")).tap("btn_login");
        assertTrue(app.top() instanceof MainActivity);
        // a new account is not certified yet: the me tab asks once
        app.tap("知道了").tap("我的");
        assertTrue(app.texts(), app.texts().contains("李四"));
        app.tap("消息");
        assertTrue(app.texts(), app.texts().contains("东城家医一队"));
    }
}
