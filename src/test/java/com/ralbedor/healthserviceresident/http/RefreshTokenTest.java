package com.ralbedor.healthserviceresident.http;

import static org.junit.Assert.assertEquals;

import com.dz.mandala.healthserviceresident.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rule every signed-in job rests on: a request whose session token has run out (HTTP 403) is
 * held, the token is renewed with the saved userSysToken, and the request is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTest {

    @Test
    public void anExpiredSessionIsRenewedAndTheRequestGoesThrough() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("张三", "13800000001").tap("我的");

        AppDriver.backend().expireSessions();
        app.tap("帮助与反馈").type("et_suggcontent", "希望增加夜间门诊").tap("btn_save");
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
