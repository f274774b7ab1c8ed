/*
 * Walks one resident through the health content. A category's article list is swiped until the
 * no-more-data toast appears, and one article opens in the web view and is shared to a chat
 * friend. The home tab's news also opens in the web view, and its full list is paged to the end.
 * Last, a custom notification adds a health teaching item that opens with its own title. Console
 * output is captured around the share so that the printed title and link can be checked.
 */
package com.ralbedor.healthserviceresident.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ralbedor.healthserviceresident.activity.H5WebViewActivity;
import com.ralbedor.healthserviceresident.activity.HealthTeachActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A category's articles list loads more, one opens in the web view and is shared; the news list loads more; health teaching. */
@RunWith(RobolectricTestRunner.class)
public class HealthEducationTest {

    @Test
    public void articlesLoadMoreOpenAndShareAndNewsLoadMore() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("孙七", "13900000021").tap("知道了");

        app.tap("健康教育").tap("膳食搭配");
        assertTrue(app.texts().contains("一日三餐怎么吃才均衡"));
        // swipe up the list until it pulls past its end and loads the next page
        for (int i = 0; i < 3 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            // Swipes at most three times and stops as soon as the latest toast reads no more data;
            // if three swipes never reach the end, the assertion after the loop fails.
            app.swipe("外出就餐如何吃得健康", "儿童零食怎么选");
        }
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        app.tap("节假日饮食不过量");
        assertTrue(app.top() instanceof WebViewActivity);
        assertTrue(app.texts(), app.texts().contains("/files/article_12.html?t="));

        PrintStream console = System.out;
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer so the share's printed line can be
        // read; the finally block restores the console even if the tap throws.
        System.setOut(new PrintStream(shared, true));
        try {
            app.tap("iv_right").tap("微信好友");
        } finally {
            System.setOut(console);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The printed line must hold the quoted title followed by the full link on the test
        // backend's port.
        assertTrue(shared.toString(), shared.toString().contains("\"节假日饮食不过量\" http://127.0.0.1:" + AppDriver.backend().port() + "/files/article_12.html?t="));

        // the home tab's health news open in the web view too
        app.back().back().back().tap("高血压患者的日常饮食建议");
        assertTrue(app.texts(), app.texts().contains("/files/news_bp.html?t="));
        app.back().tap("huimin_head>item_more");
        for (int i = 0; i < 3 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            app.swipe("肺结核患者健康管理", "0-6岁儿童健康管理");
        }
        // This list's end is checked by its last item being shown, not by asserting the toast.
        assertTrue(app.find("健康素养促进行动").isShown());

        // a health teaching notice from the service lists in health teaching and opens with its title
        String host = "http://127.0.0.1:" + AppDriver.backend().port();
        NIMClient.receiveCustomNotification(new CustomNotification("madnala_jkxj", SessionTypeEnum.P2P, "madnala_jkxj",
                "{\"type\":\"health_teach\",\"text\":\"健康宣教\",\"params\":{\"Title\":\"秋季腹泻的预防\",\"Date\":\"2026-12-17\","
                        + "\"Summary\":\"饭前便后要洗手\",\"ImgUrl\":\"\",\"url\":\"" + host + "/files/teach_diarrhea.html\"}}",
                System.currentTimeMillis()));
        // The one-second wait gives the notification time to be handled before the health teaching
        // screen is opened directly.
        app.waitSeconds(1).open(HealthTeachActivity.class).tap("秋季腹泻的预防");
        assertTrue(app.top() instanceof H5WebViewActivity);
        assertEquals("秋季腹泻的预防", ((TextView) app.find("toolbar_title")).getText().toString());
        assertTrue(app.texts(), app.texts().contains(host + "/files/teach_diarrhea.html"));
    }
}
