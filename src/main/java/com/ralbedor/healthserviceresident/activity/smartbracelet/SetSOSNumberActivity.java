/*
 * Edits a device's SOS phone number and returns it to the calling fragment. The title and current
 * number come in as extras, and the number prefills the single input row. Save or delete finish
 * with result -1 (RESULT_OK), while the back key finishes with 0.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

/**
 * 设备SOS号码修改
 */
public class SetSOSNumberActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private String title = "";
    private String num = "";
    private ClearEditText et_sosNumber;


    /**
     * The current number is passed as text under "data2" and may be display text rather than a
     * number, which initView filters out before prefilling.
     */
    public static void startForResult(Fragment context, int requestCode, String title, String num) {
        Intent intent = new Intent(context.getActivity(), SetSOSNumberActivity.class);
        intent.putExtra("data", title);
        intent.putExtra("data2", num);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sosnumber);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
    }

    private void initView(){
        Intent intent= getIntent();
        if(intent!=null){
            title =intent.getStringExtra("data");
            num =intent.getStringExtra("data2");
            toolbarTitle.setText(title);
        }

//        SOS号码
        ((TextView)findViewById(R.id.sos_layout).findViewById(R.id.tv_title)).setText("SOS号码");
        et_sosNumber=(ClearEditText) findViewById(R.id.sos_layout).findViewById(R.id.et_phone);
        et_sosNumber.setHint("请输入SOS号码");
        et_sosNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Text containing 未设置 counts as no number, so the field is left empty and shows its hint
        // instead.
        if(!TextUtils.isEmpty(num)&&!num.contains("未设置")){
            et_sosNumber.setText(num);
        }
    }

    @OnClick({R.id.btn_save, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Delete passes an empty number, so the result is RESULT_OK with no SOS_DATA
                // extra; save passes the typed text, which the check below guarantees is
                // non-empty.
                ReturnCallBack(-1,"");
                break;
            case R.id.btn_save:
                if(TextUtils.isEmpty(et_sosNumber.getText())){
                    ToastUtil.showShortToast("请输入SOS号码!");
                    return;
                }
                ReturnCallBack(-1,et_sosNumber.getText().toString());
                break;
        }
    }

    private void ReturnCallBack(int resultCode,String num){
        Intent mIntent = new Intent();
        // SOS_DATA is added only for a non-zero code with non-empty text; the back key passes 0
        // and null and so returns an empty intent.
        if (resultCode != 0) {
            if(!TextUtils.isEmpty(num)){
                mIntent.putExtra("SOS_DATA",num);
            }
        }
        setResult(resultCode, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(0,null);
    }
}
