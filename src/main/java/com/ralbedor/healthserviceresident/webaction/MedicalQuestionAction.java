/*
 * Runs once the form page signals it is done: it builds a custom IM attachment holding the form id
 * and title, sends it one-to-one to the account set beforehand, then returns the same message to
 * the launching activity and closes the page. All three setters should be called before doAction,
 * which reads account, formId and title directly.
 */
package com.ralbedor.healthserviceresident.webaction;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊表单页面提交后（链接含 "?act=goback"）执行：向提问的医生发送“问诊表单-已填写”消息，
 * 带上表单 Id，然后关闭表单页面
 */
public class MedicalQuestionAction implements WebViewActivity.WebAction {

    private String account;//医生的IM账号
    private String formId;
    private String title;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void doAction(WebViewActivity activity) {
        // The attachment parameters carry only the form id, under the key "Id".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", formId);
        MedicalFormAnswerAttachment attachment = new MedicalFormAnswerAttachment();
        attachment.setParams(params);
        attachment.setText(title);
        // A P2P session addressed by the doctor's account; the fixed string is the message's plain
        // content, and the attachment carries the form data.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "问诊表单-已填写", attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        // The launching activity gets the very message object that was just sent, under this extra
        // key, with RESULT_OK; the page closes right after.
        Intent intent = new Intent();
        intent.putExtra("extra_key_send_message", message);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
