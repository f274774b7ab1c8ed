/*
 * Registers a new account from the login screen, first with a wrong SMS code and then with the one
 * the backend issued, and checks that the account reaches the tabs logged in. It then changes the
 * account's mobile number with a code sent to the new number.
 */
package com.ralbedor.healthserviceresident.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new account is registered with an SMS code from the login screen and is then logged in;
 * its mobile number changes with a code sent to the new number.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void smsCodeRegistersAndLogsInTheNewAccount() {
        AppDriver app = new AppDriver().start().waitSeconds(4).tap("快速注册");
        app.type("et_register_name", "王五").type("et_register_phone", "13900000005").tap("btn_getcode");
        // A code the backend did not issue gives the error toast and leaves RegisterActivity on
        // top.
        app.type("et_register_verification_code", "000000").tap("btn_register");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof RegisterActivity);

        // smsCode reads the code the backend issued for this number after btn_getcode.
        app.type("et_register_verification_code", AppDriver.backend().smsCode("13900000005")).tap("btn_register");
        assertTrue(app.top() instanceof MainActivity);
        app.tap("知道了").tap("我的");
        assertTrue(app.texts(), app.texts().contains("王五"));

        // btn_getvc requests a code for the new number, and smsCode reads that code, not the one
        // for the old number.
        app.tap("iv_head").tap("rlty_mobile").type("et_input", "13900000006").tap("btn_getvc");
        app.type("et_input2", AppDriver.backend().smsCode("13900000006")).tap("btn_submit");
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        app.back().tap("iv_head");
        // The profile masks the number down to its first three and last four digits: 13900000006
        // shows as 139****0006.
        assertTrue(app.texts(), app.texts().contains("139****0006"));
    }
}
