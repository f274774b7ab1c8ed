/*
 * Holds the login and push helpers that the other chat tests share, plus one test. The test
 * follows a pushed family-group invitation from the IM callback through the notification list to
 * its confirm screen. It then changes the message alert settings and reopens their screen to see
 * that every choice was kept.
 */
package com.ralbedor.healthserviceresident.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ralbedor.healthserviceresident.activity.MessageWarnActivity;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupInviteConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A notice pushed by the backend's system account is stored, listed under 通知 on the
 * contacts tab and opens its screen; the message alert and do-not-disturb settings come back when
 * the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Logs a new user in and leaves the main screen showing. */
    static AppDriver login(String mobile) {
        // The four-second wait lets start-up finish before login() fills in the form.
        AppDriver app = new AppDriver().start().waitSeconds(4);
        // 知道了 closes the dialog shown right after login.
        return app.login("刘洋", mobile).tap("知道了");
    }

    /** What the backend pushes through the IM service: {"type","text","params"} from its system account. */
    static void push(String from, String content) {
        // The sender string serves as both the sender and the session id of a P2P notification
        // stamped with the current time. The app can therefore tell a system-account notice from
        // any other by who sent it.
        NIMClient.receiveCustomNotification(new CustomNotification(from, SessionTypeEnum.P2P, from, content, System.currentTimeMillis()));
    }

    @Test
    public void aPushedNoticeIsListedAndOpensAndAlertSettingsAreKept() {
        AppDriver app = login("13900000201").tap("消息");
        // The params object carries the invitation's id, the inviter's name and the group's name.
        // The confirm sentence checked below is built from the Name and F_Name values.
        push("mandala_sys", "{\"type\":\"notify_sys_in_family\",\"text\":\"张三邀请您加入家庭组“张家”\","
                + "\"params\":{\"FI_ID\":12,\"Name\":\"张三\",\"F_Name\":\"张家\"}}");
        app.waitSeconds(1).tap("通知");
        assertTrue(app.top() instanceof NotificationActivity);
        assertTrue(app.texts(), app.texts().contains("家庭组邀请") && app.texts().contains("张三邀请您加入家庭组“张家”"));
        app.tap("家庭组邀请");
        assertTrue(app.top() instanceof FamilyGroupInviteConfirmActivity);
        assertTrue(app.texts(), app.texts().contains("用户 张三 邀请你加入家庭组 张家 中"));

        app.back().back().tap("我的").tap("设置").tap("tv_message_warn");
        // The switches' starting states are read rather than assumed, so the later checks only
        // need each tap to have flipped them.
        boolean shake = ((CheckBox) app.find("ch_switch_open_shake")).isChecked();
        boolean sound = ((CheckBox) app.find("ch_switch_open_sound")).isChecked();
        app.tap("rlty_new_msg_sound").tap("清脆").tap("保存");
        assertEquals("清脆", ((TextView) app.find("tv_new_msg_sound_note")).getText().toString());
        // Ticking no_disturb_cb turns do-not-disturb on, after which the 23:00 至 08:00 span is
        // shown.
        app.tap("ch_switch_open_shake").tap("ch_switch_open_sound").tap("no_disturb_layout").tap("no_disturb_cb").back();
        assertEquals("23:00 至 08:00", ((TextView) app.find("no_disturb_tv")).getText().toString());
        // Backing out and reopening reloads the screen, so the four checks below prove the choices
        // were stored and not just shown.
        app.back().tap("tv_message_warn");
        assertTrue(app.top() instanceof MessageWarnActivity);
        assertEquals(!shake, ((CheckBox) app.find("ch_switch_open_shake")).isChecked());
        assertEquals(!sound, ((CheckBox) app.find("ch_switch_open_sound")).isChecked());
        assertEquals("23:00 至 08:00", ((TextView) app.find("no_disturb_tv")).getText().toString());
        assertEquals("清脆", ((TextView) app.find("tv_new_msg_sound_note")).getText().toString());
    }
}
