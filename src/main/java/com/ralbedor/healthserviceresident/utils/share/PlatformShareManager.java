/*
 * Routes a web-page share to the QZone, WeChat or WeChat Moments helper by comparing the platform
 * name with each SDK platform's NAME constant; a name that matches none of them does nothing. Each
 * call builds a new helper with whatever listener was last set, so setPlatformActionListener
 * should run first or the helper receives null.
 */
package com.ralbedor.healthserviceresident.utils.share;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class PlatformShareManager {
    private PlatformActionListener platformActionListener;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareWebPager(String name, String title, String titleUrl, String text, String url){
        // name must be non-null, since equals is called on it.
        if(name.equals(QZone.NAME)){
            QQZoneShare qqShare = new QQZoneShare(platformActionListener);
            qqShare.shareWebPager(title, titleUrl, text, url);
        }else if (name.equals(Wechat.NAME)){
            WechatShare wechatShare = new WechatShare(platformActionListener);
            wechatShare.shareWebpager(title, titleUrl, text, url);
        }else if (name.equals(WechatMoments.NAME)){
            WechatMomentsShare wechatShare = new WechatMomentsShare(platformActionListener);
            wechatShare.shareWebpager(title, titleUrl, text, url);
        }
    }


}
