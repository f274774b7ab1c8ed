/*
 * Shares a web page to QZone through ShareSDK. The listener given at construction receives the
 * result of each share.
 */
package com.ralbedor.healthserviceresident.utils.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * 网页分享到QQ空间
 */
public class QQZoneShare {
    private PlatformActionListener platformActionListener;

    public QQZoneShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareWebPager(String title, String titleUrl, String text, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        // The listener is attached before share so that this call's completion, error or cancel
        // callback reaches it. The platform object is fetched from ShareSDK on every call.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
}
