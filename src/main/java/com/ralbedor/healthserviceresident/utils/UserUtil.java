/*
 * Checks, in order, login, loaded user info, real-name verification and network connectivity. The
 * first failing check shows a long toast and returns false; true is returned only when all pass.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

public class UserUtil {


    /**
     * 判断用户是否登录、用户信息是否齐全、网络是否正常。
     */
    public static boolean isUserInfoAndNetWorkOK() {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return false;
        }

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Null user info while logged in is treated as still loading, not as an error.
        if (userInfo == null) {
            ToastUtil.showLongToast("正在获取用户信息，请稍后。");
            return false;
        }
        if (!userInfo.isRealNameAuth()) {
            ToastUtil.showLongToast("请先在App中完成实名认证（或者到您所在的社区进行认证）");
            return false;
        }

        //检查网络是否可用
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return false;
        }

        return true;
    }

}
