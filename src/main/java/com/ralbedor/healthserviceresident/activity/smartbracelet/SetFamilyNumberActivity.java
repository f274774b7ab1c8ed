/*
 * Edits one family contact, a note naming the person plus a phone number, for a device and hands
 * it back to the calling fragment as an activity result. startForResult packs the title and an
 * optional FamilyNumberBean into the intent, and initView fills the two input rows from them.
 * onClick either writes the edited text into that same bean or drops it, and ReturnCallBack then
 * sets the result and finishes. Save and delete both use result code -1 (RESULT_OK); the back key
 * returns 0 with no data.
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
import com.ralbedor.healthserviceresident.vo.smartbracelet.FamilyNumberBean;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

/**
 * 设备亲情号码修改
 */
public class SetFamilyNumberActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private String title = "";
    private ClearEditText et_familyNote;//亲情备注
    private ClearEditText et_familyNumber;//亲情号码
    private FamilyNumberBean familyNumberBean;//数据


    /**
     * Started from a fragment so that the fragment's own onActivityResult receives the edited
     * contact; the bean travels as a Serializable extra under "data2" and the title under "data".
     */
    public static void startForResult(Fragment context, int requestCode, String title, FamilyNumberBean familyNumberBean) {
        Intent intent = new Intent(context.getActivity(), SetFamilyNumberActivity.class);
        intent.putExtra("data", title);
        intent.putExtra("data2", familyNumberBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_family_number);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
    }

    private void initView(){
        Intent intent= getIntent();
        if(intent!=null){
            title =intent.getStringExtra("data");
            // The bean may be absent when a new contact is being added; in that case it is
            // replaced below by an empty one, so save has an object to fill.
            familyNumberBean=(FamilyNumberBean)intent.getSerializableExtra("data2");
            toolbarTitle.setText(title);
        }

//        亲情备注
        ((TextView)findViewById(R.id.familynote_layout).findViewById(R.id.tv_title)).setText("亲情备注");
        // Both rows reuse one included layout, so each field is found under its own container id
        // before the shared tv_title and et_phone ids are looked up.
        et_familyNote=(ClearEditText) findViewById(R.id.familynote_layout).findViewById(R.id.et_phone);
        et_familyNote.setHint("亲情电话号码人的姓名或称谓");


//        亲情号码
        ((TextView)findViewById(R.id.familynumber_layout).findViewById(R.id.tv_title)).setText("亲情号码");
        et_familyNumber=(ClearEditText) findViewById(R.id.familynumber_layout).findViewById(R.id.et_phone);
        et_familyNumber.setHint("请输入亲情号码");
        et_familyNumber.setInputType(InputType.TYPE_CLASS_PHONE);

        if(familyNumberBean!=null){
            if(!TextUtils.isEmpty(familyNumberBean.getRelasionship())){
                et_familyNote.setText(familyNumberBean.getRelasionship());
            }
            if(!TextUtils.isEmpty(familyNumberBean.getPhoneNum())){
                et_familyNumber.setText(familyNumberBean.getPhoneNum());
            }
        }else {
            familyNumberBean=new FamilyNumberBean();
        }

    }

    @OnClick({R.id.btn_save, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // With the bean cleared, ReturnCallBack sends RESULT_OK without a FAMILY_NUMBER
                // extra.
                familyNumberBean=null;
                ReturnCallBack(-1);
                break;
            case R.id.btn_save:
                // Both fields must be non-empty; if either is missing a toast is shown and the
                // screen stays open with nothing returned.
                if(TextUtils.isEmpty(et_familyNote.getText())){
                    ToastUtil.showShortToast("请输入亲情备注!");
                    return;
                }
                if(TextUtils.isEmpty(et_familyNumber.getText())){
                    ToastUtil.showShortToast("请输入亲情号码!");
                    return;
                }
                familyNumberBean.setRelasionship(et_familyNote.getText().toString());
                familyNumberBean.setPhoneNum(et_familyNumber.getText().toString());

                ReturnCallBack(-1);
                break;
        }
    }

    private void ReturnCallBack(int resultCode){
        Intent mIntent = new Intent();
        // The bean is attached only for a non-zero code; the back key's 0, or a bean cleared by
        // delete, yields an empty result intent.
        if (resultCode != 0) {
            if(familyNumberBean!=null){
                mIntent.putExtra("FAMILY_NUMBER",familyNumberBean);
            }
        }
        setResult(resultCode, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(0);
    }
}
