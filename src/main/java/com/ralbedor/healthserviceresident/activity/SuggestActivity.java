/*
 * Screen where the user types feedback and submits it. Tapping save rejects empty text with a
 * toast. Otherwise createFeedback shows a progress dialog and sends the text inside the URL of a
 * POST with an empty body. Success closes the screen, a server error shows its message, and a
 * transport failure shows a busy notice.
 */
package com.ralbedor.healthserviceresident.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import okhttp3.Call;

public class SuggestActivity extends BaseCompatActivity {

    @BindView(R.id.et_suggcontent)
    EditText etSuggcontent;
    @BindView(R.id.btn_save)
    Button btnSave;


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.suggest);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etSuggcontent.getText().toString();
                // Only the exact empty string is rejected; text made only of spaces is still sent.
                if (content.equals("")) {
                    ToastUtil.showShortToast("请输入意见反馈再提交");
                    return;
                }
                createFeedback(etSuggcontent.getText().toString());
            }
        });
    }


    private void createFeedback(String feedbackContent) {
        showProgressDialog("处理中", null, null);
        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        // The text fills the URL's {content} placeholder, escaped with Uri.encode so spaces,
        // non-ASCII characters, & or ? do not break the query, e.g. "a b" becomes "a%20b"; the
        // request body itself is the empty string.
        final String url = Contants.APIURL.CreateFeedback.getUrl().replace("{content}", Uri.encode(feedbackContent));
        ((PostStringBuilder) OkHttpUtils.postString().url(url))
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The dialog is dismissed in both callbacks, so it closes whatever the
                        // outcome.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only success finishes the activity; on a server error the screen stays
                        // open with the text kept so the user can resubmit.
                        if (response.isOK()) {
                            ToastUtil.showLongToast("提交反馈成功");
                            finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

}
