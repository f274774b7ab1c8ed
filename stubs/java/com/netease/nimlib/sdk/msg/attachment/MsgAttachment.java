/*
 * Stand-in for the IM SDK's message attachment: the payload of a custom message, sent as JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    /** @param send true when the JSON is built for sending, false when for local storage */
    String toJson(boolean send);
}
