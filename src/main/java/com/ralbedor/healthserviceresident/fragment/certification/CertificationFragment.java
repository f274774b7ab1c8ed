/*
 * Real-name certification form that collects name, ID card number, address, health tags and an SMS
 * code. updateUI pre-fills the form from the session user. Address and tag pickers return through
 * onActivityResult into changeAddressBean and tags. Both the get-code button and the confirm
 * button first run isPersonalInfoFull, which validates the inputs and copies them into the
 * submission fields the requests send. After a successful confirmation the session user is updated
 * in place and the host activity is finished.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.ChangeAddressActivity;
import com.ralbedor.healthserviceresident.activity.DiseaseChooseActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.IdcardUtils;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.HealthMobileModel;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VerificationParam;
import com.ralbedor.healthserviceresident.vo.VerificationReturn;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 实名认证页面
 */
public class CertificationFragment extends BasePagerFragment {
    /**
     * Request codes passed to the address and tag pickers and matched again in onActivityResult.
     */
    public static final int CHANGE_ADDRESS = 0x102;

    public static final int CHANGE_DISEASE = 0x105;
    //基本信息
    @BindView(R.id.address_layout)
    View address_layout;
    @BindView(R.id.name_layout)
    View name_layout;
    @BindView(R.id.idcard_layout)
    View idcard_layout;
    @BindView(R.id.health_care_layout)
    View health_care_layout;

    private ClearEditText etName, etIdcard;
    private TextView tvAddress1, tvAddress2, tvDisease;
    @BindView(R.id.et_verification_code)
    ClearEditText et_verification_code;
    @BindView(R.id.btn_getcode)
    TextView btnGetvc;
    private UserInfo userInfo = null;
    /**
     * Current address selection: seeded from the session user by updateAddress, replaced by the
     * picker result, read during validation and copied back to the user on success.
     */
    private ChangeAddressBean changeAddressBean = new ChangeAddressBean();

    //提交参数
    private String identity = "";
    /**
     * Filled by isPersonalInfoFull immediately before each request; until then they hold empty
     * strings.
     */
    private String userName = "";
    private String regionId = "";
    private String streetId = "";
    private String address = "";
    /**
     * Rebuilt by updateDisease and sent unchanged by confirmeUser.
     */
    private List<String> tags = new ArrayList<>();


    public static CertificationFragment newInstance() {
        CertificationFragment fragment = new CertificationFragment();
        return fragment;
    }

