/*
 * Stand-in for the IM SDK's observer: receives the events of the service it was registered with,
 * on the main thread.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
