/*
 * Stand-in for the IM SDK's message: who sent it to which session, when, its text and its
 * attachment. Serializable, so it travels in intents; the uuid names it across copies.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {

    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** the sender's nickname when the message was made, else the sender's account */
    String getFromNick();

    /** 毫秒 */
    long getTime();

    String getContent();

    /** null for a text message */
    MsgAttachment getAttachment();
}
