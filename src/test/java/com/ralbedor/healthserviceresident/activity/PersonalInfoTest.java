package com.ralbedor.healthserviceresident.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new user fills in the ID number, address and education; a wrong ID number is refused; the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void changedInfoShowsAgainAfterReloading() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("钱十", "13900000010");
        app.tap("知道了").tap("我的").tap("iv_head");

        app.tap("rlty_idcard").type("et_idCard", "511702199003154321").tap("tv_save");
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        app.type("et_idCard", "511702199003154324").tap("tv_save");

        app.tap("rlty_address").tap("ll_area").tap("达川区").tap("ll_street").tap("翠屏街道");
        app.type("et_address", "滨河路8号").tap("tv_save");
        app.tap("rlty_education").tap("高中/中专");

        // leave, let the me tab load the user info from the server again, reopen
        app.back().tap("首页").tap("我的").tap("iv_head");
        String shown = app.texts();
        assertTrue(shown, shown.contains("5117**********4324") && shown.contains("\"女\""));
        assertTrue(shown, shown.contains("四川达州达川区翠屏街道") && shown.contains("滨河路8号"));
        assertEquals("高中/中专", ((TextView) app.find("tv_education")).getText().toString());
    }
}
