/*
 * Lets the user register a smart bracelet by entering a name and a device code, either typed or
 * filled in from a scan. initView relabels two included field layouts. Save checks that both
 * fields are filled, sends them as query parameters in a GET to the bracelet-creation API, and
 * closes the screen on success. The scan button starts ScanActivity for a result, and
 * onActivityResult copies the returned text into the code field.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.ScanActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

import okhttp3.Call;

/**
 * 添加智能手环
 */
public class AddSmartBraceletActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    //请求code,扫码
    private static final int REQUEST_CODE_SCAN = 0x0000;

    private ClearEditText editDeviceName;
    private ClearEditText editDeviceId;

    /**
     * This activity never calls setResult, so the caller's onActivityResult under requestCode
     * receives RESULT_CANCELED.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddSmartBraceletActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_smart_bracelet);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("添加智能手环");
        initView();
    }

    private void initView() {
        // Both rows reuse one layout with the same child ids, so each child is looked up inside
        // its own container, device_name_layout or device_id_layout, rather than from the activity
        // root.
        TextView textTitle = (TextView) findViewById(R.id.device_name_layout).findViewById(R.id.tv_title);
        textTitle.setText("设备名称");
        editDeviceName = (ClearEditText) findViewById(R.id.device_name_layout).findViewById(R.id.et_phone);
        editDeviceName.setHint("为您添加的设备取个名字吧");

        TextView textTitle1 = (TextView) findViewById(R.id.device_id_layout).findViewById(R.id.tv_title);
        textTitle1.setText("设备编码");
        editDeviceId = (ClearEditText) findViewById(R.id.device_id_layout).findViewById(R.id.et_phone);
        editDeviceId.setHint("设备编码见机器或者说明书");
    }

    @OnClick({R.id.btn_save, R.id.iv_scan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The name is checked before the code, so when both are empty only the name prompt
                // shows. Text made only of spaces counts as filled.
                if (TextUtils.isEmpty(editDeviceName.getText())){
                    ToastUtil.showShortToast("请输入设备名称");
                    return;
                }

                if (TextUtils.isEmpty(editDeviceId.getText())){
                    ToastUtil.showShortToast("请输入设备编码");
                    return;
                }
                addBracelet(editDeviceName.getText().toString(),editDeviceId.getText().toString());
                break;
            case R.id.iv_scan:
                ScanActivity.startActivityForResult(this, REQUEST_CODE_SCAN);
                break;
            default:
                break;
        }
    }

    private void addBracelet(String name,String id){
        showProgressDialog("处理中",null,null);
        RequestEntity<String> entity = new RequestEntity<>();
        // Uri.encode percent-escapes both values, so a name containing spaces or & does not break
        // the query; for example, a space becomes %20.
        String url=Contants.APIURL.GET_CREATEDEVICEBRACELET.getUrl()+"?name="+Uri.encode(name)+"&code="+Uri.encode(id);
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e,RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data,RequestCall requestCall) {
                            // The dialog is closed before either branch, and the screen stays open
                            // on a failure so the user can retry.
                            dismissProgressDialog();
                        if (data.isOK()) {
                            ToastUtil.showShortToast("设备添加成功");
                            finish();
                        }else{
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // Null data leaves the code field untouched; otherwise the scanned text in
                    // extra_data replaces whatever was typed.
                    if (null != data) {
                        String barContent = data.getStringExtra("extra_data");
                        editDeviceId.setText(barContent);
                    }
                    break;
            }
        }
    }
}
