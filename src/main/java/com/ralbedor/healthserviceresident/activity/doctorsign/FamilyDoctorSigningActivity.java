/*
 * Shows one family doctor signing application: a list header with the doctor group, area, sign
 * time, state, period and, for family signings, the members, followed by a list of service bags
 * and their items, plus one action button that either revokes a pending request or opens payment.
 * Callers open it with only a sid through start, or with a full SignApplyHistory through
 * startForResult. onCreate builds the header first and then parseIntent either draws the record at
 * once or fetches it by sid, and in both cases it also requests the service price list. The
 * record, the member list and the flattened service rows are shared fields filled by HTTP
 * callbacks. Each request shows the progress dialog, and its callback dismisses it.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthserviceresident.adapter.DoctorSignServiceHistoryAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.HtmlDataBean;
import com.ralbedor.healthserviceresident.vo.PayTypeBean;
import com.ralbedor.healthserviceresident.vo.SignApplyHistory;
import com.ralbedor.healthserviceresident.vo.signservice.ListSignServicePriceItems;
import com.ralbedor.healthserviceresident.vo.signservice.SignFamilyMember;
import com.ralbedor.healthserviceresident.widget.popwindow.ChoosePayTypeWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 描述： 家庭医生签约 详情
 */
public class FamilyDoctorSigningActivity extends BaseCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Intent extra keys. EXTRA_KEY carries a serializable SignApplyHistory, EXTRA_KEY_SID carries
     * the sid string, and EXTRA_KEY_OPERATION is put into the result intent with the value "撤销"
     * after a successful revoke.
     */
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_KEY_SID = "extra_key_sid";
    public static final String EXTRA_KEY_OPERATION = "extra_key_operation";
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the instance being
     * destroyed.
     */
    public static FamilyDoctorSigningActivity instance = null;
    /**
     * These header views are looked up by hand in initListViewHead, because the header is inflated
     * after ButterKnife.bind(this) has run and is not part of the content view it scans.
     */
    private TextView tvFamilyDoctor;
    private TextView tvCommunity;
    private TextView tvSignTime;
    private TextView tvState;
    private TextView tvSignPeriod;
    private TextView tvLookSign;
    private LinearLayout llFamilyContent;
    private RecyclerView recyclerview;

    /**
     * Its text also acts as a mode flag: processCancelClick decides what to do by comparing this
     * text with "撤销" or "去缴费".
     */
    @BindView(R.id.btn_cancel_sign)
    TextView btnCancelSign;

    /**
     * Holds the inflated header as its first row, and the flattened service rows once
     * processingData sets an adapter.
     */
    @BindView(R.id.lv_signservice)
    ListView lvSignservice;
    /**
     * Null until it comes from the intent extra or from the loadUserApplicationBySid response. The
     * methods that call getSignId on it rely on one of these having happened.
     */
    private SignApplyHistory signApplyHistory;
    private DoctorSignServiceHistoryAdapter adapter;

    /**
     * Backing list of adapterFamilyMember. It is cleared and refilled in place, so the adapter
     * keeps the same reference and notifyDataSetChanged is enough.
     */
    private ArrayList<SignFamilyMember> list_people = new ArrayList<>();
    private CommonAdapter adapterFamilyMember;
    /**
     * Flat row list in which each service bag becomes one row, followed by that bag's item rows.
     */
    private List<ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean>
            ListSignServicePriceItemses = new ArrayList<>();
    /**
     * Replaced in parseIntent by getStringExtra, which yields null when the extra is absent.
     */
    private String sid = "";

    /**
     * 无返回值跳转
     */
    public static void start(Activity context, String sid) {
        // Only the sid is passed, so the record and its service list are fetched by onCreate.
        Intent intent = new Intent(context, FamilyDoctorSigningActivity.class);
        intent.putExtra(EXTRA_KEY_SID, sid);
        // FLAG_ACTIVITY_SINGLE_TOP stops a second copy from being created when this activity is
        // already at the top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 有返回值跳转
     *
     * @param signApplyHistory
     * @param requestCode
     */
    public static void startForResult(Activity context, SignApplyHistory signApplyHistory, int requestCode) {
        // The caller receives RESULT_OK with EXTRA_KEY_OPERATION set after a successful revoke in
        // cancelApply.
        Intent intent = new Intent(context, FamilyDoctorSigningActivity.class);
        intent.putExtra(EXTRA_KEY, signApplyHistory);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_doctor_signing);
        // Binding must come before initListViewHead, which calls lvSignservice.addHeaderView.
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("家庭医生签约");

        instance = this;

        // Must run before parseIntent, because initUIWithDatas writes into the header TextViews
        // created here. It also adds the header before processingData sets any adapter.
        initListViewHead();

        parseIntent();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 接收处理数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read, but each start method sets only one of them, so the other
            // stays null.
            signApplyHistory = (SignApplyHistory) getIntent().getSerializableExtra(EXTRA_KEY);
            sid = getIntent().getStringExtra(EXTRA_KEY_SID);
        }

        // With a full record the header is drawn at once. Otherwise the record is fetched by sid
        // and drawn in that request's callback.
        if (signApplyHistory != null) {
            initUIWithDatas();
        } else {
            loadUserApplicationBySid(sid);
        }

        //显示服务列表
        listServiceItemsBySID();
    }

    private void initListViewHead() {
        //列表头部
        View head = View.inflate(this, R.layout.doctor_signing_head, null);
        tvFamilyDoctor = (TextView) head.findViewById(R.id.tv_family_doctor);
        tvCommunity = (TextView) head.findViewById(R.id.tv_community);
        tvSignTime = (TextView) head.findViewById(R.id.tv_signTime);
        tvState = (TextView) head.findViewById(R.id.tv_state);
        tvSignPeriod = (TextView) head.findViewById(R.id.tv_sign_period);
        tvLookSign = (TextView) head.findViewById(R.id.tv_look_sign);
        llFamilyContent = (LinearLayout) head.findViewById(R.id.ll_family_content);
        recyclerview = (RecyclerView) head.findViewById(R.id.recyclerview);
        // Each member row shows an avatar chosen from the relationship dict code and the name in
        // black.
        adapterFamilyMember = new CommonAdapter<SignFamilyMember>(this,
                R.layout.listitem_familygroup_member2, list_people) {
            @Override
            protected void convert(ViewHolder holder, SignFamilyMember bean, int position) {
                //根据 relationshipDictCode 设置对应的头像
                holder.setImageResource(R.id.iv_member_head,
                        ToolsUtils.getHeadImageByRelationship(bean.getRelationshipDictCode()));
                holder.setText(R.id.tv_member_name, bean.getName());
                holder.setTextColor(R.id.tv_member_name, getResources().getColor(R.color.black));
            }
        };

        // The members are shown in a single horizontal row inside the header.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapterFamilyMember);
        lvSignservice.addHeaderView(head);
        tvLookSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until signApplyHistory is available, because loadAgreementBySignId
                // returns early on null.
                loadAgreementBySignId();
            }
        });
    }

    private void initUIWithDatas() {
        tvFamilyDoctor.setText(signApplyHistory.getServiceGroupName());
        tvCommunity.setText(signApplyHistory.getServiceAreaName());
        tvSignTime.setText(signApplyHistory.getSignTime());
        tvState.setText(signApplyHistory.getState());
        // A fromTime of X and a toTime of Y are shown as "X至Y".
        tvSignPeriod.setText(signApplyHistory.getFromTime() + "至" + signApplyHistory.getToTime());

        String state = signApplyHistory.getState();
        // Five states are shown in red, "接受" in green, and any other state in gray.
        if (state.equals("请求")
                || state.equals("撤销")
                || state.equals("拒绝")
                || state.equals("执行")
                || state.equals("请求终止")) {
            tvState.setTextColor(getResources().getColor(R.color.red_item));
        } else if (state.equals("接受")) {
            tvState.setTextColor(getResources().getColor(R.color.green_item));
        } else {
            tvState.setTextColor(getResources().getColor(R.color.gray_item));
        }

        // Only "请求" (revocable) and "待付款" (payable) show the button. Its text chooses the branch
        // that processCancelClick takes.
        if (state.equals("请求")) {
            btnCancelSign.setVisibility(View.VISIBLE);
            btnCancelSign.setText("撤销");
        } else if (state.equals("待付款")) {
            btnCancelSign.setVisibility(View.VISIBLE);
            btnCancelSign.setText("去缴费");
        } else {
            btnCancelSign.setVisibility(View.GONE);
        }

        //区分个人或家庭
        if (signApplyHistory.getSignForm().equals("FAMILY")) {
            llFamilyContent.setVisibility(View.VISIBLE);
            //加载家属
            ListFamilyMemberBySignId();
        } else {
            llFamilyContent.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_cancel_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_sign://撤销
                processCancelClick();
                break;
        }
    }

    private void processCancelClick() {
        // The button text picks the flow: "撤销" asks for confirmation and then revokes, and "去缴费"
        // opens the payment type chooser.
        if (btnCancelSign.getText().toString().equals("撤销")) {
            final NoticeDialog noticeDialog = new NoticeDialog(this);
            noticeDialog.setLinearLayoutInputVisible(false);
            noticeDialog.setNoticeContent("您确定要撤销本次签约申请吗？");
            noticeDialog.setCancelButtonText("取消");
            noticeDialog.setSubmitButtonText("确定");
            noticeDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    // The dialog is dismissed before the request starts, so only the progress
                    // dialog stays on screen.
                    cancelApply();
                }
            });
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (btnCancelSign.getText().toString().equals("去缴费")) {
            // Two payment options are offered, but only position 0 acts. Choosing the second one
            // just closes the window.
            List<PayTypeBean> listType = new ArrayList<PayTypeBean>();
            PayTypeBean bean1 = new PayTypeBean();
            bean1.setType("社保支付");
            bean1.setInfo("从社保个人账户指定相应金额");
            listType.add(bean1);

            PayTypeBean bean2 = new PayTypeBean();
            bean2.setType("其他支付方式");
            bean2.setInfo("暂不支持，后续开放");
            listType.add(bean2);

            final ChoosePayTypeWindow choosePayTypeWindow = new ChoosePayTypeWindow(this, listType);
            choosePayTypeWindow.setOnItemClickListener(new ChoosePayTypeWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    choosePayTypeWindow.dismiss();
                    if (position == 0) {
                        //第一个为 社保支付
                        SocialInsuranceActivity.start(FamilyDoctorSigningActivity.this, signApplyHistory);
                    }
                }
            });
            choosePayTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 取消签约申请
     */
    private void cancelApply() {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();

        String url = Contants.APIURL.POST_SIGNED_CANCELAPPLICATION.getUrl();
        // The sign id is put into the "{app_sid}" placeholder of the endpoint template.
        url = url.replace("{app_sid}", signApplyHistory.getSignId());


        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        // The POST body is an empty string, because the application is identified only by the URL.
        builder.headers(entity.getHeader())
                .content("").build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                             @Override
                             public void onError(Call call, Exception e, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                             }

                             @Override
                             public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 if (data.isOK()) {
                                     ToastUtil.showLongToast("撤销成功");
                                     // The launching intent is reused as the result, with the
                                     // operation marker added, and then the activity finishes.
                                     Intent intent = getIntent();
                                     intent.putExtra(EXTRA_KEY_OPERATION, "撤销");
                                     setResult(RESULT_OK, intent);
                                     finish();
                                 } else {
                                     // A non-empty error message is shown first. Otherwise the
                                     // server's result message is shown.
                                     if (!data.getErrorMsg().equals("")) {
                                         ToastUtil.showLongToast(data.getErrorMsg());
                                     } else {
                                         ToastUtil.showLongToast(data.getRstMsg());
                                     }
                                 }
                             }
                         }
                );
    }

    /**
     * 获取用户信息
     */
    private void loadUserApplicationBySid(String sid) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();

        String url = Contants.APIURL.GET_LOADUSERAPPLICATIONBYSID.getUrl();
        // The sid fills the "{sid}" placeholder of the template.
        url = url.replace("{sid}", sid);


        OkHttpUtils.get().url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SignApplyHistory>>() {
                             @Override
                             public void onError(Call call, Exception e, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                             }

                             @Override
                             public void onResponse(ResponseEntity<SignApplyHistory> data, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 if (data.isOK()) {
                                     if (data.getRstData() != null) {
                                         // The fetched record replaces the field, so later calls
                                         // such as loadAgreementBySignId and the payment flow can
                                         // use it.
                                         signApplyHistory = data.getRstData();
                                         initUIWithDatas();
                                     } else {
                                         ToastUtil.showLongToast("获取个人信息失败");
                                     }
                                 } else {
                                     if (!data.getErrorMsg().equals("")) {
                                         ToastUtil.showLongToast(data.getErrorMsg());
                                     } else {
                                         ToastUtil.showLongToast(data.getRstMsg());
                                     }
                                 }
                             }
                         }
                );
    }

    /**
     * 获取服务套餐
     */
    private void listServiceItemsBySID() {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        String sidParams;
        // The sign id of a loaded record is preferred, and the raw sid from the intent is the
        // fallback.
        if (signApplyHistory != null) {
            sidParams = signApplyHistory.getSignId();
        } else {
            sidParams = sid;
        }
        String url = Contants.APIURL.GET_LISTSIGNSERVICEPRICE.getUrl();
        // The token "{SingId}" must match the placeholder in the endpoint template exactly, or the
        // id is not inserted.
        url = url.replace("{SingId}", sidParams);

        OkHttpUtils.get().url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListSignServicePriceItems>>>() {
                             @Override
                             public void onError(Call call, Exception e, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                             }

                             @Override
                             public void onResponse(ResponseEntity<List<ListSignServicePriceItems>>
                                                            data, RequestCall requestCall) {
                                 // the application may still be loading when started by sid
                                 if (signApplyHistory != null && signApplyHistory.getState().equals("待付款")) {
                                     btnCancelSign.setVisibility(View.VISIBLE);
                                     btnCancelSign.setText("去缴费");
                                 }
                                 if (data.isOK()) {
                                     if (data.isOK()) {
                                         // With no data, processingData never runs and its layout
                                         // listener never fires, so the dialog is dismissed here
                                         // instead.
                                         if (data.getRstData() == null) {
                                             dismissProgressDialog();
                                         } else {
                                             // The progress dialog is not dismissed on this path.
                                             // The layout listener registered in processingData
                                             // dismisses it once the list has been laid out.
                                             processingData(data.getRstData());
                                         }
                                     } else {
                                         ToastUtil.showLongToast(data.getErrorMsg());
                                         dismissProgressDialog();
                                     }
                                 } else {
                                     ToastUtil.showLongToast(data.getErrorMsg());
                                     dismissProgressDialog();
                                 }
                             }
                         }
                );
    }


    /**
     * 获取签约协议
     */
    private void loadAgreementBySignId() {
        if (signApplyHistory == null) {
            return;
        }
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();

        String url = Contants.APIURL.GET_LOADAGREEMENT_BYSINGID.getUrl();
        // Fills the "{id}" placeholder with the sign id.
        url = url.replace("{id}", signApplyHistory.getSignId());

        OkHttpUtils.get().url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<HtmlDataBean>>() {
                             @Override
                             public void onError(Call call, Exception e, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                             }

                             @Override
                             public void onResponse(ResponseEntity<HtmlDataBean> data, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 if (data.isOK()) {
                                     if (data.getRstData() != null) {
                                         //获得返回值 跳转到WEBVIEW页面
                                         WebViewLoadHtmlStringActivity.start(FamilyDoctorSigningActivity.this, data.getRstData().getContent());
                                     } else {
                                         ToastUtil.showShortToast("没有查询到签约协议");
                                     }
                                 } else {
                                     ToastUtil.showLongToast(data.getErrorMsg());
                                 }
                             }
                         }
                );
    }

    /**
     * 查询家属
     */
    private void ListFamilyMemberBySignId() {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();

        String url = Contants.APIURL.GET_LISTFAMILYMEMBERBYSIGNID.getUrl();
        // Called only from initUIWithDatas, after signApplyHistory has been set.
        url = url.replace("{signId}", signApplyHistory.getSignId());

        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<SignFamilyMember>>>() {
                             @Override
                             public void onError(Call call, Exception e, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                             }

                             @Override
                             public void onResponse(ResponseEntity<List<SignFamilyMember>> data, RequestCall requestCall) {
                                 dismissProgressDialog();
                                 if (data.isOK()) {
                                     // Clearing first stops repeated loads from adding the same
                                     // members twice. A null payload leaves the list empty but
                                     // still refreshes the adapter.
                                     list_people.clear();
                                     if (data.getRstData() != null) {
                                         list_people.addAll(data.getRstData());
                                     }
                                     adapterFamilyMember.notifyDataSetChanged();
                                 } else {
                                     ToastUtil.showLongToast(data.getErrorMsg());
                                 }
                             }
                         }
                );
    }

    /**
     * 展开所有的二级列表，从数据中取值
     */
    private void processingData(List<ListSignServicePriceItems> datas) {
        // Flattening example: two bags, the first holding three items and the second holding one,
        // give six rows in this order: bag 1, its three items, bag 2, its item.
        ListSignServicePriceItemses.clear();
        for (int i = 0; i < datas.size(); i++) {
            List<ListSignServicePriceItems.HSEServicebagshistoryListBean> serviceBags =
                    datas.get(i).getHSEServicebagshistoryList();
            for (int j = 0; j < serviceBags.size(); j++) {
                // The row types are non-static inner classes, so throwaway enclosing instances are
                // created just to build a synthesized bag row.
                ListSignServicePriceItems signServicePriceItems = new ListSignServicePriceItems();
                ListSignServicePriceItems.HSEServicebagshistoryListBean serviceBagsServicebagshistoryListBean =
                        signServicePriceItems.new HSEServicebagshistoryListBean();
                ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean serviceItem =
                        serviceBagsServicebagshistoryListBean.new HSEServiceItemHistoryListBean();
                // The flag is set only on the synthesized bag row. Item rows are added as the
                // server sent them, apart from the two fields stamped below.
                serviceItem.setServiceType(true);
                // The bag's brief comes from getBREIF and is stored through setBRIEF.
                serviceItem.setBRIEF(serviceBags.get(j).getBREIF());
                serviceItem.setPRICE(serviceBags.get(j).getPRICE());
                serviceItem.setCURRENT_PRICE(serviceBags.get(j).getCURRENT_PRICE());
                serviceItem.setNAME(serviceBags.get(j).getNAME());
                serviceItem.setPRICE_LEVEL(serviceBags.get(j).getPRICE_LEVEL());
                serviceItem.setSERVICE_BAG_ID(serviceBags.get(j).getSERVICE_BAG_ID());
                ListSignServicePriceItemses.add(serviceItem);

                List<ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean>
                        serviceItems = serviceBags.get(j).getHSEServiceItemHistoryList();
                for (ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean bean :
                        serviceItems) {
                    // Each item is stamped with its bag's id and price level, so every row carries
                    // them without looking up the bag row above it.
                    bean.setSERVICE_BAG_ID(serviceBags.get(j).getSERVICE_BAG_ID());
                    bean.setPRICE_LEVEL(serviceBags.get(j).getPRICE_LEVEL());
                }
                ListSignServicePriceItemses.addAll(serviceItems);
            }
        }
        // A new adapter is built over the same row list on every call.
        adapter = new DoctorSignServiceHistoryAdapter(this, ListSignServicePriceItemses);
        lvSignservice.setAdapter(adapter);

        // The progress dialog is dismissed after the list's layout changes, so it stays visible
        // until the rows have been laid out. The listener stays registered, so later layout
        // changes call dismissProgressDialog again.
        lvSignservice.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Logs when the list layout finished, to standard output.
                System.out.println("lvSignservice end :" + new Date());
                dismissProgressDialog();
            }
        });
    }
}
