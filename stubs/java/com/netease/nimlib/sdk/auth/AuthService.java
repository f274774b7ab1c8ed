/*
 * Stand-in for the IM SDK's auth service: log in with an account and token, log out, open the
 * local cache of an account. The in-memory implementation is in NIMClient.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /** The result arrives on the main thread; the stand-in accepts every non-empty account. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** Opens the local data of the account before the login finishes. */
    boolean openLocalCache(String account);
}
