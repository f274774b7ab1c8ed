package com.netease.nim.demo.rts.common.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像：按云信账号显示用户资料里的头像，没有时显示默认头像。
 */
public class HeadImageView extends AppCompatImageView {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.doctor_head)
            .showImageForEmptyUri(R.drawable.doctor_head)
            .showImageOnFail(R.drawable.doctor_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        String url = userInfo != null ? userInfo.getAvatar() : null;
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.doctor_head);
        } else {
            ImageLoader.getInstance().displayImage(url, this, OPTIONS);
        }
    }
}
