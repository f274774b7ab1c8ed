/*
 * Symptom form that works in two modes, chosen by intent extras. Commit mode lets the user fill in
 * symptom, complication, history and a duration in hours or days, then post it. View mode loads a
 * saved form by id and shows it read-only. onCreate reads the extras, closes at once without a
 * symptom id, wires the views and fetches the form only in view mode. A successful commit sends a
 * custom one-to-one chat message for the form to the given account and returns that message as the
 * activity result.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SymptomData;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import okhttp3.Call;

public class SymptomDescActivity extends BaseCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra keys shared by the start helpers and parseIntent; the id is read back with
     * getSerializableExtra.
     */
    public static final String EXTRA_CODE_SYMPTOM_ID = "extra_code_symptom_Id";
    public static final String EXTRA_CODE_COMMIT = "extra_code_commit";

    public static final String EXTRA_CODE_ACCOUNT = "extra_code_account";

    private EditText et_symptom;
    private EditText et_bingfazheng;
    private EditText et_history;
    private EditText et_last_time;

    private CheckBox ch_hour;
    private CheckBox ch_day;
    private Button btn_commit;

    /**
     * Null until parseIntent runs; onCreate finishes the activity if it is still null afterwards.
     */
    private Long symptomId = null;

    /**
     * Defaults to commit mode, which also applies when the extra is missing.
     */
    private boolean isCommit = true;

    /**
     * Chat account the commit message goes to; startForView never sets it, so it stays null in
     * view mode.
     */
    private String account = null;


    public static void startForCommit(Context context, Long symptomId, String account) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        // A boxed Long matches putExtra(String, Serializable) without unboxing, so a null id is
        // stored instead of throwing, and parseIntent reads it back with getSerializableExtra.
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, true);
        intent.putExtra(EXTRA_CODE_ACCOUNT, account);
        context.startActivity(intent);
    }

    /**
     * Like startForCommit but started for a result; after a successful commit the caller receives
     * RESULT_OK with the sent message under "extra_key_send_message".
     */
    public static void startForCommitResult(Activity context, Long symptomId, String account, int requestCode) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, true);
        intent.putExtra(EXTRA_CODE_ACCOUNT, account);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForView(Context context, Long symptomId) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, false);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_symptom_desc);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.symptom_desc);
        // parseIntent must run before initView, because initView reads isCommit to unlock or lock
        // the fields.
        parseIntent();
        if (symptomId == null)
            finish();
        else {
            initView();
            // Only view mode contacts the server here; commit mode starts with empty, editable
            // fields.
            if (!isCommit) {
                makeSymptomRequest();
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            this.symptomId = (Long)intent.getSerializableExtra(EXTRA_CODE_SYMPTOM_ID);
            this.isCommit = intent.getBooleanExtra(EXTRA_CODE_COMMIT, true);
            this.account = intent.getStringExtra(EXTRA_CODE_ACCOUNT);
        }
    }

    private void initView() {
        et_symptom = (EditText) findViewById(R.id.et_symptom);
        et_bingfazheng = (EditText) findViewById(R.id.et_bingfazheng);
        et_history = (EditText) findViewById(R.id.et_history);
        et_last_time = (EditText) findViewById(R.id.et_last_time);
        ch_hour = (CheckBox) findViewById(R.id.ch_hour);
        ch_day = (CheckBox) findViewById(R.id.ch_day);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // Day is the default unit; it is checked before the listeners are attached, so
        // onCheckedChanged does not fire for it.
        ch_day.setChecked(true);
        ch_hour.setOnCheckedChangeListener(this);
        ch_day.setOnCheckedChangeListener(this);

        btn_commit.setOnClickListener(this);
        enableView(isCommit);
    }

    /**
     * Locks or unlocks all inputs together; INVISIBLE hides the commit button but keeps its layout
     * space.
     */
    private void enableView(boolean enable) {
        et_symptom.setEnabled(enable);
        et_bingfazheng.setEnabled(enable);
        et_history.setEnabled(enable);
        et_last_time.setEnabled(enable);
        ch_hour.setClickable(enable);
        ch_day.setClickable(enable);
        if (enable) {
            btn_commit.setVisibility(View.VISIBLE);
        } else {
            btn_commit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                makeCommitSymptomForm();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The hour and day boxes act as a pair: exactly one of them is checked
        boolean nextEnable = !isChecked;
        // Setting the partner box fires this listener again for that box, which sets this box to
        // the state it already has, so no further event follows; e.g. unchecking hour checks day,
        // and day's callback sets hour to false again.
        switch (buttonView.getId()) {
            case R.id.ch_hour:
                ch_day.setChecked(nextEnable);
                break;
            case R.id.ch_day:
                ch_hour.setChecked(nextEnable);
                break;
        }

    }

    /**
     * Checking one unit box here clears the other through onCheckedChanged, so exactly one
     * reflects the loaded unit.
     */
    private void refreshView(SymptomData symptomData) {
        et_symptom.setText(symptomData.getSymptom());
        et_bingfazheng.setText(symptomData.getComplication());
        et_history.setText(symptomData.getHistory());
        et_last_time.setText(symptomData.getDur());
        if (symptomData.isDayUnit())
            ch_day.setChecked(true);
        else
            ch_hour.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void makeSymptomRequest() {

        // View mode has nothing to show without a session or network, so each of these failures
        // closes the screen.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            finish();
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            finish();
            return;
        }

        DialogMaker.showProgressDialog(this, "请求中");

        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        // The saved form is looked up by symptom id, passed as the sid query parameter.
        final String url = Contants.APIURL.GET_SYMPTOM_FORM.getUrl() + "?sid=" +symptomId;
        ((GetBuilder) OkHttpUtils.get().url(url))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SymptomData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        // A transport error also closes the screen, since view mode has no other
                        // content to show.
                        finish();
                    }

                    @Override
                    public void onResponse(ResponseEntity<SymptomData> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        if (response.isOK()) {
                            SymptomData symptomData = response.getRstData();
                            if (symptomData == null) {
                                if (isCommit) {
                                    enableView(true);
                                }
                                else {
                                    ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                                    finish();
                                }
                            }
                            else {
                                // parseDuration is called before refreshView reads the duration
                                // fields, and the loaded form is then shown locked.
                                symptomData.parseDuration();
                                refreshView(symptomData);
                                enableView(false);
                            }
                        } else {
                            // A server-side error shows its message and closes the screen.
                            ToastUtil.showLongToast(response.getErrorMsg());
                            finish();
                        }
                    }
                });
    }

    private void makeCommitSymptomForm() {
        // Without an account there is nobody to send the chat message to, so the commit stops
        // before any input is checked.
        if (account == null) {
            ToastUtil.showLongToast("联系人初始化失败，无法提交");
            return;
        }
        String symptom = et_symptom.getText().toString().trim();
        // Symptom is the only required text; complication and history may be empty after trimming.
        if (TextUtils.isEmpty(symptom)) {
            ToastUtil.showLongToast("症状不能为空");
            return;
        }
        String bingfazheng = et_bingfazheng.getText().toString().trim();
        String history = et_history.getText().toString().trim();
        String time = et_last_time.getText().toString().trim();
        // The duration must be a number
        try {
            // Only checks that the duration parses, e.g. "1.5" passes while an empty field or
            // "two" throws and stops the commit; the trimmed text, not the parsed number, is what
            // gets sent.
            Double.parseDouble(time);
        }catch (Exception e) {
            ToastUtil.showLongToast("持续时间不是有效数据");
            return;
        }
        // Hours is the fallback unit; since onCheckedChanged keeps one box checked, day being
        // unchecked means hours.
        String dw = "小时";
        if (ch_day.isChecked())
            dw = "天";

        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        DialogMaker.showProgressDialog(this, "提交中");

        SymptomData reqData = new SymptomData();
        reqData.setSymptom(symptom);
        reqData.setComplication(bingfazheng);
        reqData.setHistory(history);
        // Duration is sent as number, space and unit, e.g. "3" with day checked becomes "3 天".
        reqData.setDuration(time +" " + dw);
        // Ties the form to the id the screen was opened with, the same sid that view mode queries
        // by.
        reqData.setSid(symptomId);

        final RequestEntity<SymptomData> requestEntity = new RequestEntity<SymptomData>();
        requestEntity.setReqData(reqData);

        final String url = Contants.APIURL.POST_SYMPTOM_FORM.getUrl();

        ((PostStringBuilder) OkHttpUtils.postString().url(url))
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a transport error the form stays filled so the user can retry the
                        // commit.
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<Object> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        if (response.isOK()) {
                            // The attachment carries the symptom id; the message goes to account
                            // as a one-to-one chat message.
                            MyCustomSymptomAnswerAttachment attachment = new MyCustomSymptomAnswerAttachment();
                            attachment.setParams(symptomId);
                            attachment.setText("点击查看症状表单");
                            IMMessage message = MessageBuilder.createCustomMessage(account,
                                    SessionTypeEnum.P2P,
                                    "症状表单-已填写",
                                    attachment);
                            // The send result is not awaited; the message is returned to the
                            // caller and the screen finishes right away.
                            NIMClient.getService(MsgService.class).sendMessage(message, false);

                            Intent intent = new Intent();
                            // Only a caller that used startForCommitResult receives this;
                            // startForCommit callers get no result.
                            intent.putExtra("extra_key_send_message", message);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // The form stays open with its input so the commit can be retried.
                            ToastUtil.showLongToast("服务器数据异常，请稍后重试");
                        }
                    }
                });

    }

}
