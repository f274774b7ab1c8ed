/*
 * Drives one Robolectric run of the app from start to finish through AppDriver. Each step taps
 * views by their shown text or view id name, and the test checks toasts, screen texts and the top
 * activity after the steps.
 */
package com.ralbedor.healthserviceresident.activity.signservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.doctorsign.SignServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing needs the user's address (asked for first), and a package of the team's institution. */
@RunWith(RobolectricTestRunner.class)
public class SigningAddressAndPackageTest {

    @Test
    public void signingAsksForTheAddressThenForAPackage() {
        // certified at the community, with no address on record
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("周八", "13800000000");
        app.tap("家医签约");
        // Passing texts() as the failure message makes a failed check print everything on screen.
        assertTrue(app.texts(), app.texts().contains("此功能需要您完善地址信息，是否去完善？"));
        app.tap("确定").tap("ll_area").tap("通川区").tap("ll_street").tap("西城街道");
        app.type("et_address", "凤凰路3号").tap("tv_save");

        // The address is saved by this point, so the second tap on the signing entry goes straight
        // to the team list with no prompt.
        app.tap("家医签约").tap("西城家医二队").tap("btn_sign");
        assertTrue(app.top() instanceof SignServiceActivity);
        assertEquals("没有签约套餐", ShadowToast.getTextOfLatestToast());
        // Confirming with no package chosen is refused by a second toast.
        app.tap("tv_sure");
        assertEquals("请先选择签约套餐", ShadowToast.getTextOfLatestToast());
    }
}
