/*
 * Shows a symptom-description message with a fixed layout that needs no binding. On tap it opens
 * SymptomDescActivity for a result, passing the attachment params, the sender account and request
 * code 3.
 */
package com.netease.nim.demo.session.viewholder;

import android.app.Activity;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.SymptomDescActivity;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderSymptom extends MsgViewHolderBase {


    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_symptom;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }


    @Override
    protected void onItemClick() {
        try {
            // A failure here, such as context not being an Activity or the attachment being
            // another type, is caught and only printed, so the tap then does nothing.
            final Activity activity = (Activity) context;

            MyCustomSymptomAttachment attachment = (MyCustomSymptomAttachment) message.getAttachment();
            SymptomDescActivity.startForCommitResult(activity, attachment.getParams(), message.getFromAccount(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
