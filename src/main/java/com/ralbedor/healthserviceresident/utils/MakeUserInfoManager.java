/*
 * Refreshes the logged-in user's profile from the server and forwards the user's name to the
 * NIMClient UserService. makeUserInfo first checks login state and then network availability,
 * showing a toast and sending nothing if either check fails. On an OK response it stores the
 * UserInfo in UserSession; on an error or non-OK response it only shows a toast.
 */
package com.ralbedor.healthserviceresident.utils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MakeUserInfoManager {

    public void makeUserInfo() {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
        } else if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
        } else {
            RequestEntity<String> entity = new RequestEntity<>();
            // setAuthen is not called, so the request goes out with RequestEntity's default
            // authentication setting, unlike the unauthenticated calls in LocalCacheManager.
            RequestCall call = OkHttpUtils.get().url(Contants.APIURL.GET_USER_INFO.getUrl()).headers(entity.getHeader()).build();
            call.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                }

                @Override
                public void onResponse(ResponseEntity<UserInfo> data, RequestCall requestCall) {
                    if (data.isOK()) {
                        // The session is updated even when the payload is null; the name is
                        // forwarded only when both the payload and its name are non-null.
                        UserSession.getInstance().setUserInfo(data.getRstData());

                        if(data.getRstData() != null && data.getRstData().getName() != null) {
                            // Only the Name field goes into the map, so this update carries no
                            // other profile fields.
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, data.getRstData().getName());
                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                        }
                    } else {
                        ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                    }
                }
            });
        }
    }
}
