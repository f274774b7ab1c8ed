/*
 * Stand-in for the IM SDK's message builder: makes messages sent by the logged-in IM account
 * (and, for NIMClient.receiveMessage, messages that arrive from another account).
 */
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return createMessage(sessionId, sessionType, NIMClient.getCurrentAccount(), null, text, null);
    }

    /** content is the text shown where the attachment itself can't be shown */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return createMessage(sessionId, sessionType, NIMClient.getCurrentAccount(), null, content, attachment);
    }

    /** A null fromNick takes the sender's nickname from the user service, or else the account. */
    public static IMMessage createMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String fromNick,
                                          String content, MsgAttachment attachment) {
        if (fromNick == null) {
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
            fromNick = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : fromAccount;
        }
        return new Message(sessionId, sessionType, fromAccount, fromNick, content, attachment);
    }

    /** An image message: the file goes in an ImageAttachment, the display name is its content. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return createMessage(sessionId, sessionType, NIMClient.getCurrentAccount(), null, displayName,
                new ImageAttachment(file.getPath(), displayName));
    }

    private static class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final long time = System.currentTimeMillis();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private final String fromNick;
        private final String content;
        private final MsgAttachment attachment;

        Message(String sessionId, SessionTypeEnum sessionType, String fromAccount, String fromNick, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.fromNick = fromNick;
            this.content = content;
            this.attachment = attachment;
        }

        public String getUuid() { return uuid; }
        public String getSessionId() { return sessionId; }
        public SessionTypeEnum getSessionType() { return sessionType; }
        public String getFromAccount() { return fromAccount; }
        public String getFromNick() { return fromNick; }
        public long getTime() { return time; }
        public String getContent() { return content; }
        public MsgAttachment getAttachment() { return attachment; }
    }
}
