package com.ralbedor.healthserviceresident.activity.healthdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.InputBloodSugarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Blood pressure, blood sugar and heart rate entered by hand show as the newest readings, in the chart and on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataEntryTest {

    /** The seed user 张三 logged in (or still logged in from an earlier start), on the health management screen. */
    static AppDriver healthManagement() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        if (app.top() instanceof LoginActivity) {
            app.login("张三", "13800000001");
        }
        return app.tap("健康管理").waitSeconds(1);
    }

    @Test
    public void readingsEnteredByHandShowAsNewestInTheChartAndOnTheHomeTab() {
        AppDriver app = healthManagement();
        // a ruler's marks are 10 dp apart from 40 up: dragging 400 dp to the left gives 80
        app.tap("输血压").swipe("rulerLow", -400, 0).tap("tv_save");
        assertEquals("所选低血压值高于高血压值", ShadowToast.getTextOfLatestToast());
        app.swipe("rulerHigh", -800, 0).tap("tv_save");
        app.tap("输血压").swipe("rulerHigh", -900, 0).swipe("rulerLow", -450, 0)
                .tap("tv_addOrDelete").swipe("rulerHeartRate", -320, 0).tap("tv_save");
        assertTrue(app.texts(), app.texts().contains("收缩压 130 mmHg") && app.texts().contains("心率 72 bpm"));
        ILineDataSet high = ((LineChart) app.find("chart")).getData().getDataSetByIndex(0);
        assertEquals(2, high.getEntryCount());
        assertEquals(120f, high.getEntryForIndex(0).getY(), 0);
        assertEquals(130f, high.getEntryForIndex(1).getY(), 0);

        app.tap("血糖").tap("输血糖").tap("tv_save");
        assertEquals("请选择血糖值", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof InputBloodSugarActivity);
        // fasting puts the ruler at 4.0; a mark is 0.1
        app.tap("tv_timeInterval").swipe("items", 0, -50).tap("确定").swipe("rulerSugar", -180, 0).tap("tv_save");
        assertTrue(app.texts(), app.texts().contains("血糖值 5.8 mmol/L") && app.texts().contains("空腹"));

        app.tap("心率").tap("输心率").swipe("rulerHeartRate", -350, 0).tap("tv_save");
        assertTrue(app.texts(), app.texts().contains("测量时间—手动") && app.texts().contains("\"75\""));

        app.tap("iv_back");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(app.texts(), app.texts().contains("血糖值 5.8 mmol/L") && app.texts().contains("舒张压 85 mmHg"));
    }
}
