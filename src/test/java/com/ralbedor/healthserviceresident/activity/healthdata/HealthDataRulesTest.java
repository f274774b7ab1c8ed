/*
 * Four independent tests, each starting on the health management screen through
 * HealthDataEntryTest.healthManagement with the seed user's data. A changed blood sugar span is
 * checked in the full list, and a year-old reading is checked as newest with this week's chart
 * empty. A family member's readings must offer no delete, and a reply that comes after the screen
 * was left must not bring it back.
 */
package com.ralbedor.healthserviceresident.activity.healthdata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules the health data screens rest on: a changed test span, the time span of a chart, a member's data read only, a late reply. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataRulesTest {

    @Test
    public void aChangedBloodSugarTestSpanIsKeptForThatReading() {
        AppDriver app = HealthDataEntryTest.healthManagement().tap("血糖");
        assertTrue(app.texts(), app.texts().contains("血糖值 5.6 mmol/L") && app.texts().contains("空腹"));
        // Swiping the picker's items up by 50 moves the span from 空腹 to 餐后两小时.
        app.tap("tv_my_archives3").swipe("items", 0, -50).tap("确定");
        assertTrue(app.texts(), app.texts().contains("餐后两小时"));
        app.tap("btn_look_more");
        assertTrue(app.texts(), app.texts().contains("5.6") && app.texts().contains("餐后两小时"));
    }

    @Test
    public void aReadingDatedAYearBackIsTheNewestButNotInThisWeeksChart() {
        AppDriver app = HealthDataEntryTest.healthManagement();
        // Swiping the year wheel down by 50 picks the year before the current one, which the check
        // below computes from Calendar.
        app.tap("输血压").tap("tv_date").swipe("year", 0, 50).tap("确定");
        // Dragging 800 to the left sets a systolic of 120, as checked below, and 400 sets a
        // diastolic of 80.
        app.swipe("rulerHigh", -800, 0).swipe("rulerLow", -400, 0).tap("tv_save");
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertTrue(app.texts(), app.texts().contains("\"" + lastYear + "-") && app.texts().contains("收缩压 120 mmHg"));
        // tv_nodata being shown means this week's chart is empty, because the year-old reading
        // falls outside it.
        assertTrue(app.find("tv_nodata").isShown());
    }

    @Test
    public void aFamilyMembersReadingsCannotBeDeleted() {
        AppDriver app = HealthDataEntryTest.healthManagement().tap("tv_name").tap("李秀英").tap("btn_look_more");
        // hold long-presses the first value, and with a member's data shown no delete entry
        // appears.
        app.hold("tv_value1");
        assertFalse(app.texts(), app.texts().contains("删除该条数据"));
    }

    @Test
    public void aNewestReadingThatComesAfterTheScreenWasLeftIsDropped() {
        AppDriver app = HealthDataEntryTest.healthManagement().back();
        // The screen is left as the newest blood pressure request goes out, so its reply comes too
        // late. The main screen must stay on top rather than the management screen coming back.
        app.leaveWhenAsked("/api/Datas/ListNewestBPs").tap("健康管理").waitSeconds(1);
        assertTrue(app.top() instanceof MainActivity);
    }
}
