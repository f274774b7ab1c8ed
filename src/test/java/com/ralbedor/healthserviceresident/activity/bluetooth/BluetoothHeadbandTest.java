/*
 * Checks the headband path end to end. A simulated headband with set readings is found by the
 * scan, and its details show those readings. Disconnecting uploads them to the test backend, and
 * the assessment list opens the headband assessment in the web view.
 */
package com.ralbedor.healthserviceresident.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.AnalysisResultListActivity;
import com.ralbedor.healthserviceresident.activity.BluetoothDeviceDetailsActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;

import java.util.List;
import java.util.Map;

import backend.Headband;
import device.HeadbandDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scan finds the headband, connecting shows its readings, leaving uploads them, and the health assessment lists and opens them. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHeadbandTest {

    @Test
    public void scanConnectReadUploadAndOpenAssessment() {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("孙十一", "13900000111");
        // The four numbers given to measure are the ones looked for below: 88 and 18 as per-minute
        // rates, 96 as a percent and 37.1 as a temperature.
        new HeadbandDevice("C4:7F:51:0A:1B:2C", "0A1B").measure(88, 96, 18, 37.1);

        app.tap("知道了").tap("蓝牙头戴").waitSeconds(6);
        app.tap("CIM-HB2-0A1B").waitSeconds(10); // 连接按钮10秒后才可断开
        assertEquals(BluetoothDeviceDetailsActivity.class, app.top().getClass());
        String shown = app.texts();
        // Matching each value with its quotes keeps, for example, 88 from matching inside a longer
        // text such as 188.
        for (String value : new String[]{"\"88次/分\"", "\"96%\"", "\"18次/分\"", "\"37.1℃\"", "\"稳态\"", "\"佩戴良好\""}) {
            assertTrue(shown, shown.contains(value));
        }

        // after a refresh, the connected headband's row opens its details again
        app.back().tap("不断开").tap("iv_right").tap("CIM-HB2-0A1B").waitSeconds(10);
        assertEquals(BluetoothDeviceDetailsActivity.class, app.top().getClass());

        app.back().tap("断开").back(); // 断开连接时上传, then the list is left at once
        List<Map<String, Object>> heartRates = Headband.readings(AppDriver.backend(), "HeartRate", "13900000111");
        // Every uploaded heart rate must be 88, and an empty list fails too, so a missing upload
        // is caught.
        assertTrue(heartRates.toString(), !heartRates.isEmpty() && heartRates.stream().allMatch(r -> "88".equals(r.get("HeartRate"))));
        // Only the first temperature row is checked, against 37.1.
        assertEquals("37.1", Headband.readings(AppDriver.backend(), "Temperture", "13900000111").get(0).get("TemperatureValue"));

        app.open(AnalysisResultListActivity.class).tap("头戴监测评估");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertTrue(app.texts(), app.texts().contains("\"头戴监测评估\""));
    }
}
