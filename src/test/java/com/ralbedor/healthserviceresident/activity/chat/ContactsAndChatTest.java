package com.ralbedor.healthserviceresident.activity.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.ralbedor.healthserviceresident.activity.RecentContactSearchActivity;
import com.ralbedor.healthserviceresident.activity.SymptomDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contacts tab lists the backend's teams and doctors; a doctor's details start a chat
 * where a typed text, a quick phrase added on the way and the filled-in symptom form are sent, the
 * doctor's symptom request shows through its own view holder, a reply arrives, and the chat's
 * record search finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndChatTest {

    @Test
    public void aChatWithADoctorFromTheContactsCarriesTextPhrasesSymptomsAndReplies() {
        AppDriver app = NotificationsTest.login("13900000211").tap("消息");
        assertTrue(app.texts(), app.texts().contains("东城家医一队") && app.texts().contains("李明") && app.texts().contains("西城家医二队"));
        app.tap("李明").tap("发消息");
        assertTrue(app.top() instanceof P2PMessageActivity);

        app.type("edit_message", "李医生您好，最近血压偏高").tap("send_button");
        app.tap("常用语").tap("iv_right").type("et_templet_name", "问药").type("et_busy_reply", "这个药饭前还是饭后吃？").tap("btn_save");
        app.tap("这个药饭前还是饭后吃？");
        assertTrue(app.top() instanceof P2PMessageActivity);
        assertTrue(app.texts(), app.texts().contains("李医生您好，最近血压偏高") && app.texts().contains("这个药饭前还是饭后吃？"));

        NIMClient.receiveMessage("doc1", "李明", "请描述您的症状", "{\"type\":\"Symptom\",\"text\":\"请描述您的症状\",\"params\":1001}");
        app.settle().tap("点击填写症状表单");
        assertTrue(app.top() instanceof SymptomDescActivity);
        app.type("et_symptom", "头晕、乏力").type("et_last_time", "3").tap("btn_commit");
        assertTrue(app.texts(), app.top() instanceof P2PMessageActivity && app.texts().contains("症状表单-已填写"));

        NIMClient.receiveMessage("doc1", "李明", "血压偏高请按时服药，每天早晚各测一次", null);
        app.settle();
        assertTrue(app.texts(), app.texts().contains("血压偏高请按时服药，每天早晚各测一次"));

        app.tap("聊天信息");
        assertTrue(app.texts(), app.texts().contains("#tv_people_name \"李明\""));
        app.tap("查找聊天记录").type("search_text", "服药");
        assertTrue(app.top() instanceof RecentContactSearchActivity);
        assertTrue(app.texts(), app.texts().contains("血压偏高请按时服药") && !app.texts().contains("最近血压偏高") && app.texts().contains("#name \"李明\""));
        app.type("search_text", "");
        assertFalse(app.texts(), app.texts().contains("血压偏高请按时服药"));
    }
}
