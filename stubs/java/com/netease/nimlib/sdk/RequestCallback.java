/*
 * Stand-in for the IM SDK's request callback: the outcome of an asynchronous call, delivered on
 * the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    /** code is the service's result code, for example 302 when the account or token is refused. */
    void onFailed(int code);

    void onException(Throwable exception);
}
