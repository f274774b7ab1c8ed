/*
 * Connects custom chat attachments to the UI kit and opens one-to-one chat screens. init pairs
 * five attachment classes with the view holder classes that draw them. The session starters pass
 * the account and an optional anchor message straight on to P2PMessageActivity.
 */
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderMedicalQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationAnswer;
import com.netease.nim.demo.session.viewholder.MsgViewHolderRegistrationQuestion;
import com.netease.nim.demo.session.viewholder.MsgViewHolderSymptom;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话入口：登记自定义消息由哪个 view holder 显示，打开与某个账号的单聊界面。
 */
public class SessionHelper {

    /** 可重复调用，同一种附件只登记一次 */
    public static void init() {
        // Each call pairs an attachment class with its view holder class, so a message carrying an
        // attachment of that class is drawn by that holder.
        NimUIKit.registerMsgItemViewHolder(MyCustomSymptomAttachment.class, MsgViewHolderSymptom.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormQuestionAttachment.class, MsgViewHolderMedicalQuestion.class);
        NimUIKit.registerMsgItemViewHolder(MedicalFormAnswerAttachment.class, MsgViewHolderMedicalAnswer.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationQuestionAttachment.class, MsgViewHolderRegistrationQuestion.class);
        NimUIKit.registerMsgItemViewHolder(ApplyRegistrationAnswerAttachment.class, MsgViewHolderRegistrationAnswer.class);
    }

    public static void startP2PSession(Context context, String account) {
        // Convenience overload that passes a null anchor.
        startP2PSession(context, account, null);
    }

    /** anchor: 打开后定位到的消息，null 时停在最新一条 */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // All three arguments pass through unchanged and this class adds no checks of its own, so
        // a null account reaches P2PMessageActivity as is.
        P2PMessageActivity.start(context, account, anchor);
    }
}
