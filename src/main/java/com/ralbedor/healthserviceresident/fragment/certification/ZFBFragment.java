/*
 * Collects a resident's name, ID card number, mobile number, address and followed health tags,
 * fills them from the session's UserInfo, and submits them in one verification POST. onCreateView
 * binds the row layouts, initView finds the inputs inside each row, and updateUI copies the
 * session values into them; showing the fragment again repeats updateUI. Address and disease
 * choices come back from two chooser activities through onActivityResult, which replaces
 * changeAddressBean and rebuilds the tags list. The confirm click runs isPersonalInfoFull, which
 * both validates the inputs and copies them into the fields that confirmeUser then sends; on
 * success the session user is marked confirmed and the host activity finishes.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.galtevik.okhttputil.builder.PostStringBuilder;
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
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VerificationParam;
import com.ralbedor.healthserviceresident.vo.VerificationReturn;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZFBFragment extends BasePagerFragment
{
    @BindView(R.id.name_layout)
    View name_layout;
    /**
     * These inputs are not bound by ButterKnife; initView looks them up inside their row layouts,
     * so they stay null until onCreateView has run it.
     */
    private ClearEditText etName;
    @BindView(R.id.idcard_layout)
    View idcard_layout;
    private ClearEditText etIdcard;
    @BindView(R.id.phone_layout)
    View phone_layout;
    private ClearEditText etPhone;
    @BindView(R.id.address_layout)
    View address_layout;
    private TextView tvAddress1;
    private TextView tvAddress2;
    @BindView(R.id.health_care_layout)
    View health_care_layout;
    private TextView tvDisease;

    private UserInfo userInfo = null;
    /**
     * Source of the region, street and sub-address ids in the request: updateAddress seeds it from
     * the session, the address chooser result replaces it, and on success its values are copied
     * back to the session.
     */
    private ChangeAddressBean changeAddressBean = new ChangeAddressBean();
    /**
     * Snapshot of the inputs taken by isPersonalInfoFull and read by confirmeUser, so the values
     * are only current right after a passing check.
     */
    private String mobile = "";
    private String identity = "";
    private String userName = "";
    private String regionId = "";
    private String streetId = "";
    private String address = "";
    /**
     * Health tags sent with the request; updateDisease clears and refills it in the same call that
     * sets tvDisease, so the list matches the text shown.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * These request codes go to the chooser activities and are matched again in onActivityResult.
     */
    public final static int CHANGE_ADDRESS = 258;//更改地址请求码
    public final static int CHANGE_DISEASE = 261;//更改慢病请求码

    public static ZFBFragment newInstance()
    {
        ZFBFragment fragment = new ZFBFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_zfb, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // updateUI writes into the views that initView looks up, so initView must run first.
        updateUI();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Refilling on show replaces any unsaved edits with the session values.
        if(!hidden)
        {
            updateUI();
        }
    }


    /**初始化布局*/
    private void initView()
    {
        // 姓名
        ((TextView) name_layout.findViewById(R.id.item_title)).setText(R.string.people_name);
        etName = (ClearEditText) name_layout.findViewById(R.id.item_input);
        etName.setHint(getResources().getString(R.string.required_fields));
        // 身份证
        ((TextView) idcard_layout.findViewById(R.id.item_title)).setText(R.string.id_card);
        etIdcard = (ClearEditText) idcard_layout.findViewById(R.id.item_input);
        etIdcard.setHint(getResources().getString(R.string.required_fields));
        // 电话
        ((TextView) phone_layout.findViewById(R.id.item_title)).setText(R.string.phone_number);
        etPhone = (ClearEditText) phone_layout.findViewById(R.id.item_input);
        etPhone.setHint(getResources().getString(R.string.required_fields));
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // 地址
        ((TextView) address_layout.findViewById(R.id.item_title)).setText(R.string.address);
        tvAddress1 = (TextView) address_layout.findViewById(R.id.tv_address1);
        tvAddress2 = (TextView) address_layout.findViewById(R.id.tv_address2);
        // 慢病
        ((TextView) health_care_layout.findViewById(R.id.item_title)).setText(R.string.health_care);
        tvDisease = (TextView) health_care_layout.findViewById(R.id.item_detail);
    }

    /**初始化用户信息*/
    private void updateUI()
    {
        userInfo = UserSession.getInstance().getUserInfo();
        // With no session user the fields keep the empty text and hints set by initView.
        if(userInfo == null)
        {
            return;
        }
        etName.setText(userInfo.getName());
        etIdcard.setText(userInfo.getPin());
        // A stored number such as 8613812345678 is shown as 13812345678; a number without the 86
        // prefix is shown unchanged.
        etPhone.setText(userInfo.getMobile().startsWith("86") ? userInfo.getMobile().substring(2) : userInfo.getMobile());
        // The address counts as set only when both the region and street names are non-empty; only
        // then is changeAddressBean seeded, otherwise it keeps its earlier values.
        if(!userInfo.getRegionName().equals("") && !userInfo.getStreetName().equals(""))
        {
            tvAddress1.setText(userInfo.getMainAddress());
            tvAddress2.setVisibility(View.VISIBLE);
            tvAddress2.setText(userInfo.getSubAddress());
            updateAddress(userInfo);
        }
        else
        {
            tvAddress1.setHint(getResources().getString(R.string.required_fields));
            tvAddress2.setVisibility(View.GONE);
        }
        updateDisease(userInfo.getTags());
        // Runs after the fields are filled so the clear icons end up hidden, and it also asks for
        // the keyboard on the name field.
        hideClearIcon();
    }

    @OnClick({R.id.address_layout, R.id.btn_confirm, R.id.health_care_layout})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //地址布局（选择地址）
            case R.id.address_layout:
                // The current changeAddressBean is passed in so the chooser starts from it; the
                // chosen address comes back in onActivityResult under CHANGE_ADDRESS.
                ChangeAddressActivity.fragmentStartForResult(this, changeAddressBean, true, CHANGE_ADDRESS);
                break;
            case R.id.btn_confirm:
                // isPersonalInfoFull must pass first because it fills mobile, identity and the
                // other fields that confirmeUser sends.
                if(isPersonalInfoFull())
                {
                    //如果是发送的国际手机号去掉前两位
                    if(mobile.substring(0, 2).equals("86"))
                    {
                        mobile = mobile.substring(2, mobile.length());
                    }
                    confirmeUser();
                }
                break;
            case R.id.health_care_layout:
                // The comma-joined text currently shown is passed as the preselection.
                DiseaseChooseActivity.fragmentStartForResult(this, tvDisease.getText().toString(),true,CHANGE_DISEASE);
                break;
            default:
                break;
        }
    }

    /**检查用户信息是否完整*/
    private boolean isPersonalInfoFull()
    {
        // The checks run in order and only the first failing one shows its toast, so the user sees
        // one message at a time.
        boolean isFull = false;
        userName = etName.getText().toString().trim();
        identity = etIdcard.getText().toString().trim();
        mobile = etPhone.getText().toString().trim();
        // The address ids come from changeAddressBean, not from the address text views.
        regionId = changeAddressBean.getRegionId();
        streetId = changeAddressBean.getServiceAreaId();
        address = changeAddressBean.getSubAddress();
        if(userName.equals(""))
        {
            ToastUtil.showToast("姓名不能为空", Toast.LENGTH_SHORT);
        }
        else if(identity.equals(""))
        {
            ToastUtil.showToast("身份证号码不能为空", Toast.LENGTH_SHORT);
        }
        else if(!IdcardUtils.validateCard(identity))
        {
            ToastUtil.showToast("身份证号码格式不正确", Toast.LENGTH_SHORT);
        }
        else if(!Validator.isMobile(mobile))
        {
            ToastUtil.showToast("请输入11位有效手机号码", Toast.LENGTH_SHORT);
        }
        else if(tvAddress1.getText().toString().equals(""))
        {
            ToastUtil.showToast("地址不能为空", Toast.LENGTH_SHORT);
        }
        else
        {
            isFull = true;
        }
        return isFull;
    }

    /**支付宝认证*/
    private void confirmeUser()
    {
        // Both callbacks dismiss this dialog, on error as well as on response.
        showProgressDialog("处理中", null, null);
        RequestEntity<VerificationParam> requestEntity = new RequestEntity<>();
        VerificationParam param = new VerificationParam();
        param.setAddress(address);
        param.setIdentity(identity);
        param.setMobile(mobile);
        param.setRegionId(regionId);
        param.setStreetId(streetId);
        param.setUserName(userName);
        param.setTags(tags);
        requestEntity.setReqData(param);
        ((PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.POST_ZFB_VERIFICATIONBYALI.getUrl())).headers(requestEntity.getHeader()).
                content(requestEntity.getBody()).
                build().
                readTimeOut(25 * 1000L).
                execute(new JsonCallBack<ResponseEntity<VerificationReturn>>(){
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VerificationReturn> data, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        // Only a response with isOK true changes the session; otherwise the
                        // server's error text is shown and the fragment stays open for another
                        // try.
                        if(data.isOK())
                        {
                            ToastUtil.showToast("实名认证成功", Toast.LENGTH_SHORT);
                            // The session object is changed in place with the submitted address,
                            // so other screens reading it see the new values; the tags are not
                            // written back.
                            UserInfo userInfo = UserSession.getInstance().getUserInfo();
                            userInfo.setConfirmed(true);
                            userInfo.setSubAddress(changeAddressBean.getSubAddress());
                            userInfo.setRegionName(changeAddressBean.getRegionName());
                            userInfo.setStreetName(changeAddressBean.getServiceAreaName());
                            userInfo.setStreetId(changeAddressBean.getServiceAreaId());
                            userInfo.setRegionId(changeAddressBean.getRegionId());
                            // The fragment may already be detached when the callback arrives, in
                            // which case there is no activity to finish.
                            if(getActivity() != null)
                            {
                                getActivity().finish();
                            }
                        }
                        else
                        {
                            ToastUtil.showToast(data.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**更新地址信息*/
    private void updateAddress(UserInfo userInfo)
    {
        // The session's street fields map onto the bean's service-area fields, the reverse of the
        // copy made on success.
        changeAddressBean.setSubAddress(userInfo.getSubAddress());
        changeAddressBean.setRegionName(userInfo.getRegionName());
        changeAddressBean.setRegionId(userInfo.getRegionId());
        changeAddressBean.setServiceAreaId(userInfo.getStreetId());
        changeAddressBean.setServiceAreaName(userInfo.getStreetName());
    }

    /**更新慢病布局*/
    private void updateDisease(List<String> datas)
    {
        // Clearing first means an empty or null list leaves no tags to send.
        tags.clear();
        if(datas != null && datas.size() != 0)
        {
            String content = "";
            // The loop joins the returned list with commas, so ["A","B"] builds "A,B," before the
            // trailing comma is cut.
            List<String> datasNew = SystemUtils.removeDuplicate(datas);
            for (String disease : datasNew)
            {
                content += disease + ",";
            }
            // This is safe to index because this branch only runs with at least one entry, so
            // content ends with a comma.
            content = content.substring(0,content.length() -1);
            tvDisease.setText(content);
            tags.addAll(datasNew);
        }
        else
        {
            tvDisease.setText("");
            tvDisease.setHint("选择您所关注的健康信息");
        }
    }

    /**隐藏所有edittext的清除图标*/
    private void hideClearIcon()
    {
        etName.setClearIconVisible(false);
        etIdcard.setClearIconVisible(false);
        etPhone.setClearIconVisible(false);
        showKeyboardDelayed(etName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or other results leave the address and tags
        // unchanged.
        switch(resultCode)
        {
            case Activity.RESULT_OK:
                switch (requestCode)
                {
                    case CHANGE_ADDRESS:
                        // A null extra leaves changeAddressBean null and the address views
                        // untouched.
                        changeAddressBean = (ChangeAddressBean) data.getSerializableExtra("addressBean");
                        if(changeAddressBean != null)
                        {
                            // A fixed place prefix is placed before the region and service-area
                            // names, while updateUI shows the session's main address instead.
                            tvAddress1.setText("四川达州" + changeAddressBean.getRegionName() + changeAddressBean.getServiceAreaName());
                            tvAddress2.setVisibility(View.VISIBLE);
                            tvAddress2.setText(changeAddressBean.getSubAddress());
                        }
                        break;

                    case CHANGE_DISEASE:
                        break;

                    default:
                        // Unknown request codes return here and skip the disease check below.
                        return;
                }
                // 两种请求返回后都检查是否提交了慢病选择
                boolean IsCommitData = data.getBooleanExtra(DiseaseChooseActivity.IS_COMMIT_FLAG, false);
                if(IsCommitData)
                {
                    // The chosen list is read as a serialized ArrayList and passed to
                    // updateDisease, which rebuilds both the text and the tags.
                    ArrayList<String> chooseList = (ArrayList<String>) data.getSerializableExtra(DiseaseChooseActivity.DISEASE_CHOOSE_FLAG);
                    updateDisease(chooseList);
                }
                break;
        }
    }
}
