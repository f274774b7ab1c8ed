/*
 * Stand-in for the IM SDK's custom attachment parser: turns an attachment's JSON back into the
 * app's attachment object (null when the JSON is not one of its kinds).
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
