package com.ralbedor.healthserviceresident.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;

import backend.Headband;
import device.HeadbandDevice;
import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the headband job rests on: a scan without a headband in range says so; a badly worn
 * headband's readings are shown but not uploaded; the upload cycle is the one the headband reports
 * (set to the shortest when it has none, then as picked).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHeadbandRulesTest {

    @Test
    public void emptyScanLooseHeadbandAndUploadCycle() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("周十二", "13900000112");
        app.tap("知道了").tap("蓝牙头戴").waitSeconds(6);
        assertTrue(app.texts(), app.texts().contains("未发现蓝牙设备"));

        new HeadbandDevice("C4:7F:51:0C:3D:4E", "0C3D").worn(false);
        app.tap("iv_right").waitSeconds(6).tap("CIM-HB2-0C3D").waitSeconds(2);
        assertTrue(app.texts(), app.texts().contains("\"佩戴不良\""));
        assertEquals("每6秒钟一次", text(app, "tv_uploadCycle"));

        app.tap("rlty_uploadCycle");
        ((WheelView) app.find("items")).setCurrentItem(2); // 滚到第三项
        app.tap("submit").waitSeconds(8);
        assertEquals("每24秒钟一次", text(app, "tv_uploadCycle"));

        app.back().tap("断开");
        assertTrue(Headband.readings(AppDriver.backend(), "HeartRate", "13900000112").isEmpty());
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
