/*
 * Captures the whole content of a ScrollView, including parts scrolled off screen, as a bitmap.
 * The bitmap is written as a JPEG into the activity's cache directory and sent as a one-to-one
 * image message to the given account. execute sets the order: shot renders, saveBitmap writes the
 * file and recycles the bitmap, and then the message is built from the saved file. A failure while
 * rendering or saving shows a toast and returns before anything is sent.
 */
package com.ralbedor.healthserviceresident.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 长截图：把ScrollView里的全部内容（包括滚出屏幕的部分）截成一张图片，以图片消息发给某个云信账号
 */
public class ScrollScreenShotAction {

    private Activity activity;
    private ScrollView scrollView;
    private String account;

    /**
     * @param account 接收截图的云信账号（医生的ImId）
     */
    public ScrollScreenShotAction(Activity activity, ScrollView scrollView, String account) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.account = account;
    }

    public void execute() {
        File file;
        try {
            file = saveBitmap(shot());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToast("截图失败，请稍后尝试。");
            return;
        }
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The success toast follows the send call directly and does not wait for delivery.
        ToastUtil.showLongToast("已将健康数据截图发送给医生");
    }

    /**
     * 画出ScrollView唯一子View的全部高度
     */
    private Bitmap shot() {
        View content = scrollView.getChildAt(0);
        // Width comes from the ScrollView and height from its child, so the bitmap spans the full
        // scrollable length. For example, a 1080-wide view with 3000-high content gives a
        // 1080x3000 ARGB_8888 bitmap, about 13 MB at 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first so that transparent areas do not turn black in the JPEG, which
        // has no alpha channel.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    private File saveBitmap(Bitmap bitmap) throws IOException {
        // The timestamp in the name gives each capture its own file in the cache directory.
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
