/*
 * Stand-in for the IM SDK's user service: updates the logged-in user's profile, which the
 * in-memory implementation in NIMClient keeps and reports to UserServiceObserve observers.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public interface UserService {

    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    /** The kept profile of the account, or null when it has none. */
    NimUserInfo getUserInfo(String account);
}
