/*
 * Stand-in for the IM SDK's future that can be aborted: after abort() no result is delivered.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    /** @return false when the result was already delivered */
    boolean abort();
}
