package com.ralbedor.healthserviceresident.activity.bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.dz.mandala.healthserviceresident.AppDriver;
import com.dz.mandala.healthserviceresident.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new user adds the seeded bracelet by its number, sets it up, sees its data and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SmartBraceletTest {

    @Test
    public void braceletAddedByNumberIsSetUpShownAndDeleted() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("孙十一", "13900000031");
        app.tap("知道了").tap("智能手环").tap("btn_addDevice");
        app.type("device_name_layout>et_phone", "爸爸的手环").type("device_id_layout>et_phone", "865067030012345").tap("btn_save");
        assertEquals("865067030012345", text(app, "tv_deviceID"));

        // settings: an SOS number and a switched-on alarm clock, saved, come back when reopened
        app.tap("爸爸的手环").tap("sos1_config_layout").type("sos_layout>et_phone", "13900000088").tap("btn_save");
        app.tap("alarmclock1_config_layout").tap("setting_item_toggle").tap("btn_save");
        app.tap("btn_save");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        app.back().tap("爸爸的手环");
        assertEquals("13900000088", text(app, "sos1_config_layout>item_detail"));
        assertEquals("开", text(app, "alarmclock1_config_layout>item_detail"));

        // the newest readings of the bracelet, its trajectory and its newest location
        assertTrue(app.tap("血压").texts(), app.texts().contains("收缩压 118 mmHg"));
        assertEquals("108", text(app.tap("心率"), "tv_value"));
        assertEquals("36.6", text(app.tap("体温"), "tv_value"));
        TextureMapView map = (TextureMapView) app.tap("轨迹").find("bmapView");
        assertEquals(4, map.getMap().getPolylines().get(0).getPoints().size());
        app.tap("ll_showTime").tap("btn_save"); // the period to show, chosen anew: drawn in place of the old track
        assertEquals(1, map.getMap().getPolylines().size());
        assertEquals(2, map.getMap().getMarkers().size());
        app.tap("命令").tap("rlty_search_location");
        map = app.top().findViewById(R.id.bmapView); // under the popup that offers to locate it now
        assertEquals(31.2163, map.getMap().getCameraTarget().latitude, 1e-9);
        assertTrue(app.texts(), app.texts().contains("最新定位时间："));

        // deleting it from the list's swipe menu
        app.back().back().back().hold("爸爸的手环").tap("删除").tap("确定");
        assertFalse(app.texts(), app.texts().contains("865067030012345"));
        assertEquals("暂无手环", text(app.back().tap("智能手环"), "empty_view"));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
