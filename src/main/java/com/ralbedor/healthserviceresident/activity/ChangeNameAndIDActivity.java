/*
 * Lets the user enter a new ID card number, checks it locally, posts it to the server, and then
 * returns it to the caller. Save runs processModify, which trims and validates the input before
 * makeChangeNameAndID sends it as the "identity" query parameter with an empty body. On success,
 * ReturnCallBack puts the number under CHANGE_ID_FLAG and finishes with RESULT_OK. The launchers
 * put a number under the same key.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import okhttp3.Call;

/**
 * 修改身份证号
 */
public class ChangeNameAndIDActivity extends BaseCompatActivity {
    /**
     * Used as both the launch extra key and the result extra key.
     */
    public static String CHANGE_ID_FLAG = "change_id_flag";

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_idCard)
    EditText et_idCard;

    /**
     * Set by processModify before the request and read by ReturnCallBack, so the value returned is
     * the one that was sent.
     */
    private String id_card;

    public static void startForResult(Activity context, String id_card, int requestCode) {
        Intent intent = new Intent(context, ChangeNameAndIDActivity.class);
        intent.putExtra(CHANGE_ID_FLAG, id_card);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant; the result goes to the fragment's onActivityResult.
     */
    public static void startForResult(Fragment context, String id_card, int requestCode) {
        Intent intent = new Intent(context.getActivity(), ChangeNameAndIDActivity.class);
        intent.putExtra(CHANGE_ID_FLAG, id_card);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_and_id);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.id_card);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);

        parseIntent();

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processModify();
            }
        });

    }

    private void parseIntent() {
        getIntent();
    }

    private void processModify() {
        // Surrounding spaces are trimmed before both the empty check and the format check, and the
        // trimmed value is what gets sent.
        id_card = et_idCard.getText().toString().trim();
        if (id_card.equals("")) {
            ToastUtil.showLongToast("身份证号不能为空");
            return;
        }

        // The format is checked by IdcardUtils.validateCard; a failure stops here with a toast,
        // and no request is made.
        if (!IdcardUtils.validateCard(id_card)) {
            ToastUtil.showLongToast("身份证格式不正确");
            return;
        }
        makeChangeNameAndID(id_card);
    }


    /**
     * 提交身份证号修改
     */
    private void makeChangeNameAndID(String id) {
        showProgressDialog("处理中", null, null);

        // The entity is used only for its headers; the number travels in the URL, not in the body.
        RequestEntity<String> entity = new RequestEntity<>();
        String url = Contants.APIURL.POST_ACCOUNTS_CHANGEIDENTITY.getUrl();
        url = url + "?identity=" + id;
        OkHttpUtils
                .postString()
                .url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only an OK response finishes the screen. A server error message leaves
                        // it open so the number can be corrected and saved again.
                        if (data.isOK()) {
                            ReturnCallBack();// 修改成功后返回
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 返回调用
     */
    private void ReturnCallBack() {
        Intent mIntent = new Intent();
        mIntent.putExtra(CHANGE_ID_FLAG, id_card);
        setResult(RESULT_OK, mIntent);
        finish();
    }


}
