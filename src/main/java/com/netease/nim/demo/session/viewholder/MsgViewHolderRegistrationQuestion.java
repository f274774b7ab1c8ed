/*
 * Shows an apply-registration request message as a title line from the attachment text, written
 * into the view found in inflateContentView; a tap shows only a short toast.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderRegistrationQuestion extends MsgViewHolderBase {

    /**
     * Null until inflateContentView runs; bindContentView writes the attachment text into it.
     */
    private TextView medicalTitle = null;


    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_registration_question;
    }

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.registration_title_tv);
    }

    @Override
    protected void bindContentView() {
        // Holds only for attachments MyCustomAttachParser builds from the ApplyRegistration type.
        ApplyRegistrationQuestionAttachment attachment = (ApplyRegistrationQuestionAttachment) message.getAttachment();
        medicalTitle.setText(attachment.getText());

    }

    @Override
    protected int leftBackground() {
        // Incoming and outgoing messages use the same background.
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }


    @Override
    protected void onItemClick() {
        ApplyRegistrationQuestionAttachment attachment = (ApplyRegistrationQuestionAttachment) message.getAttachment();
        ToastUtil.showShortToast("申请挂号");
    }





}
