/*
 * Stand-in for the IM SDK's message service: keeps sent and received messages in memory
 * (implementation in NIMClient), searches and clears them, and holds the app's custom attachment
 * parser.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** The stored messages of one session, oldest first: the last limit ones. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, int limit);

    /**
     * Messages whose content contains keyword, sent by or in a session with one of accounts (all
     * messages when accounts is empty), not newer than time; newest first, at most limit.
     */
    InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> accounts, long time, int limit);

    /** Deletes the messages of one session. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Deletes every stored message; the recent contacts, made from them, go too. */
    void clearMsgDatabase(boolean clearRecent);
}
