/*
 * Renders a medical-form question message in the chat list and lets the user open the form to fill
 * it in. The title comes from the attachment text. A tap checks login and network, then fetches
 * the form URL by Id behind a progress dialog. It opens that URL through
 * WebViewActivity.startForResult with a MedicalQuestionAction built from the sender account, the
 * form Id and the title.
 */
package com.netease.nim.demo.session.viewholder;

import android.app.Activity;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.webaction.MedicalQuestionAction;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import okhttp3.Call;

public class MsgViewHolderMedicalQuestion extends MsgViewHolderBase {

    /**
     * Null until inflateContentView runs; bindContentView writes the attachment text into it.
     */
    private TextView medicalTitle = null;

    @Override
    protected int getContentResId() {
        return R.layout.app_message_item_medical_question;
    }

    @Override
    protected void inflateContentView() {
        medicalTitle = (TextView) view.findViewById(R.id.medical_title_tv);
    }

    @Override
    protected void bindContentView() {
        // Holds only for attachments MyCustomAttachParser builds from the MedicalForm type; any
        // other attachment fails this cast.
        MedicalFormQuestionAttachment attachment = (MedicalFormQuestionAttachment) message.getAttachment();
        medicalTitle.setText(attachment.getText());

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
        MedicalFormQuestionAttachment attachment = (MedicalFormQuestionAttachment) message.getAttachment();
        getFormUrl(attachment);
    }


    private void getFormUrl(final MedicalFormQuestionAttachment attachment) {
        // Either failed check returns with a toast before the progress dialog appears.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        RequestEntity<String> request = new RequestEntity<String>();

        DialogMaker.showProgressDialog(context, "处理中");

        // The endpoint is followed by a slash and the Id param; for example an Id of 42 gives the
        // endpoint plus /42.
        String url = Contants.APIURL.GET_MEDICAL_FORM_URL.getUrl()+ "/" + attachment.getParams().get("Id");
        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(url);
        RequestCall call = builder.headers(request.getHeader()).build();
        call.execute(new JsonCallBack<ResponseEntity<String>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall RequestCall) {
                // Both callbacks close the progress dialog first, so it never stays open after the
                // request ends.
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data,RequestCall RequestCall) {
                DialogMaker.dismissProgressDialog();
                if (data.isOK()) {
                    String url = data.getRstData();
                    // A successful status with no data is still reported as a server problem.
                    if (url == null) {
                        ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                    } else {
                        Activity activity = (Activity) context;
                        MedicalQuestionAction action = new MedicalQuestionAction();
                        // The action records the sender account, the form Id and the title. The Id
                        // cast requires the params value to be a String.
                        action.setAccount(message.getFromAccount());
                        action.setFormId((String)attachment.getParams().get("Id"));
                        action.setTitle(attachment.getText());
                        // The request code 3 and the ?act=goback argument are handed to
                        // startForResult together with the action.
                        WebViewActivity.startForResult(activity,attachment.getText(),url,3,"?act=goback",action);
                    }
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }
}
