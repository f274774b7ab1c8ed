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
 * A forgotten password is set anew with an SMS code; signed in, it is then changed, which the
 * backend allows only with that password as the old one. No screen of the app links to these two
 * screens, so they are opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAndEditPasswordTest {

    @Test
    public void smsCodeSetsAPasswordThatCanThenBeChanged() {
        AppDriver app = new AppDriver().start().waitSeconds(4).open(FindPwdActivity.class);
        app.type("et_phone", "13800000001").tap("btn_getcode");
        app.type("et_pwd", "abc12345").type("et_beSurePwd", "abc12354").tap("btn_Modify");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        app.type("et_beSurePwd", "abc12345").type("et_verification_code", AppDriver.backend().smsCode("13800000001"));
        app.tap("btn_Modify");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        app.waitSeconds(1.5);
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(app.texts(), app.texts().contains("13800000001"));

        app.type("et_login_name", "张三").tap("btn_getcode");
        app.type("et_verification_code", AppDriver.backend().smsCode("13800000001")).tap("btn_login");
        assertTrue(app.top() instanceof MainActivity);

        app.open(EditPasswordActivity.class).type("et_oldPswd", "abc12399").type("et_newPswd", "xyz98765")
                .type("et_beSurePwd", "xyz98765").tap("btn_Modify");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        app.type("et_oldPswd", "abc12345").tap("btn_Modify");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        app.waitSeconds(1.5);
        assertTrue(app.top() instanceof LoginActivity);
    }
}
