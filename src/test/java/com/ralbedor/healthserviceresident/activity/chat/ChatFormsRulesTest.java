package com.ralbedor.healthserviceresident.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.ralbedor.healthserviceresident.activity.DiseaseChooseActivity;
import com.ralbedor.healthserviceresident.activity.SymptomDescActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The forms the chat rests on: the symptom form checks its fields; a question message opens the
 * inquiry form the backend names for it, or shows the backend's message for an unknown one;
 * deleting the chat clears its history; the diseases chosen are saved and shown on personal info;
 * the chat settings are kept and clearing the records empties every chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFormsRulesTest {

    @Test
    public void formsAreCheckedAndFoundAndDiseasesAreSaved() {
        AppDriver app = NotificationsTest.login("13900000241").tap("消息").tap("王芳").tap("发消息");
        NIMClient.receiveMessage("doc3", "王芳", "请描述您的症状", "{\"type\":\"Symptom\",\"text\":\"请描述您的症状\",\"params\":2001}");
        app.settle().tap("点击填写症状表单").tap("btn_commit");
        assertEquals("症状不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_symptom", "胸闷").type("et_last_time", "三天").tap("btn_commit");
        assertEquals("持续时间不是有效数据", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof SymptomDescActivity);
        app.back();

        NIMClient.receiveMessage("doc3", "王芳", "问诊表单", "{\"type\":\"MedicalForm\",\"text\":\"高血压随访问诊表\",\"params\":{\"Id\":\"f1\"}}");
        NIMClient.receiveMessage("doc3", "王芳", "问诊表单", "{\"type\":\"MedicalForm\",\"text\":\"旧版问诊表\",\"params\":{\"Id\":\"f0\"}}");
        app.settle().tap("旧版问诊表");
        assertEquals("问诊表单不存在", ShadowToast.getTextOfLatestToast());
        app.tap("高血压随访问诊表");
        assertTrue(app.top() instanceof WebViewActivity);
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.WEBVIEW_URL).endsWith("/files/inquiry_f1.html"));

        app.back().tap("聊天信息").tap("删除聊天");
        assertTrue(app.top() instanceof MainActivity);
        app.tap("王芳").tap("发消息");
        assertTrue(app.top() instanceof P2PMessageActivity);
        assertFalse(app.texts(), app.texts().contains("高血压随访问诊表") || app.texts().contains("症状描述"));

        app.back().back().tap("我的").tap("iv_head").tap("rlty_disease");
        assertTrue(app.top() instanceof DiseaseChooseActivity);
        app.tap("糖尿病").tap("高血压").tap("tv_save");
        assertEquals("高血压,糖尿病", ((TextView) app.find("tv_disease")).getText().toString());
        app.back().tap("iv_head");
        assertEquals("高血压,糖尿病", ((TextView) app.find("tv_disease")).getText().toString());

        // chat settings: the enter key option is kept; clearing every record empties the chats
        app.back().tap("设置").tap("tv_chat").tap("ch_switch_open_use_enterkey").back().tap("tv_chat");
        assertTrue(((CheckBox) app.find("ch_switch_open_use_enterkey")).isChecked());
        NIMClient.receiveMessage("doc3", "王芳", "明天上午来复查", null);
        app.settle().tap("清空聊天记录");
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
        app.back().back().tap("消息").tap("王芳").tap("发消息");
        assertFalse(app.texts(), app.texts().contains("明天上午来复查"));
    }
}
