/*
 * Shows an apply-registration answer message as a title line taken from the attachment text; a tap
 * only shows a short toast and opens nothing. inflateContentView must run before bindContentView
 * so the title view exists.
 */
package com.netease.nim.demo.session.viewholder;

import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderRegistrationAnswer extends MsgViewHolderBase {

    private TextView medicalTitle = null;


    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_registration_answer;
    }

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.registration_title_tv);
    }

    @Override
    protected void bindContentView() {
        // The cast holds only for attachments parsed from the ApplyRegistration_Answer type.
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment) message.getAttachment();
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
        ApplyRegistrationAnswerAttachment attachment = (ApplyRegistrationAnswerAttachment) message.getAttachment();
        ToastUtil.showShortToast("申请挂号结果");
    }
}
