/*
 * Stand-in for the IM SDK's file storage (NOS) service: an upload keeps a copy of the file in the
 * app's cache directory and answers with its file:// URL. Implementation in NIMClient.
 */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {

    /** The URL arrives on the main thread; an unreadable file ends in onException. */
    AbortableFuture<String> upload(File file, String mimeType);
}
