/*
 * Stand-in for the IM SDK's message observation: observers get the custom notifications that
 * arrive and the messages that are stored, received or sent (implementation in NIMClient).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgServiceObserve {

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Each event holds the messages just stored, the received ones and those this client sent. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
