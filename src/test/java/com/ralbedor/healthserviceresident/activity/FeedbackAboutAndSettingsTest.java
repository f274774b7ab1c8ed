/*
 * Drives one signed-in session through the feedback form, the settings screens and the about
 * screen's version check, asserting toasts, the top activity and the shown text. In the middle of
 * the test, a version record is added to the backend, so a second check offers an update. The
 * download is then checked on external storage and in the intent handed to the host.
 */
package com.ralbedor.healthserviceresident.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nim.demo.main.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the me tab; settings with message alert, chat settings and about, whose
 * version check finds nothing newer until the backend has a newer version, then offers it and
 * downloads it for the host to install.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutAndSettingsTest {

    @Test
    public void feedbackIsSentAndANewerVersionIsOfferedAndDownloaded() throws Exception {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("张三", "13800000001").tap("我的");

        // Saving with no text must give the refusal toast, before a real text is saved.
        app.tap("帮助与反馈").tap("btn_save");
        assertEquals("请输入意见反馈再提交", ShadowToast.getTextOfLatestToast());
        app.type("et_suggcontent", "预约挂号能否增加夜间门诊").tap("btn_save");
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof MainActivity);

        app.tap("设置").tap("tv_message_warn");
        assertTrue(app.top() instanceof MessageWarnActivity);
        app.back().tap("tv_chat");
        assertTrue(app.top() instanceof PersonalChatSettingActivity);
        app.back().tap("tv_about");
        assertTrue(app.texts(), app.texts().contains("健康达州 V4.2.1"));
        // The first check runs while the backend has no version above the 4.2.1 shown.
        app.tap("rlty_check_new_version");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // a newer version is published on the backend
        AppDriver.backend().add("versions", Map.of("VersionNumber", "4.3.0", "Url", "{host}/files/resident-4.3.0.apk",
                "Description", "新增家庭医生在线咨询", "ForceUpdate", false));
        // The same tap now finds the added 4.3.0 record, and its dialog must show the record's
        // Description.
        app.tap("rlty_check_new_version");
        assertTrue(app.texts(), app.texts().contains("软件更新") && app.texts().contains("新增家庭医生在线咨询"));
        app.tap("更新");
        File apk = new File(Environment.getExternalStorageDirectory(),
                "com.dz.mandala.healthserviceresident/download/resident-4.3.0.apk");
        // The downloaded file must hold exactly this text, and toHost() must return an intent
        // typed as an Android package.
        assertEquals("stand-in package resident-4.3.0.apk", Files.readString(apk.toPath()));
        assertEquals("application/vnd.android.package-archive", app.toHost().getType());
    }
}
