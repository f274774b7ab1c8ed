/*
 * Runs the "me" tab: it shows the signed-in user's avatar, name and address, a fixed six-entry
 * menu that opens other screens, and buttons for the profile, scan-to-login, sharing a download QR
 * code and appointments. onActivityCreated drives setup: onCurrent asks LoginManager for user info
 * with this fragment as the callback, and the menu list is filled before it is handed to the
 * adapter. resUserInfo gets the answer, refreshes the labels, and either shows the star or a
 * real-name certification dialog. The static isNeedShowDialog keeps that dialog to once per IM ID.
 * onDestroy cancels the share request and drops both callbacks.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.CommonLanguageActivity;
import com.ralbedor.healthserviceresident.activity.PersonalInfoActivity;
import com.ralbedor.healthserviceresident.activity.PersonalSetActivity;
import com.ralbedor.healthserviceresident.activity.ScanActivity;
import com.ralbedor.healthserviceresident.activity.ScanQRCodeLoginActivity;
import com.ralbedor.healthserviceresident.activity.SuggestActivity;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.SignApplyhistoryActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.NetUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.UserUtil;
import com.ralbedor.healthserviceresident.utils.statusbar.SystemBarHelper;
import com.ralbedor.healthserviceresident.vo.ModuleData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.VersionInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.CertficationDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.GenerateQRCodeWindow;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MergedMeFragment extends MainTabFragment implements LoginManager.UserInfoCallback {
    /**
     * Request code passed to ScanActivity and matched again in onActivityResult to recognise the
     * scan result.
     */
    private static final int REQUEST_CODE_SCAN =0; // 二维码
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;//头像
    @BindView(R.id.tv_name)
    TextView tvName;// 姓名
    @BindView(R.id.tv_address)
    TextView tvAddress;// 地址
    @BindView(R.id.rlty_head)
    RelativeLayout rltyHead;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Latest share-URL request, replaced on every getDownUrl call and kept only so onDestroy can
     * cancel it.
     */
    private RequestCall requestCall = null;
    /**
     * Backing list shared by the adapter and the item click listener. Click positions index
     * straight into it, so it must stay in the same order the adapter shows.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();

    private String mParam1;
    private String mParam2;


    /**
     * Scroll offsets saved when the tab is hidden and reapplied when it becomes visible again in
     * setUserVisibleHint.
     */
    private int scrollY_me = 0;
    private int scrollX_me = 0;
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    /**
     * Static, so it outlives this fragment instance. It holds the IM ID for which the
     * certification dialog was already shown, or for which the user was found confirmed. Empty
     * means no such ID yet.
     */
    private static String isNeedShowDialog = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MergedMeFragment.
     */
    public static MergedMeFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than a constructor so the framework can rebuild the
        // fragment with the no-argument constructor.
        MergedMeFragment fragment = new MergedMeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MergedMeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar and labels reflect the session after returning from
        // profile or settings screens.
        updateUI();
        // 根据个人信息对象，设置姓名和地址
        updataInfoView(UserSession.getInstance().getUserInfo());
    }

    private void updateUI() {
        // With no account the avatar is left as it was.
        String account = DemoCache.getAccount();
        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
    }

    private void updataInfoView(UserInfo userInfo) {
        // A null user leaves both text views unchanged.
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            // An empty name replaces the just-set label with a prompt to complete real-name
            // verification.
            if (userInfo.getName().equals("")){
                tvName.setText("您已注册成功，请去实名认证");
            }
            tvAddress.setText(userInfo.getAllAddress());
        }
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        // The result arrives asynchronously in resUserInfo.
        LoginManager.getInstance().makeUserInfo(this);
        Activity activity = getActivity();
        if (activity != null) {
            SystemBarHelper.translucentStatusBar(activity, true);
        }
    }

    @Override
    protected void onInit() {
        View view = getView();
        // Fills the @BindView fields and wires the @OnClick handler; every view field is null
        // until this runs.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called directly so the user-info request and the translucent status bar also happen on
        // first creation.
        onCurrent();
        registerUserInfoObserver();

        initModuleData();
        setupAdapter();
        // 滚动到顶端
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
                scrollview.smoothScrollTo(0,0);
            }
        });
    }

    private void setupAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // convert picks dividers by name: "家庭组" hides divider1 and shows divider2, "设置" hides
        // both, and every other entry shows only divider1. With the list from initModuleData, the
        // first three rows show divider1, the fourth shows divider2, the fifth shows divider1
        // again, and the last shows none.
        CommonAdapter<ModuleData> mAdapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_me, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData bean, int position) {
                holder.setText(R.id.tv_module_name, bean.getName());
                if (bean.getName().equals("家庭组")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.VISIBLE);
                }else if (bean.getName().equals("设置")) {
                    holder.getView(R.id.view_divider1).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider2).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.view_divider2).setVisibility(View.GONE);
                    holder.getView(R.id.view_divider1).setVisibility(View.VISIBLE);
                }
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dispatch is by the entry's text, not its position, so moduleClick must use the
                // same names as initModuleData.
                moduleClick(moduleDataList.get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerview.setAdapter(mAdapter);
    }
    /**
     * Matches with contains in a fixed order, so the first branch whose text appears wins, and an
     * unknown name does nothing. The sign-up, health record and family group entries act only when
     * UserUtil.isUserInfoAndNetWorkOK returns true; otherwise the click is ignored here.
     */
    private void moduleClick(String name) {
        if (name.contains("常用语")) {
            // 常用语列表
            Intent intent = new Intent(getActivity(), CommonLanguageActivity.class);
            startActivity(intent);

        } else if(name.contains("签约申请")){
            if (UserUtil.isUserInfoAndNetWorkOK()){
                Intent intent = new Intent(getActivity(), SignApplyhistoryActivity.class);
                startActivity(intent);
            }
        }else if(name.contains("健康档案")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                // Health records open through a request for the record address rather than a
                // direct activity start.
                CommonRequestUtil.makeHealthDocmentRquest(getActivity());// 请求健康档案地址
            }
        }else if(name.contains("家庭组")) {
            if (UserUtil.isUserInfoAndNetWorkOK()) {
                Intent intent = new Intent(getActivity(), FamilyGroupListActivity.class);
                startActivity(intent);
            }
        }else if (name.contains("帮助与反馈")){
           startActivity( new Intent(getActivity(), SuggestActivity.class));
        }else if (name.contains("设置")){
            Intent intent = new Intent(getActivity(), PersonalSetActivity.class);
            startActivity(intent);
        }
    }


    @OnClick({R.id.iv_head, R.id.tv_login_bycode, R.id.iv_share_qrcode, R.id.tv_my_appointment})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_head:
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share_qrcode:
                getDownUrl(getActivity());
                break;
            case R.id.tv_login_bycode:
                // The scanner's answer comes back through onActivityResult under
                // REQUEST_CODE_SCAN.
                ScanActivity.startActivityForResultByFragment(MergedMeFragment.this, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_my_appointment:
                startActivity(new Intent(getActivity(),AppointmentHistoryListActivity.class));
                break;

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view may not be bound yet when the framework calls this early, hence the null check.
        if (scrollview != null) {
            if (isVisibleToUser) {
                // The restore is posted so it runs after layout; saving happens synchronously on
                // hide.
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(scrollX_me, scrollY_me);
                    }
                });
            } else {
                scrollX_me = scrollview.getScrollX();
                scrollY_me = scrollview.getScrollY();
            }
        }

    }
    @Override
    public void resUserInfo(int code, UserInfo info, String message) {
        // The progress dialog is dismissed whatever the outcome.
        DialogMaker.dismissProgressDialog();

        // Code 0 is treated as success; any other code only shows the supplied message.
        if (code == 0) {
            updataInfoView(info);

            // The confirmation flag is read from the session object, not from the info argument.
            if (!UserSession.getInstance().getUserInfo().isConfirmed()) {
                // 未认证，不显示⭐，弹出提示窗，提醒认证
                ivStar.setVisibility(View.GONE);
                // If showing the dialog throws, the marker is reset to empty so a later response
                // tries again.
                try {
                    showCertficationDialog();
                }catch (Exception e){
                    e.printStackTrace();
                    isNeedShowDialog = "";
                }
            } else {
                // 已认证，显示⭐。
                isNeedShowDialog = UserSession.getInstance().getUserInfo().getImID();
                ivStar.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showLongToast(message);
        }
    }


    /**
     * 显示下载链接二维码
     *
     * @param url
     */
    private void showDownQRCodePopWindow(String url) {
            GenerateQRCodeWindow popWindow = new GenerateQRCodeWindow(getActivity(), "扫描分享下载链接", "使用微信、QQ等工具扫描上面的二维码，打开下载页面下载App");
            popWindow.GenerateQRcode(url);
            // tvName serves only as the anchor view; the popup is centred with no offset.
            popWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);
    }

    public void getDownUrl(Context context) {

        // Without a network only a toast is shown and no request or progress dialog is started.
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            return;
        }

        DialogMaker.showProgressDialog(context, "检查中");
        final RequestEntity<String> entity = new RequestEntity<String>();
        // The entity is marked as not needing authentication before its headers are copied into
        // the request.
        entity.setAuthen(false);

        GetBuilder builder = OkHttpUtils.get()
                .url(Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl());

        requestCall = builder.headers(entity.getHeader())
                .build();
        // Both outcomes dismiss the progress dialog first. A successful response with a non-null
        // share address shows the QR popup, a null address toasts a failure, and a non-OK response
        // shows the server's error message.
        requestCall.execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络错误，请稍后重试。");
            }

            @Override
            public void onResponse(ResponseEntity<VersionInfo> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    VersionInfo versionInfo = response.getRstData();
                    if (versionInfo.getShare() == null) {
                        ToastUtil.showLongToast("获取分享地址失败");
                    } else {
                        showDownQRCodePopWindow(versionInfo.getShare());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /*
   * 实名认证弹框
   */
    private void showCertficationDialog() {
        // Shows the dialog only when the stored ID differs from the current IM ID. For example,
        // with the stored value "" and ID "abc" it shows and stores "abc", so the next response
        // for "abc" skips it.
        if (!isNeedShowDialog.equals(UserSession.getInstance().getUserInfo().getImID())){
            CertficationDialog certficationDialog = new CertficationDialog(getActivity());
            certficationDialog.showAtLocation(tvName, Gravity.CENTER, 0, 0);
            isNeedShowDialog = UserSession.getInstance().getUserInfo().getImID();
        }
    }

    private void registerUserInfoObserver() {
        // Created once and reused, so unregistering removes the same instance that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    updateUI();
                }
            };
        }

        // Any account change refreshes the avatar through updateUI.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    private void initModuleData() {
        // Clearing first keeps repeated calls from duplicating entries.
        moduleDataList.clear();
        ModuleData bean = null;


        bean = new ModuleData();
        bean.setName("常用语");
        bean.setImageResourceId(R.drawable.me_chat_template_new);
        moduleDataList.add(bean);

        bean = new ModuleData();
        bean.setName("签约申请");
        bean.setImageResourceId(R.drawable.me_signing_application_new);
        moduleDataList.add(bean);

        bean = new ModuleData();
        bean.setName("健康档案");
        bean.setImageResourceId(R.drawable.me_health_record);
        moduleDataList.add(bean);

        bean = new ModuleData();
        bean.setName("家庭组");
        bean.setImageResourceId(R.drawable.me_group_new);
        moduleDataList.add(bean);

        bean = new ModuleData();
        bean.setName("帮助与反馈");
        bean.setImageResourceId(R.drawable.me_help_new);
        moduleDataList.add(bean);

        bean = new ModuleData();
        bean.setName("设置");
        bean.setImageResourceId(R.drawable.me_setting_new);
        moduleDataList.add(bean);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a share request that may still be pending and drops the reference.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        LoginManager.getInstance().removeUserInfoCallback(this);

        unregisterUserInfoObserver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0, the value of Activity.RESULT_CANCELED, ends handling here.
        if (resultCode == 0) { // 未返回结果
            return; // 直接返回
        }
        switch (requestCode) {
            case REQUEST_CODE_SCAN: // 二维码
                if (data != null) {
                    String result = data.getStringExtra("extra_data"); //获取扫描结果
                    // Accepted only when non-empty, beginning with "$$Ttv^" and ending with "$$";
                    // anything else, including an empty result, shows a QR error toast.
                    if (!TextUtils.isEmpty(result) && result.startsWith("$$Ttv^") && result.endsWith("$$")) {
                        ScanQRCodeLoginActivity.startActivity(getActivity(), result);
                    } else {
                        ToastUtil.showShortToast("二维码错误");
                    }
                }
                break;
            default:
                break;
        }
    }
}
