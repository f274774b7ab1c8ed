package com.ralbedor.healthserviceresident.activity.article;

import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.HealthEducationActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's banner and paged module grid; article columns chosen and reordered stay so. */
@RunWith(RobolectricTestRunner.class)
public class ColumnsAndHomeTest {

    @Test
    public void chosenColumnsKeepTheirOrderAfterRestartAndHomeBannerAndGridPages() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("周八", "13900000022").tap("知道了");

        app.tap("健康教育").tap("iv_addView");
        // a long press starts editing; a recommended column is added, then dragged before another
        app.press("母婴健康").tap("运动健身").drag("运动健身", "慢病防治").tap("完成");
        assertTrue(app.top() instanceof HealthEducationActivity);
        assertInOrder(app.texts(), " 健康饮食", " 运动健身", " 慢病防治", " 母婴健康", " 中医养生");
        // the page under a moved column's tab shows that column's own subjects
        app.tap(" 运动健身");
        assertTrue(app.texts(), app.texts().contains("居家锻炼"));

        AppDriver again = new AppDriver().start().waitSeconds(4);
        again.tap("健康教育");
        assertInOrder(again.texts(), " 健康饮食", " 运动健身", " 慢病防治", " 母婴健康", " 中医养生");

        again.back().find("健康卡"); // on the module grid's second page, swiped to
        // the banner turns by itself on a timer of real time, and a finger put down while it turns
        // stops it instead of clicking: its picture is clicked
        ((android.view.ViewGroup) again.find("ad_viewpager")).getChildAt(0).performClick();
        again.settle();
        assertTrue(again.top() instanceof WebViewActivity);
        assertTrue(again.texts(), again.texts().contains("/files/banner_"));
    }

    private static void assertInOrder(String shown, String... names) {
        int at = -1;
        for (String name : names) {
            int next = shown.indexOf("\"" + name + "\"");
            assertTrue(name + " out of order in " + shown, next > at);
            at = next;
        }
    }
}
