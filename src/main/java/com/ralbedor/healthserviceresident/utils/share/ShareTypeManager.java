/*
 * Lets a screen share a web page to a platform chosen by name. shareShow passes the parameters and
 * platformName to a new PlatformShareManager together with one shared listener. That listener
 * turns each outcome into a short toast, posted to the UI thread through the stored Activity.
 */
package com.ralbedor.healthserviceresident.utils.share;

import android.app.Activity;

import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 把网页分享到指定平台（Wechat.NAME、WechatMoments.NAME、QZone.NAME），结果用 Toast 提示
 */
public class ShareTypeManager {
    /**
     * Must be an Activity rather than a plain Context, because showToast calls runOnUiThread.
     */
    private Activity mContext;

    public ShareTypeManager(Activity mContext) {
        this.mContext = mContext;
    }

    public void shareShow(String title, String titleUrl, String text, String url, String platformName) {
        PlatformShareManager manager = new PlatformShareManager();
        manager.setPlatformActionListener(platformActionListener);
        manager.shareWebPager(platformName, title, titleUrl, text, url);
    }

    /**
     * 回调可能不在主线程，Toast 都放到界面线程上
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            showToast("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            showToast("分享已取消");
        }
    };

    private void showToast(final String msg) {
        // runOnUiThread runs the toast at once when already on the UI thread; otherwise it posts
        // it to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(msg);
            }
        });
    }
}
