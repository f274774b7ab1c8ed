/*
 * Stand-in for the IM SDK's user-info observation: registered observers receive the profiles
 * that changed.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserServiceObserve {

    void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register);
}
