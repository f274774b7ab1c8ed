/*
 * One test signs the seed resident up with a team's service package and follows the application
 * from the me tab. It checks the state, the date range and the protocol page loaded from an HTML
 * string, then withdraws the application. Dates come from the current year read through Calendar,
 * so the checks hold in any year.
 */
package com.ralbedor.healthserviceresident.activity.signservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.FamilyDoctorSigningActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign a service package with a team; the application shows in "签约申请" with its package, protocol and state, and can be withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorSigningTest {

    @Test
    public void signedPackageShowsInTheApplicationsAndCanBeWithdrawn() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("张三", "13800000001");

        app.tap("家医签约").tap("东城家医一队").tap("btn_sign");
        assertTrue(app.texts(), app.texts().contains("基础签约服务包") && app.texts().contains("基本公共卫生服务"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Tapping submit accepts the picker's preset start of 1 January, and the end shown is then
        // 31 December of the same year.
        app.tap("ll_sign_date_start").tap("submit");
        assertTrue(app.texts(), app.texts().contains(year + ".12.31"));
        // ch_agree is ticked before submitting, and the toast confirms the application is waiting
        // for the doctor's review.
        app.tap("tv_sure").tap("ch_agree").tap("btn_submit");
        assertEquals("签约已提交，正在等待医生审核。", ShadowToast.getTextOfLatestToast());

        app.back().back().tap("我的").tap("签约申请");
        // The quoted 请求 matches the application's state field, still pending.
        assertTrue(app.texts(), app.texts().contains("东城家医一队") && app.texts().contains("\"请求\""));
        app.tap("东城家医一队");
        assertTrue(app.top() instanceof FamilyDoctorSigningActivity);
        assertTrue(app.texts(), app.texts().contains(year + "-01-01至" + year + "-12-31"));
        app.find("健康档案管理");
        app.tap("tv_look_sign");
        assertTrue(app.top() instanceof WebViewLoadHtmlStringActivity);
        // The protocol is loaded with loadDataWithBaseURL, so the Robolectric shadow returns the
        // HTML that was passed in. That HTML is searched for both parties and the service content.
        String protocol = shadowOf((WebView) app.top().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(protocol, protocol.contains("甲方（居民）：张三") && protocol.contains("乙方（家庭医生团队）：东城家医一队"));
        assertTrue(protocol, protocol.contains("服务内容：基本公共卫生服务"));

        // Withdrawing and confirming turns the application's state from 请求 to 撤销.
        app.back().tap("btn_cancel_sign").tap("确定");
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), app.texts().contains("\"撤销\""));
    }
}
