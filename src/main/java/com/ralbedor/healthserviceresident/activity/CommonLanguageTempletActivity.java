/*
 * Form for creating one quick-reply phrase or editing an existing one, chosen by the itemIndex
 * extra: -1 or absent means create. It copies the full list from the "datas" extra, applies the
 * insert or replacement to that copy, and uploads the whole list to the same update endpoint used
 * for deletion. The screen closes only through returnCallBack, which sets RESULT_OK with an isOK
 * flag and, on success, the changed phrase under "addData" or "editData". Leaving with unsaved
 * input first asks through a dialog whether to save.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.CommonWords;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 快速回复编辑界面
 */
public class CommonLanguageTempletActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_templet_name)
    EditText et_templet_name;
    @BindView(R.id.et_busy_reply)
    EditText et_busy_reply;
    @BindView(R.id.btn_save)
    Button btn_save;
    /** 名称 */
    private String title = "";
    /** 内容 */
    private String content = "";
    /** 完整队列 */
    private ArrayList<CommonWords> wordsList = new ArrayList<CommonWords>();
    /** 当前位置 */
    private int position = -1;

    /** 当前对象 */
    private CommonWords curBean;

    /** 原始名称 */
    private String oraginalTitle = null;
    /** 原始内容 */
    private String oraginalContent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language_templet);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.common_language);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLeave();
            }
        });
        // Runs after ButterKnife.bind because it writes into the bound EditTexts.
        initIntentData();
    }

    private void initIntentData() {
        position = getIntent().getIntExtra("itemIndex",-1);
        // Entries are added to this activity's own wordsList, so changes made here reach the
        // caller only through the returned extra.
        List<CommonWords> tempList = (ArrayList<CommonWords>) getIntent().getSerializableExtra("datas");
        if (tempList != null) {
            wordsList.addAll(tempList);
        }
        // Edit mode prefills from the chosen entry and keeps the original text, which processLeave
        // compares against to detect changes; in create mode the originals stay null.
        if (position != -1) {
            CommonWords commonWords = wordsList.get(position);
            et_templet_name.setText(commonWords.getTitle());
            et_busy_reply.setText(commonWords.getContent());
            oraginalTitle = commonWords.getTitle();
            oraginalContent = commonWords.getContent();
        }
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                processWords();
                break;
        }
    }

    /**
     * 处理提交数据
     */
    private void processWords() {
        title = et_templet_name.getText().toString();
        content = et_busy_reply.getText().toString();
        // Only exactly empty text is rejected; a title or content made of spaces passes.
        if (title.equals("")) {
            ToastUtil.showLongToast("名称不能为空");
            return;
        }
        if (content.equals("")) {
            ToastUtil.showLongToast("内容不能为空");
            return;
        }
        UpdateWords(title,content);
    }

    /**
     * 增加或修改后提交完整队列
     * @param title
     * @param busy_reply
     */
    private void UpdateWords(String title,String busy_reply) {
        showProgressDialog("处理中", null, null);
        // A fresh bean for each attempt; onError removes it by this reference in create mode.
        curBean = new CommonWords();
        curBean.setTitle(title);
        curBean.setContent(busy_reply);
        // Create puts the phrase at the front. Edit removes and reinserts at position, so
        // repeating the save replaces the same slot again instead of growing the list.
        if (position == -1) {
            wordsList.add(0,curBean);
        } else {
            wordsList.remove(position);
            wordsList.add(position,curBean);
        }
        RequestEntity<ArrayList<CommonWords>> entity = new RequestEntity();
        entity.setAuthen(true);
        // The complete list is sent, so the server copy becomes exactly this list.
        entity.setReqData(wordsList);
        PostStringBuilder postString = (PostStringBuilder) OkHttpUtils.postString()
                .url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl());
        postString.headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        CommonLanguageTempletActivity.this.dismissProgressDialog();
                        // Undoing the insert on failure keeps a retried save from adding the
                        // phrase twice; the screen stays open for that retry.
                        if (position == -1) {
                            wordsList.remove(curBean);
                        }
                        ToastUtil.showLongToast( "服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<String> data,final RequestCall requestCall){
                        CommonLanguageTempletActivity.this.dismissProgressDialog();
                        if (data.isOK()) {
                            returnCallBack(true);
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                            // A refusal by the server still closes the screen, reporting isOK
                            // false after the toast.
                            returnCallBack(false);
                        }
                    }
                });
    }

    /**
     * 返回结果并关闭界面
     * @param isOK
     */
    private void returnCallBack(boolean isOK) {
        Intent mIntent = new Intent();
        mIntent.putExtra("isOK",isOK);
        if (isOK) {
            // position picks the extra key the list screen looks for: editData when an entry was
            // opened, addData for a new one.
            if (position != -1) {
                mIntent.putExtra("editData",curBean);
            } else {
                mIntent.putExtra("addData",curBean);
            }
        }
        // RESULT_OK is set on every path; the isOK extra carries the outcome.
        setResult(RESULT_OK,mIntent);
        finish();
    }

    /**
     * 处理返回键
     */
    private void processLeave() {
        // 原始值都为空说明是新建
        if (oraginalTitle == null && oraginalContent == null) {
            // 名称和内容都已填写时才提示保存
            if (!et_templet_name.getText().toString().equals("") &&
                    !et_busy_reply.getText().toString().equals("")) {
                showDialog();
            } else {
                returnCallBack(false);
            }
        } else {
            // Edit mode leaves without prompting only when both fields still equal their original
            // text.
            if (et_templet_name.getText().toString().equals(oraginalTitle) &&
                    et_busy_reply.getText().toString().equals(oraginalContent)) {
                returnCallBack(false);
            } else  {
                showDialog();
            }
        }
    }

    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("是否保存本次编辑？");
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                returnCallBack(false);
            }
        });
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saving may stop at a validation toast, in which case the screen stays open.
                processWords();
            }
        });
        builder.show();
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back navigation goes to processLeave instead of closing the
        // screen directly.
        processLeave();
    }
}
