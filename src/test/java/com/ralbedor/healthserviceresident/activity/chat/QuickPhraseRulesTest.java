/*
 * Walks the quick-phrase list and its editor from the me tab for a new user. Saving is refused
 * with a toast until both fields are filled, and backing out of a filled editor asks whether to
 * save. An existing phrase is edited in place, and a long-press deletion is checked after the list
 * is left and reopened. Each saved phrase stays for the later steps, so the steps must run in
 * order.
 */
package com.ralbedor.healthserviceresident.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.ralbedor.healthserviceresident.activity.CommonLanguageTempletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick phrases from the me tab: a phrase needs a name and a content; leaving a filled-in editor
 * asks whether to save; a deleted phrase is gone from the backend too.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPhraseRulesTest {

    @Test
    public void anEmptyPhraseIsRefusedAndADeletedOneIsGoneFromTheBackend() {
        AppDriver app = NotificationsTest.login("13900000231").tap("我的").tap("常用语");
        assertTrue(app.top() instanceof CommonLanguageActivity);
        assertTrue(app.texts(), app.texts().contains("暂无常用语"));

        // iv_right opens an empty editor. The name is checked first, so with both fields blank the
        // toast is about the name.
        app.tap("iv_right").tap("btn_save");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_templet_name", "问药").tap("btn_save");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Content typed but not saved makes back() raise the save prompt instead of leaving.
        app.type("et_busy_reply", "这个药饭前还是饭后吃？").back();
        assertTrue(app.texts(), app.texts().contains("是否保存本次编辑？"));
        app.tap("不保存");
        assertTrue(app.texts(), app.top() instanceof CommonLanguageActivity && app.texts().contains("暂无常用语"));

        app.tap("iv_right").type("et_templet_name", "问药").type("et_busy_reply", "这个药饭前还是饭后吃？").tap("btn_save");
        app.tap("iv_right").type("et_templet_name", "复诊").type("et_busy_reply", "请问什么时候复诊？").tap("btn_save");
        // Tapping a listed phrase opens it in the editor for change rather than adding a new one.
        app.tap("这个药饭前还是饭后吃？");
        assertTrue(app.top() instanceof CommonLanguageTempletActivity);
        app.type("et_busy_reply", "这个药每天吃几次？").tap("btn_save");
        assertTrue(app.texts(), app.texts().contains("这个药每天吃几次？") && app.texts().contains("请问什么时候复诊？"));

        // Climbs from the found text to the row that is the RecyclerView's direct child, the view
        // the long click goes to.
        View row = app.find("请问什么时候复诊？");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        app.settle().tap("删除该条常用语");
        // Leaving and reopening the list loads it again, so the deleted phrase's absence is not
        // just a row dropped from the screen.
        app.back().tap("常用语");
        assertTrue(app.texts(), app.texts().contains("这个药每天吃几次？"));
        // 饭前还是饭后 must be absent: the edit replaced that text instead of adding a second phrase.
        assertFalse(app.texts(), app.texts().contains("请问什么时候复诊？") || app.texts().contains("饭前还是饭后"));
    }
}
