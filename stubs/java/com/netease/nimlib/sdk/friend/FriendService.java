/*
 * Stand-in for the IM SDK's friend service: whether new messages of an account raise a
 * notification (the per-contact do-not-disturb switch). Implementation in NIMClient.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {

    /** true unless the account was muted with setMessageNotify(account, false) */
    boolean isNeedMessageNotify(String account);

    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
