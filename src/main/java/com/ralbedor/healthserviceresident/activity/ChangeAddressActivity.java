/*
 * Edits a resident's address held in a ChangeAddressBean passed in by the caller. Area and street
 * are picked in SelectAreaAndStreetActivity, and the detail line is typed. Save either posts the
 * change to the server or, when opened from the verify flow, hands the bean straight back. The
 * bean is the state shared by parseIntent, onActivityResult and the save handler: it is filled
 * from the intent extra "addressBean" (or created empty) and returned under the same key. A server
 * success or a verify-flow save ends with RESULT_OK, and a back press ends with RESULT_CANCELED.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.UpdateCitizenParam;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 修改地址
 */
public class ChangeAddressActivity extends BaseCompatActivity {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_street)
    LinearLayout llStreet;
    @BindView(R.id.tv_street)
    TextView tvStreet;

    /**
     * Request codes for the picker; onActivityResult switches on them to know whether
     * "area"/"areaId" or "street"/"streetId" came back.
     */
    public static final int CHANGE_AREA = 1;
    public static final int CHANGE_STREET = 2;
    private ChangeAddressBean changeAddressBean = null;

    /**
     * Intent extra key; when true, Save skips the network request and returns the edited bean to
     * the caller directly.
     */
    public static String IS_FROM_VERIFY = "is_from_verify";

    private boolean isFromVerify = false;

    /**
     * Activity launcher; it does not set IS_FROM_VERIFY, so a screen opened this way saves through
     * the server.
     */
    public static void startForResult(Activity context, Serializable addressBean, int requestCode) {
        Intent intent = new Intent(context, ChangeAddressActivity.class);
        intent.putExtra("addressBean", addressBean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment launcher; the result is delivered to the fragment's onActivityResult with the given
     * request code.
     */
    public static void fragmentStartForResult(Fragment context, Serializable addressBean, boolean isFromVerify, int requestCode) {
        Intent intent = new Intent(context.getActivity(), ChangeAddressActivity.class);
        intent.putExtra("addressBean", addressBean);
        intent.putExtra(IS_FROM_VERIFY, isFromVerify);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.change_address);
        tvSave.setVisibility(View.VISIBLE);

        // Must run after ButterKnife.bind because it writes into the bound views, and it is what
        // gives changeAddressBean a value before the save listener can dereference it.
        parseIntent();

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty. An area change clears the street text, so
                // after picking a new area Save stays blocked until a street is picked too.
                // Example: area set, street "" → the toast below is shown and nothing is sent.
                if (!etAddress.getText().toString().equals("")
                        && !tvStreet.getText().toString().equals("")
                        && !tvArea.getText().toString().equals("")) {
                    // The typed detail address is copied into the bean only here, so both the
                    // server call and the verify-flow result carry the latest text.
                    changeAddressBean.setSubAddress(etAddress.getText().toString());

                    if (isFromVerify) {
                        ReturnCallBack(true);
                    } else {
                        makeChangeAddress(changeAddressBean.getSubAddress(), changeAddressBean.getServiceAreaName(), changeAddressBean.getServiceAreaId(), changeAddressBean.getRegionId());
                    }
                } else {
                    ToastUtil.showShortToast("请完善地址信息");
                }

                // Runs after every tap, whether validation passed or not.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etAddress.getApplicationWindowToken(), 0);
                }

            }
        });

    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            isFromVerify = intent.getBooleanExtra(IS_FROM_VERIFY, false);
            if (isFromVerify) {
                tvSave.setText("保存"); // 从验证是否绑定流入，确定好可以直接传递回去。
            }

            changeAddressBean = (ChangeAddressBean) intent.getSerializableExtra("addressBean");
            // With no bean in the intent the screen starts blank; the null checks below keep
            // setText from receiving null for area and street.
            if (changeAddressBean == null) changeAddressBean = new ChangeAddressBean();
            String area = changeAddressBean.getRegionName();
            if (area == null) area = "";
            tvArea.setText(area);

            String street = changeAddressBean.getServiceAreaName();
            if (street == null) street = "";
            tvStreet.setText(street);
            etAddress.setText(changeAddressBean.getSubAddress());
        }
    }

    @OnClick({R.id.ll_area, R.id.ll_street})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_area:
                // A static field on the picker tells it which list to show: 0 for areas, 1 for
                // streets. It must be set before the picker starts, and it stays set for any later
                // launch.
                SelectAreaAndStreetActivity.AREAORSTREET = 0;
                intent = new Intent(this, SelectAreaAndStreetActivity.class);
                startActivityForResult(intent, CHANGE_AREA);
                break;
            case R.id.ll_street:
                // Streets are loaded per region, so the area must be chosen first; the bean's
                // current region id is passed as "regionid".
                if (tvArea.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择所属区域");
                    return;
                }
                SelectAreaAndStreetActivity.AREAORSTREET = 1;
                intent = new Intent(this, SelectAreaAndStreetActivity.class);
                intent.putExtra("regionid", changeAddressBean.getRegionId());
                startActivityForResult(intent, CHANGE_STREET);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the bean and views unchanged; data is read only on RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CHANGE_AREA:
                String area = data.getStringExtra("area");
                // An empty or missing name is ignored, leaving the previous area in place.
                if (area == null || area.equals("")) return;

                changeAddressBean.setRegionName(area);
                changeAddressBean.setRegionId(data.getStringExtra("areaId"));
                tvArea.setText(area);
                // The old street belongs to the previous region, so its display and id are
                // cleared. The bean's street name is left as it was, but the empty text view keeps
                // Save blocked until a new street is chosen.
                tvStreet.setText("");
                changeAddressBean.setServiceAreaId("");
                break;

            case CHANGE_STREET:
                String street = data.getStringExtra("street");
                if (street == null || street.equals("")) return;

                tvStreet.setText(street);
                changeAddressBean.setServiceAreaName(street);
                changeAddressBean.setServiceAreaId(data.getStringExtra("streetId"));
                break;
        }

    }

    /**
     * 提交个人信息修改
     */
    private void makeChangeAddress(String address, String streetName, String streetId, String region) {

        // The dialog is dismissed in both callbacks, on error and on any response.
        showProgressDialog("处理中", null, null);

        // The parameter mirrors the bean: detail address, street name and id, and region id,
        // passed in that order from the save handler.
        UpdateCitizenParam updateCitizenParam = new UpdateCitizenParam();
        updateCitizenParam.setAddress(address);
        updateCitizenParam.setStreetName(streetName);
        updateCitizenParam.setStreetId(streetId);
        updateCitizenParam.setRegion(region);

        RequestEntity<UpdateCitizenParam> entity = new RequestEntity<>();
        entity.setReqData(updateCitizenParam);
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_UPLOADCITIZEN.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<UserInfo> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only a response reporting OK returns the bean to the caller. Otherwise
                        // the server's error message is shown and the screen stays open for
                        // another try.
                        if (data.isOK()) {

                            ToastUtil.showShortToast("修改地址成功");
                            ReturnCallBack(true);// 修改地址成功后返回
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 返回调用
     */
    private void ReturnCallBack(boolean resultOK) {
        // The caller reads the edited bean from "addressBean" only on RESULT_OK; a cancel still
        // sends an empty intent.
        Intent mIntent = new Intent();

        if (resultOK) { // 改了并保存成功后，传回地址
            mIntent.putExtra("addressBean", changeAddressBean);
            setResult(RESULT_OK, mIntent);
        } else { // 点了返回按钮
            setResult(RESULT_CANCELED, mIntent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(false); // 非存盘指令结束，不向上层传递
    }
}
