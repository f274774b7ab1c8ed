/*
 * Shares a titled link with a picture to QZone through the Tencent SDK and reports the outcome as
 * toasts. shareToQZone fills the bundle field and then posts the SDK call to the activity's UI
 * thread. The one MyIUiListener instance receives the result and is also returned by
 * getmIUiListener.
 */
package com.ralbedor.healthserviceresident.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mob.MobSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQZoneShareByTencent {
    private Activity mContext;
    private Tencent mTencent;
    private MyIUiListener mIUiListener = new MyIUiListener();
    /**
     * Rebuilt on every share; the posted runnable reads this field when it runs, not when it was
     * posted.
     */
    private Bundle bundle;

    public QQZoneShareByTencent(Activity mContext, Tencent mTencent) {
        this.mContext = mContext;
        this.mTencent = mTencent;
    }

    public void shareToQZone(String title, String text, String url, String picUrl){
        String shareTitle;
        // An empty title falls back to the summary text, so title "" with text "Check" shares the
        // title "Check"; a null title throws here.
        if(title.equals("")){
            shareTitle = text;
        }else {
            shareTitle = title;
        }
        // QQ空间图文分享
        bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", text);
        bundle.putString("targetUrl", url);
        ArrayList<String> imgUrlList = new ArrayList<>();
        // The image list holds only the one picUrl passed in.
        imgUrlList.add(picUrl);
        bundle.putStringArrayList("imageUrl", imgUrlList);
        bundle.putInt("cflag", 1);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(mContext, bundle, mIUiListener);
            }
        });

    }
    public class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            System.out.println("=======分享成功=======");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MobSDK.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            System.out.println("=======分享失败=======");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MobSDK.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onCancel() {
            Toast.makeText(MobSDK.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    }

    public MyIUiListener getmIUiListener() {
        return mIUiListener;
    }

}