    public CertificationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_certification_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // Must follow initView, because it writes into the views that initView looks up.
        updateUI();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the session user whenever the fragment is shown again, overwriting whatever was
        // typed with the stored values.
        if (!hidden) {
            updateUI();
        }
    }

    private void initView() {
        //基本
        ((TextView) name_layout.findViewById(R.id.item_title)).setText(R.string.people_name);
        etName = ((ClearEditText) name_layout.findViewById(R.id.item_input));
        etName.setHint(getResources().getString(R.string.required_fields));

        ((TextView) idcard_layout.findViewById(R.id.item_title)).setText(R.string.id_card);
        etIdcard = ((ClearEditText) idcard_layout.findViewById(R.id.item_input));
        etIdcard.setHint(getResources().getString(R.string.required_fields));

        ((TextView) address_layout.findViewById(R.id.item_title)).setText(R.string.address);
        tvAddress1 = ((TextView) address_layout.findViewById(R.id.tv_address1));
        tvAddress2 = ((TextView) address_layout.findViewById(R.id.tv_address2));

        ((TextView) health_care_layout.findViewById(R.id.item_title)).setText(R.string.health_care);
        tvDisease = ((TextView) health_care_layout.findViewById(R.id.item_detail));
    }

    private void updateUI() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            etName.setText(userInfo.getName());
            etIdcard.setText(userInfo.getPin());
            // The address counts as present only when both region and street names are non-empty;
            // otherwise the first line gets a hint, the second line is hidden and
            // changeAddressBean is not seeded.
            if (userInfo.getRegionName().equals("") || userInfo.getStreetName().equals("")) {
                tvAddress1.setHint(getResources().getString(R.string.required_fields));
                tvAddress2.setVisibility(View.GONE);
            } else {
                tvAddress1.setText(userInfo.getMainAddress());
                tvAddress2.setVisibility(View.VISIBLE);
                tvAddress2.setText(userInfo.getSubAddress());
                // Copies the stored address into the bean so confirmation can send it without
                // reopening the picker.
                updateAddress(userInfo);
            }
            updateDisease(userInfo.getTags());
            hideClearIcon();
        }
    }

    @OnClick({R.id.address_layout, R.id.health_care_layout, R.id.btn_confirm, R.id.btn_getcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // Validation runs first because it also sets identity, userName and regionId,
                // which sendMobileCode reads.
                if (isPersonalInfoFull())
                    sendMobileCode();
                break;
            case R.id.btn_confirm:
                // The code is checked before the form, so an empty code is reported even when
                // other fields are also empty.
                if (et_verification_code.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入验证码", Toast.LENGTH_SHORT);
                } else if (isPersonalInfoFull())
                    confirmeUser(et_verification_code.getText().toString().trim());
                break;
            case R.id.address_layout: //地址选择
                ChangeAddressActivity.fragmentStartForResult(this, changeAddressBean, true, CHANGE_ADDRESS);
                break;
            case R.id.health_care_layout: //标签选择
                // Passes the current tag text so the picker can start from the existing selection.
                DiseaseChooseActivity.fragmentStartForResult(this, tvDisease.getText().toString(), true, CHANGE_DISEASE);
                break;
            default:
                break;
        }
    }


    /**
     * Checks, in order, name, ID presence, ID format, then address, and toasts only the first
     * failure; the address check reads the label text rather than the bean.
     */
    private boolean isPersonalInfoFull() {
        boolean flag = false;
        userName = etName.getText().toString().trim();
        identity = etIdcard.getText().toString().trim();
        // The bean values are copied even when validation then fails.
        regionId = changeAddressBean.getRegionId();
        streetId = changeAddressBean.getServiceAreaId();
        address = changeAddressBean.getSubAddress();
        if (userName.equals("")) {
            ToastUtil.showToast("姓名不能为空", Toast.LENGTH_SHORT);
        } else if (identity.equals("")) {
            ToastUtil.showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
        } else if (!IdcardUtils.validateCard(identity)) {
            ToastUtil.showToast("身份证号码格式不正确", Toast.LENGTH_SHORT);
        } else if (tvAddress1.getText().toString().equals("")) {
            ToastUtil.showToast("地址不能为空", Toast.LENGTH_SHORT);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取验证码
     */
    private void sendMobileCode() {
        showProgressDialog("处理中", null, null);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        RequestEntity<HealthMobileModel> entity = new RequestEntity<>();
        HealthMobileModel healthMobileModel = new HealthMobileModel();
        healthMobileModel.setIdentity(identity);
        // The mobile comes from the session user; a number beginning with 86 has those two digits
        // removed before sending.
        String mobileNo = userInfo.getMobile();
        if (mobileNo.substring(0, 2).equals("86"))
            mobileNo = mobileNo.substring(2, mobileNo.length());
        healthMobileModel.setMobile(mobileNo);
        healthMobileModel.setName(userName);
        healthMobileModel.setRegionId(regionId);

        entity.setReqData(healthMobileModel);
        String url = Contants.APIURL.POST_SENDMOBILECODE.getUrl();
        OkHttpUtils
                .postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Both outcomes dismiss the progress dialog before showing a message.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the server's own message is shown; on failure its error
                        // message is shown.
                        if (data.isOK()) {
                            ToastUtil.showLongToast(data.getRstMsg());
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 实名认证
     */
    private void confirmeUser(String vcode) {
        showProgressDialog("处理中", null, null);
        RequestEntity<VerificationParam> entity = new RequestEntity<>();
        VerificationParam verificationParam = new VerificationParam();
        verificationParam.setAddress(address);
        verificationParam.setIdentity(identity);
        // This request sends an empty mobile; only the code request includes the number.
        verificationParam.setMobile("");
        verificationParam.setRegionId(regionId);
        verificationParam.setStreetId(streetId);
        verificationParam.setUserName(userName);
        verificationParam.setTags(tags);
        verificationParam.setvCode(vcode);

        entity.setReqData(verificationParam);
        String url = Contants.APIURL.POST_VERIFICATIONBYHEALTH.getUrl();
        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .readTimeOut(25000)
                .execute(new JsonCallBack<ResponseEntity<VerificationReturn>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VerificationReturn> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            ToastUtil.showToast("实名认证成功", Toast.LENGTH_SHORT);
                            // The session user object is changed in place: the confirmed flag and
                            // the bean's address fields are set, but tags are not copied.
                            UserInfo userInfo = UserSession.getInstance().getUserInfo();
                            userInfo.setConfirmed(true);
                            userInfo.setSubAddress(changeAddressBean.getSubAddress());
                            userInfo.setRegionName(changeAddressBean.getRegionName());
                            userInfo.setStreetName(changeAddressBean.getServiceAreaName());
                            userInfo.setStreetId(changeAddressBean.getServiceAreaId());
                            userInfo.setRegionId(changeAddressBean.getRegionId());
                            // Finishes the host activity only if the fragment is still attached.
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.showToast(data.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }


    /**
     * Maps the user's street fields onto the bean's service-area fields; the success branch of
     * confirmeUser maps them back.
     */
    private void updateAddress(UserInfo userInfo) {
        changeAddressBean.setSubAddress(userInfo.getSubAddress());
        changeAddressBean.setRegionName(userInfo.getRegionName());
        changeAddressBean.setRegionId(userInfo.getRegionId());
        changeAddressBean.setServiceAreaId(userInfo.getStreetId());
        changeAddressBean.setServiceAreaName(userInfo.getStreetName());
    }

    private void updateDisease(List<String> datas) {
        // tags is cleared first so the label and the sent list always match the latest choice.
        tags.clear();
        if (datas == null || datas.size() == 0) {
            tvDisease.setText("");
            tvDisease.setHint("选择您所关注的健康信息");
        } else {
            String content = "";
            // The label is the de-duplicated list joined with commas and the trailing comma
            // removed; for a, b, a the label becomes "a,b" and tags holds a and b.
            List<String> datasNew = SystemUtils.removeDuplicate(datas);
            for (String disease : datasNew) {
                content += disease + ",";
            }
            content = content.substring(0, content.length() - 1);
            tvDisease.setText(content);
            tags.addAll(datasNew);
        }
    }

    private void hideClearIcon() {
        // Clear icons are hidden after the fields are filled from code; the name field then gets
        // focus with a delayed keyboard.
        etName.setClearIconVisible(false);
        etIdcard.setClearIconVisible(false);
        showKeyboardDelayed(etName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker results are ignored, so the previous address and tags stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHANGE_ADDRESS:
                    // The returned bean replaces the current one; the labels are updated only when
                    // it is non-null.
                    changeAddressBean = (ChangeAddressBean) data.getSerializableExtra("addressBean");
                    if (changeAddressBean != null) {
                        // The first line is a fixed prefix followed by the region and service-area
                        // names; the second line shows the detailed address.
                        tvAddress1.setText("四川达州" + changeAddressBean.getRegionName() + changeAddressBean.getServiceAreaName());
                        tvAddress2.setVisibility(View.VISIBLE);
                        tvAddress2.setText(changeAddressBean.getSubAddress());
                    }
                    break;
                case CHANGE_DISEASE:
                    boolean IsCommitData = data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false);
                    // Tags are replaced only when the picker reports its commit flag as true.
                    if (IsCommitData) {
                        ArrayList<String> chooseList = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity
                                .DISEASE_CHOOSE_FLAG);
                        updateDisease(chooseList);
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
