/*
 * Base for the custom chat attachments: it carries the BaseMessage fields and serializes the whole
 * object with Gson, whatever the send flag.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.Gson;
import com.ralbedor.healthserviceresident.vo.BaseMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public class MyCustomAttachment<T> extends BaseMessage<T> implements MsgAttachment {

    @Override
    public String toJson(boolean send) {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
