package com.ralbedor.healthserviceresident.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.activity.visit.VisitHistoryActivity;
import com.ralbedor.healthserviceresident.widget.StarBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The doctor's visit arrives as a notification, is rated from it and shows rated, with its stars, in the visit history. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Test
    public void visitRatedFromItsNotificationShowsInTheHistory() {
        AppDriver app = new AppDriver().start().waitSeconds(4).login("张三", "13800000001");
        app.waitSeconds(1).open(NotificationActivity.class).tap("随访提醒");
        app.touch("starBar_quality", 0.95).touch("starBar_manner", 0.7).tap("btn_commit");
        assertEquals("随访评价不能为空", ShadowToast.getTextOfLatestToast()); // a star row left empty
        app.touch("starBar_efficiency", 0.95).type("et_evaluate_info", "医生上门很准时").tap("btn_commit");
        assertEquals("随访评价成功", ShadowToast.getTextOfLatestToast());
        // the rated visit's notice leaves the open list at once
        assertTrue(app.texts(), app.top() instanceof NotificationActivity && !app.texts().contains("随访提醒"));

        app.open(VisitHistoryActivity.class);
        assertTrue(app.texts(), app.texts().contains("\"2026-12-15 10:00\"") && !app.texts().contains("未评价"));
        app.tap("2026-12-15 10:00");
        assertEquals("医生上门很准时", ((TextView) app.find("et_evaluate_info")).getText().toString());
        // a rated visit's stars stay as rated
        app.touch("starBar_manner", 0.1);
        assertEquals(5f, ((StarBar) app.find("starBar_quality")).getStarMark(), 0);
        assertEquals(4f, ((StarBar) app.find("starBar_manner")).getStarMark(), 0);
        assertEquals(5f, ((StarBar) app.find("starBar_efficiency")).getStarMark(), 0);
    }
}
