/*
 * Stand-in for the IM UI kit's data cache: after the login it follows the user service's profile
 * changes and hands the changed accounts to the UserInfoHelper observers.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DataCacheManager {

    private static final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            List<String> accounts = new ArrayList<>(users.size());
            for (NimUserInfo user : users) {
                accounts.add(user.getAccount());
            }
            UserInfoHelper.notifyChanged(accounts);
        }
    };

    /** Registering again after another login keeps a single registration. */
    public static void buildDataCacheAsync() {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, true);
    }
}
