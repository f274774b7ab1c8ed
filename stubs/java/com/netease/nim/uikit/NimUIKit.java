/*
 * Stand-in for the IM UI kit's entry point: keeps the application context, which view holder
 * shows which kind of custom attachment, and the recent-contact operations (pinned accounts kept
 * in memory, deleting clears the P2P chat history in the message service).
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NimUIKit {

    private static Context context;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final IRecentContactOperator recentContactOperator = new IRecentContactOperator() {
        private final Set<String> topUp = new HashSet<>();

        @Override
        public boolean isContactTopUp(String account) {
            return topUp.contains(account);
        }

        @Override
        public void setContactTopUp(String account, boolean on) {
            if (on) {
                topUp.add(account);
            } else {
                topUp.remove(account);
            }
        }

        @Override
        public boolean deleteContact(String account) {
            topUp.remove(account);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            return true;
        }
    };

    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static IRecentContactOperator getRecentContactListener() {
        return recentContactOperator;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The holder registered for the attachment's class or its nearest registered superclass, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        for (Class<?> c = attach; c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
