/*
 * Presents a service group taken from a SignInfo extra: the title, service intro, community name,
 * signed count and a list of its doctors. onCreate binds the views, then parseIntent fills
 * signInfo and list_datas, then initView and initAdapter render them. The order matters because
 * the last two read what parseIntent stored. Tapping sign checks that the session user's address
 * is complete. If it is not, a dialog offers ChangeAddressActivity for a result, and that result
 * updates the userInfo field and publishes a change notice. If it is, SignServiceActivity opens
 * with the group's data and doc_id.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.ChangeAddressActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.vo.ChangeAddressBean;
import com.ralbedor.healthserviceresident.vo.SignInfo;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FamilyDoctorSignContactActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private final String TAG = FamilyDoctorSignContactActivity.class.getSimpleName();
    /**
     * Request code given to ChangeAddressActivity.startForResult and matched again in
     * onActivityResult.
     */
    public static final int CHANGE_ADDRESS = 0x0102;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.service_content_layout)
    View service_content_layout;
    @BindView(R.id.expert_team_layout)
    View expert_team_layout;
    @BindView(R.id.community_layout)
    View community_layout;
    @BindView(R.id.signed_num_layout)
    View signed_num_layout;
    @BindView(R.id.tv_serviceContent)
    TextView tv_serviceContent;
    @BindView(R.id.recyclerview_doctors_member)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_sign)
    Button btn_sign;


    /**
     * Backing list for the adapter. parseIntent fills it before initAdapter wraps it, so the
     * adapter starts with every doctor.
     */
    private List<SignInfo.DoctorsBean> list_datas = new ArrayList<>();
    private CommonAdapter adapter;
    private SignInfo signInfo;
    /**
     * Taken from the "account" extra, which defaults to true. The first startActivity overload
     * never sets it, so the sign button stays visible.
     */
    private boolean isSigned = true;
    /**
     * Value from the "data2" extra, passed unchanged as the last argument to SignServiceActivity.
     */
    private String doc_id;
    private String group_id;
    private UserInfo userInfo;

    /**
     * Captured once, when the activity is constructed. onActivityResult updates this object, while
     * onClick reads the user from the session again.
     */
    public FamilyDoctorSignContactActivity() {
        userInfo = UserSession.getInstance().getUserInfo();
    }

    public static void startActivity(Context context, SignInfo signInfo, String data2) {
        Intent intent = new Intent(context, FamilyDoctorSignContactActivity.class);
        intent.putExtra("data", signInfo);
        intent.putExtra("data2", data2);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Same as the other overload, but it also stores isSigned under "account"; false hides the
     * sign button.
     */
    public static void startActivity(Context context, SignInfo signInfo, boolean isSigned, String data2) {
        Intent intent = new Intent(context, FamilyDoctorSignContactActivity.class);
        intent.putExtra("data", signInfo);
        intent.putExtra("account", isSigned);
        intent.putExtra("data2", data2);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_doctor_sign_contact);

        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initView();

        initAdapter();


    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent){
            // The SignInfo extra and its service group are required: if either is missing, the
            // calls that follow throw.
            signInfo = (SignInfo) getIntent().getSerializableExtra("data");
            doc_id = getIntent().getStringExtra("data2");
            group_id = signInfo.getServiceGroup().getId();
            // A null group id is turned into "", so SignServiceActivity receives an empty string
            // instead of null.
            if (null == group_id){
                group_id = "";
            }
            // The title is the group name followed by "介绍" (introduction).
            toolbarTitle.setText(signInfo.getServiceGroup().getName() + "介绍");
            // getDoctors() must not be null, because addAll throws on a null collection.
            list_datas.addAll(signInfo.getDoctors());
            isSigned = intent.getBooleanExtra("account", true);
            btn_sign.setVisibility(isSigned ? View.VISIBLE : View.GONE);//为 false 时不显示签约按钮

        }

    }

    private void initView() {

        ((TextView) service_content_layout.findViewById(R.id.item_title)).setText("服务内容");

        ((TextView) expert_team_layout.findViewById(R.id.item_title)).setText("专家团队");

        tv_serviceContent.setText(signInfo.getServiceGroup().getIntro());


        TextView tv_community_title = (TextView) community_layout.findViewById(R.id.item_title);
        // The community and signed-count rows reuse one row layout. Each gets a grey title in
        // item_title and a black value in item_detail.
        tv_community_title.setTextColor(getResources().getColor(R.color.gray));
        tv_community_title.setText("所属社区");

        TextView tv_community_name = (TextView) community_layout.findViewById(R.id.item_detail);
        tv_community_name.setTextColor(getResources().getColor(R.color.color_black_262626));
        tv_community_name.setText(signInfo.getServiceGroup().getServiceAreaName());

        TextView tv_signed_title = (TextView) signed_num_layout.findViewById(R.id.item_title);
        tv_signed_title.setTextColor(getResources().getColor(R.color.gray));
        tv_signed_title.setText("已签约人数");

        TextView tv_signed_num = (TextView) signed_num_layout.findViewById(R.id.item_detail);
        tv_signed_num.setTextColor(getResources().getColor(R.color.color_black_262626));
        // The count is shown with "人" appended, so 12 becomes "12人".
        tv_signed_num.setText(signInfo.getServiceGroup().getSignedCount()+"人");

    }

    /**
     * 初始化 adapter
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a 0.5dp divider, converted to pixels for this screen's density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new CommonAdapter<SignInfo.DoctorsBean>(this, R.layout.doctor_team_intro_item, list_datas) {
            @Override
            protected void convert(ViewHolder holder, SignInfo.DoctorsBean doctorsBean, int position) {

                if (doctorsBean.getId() != null){
                    // The avatar is keyed by the doctor id with every hyphen removed, so
                    // "ab-cd-12" becomes "abcd12". It is skipped when the id is null.
                    holder.setHeadViewImage(R.id.iv_doc_head, doctorsBean.getId().replace("-", ""));
                }
                holder.setText(R.id.tv_doc_name, doctorsBean.getName());
                holder.setText(R.id.tv_doc_degree, doctorsBean.getDuty());
                // "擅长：" is added in front unless the intro already starts with "擅长". So "内科"
                // becomes "擅长：内科", while "擅长外科" stays as it is. getIntro() must not be null.
                holder.setText(R.id.tv_doc_intro, doctorsBean.getIntro().startsWith("擅长") ? doctorsBean.getIntro() : "擅长：" + doctorsBean.getIntro());

            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Item taps do nothing. Long presses return false, so they are not consumed.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @OnClick({
            R.id.btn_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign://立即签约


                // The user is read from the session again here. If region, street or sub-address
                // equals "", signing is blocked. All three must be non-null, or equals throws.
                UserInfo userInfo = UserSession.getInstance().getUserInfo();

                //判断用户地址信息是否完善，否则不能使用该服务
                if (userInfo.getRegionName().equals("")
                        || userInfo.getStreetName().equals("")
                        || userInfo.getSubAddress().equals("")) {

                    //提示用户完善地址信息
                    final NoticeDialog noticeDialog = new NoticeDialog(this);
                    // The dialog's input area is hidden, so it acts as a plain yes/no prompt.
                    noticeDialog.setLinearLayoutInputVisible(false);
                    noticeDialog.setNoticeContent("此功能需要您完善地址信息，是否去完善？");
                    noticeDialog.setCancelButtonText("取消");
                    noticeDialog.setSubmitButtonText("确定");
                    // Confirm opens the address editor for a result under CHANGE_ADDRESS, then
                    // closes the dialog.
                    noticeDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //完善地址界面
                            ChangeAddressActivity.startForResult(FamilyDoctorSignContactActivity.this, null, CHANGE_ADDRESS);
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }

                    });


                    // The dialog is shown centred over the window's decor view.
                    noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    // Nothing is launched here. After fixing the address, the user has to tap sign
                    // again.
                    return;
                } else {
                    // The arguments are the service area id, group_id (possibly ""), the group
                    // name, the service area name and doc_id.
                    SignServiceActivity.startActivity(this,
                            signInfo.getServiceGroup().getServiceAreaId(),
                            group_id,
                            signInfo.getServiceGroup().getName(),
                            signInfo.getServiceGroup().getServiceAreaName(),doc_id);//要签约的社区
                }

                break;
        }
    }

    /**
     * 从完善地址界面返回时更新本地用户的地址信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled or failed result leaves the user unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CHANGE_ADDRESS:
                        // data is assumed to be non-null on RESULT_OK. A missing "addressBean"
                        // extra gives null, and then nothing is updated.
                        ChangeAddressBean changeAddressBean = (ChangeAddressBean) data.getSerializableExtra("addressBean");
                        if (changeAddressBean != null) {
                            //有结果返回，更新用户地址信息
                            userInfo.setSubAddress(changeAddressBean.getSubAddress());
                            userInfo.setRegionName(changeAddressBean.getRegionName());
                            // The user's street name and id come from the bean's service-area
                            // fields.
                            userInfo.setStreetName(changeAddressBean.getServiceAreaName());
                            userInfo.setStreetId(changeAddressBean.getServiceAreaId());
                            userInfo.setRegionId(changeAddressBean.getRegionId());
                            //发布用户信息变更通知
                            LoginManager.getInstance().publishUserInfoNotification();


                        }

                        break;
                }
                break;
            default:
                break;
        }

    }
}
