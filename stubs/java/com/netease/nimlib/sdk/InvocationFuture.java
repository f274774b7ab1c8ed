/*
 * Stand-in for the IM SDK's future of an asynchronous call: the callback set here receives the
 * result on the main thread, also when the call finished before it was set.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
