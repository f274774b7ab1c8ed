/*
 * One test, logged in as the seed resident, compares the two team lists. The showcase lists teams
 * from every area, filters them by pinyin initials and opens a team's doctors with no sign button.
 * The signing list shows only the team of the user's street, and its doctor page offers btn_sign.
 */
package com.ralbedor.healthserviceresident.activity.signservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.DoctorsGroupListActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.FamilyDoctorSignContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "家医风采" lists every team by area and finds one by pinyin; "家医签约" lists the teams of the user's street, each opening with its doctors. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTeamsTest {

    @Test
    public void teamsListAndOpenWithTheirDoctors() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("张三", "13800000001");

        app.tap("家医风采");
        String all = app.texts();
        assertTrue(all, all.contains("东城家医一队") && all.contains("西城家医二队"));
        assertTrue(all, all.contains("通川区东城街道社区卫生服务中心") && all.contains("已签约 126 人"));
        // xcjy matches the pinyin initials of 西城家医二队 only, so 东城家医一队 drops out.
        app.tap("et_searchText").type("et_searchText", "xcjy");
        assertTrue(app.texts(), app.texts().contains("西城家医二队") && !app.texts().contains("东城家医一队"));
        app.tap("西城家医二队");
        assertTrue(app.top() instanceof FamilyDoctorSignContactActivity);
        assertTrue(app.texts(), app.texts().contains("王芳") && app.texts().contains("擅长：老年病、心血管疾病"));
        // Reached from the showcase, the team's doctor page offers no 立即签约.
        assertFalse(app.texts().contains("立即签约"));

        app.back().back().tap("家医签约");
        assertTrue(app.top() instanceof DoctorsGroupListActivity);
        // Only the team of the user's street, 东城, is listed here.
        assertTrue(app.texts(), app.texts().contains("东城家医一队") && !app.texts().contains("西城家医二队"));
        app.tap("东城家医一队");
        assertTrue(app.texts(), app.texts().contains("东城家医一队介绍") && app.texts().contains("126人"));
        app.find("赵丽");
        assertTrue(app.find("btn_sign").getVisibility() == View.VISIBLE);
    }
}
