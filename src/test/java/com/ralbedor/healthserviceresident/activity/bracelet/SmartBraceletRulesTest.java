/*
 * Checks what adding a bracelet refuses, in order: an empty name, then an empty number, then a
 * number the backend does not know, read from a generated QR picture through the scan screen, then
 * a repeated number. Commands sent to the added bracelet reach the server, and powering it off
 * shows it offline. Finally, leaving a screen as soon as a track or the newest location is
 * requested shows that a reply arriving afterwards is not displayed.
 */
package com.ralbedor.healthserviceresident.activity.bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralbedor.healthserviceresident.activity.smartbracelet.BraceletDeviceDetailActivity;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SmartBraceletListActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the bracelet rests on: what adding a bracelet refuses; commands to it; a late track. */
@RunWith(RobolectricTestRunner.class)
public class SmartBraceletRulesTest {

    @Test
    public void addingRefusesMissingUnknownOrRepeatedNumbersCommandsReachTheBraceletAndALateTrackIsDropped() throws Exception {
        AppDriver app = new AppDriver().start().waitSeconds(4);
        app.login("周十二", "13900000032");
        // Saving an empty form reports the missing name first; only once a name is typed is the
        // missing number reported, so the name is checked before the number.
        app.tap("知道了").tap("智能手环").tap("btn_addDevice").tap("btn_save");
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        app.type("device_name_layout>et_phone", "奶奶的手环").tap("btn_save");
        assertEquals("请输入设备编码", ShadowToast.getTextOfLatestToast());

        // the number on the bracelet's QR code, read through the scan screen from a picture of it
        app.tap("iv_scan").tap("tv_scan_image").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrCode("865067030099999"))));
        // The scanned text arrives in the number field, which shows that the picture was decoded
        // and passed back.
        assertEquals("865067030099999", ((TextView) app.find("device_id_layout>et_phone")).getText().toString());
        app.tap("btn_save");
        assertEquals("设备编码不存在，请核对后重新输入", ShadowToast.getTextOfLatestToast());

        // added once; then commands go to it, and the one that powers it off takes it offline
        app.type("device_id_layout>et_phone", "865067030012345").tap("btn_save").tap("btn_addDevice");
        // Adding the same number again under another name is refused as already added.
        app.type("device_name_layout>et_phone", "手环").type("device_id_layout>et_phone", "865067030012345").tap("btn_save");
        assertEquals("该设备已添加", ShadowToast.getTextOfLatestToast());
        app.back().tap("奶奶的手环").tap("命令").tap("find_device_layout>item_detail").tap("确定");
        assertTrue(app.texts(), app.texts().contains("命令已下发至服务器"));
        app.tap("确认").tap("shutdown_layout>item_detail").tap("确定").tap("确认");
        assertEquals("离线", ((TextView) app.back().find("tv_deviceState")).getText().toString());

        // left again at once: the track that comes after is dropped
        app.leaveWhenAsked("/api/Bracelet/ListLocationByTime").tap("奶奶的手环");
        assertTrue(app.top() instanceof SmartBraceletListActivity);
        app.tap("奶奶的手环").tap("命令").leaveWhenAsked("/api/Bracelet/GetNewestLoacation").tap("rlty_search_location");
        assertTrue(app.top() instanceof BraceletDeviceDetailActivity);
        // No newest location time is shown, so the reply that came after leaving was dropped.
        assertFalse(app.texts(), app.texts().contains("最新定位时间"));
    }

    private static File qrCode(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix; each set module becomes a black pixel and
        // each unset one white in an RGB image, which is written to a temporary PNG for the scan
        // screen to read.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("bracelet", ".png");
        ImageIO.write(img, "png", file);
        return file;
    }
}
