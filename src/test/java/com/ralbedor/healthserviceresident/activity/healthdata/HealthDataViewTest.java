/*
 * One test walks the seed user's health data in order. It reads the newest blood pressure, then
 * deletes it from the full list so the reading before takes its place. It then switches to a
 * family member's data and finally opens the health record page.
 */
package com.ralbedor.healthserviceresident.activity.healthdata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.LoadMoreDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All of my readings, one deleted; a family member's readings; the health record. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataViewTest {

    @Test
    public void loadMoreDeletesAReadingAndTheSwitchShowsAFamilyMember() {
        AppDriver app = HealthDataEntryTest.healthManagement();
        assertTrue(app.texts(), app.texts().contains("收缩压 145 mmHg"));

        app.tap("btn_look_more");
        assertTrue(app.top() instanceof LoadMoreDataActivity);
        // Each row joins systolic and diastolic with a space, so 145 92 is the newest reading and
        // 128 82 the one before it.
        assertTrue(app.texts(), app.texts().contains("145 92") && app.texts().contains("128 82"));
        app.hold("tv_value1").tap("删除该条数据");
        assertFalse(app.texts(), app.texts().contains("145 92"));
        app.back();
        // With 145/92 deleted, the management screen falls back to 128 as the newest systolic.
        assertTrue(app.texts(), app.texts().contains("收缩压 128 mmHg"));

        app.tap("tv_name").tap("李秀英");
        assertTrue(app.texts(), app.texts().contains("收缩压 138 mmHg") && app.texts().contains("李秀英"));
        // item_title_two is disabled while a family member's data is shown.
        assertFalse(app.find("item_title_two").isEnabled());
        app.tap("btn_look_more");
        assertTrue(app.texts(), app.texts().contains("李秀英全部血压数据") && app.texts().contains("146 92"));

        app.back().tap("iv_back").tap("健康档案");
        assertTrue(app.top() instanceof WebViewActivity);
    }
}
