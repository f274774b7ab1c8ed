/*
 * Drives the app with an AppDriver under Robolectric to check the notification list. A new
 * resident logs in, and notices are faked through NotificationsTest.push. Each check reads the
 * screen text from texts(), the top activity and its intent extras, or the counts kept by the
 * MyNotificationManager singleton. The single test needs its steps in order, because the stored
 * notices and the deleted row carry over from one step to the next.
 */
package com.ralbedor.healthserviceresident.activity.chat;

import static com.ralbedor.healthserviceresident.activity.chat.NotificationsTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.ElectronicReferralFormActivity;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryDetailActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.FamilyDoctorSigningActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.visit.VisitEvaluateActivity;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the notification list rests on: only the system account's notices with a type and a
 * text are listed (health notices are kept apart, commands acted on), one arriving while the list is
 * open counts as read, each kind opens the screen its params name, a deleted one stays gone.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    /**
     * Builds the {"type","text","params"} payload by joining strings. A null text drops the text
     * key, so notice("notify_text_only", null, "{}") gives
     * {"type":"notify_text_only","params":{}}. params goes in as written and must already be a
     * JSON value. type and text are not escaped, so neither may hold a double quote.
     */
    private static String notice(String type, String text, String params) {
        return "{\"type\":\"" + type + "\"" + (text == null ? "" : ",\"text\":\"" + text + "\"") + ",\"params\":" + params + "}";
    }

    @Test
    public void onlySystemNoticesAreListedEachOpensItsScreenAndADeletedOneStaysGone() {
        // A number not used by the other tests gives a new user, so the list starts with the 暂无通知
        // placeholder that the next line expects.
        AppDriver app = NotificationsTest.login("13900000221").tap("消息").tap("通知");
        assertTrue(app.texts(), app.texts().contains("暂无通知"));
        // one that arrives while the list is open is added at once and counts as read
        push("mandala_sys", notice("notify_sys_bs_no_update", "您已7天未上传血糖", "{}"));
        // The one-second wait lets the pushed notice reach the open list before the screen text is
        // read.
        app.waitSeconds(1);
        assertTrue(app.texts(), app.texts().contains("您已7天未上传血糖") && !app.texts().contains("暂无通知"));
        // Zero unread shows that the notice was marked read as it arrived, because the list was on
        // screen.
        assertEquals(0, MyNotificationManager.getInstance().queryUnreadNotificationCount());

        // Leaving the list means every push below arrives while the list is hidden.
        app.back();
        push("doc1", notice("notify_text_only", "医生发来的通知", "{}"));            // not the system account
        push("mandala_sys", notice("notify_text_only", null, "{}"));               // no text
        push("mandala_sys", "社区周六义诊");                                         // not JSON
        push("mandala_sys", notice("notify_transmission_sync", "同步", "{\"SyncType\":\"sync_contacts\"}")); // a command
        push("madnala_jkxj", notice("notify_text_only", "健康小贴士：少盐", "{}"));   // a health notice
        push("mandala_sys", notice("notify_sys_fv_info", "李明医生已完成随访，请评价", "{\"FvId\":\"7\"}"));
        push("mandala_sys", notice("notify_sys_bs_abnormal", "血糖偏高", "{\"bs_value\":\"11.2\"}"));
        push("mandala_sys", notice("notify_sys_proxy_appointment", "代挂号成功", "{\"RecordId\":\"r9\",\"Hospital\":\"达州市中心医院\"}"));
        push("mandala_sys", notice("notify_sys_sign_result", "您的签约申请已通过", "{\"s_id\":\"s3\"}"));
        push("mandala_sys", notice("notify_sys_transfer_treatment", "您有一张转诊单", "{\"PName\":\"刘洋\",\"Hospital\":\"达州市中心医院\"}"));
        // The list is reopened after the wait, so the notices pushed while it was hidden are what
        // it shows.
        app.waitSeconds(1).tap("通知");
        String list = app.texts();
        assertFalse(list, list.contains("医生发来的通知") || list.contains("同步") || list.contains("健康小贴士"));
        assertEquals(1, MyNotificationManager.getInstance().queryHealthNoticeCount());
        // Six is the first blood sugar notice plus the five well-formed system notices pushed
        // above. The four rejected pushes add nothing, and the health notice is counted apart.
        assertEquals(6, MyNotificationManager.getInstance().queryNotificationCount());

        // 随访提醒 is the title listed for the notify_sys_fv_info notice. Its FvId of "7" is passed on
        // as the extra_key_id string extra.
        app.tap("随访提醒");
        assertTrue(app.top() instanceof VisitEvaluateActivity);
        assertEquals("7", app.top().getIntent().getStringExtra("extra_key_id"));
        // one that arrives while the list is hidden is listed on return, and a pull lists no row twice
        push("mandala_sys", notice("notify_text_only", "周六社区义诊", "{}"));
        assertTrue(app.waitSeconds(1).back().find("周六社区义诊").isShown());
        ((NotificationActivity) app.top()).onRefresh();
        assertEquals("没有更多通知了", ShadowToast.getTextOfLatestToast());
        // The proxy appointment notice opens the appointment detail with its RecordId, r9, as the
        // data string extra.
        app.tap("代理预约挂号成功");
        assertTrue(app.top() instanceof AppointmentHistoryDetailActivity);
        assertEquals("r9", app.top().getIntent().getStringExtra("data"));
        app.back().tap("签约申请");
        assertTrue(app.top() instanceof FamilyDoctorSigningActivity);
        assertEquals("s3", app.top().getIntent().getStringExtra(FamilyDoctorSigningActivity.EXTRA_KEY_SID));
        // The abnormal blood sugar notice opens health data management with the int extra data set
        // to 1. Reading it with a default of -1 makes a missing extra fail.
        app.back().tap("血糖偏高");
        assertTrue(app.top() instanceof HealthDataManageActivity);
        assertEquals(1, app.top().getIntent().getIntExtra("data", -1));
        // The referral notice opens the electronic referral form with the int extra itemType set
        // to 1000.
        app.back().tap("您有一张转诊单");
        assertTrue(app.top() instanceof ElectronicReferralFormActivity);
        assertEquals(1000, app.top().getIntent().getIntExtra("itemType", -1));
        // Each detail screen is left with back(), so the list must be on top again before the
        // deletion below.
        assertTrue(app.back().top() instanceof NotificationActivity);

        // The view found by its text sits inside a row layout. Climbing parents until the next one
        // up is the RecyclerView yields the row itself, the view the long click is performed on.
        View row = app.find("您已7天未上传血糖");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // settle() lets the long-click menu appear before its 删除通知 entry is tapped.
        app.settle().tap("删除通知");
        assertFalse(app.texts(), app.texts().contains("您已7天未上传血糖"));
        // Leaving and reopening the list shows the deletion outlasts the screen it was made on.
        app.back().tap("通知");
        assertFalse(app.texts(), app.texts().contains("您已7天未上传血糖"));
        // The count is back to six: 周六社区义诊, pushed after the first count, made it seven, and the
        // deletion took one away.
        assertEquals(6, MyNotificationManager.getInstance().queryNotificationCount());
    }
}
