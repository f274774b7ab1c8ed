package com.ralbedor.healthserviceresident.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dz.mandala.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.activity.ScanActivity;
import com.ralbedor.healthserviceresident.activity.ScanQRCodeLoginActivity;
import com.ralbedor.healthserviceresident.utils.TinyDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My QR code, scanning it back, a TV login and a doctor's code; and the start's sign-in of the device. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void signInThenQrCodesTvLoginAndDoctorsCode() throws Exception {
        // the start signs the device in and caches the dictionary and the service areas
        AppDriver app = new AppDriver().start().waitSeconds(4);
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        assertTrue(db.getString("SERVER_DICTIONARY_DATA"), db.getString("SERVER_DICTIONARY_DATA").contains("大学本科"));
        assertTrue(db.getString("SERVER_AREAS_DATA").contains("翠屏街道"));

        app.login("张三", "13800000001");

        // a doctor's code from the home tab opens the doctor's team; an unknown one shows the server's message
        app.tap("iv_scan").type("et_scan_content", "doc2").tap("tv_scan_confirm");
        assertTrue(app.texts(), app.texts().contains("东城家医一队介绍"));
        app.back().tap("iv_scan").type("et_scan_content", "nobody").tap("tv_scan_confirm");
        assertEquals("未找到该医生", ShadowToast.getTextOfLatestToast());

        // my QR code, scanned back from its picture, is the download link: not a TV login code
        app.tap("我的").tap("iv_share_qrcode");
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("iv_QRcode")).getDrawable()).getBitmap();
        File png = File.createTempFile("qrcode", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.back().tap("tv_login_bycode").tap("tv_scan_image");
        Activity scan = app.top();
        app.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("http://127.0.0.1:" + AppDriver.backend().port() + "/files/download.html",
                shadowOf(scan).getResultIntent().getStringExtra(ScanActivity.EXTRA_DATA));
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());

        // a TV login code older than three minutes must be scanned again; a fresh one logs the TV in
        app.tap("tv_login_bycode");
        long old = System.currentTimeMillis() - 4 * 60 * 1000;
        app.type("et_scan_content", "$$Ttv^tv01^s7^^^" + old + "^$$").tap("tv_scan_confirm");
        assertTrue(app.top() instanceof ScanQRCodeLoginActivity);
        app.tap("tv_login");
        app.type("et_scan_content", "$$Ttv^tv01^s8^^^" + System.currentTimeMillis() + "^$$").tap("tv_scan_confirm");
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            app.tap("tv_login");
        } finally {
            System.setOut(console);
        }
        assertTrue(log.toString(), log.toString().contains("(tv01) signed in as user 1"));
        assertTrue(!(app.top() instanceof ScanQRCodeLoginActivity));
    }
}
