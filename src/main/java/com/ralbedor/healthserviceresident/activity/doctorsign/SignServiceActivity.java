/*
 * Walks a resident through signing a service agreement: it loads the service packages for an area,
 * lets the user pick one along with its service items, a start and end date and optionally family
 * members, checks the dates with the server, previews the agreement and submits it. onCreate
 * starts the package request, whose first answer auto-selects the first package through
 * dealWithServicePackage, which resets the form and loads that package's items into the list
 * adapter. Each date row fetches the server time, opens a picker, and each new complete date pair
 * goes to canSign. The confirm button runs viewAgreement, whose popup submits through
 * createHSESignInfo.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.activity.ChoosePeopleActivity;
import com.ralbedor.healthserviceresident.adapter.DoctorSignServiceNewAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.SignServiceTools;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.ServicePackageData;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.ViewAgreementBean;
import com.ralbedor.healthserviceresident.vo.ViewAgreementParams;
import com.ralbedor.healthserviceresident.vo.signservice.CreateHSESignInfo;
import com.ralbedor.healthserviceresident.vo.signservice.HSEServiceBag;
import com.ralbedor.healthserviceresident.vo.signservice.HSEServicePackage;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup;
import com.ralbedor.healthserviceresident.vo.signservice.SignedMemberModel;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.SignProtocolWindow2;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.YearAndMonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignServiceActivity extends BaseCompatActivity {
    /**
     * Extra keys that startActivity writes and parseIntent reads back. Launching through
     * startActivity fills every key, though any argument may itself be null.
     */
    public static final String EXTRA_KEY_SERVICEAREAID = "extra_key_serviceAreaId";
    public static final String EXTRA_KEY_GROUPID = "extra_key_groupid";
    public static final String EXTRA_KEY_TEAMNAME = "extra_key_teamname";
    public static final String EXTRA_KEY_AREANAME = "extra_key_areaname";
    public static final String EXTRA_KEY_DOCID = "extra_key_docid";
    /**
     * Request code passed to ChoosePeopleActivity; onActivityResult reacts only to this value.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Keys are regex-escaped template placeholders (dollar sign and braces escaped), each mapped
     * to a party or area name, with a fixed fallback text when the name is missing.
     */
    private Map<String, String> paramsMap = new HashMap<>();
    private DoctorSignServiceNewAdapter adapter;
    /**
     * Chosen family members, always followed by one trailing null that the member strip draws as
     * the edit tile. Every write to this list keeps that null last, so a size of 1 means no member
     * is chosen.
     */
    private ArrayList<LoadFamilyGroup.MembersBean> list_people = new ArrayList<>();
    /**
     * Horizontal strip adapter over list_people, built in initRecyclerViewAdapter and refreshed
     * after each change to the list.
     */
    private CommonAdapter adapterFamilyMember;

    private TextView tvDoctorGroup, tvServicePackage, tvSignDateStart, tvSignDateEnd;
    private RadioButton cbFamily, cbPerson;
    private RecyclerView recyclerview;
    private LinearLayout llFamilyChoose, llFamilyContent;
    /**
     * Records which date row was tapped, so the shared getSysTime callback and month picker know
     * whether to set the start or the end date.
     */
    private boolean isStartDateSelect = false;
    /**
     * packageId is the selected package's id, sent with the item list request and both sign
     * requests; group_id is never null after parseIntent because it is substituted into request
     * URLs.
     */
    private String packageId = "",group_id,teamName,areaName,doc_id,serviceAreaId;
    /**
     * Length of the chosen sign span in months, passed to the adapter's price methods. It is 0
     * after a package change, 6 or 12 from the year-condition picker, and otherwise computed from
     * the start and end months.
     */
    private int twoDateMonthNumber = 0;
    /**
     * Sign form code of the selected package. It drives which member views dealWithServicePackage
     * shows and the PERSONAL or FAMILY form sent to the server.
     */
    private String signForm = "";
    /**
     * Selected package, null until dealWithServicePackage runs; getSysTime does nothing after a
     * successful response while it is null.
     */
    private HSEServicePackage hseServicePackageValue;
    /**
     * Agreement template id of the selected package, sent with the agreement preview request.
     */
    private String PROTOCAL_ID = "";
    /**
     * True until the first package is chosen. The first package load then auto-selects item 0
     * instead of showing the picker.
     */
    private boolean isFirstEnter = true;
    /**
     * startTime and endTime hold the last date pair seen by isCallCanSigiMethod, so an unchanged
     * pair does not trigger another canSign request.
     */
    private String startTime = "";
    private String endTime = "";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.cb_selectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.lv_signservice)
    ListView lvSignservice;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Single entry point that packs the area, group, team, area name and doctor id into the extras
     * that parseIntent reads.
     */
    public static void startActivity(Context context,String ServiceAreaId,String group_id,String teamName,String areaName,String doc_id){
        Intent intent=new Intent(context,SignServiceActivity.class);
        intent.putExtra(EXTRA_KEY_SERVICEAREAID,ServiceAreaId);
        intent.putExtra(EXTRA_KEY_GROUPID,group_id);
        intent.putExtra(EXTRA_KEY_DOCID,doc_id);
        intent.putExtra(EXTRA_KEY_TEAMNAME,teamName);
        intent.putExtra(EXTRA_KEY_AREANAME,areaName);
        // Asks the system to reuse an instance of this screen that is already on top of the task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_service);
        // Binding must come first: initListViewHead attaches listeners to tvSure and the header to
        // lvSignservice, both of which come from ButterKnife.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.sign_service);

        // The header is inflated before parseIntent because parseIntent writes the team name into
        // tvDoctorGroup, which exists only after this call.
        initListViewHead();
        parseIntent();
        //中划线
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Seeds the trailing null that becomes the edit tile, before the strip adapter is built
        // over this list.
        list_people.add(null);
        initRecyclerViewAdapter();
        // Runs after parseIntent, because the map needs teamName and areaName.
        initMap();

        // The first response lands in the isFirstEnter branch and auto-selects the first package.
        ListHSEServicePackageByInstituionId(serviceAreaId);
    }
    private void parseIntent() {
        Intent intent =getIntent();
        // When there is no intent, every id stays null and the team row stays blank.
        if (intent!=null){
            group_id=getIntent().getStringExtra(EXTRA_KEY_GROUPID);
            // Defaults to empty because group_id goes into String.replace calls for URLs, which
            // throw on a null replacement.
            if(group_id==null) {
                group_id = "";
            }
            teamName=intent.getStringExtra(EXTRA_KEY_TEAMNAME);
            areaName=intent.getStringExtra(EXTRA_KEY_AREANAME);
            doc_id=intent.getStringExtra(EXTRA_KEY_DOCID);
            serviceAreaId=intent.getStringExtra(EXTRA_KEY_SERVICEAREAID);

            // tvDoctorGroup comes from the header view, so initListViewHead must already have run.
            tvDoctorGroup.setText(teamName);
        }
    }

    private void initMap() {
        UserInfo userInfo= UserSession.getInstance().getUserInfo();
        // A missing user or team or area name falls back to a fixed text, so every placeholder key
        // always has a value.
        paramsMap.put("\\$\\{firstParty\\}", userInfo != null ? userInfo.getName() : "张三");
        paramsMap.put("\\$\\{secondParty\\}", TextUtils.isEmpty(teamName) ? "示例团队" : teamName);
        paramsMap.put("\\$\\{areaAddress\\}", TextUtils.isEmpty(areaName) ? "示例社区" : areaName);
    }

    /**
     * Also lists tv_sure, but the switch handles only the select-all box. initListViewHead later
     * sets its own click listener on tvSure, replacing the one bound here.
     */
    @OnClick({R.id.cb_selectAll, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_selectAll:
                // Select-all needs a chosen package, because the item list is empty before one is
                // picked.
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else {
                    // The toggle state is read from the box's label rather than isChecked, because
                    // a click has already flipped the checked state by the time this runs.
                    if (cbSelectAll.getText().toString().equals("全选")) {
                        //全选
                        if (adapter != null) {
                            adapter.selectAllOrNot(true);
                            // The label and check are changed only when the adapter confirms that
                            // every item is now selected, or in the else branch that none is.
                            if (adapter.isCheckAll()) {
                                cbSelectAll.setChecked(true);
                                cbSelectAll.setText("反选");
                            }
                        }
                    } else {
                        //反选
                        if (adapter != null) {
                            adapter.selectAllOrNot(false);
                            if (!adapter.isCheckAll()) {
                                cbSelectAll.setChecked(false);
                                cbSelectAll.setText("全选");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取系统时间
     */
    public void getSysTime() {
        // Uses the server's date, not the device clock, as the reference for the date pickers. The
        // reply's rstData is read as a year-month-... string.
        showProgressDialog("处理中", null, null);
        String url=Contants.APIURL.GET_GETSYSTIME.getUrl();
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        // The dialog is closed here and in the error branch, so it also closes
                        // when no package is selected.
                        if (data.isOK()) {
                            dismissProgressDialog();
                            if (hseServicePackageValue != null) {
                                String signYearCondition = hseServicePackageValue.getSIGN_YEAR_CONDITION();
                                // These three year-condition codes use the fixed-period picker in
                                // selectDatePopupWindow; every other package uses the month range
                                // and month condition below.
                                if ((signYearCondition != null) && ((signYearCondition.equals("PACKAGE_SIGN_YEAR_HALF")) || (signYearCondition.equals("PACKAGE_SIGN_YEAR_WHOLE")) || (signYearCondition.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF")))) {
                                    selectDatePopupWindow(data.getRstData(), hseServicePackageValue.getSIGN_YEAR_CONDITION(), hseServicePackageValue.getSIGN_YEAR_AHEAD());
                                } else {
                                    Calendar calendar = Calendar.getInstance();
                                    int curYear = calendar.get(Calendar.YEAR);
                                    int curMonth = calendar.get(Calendar.MONTH) + 1;
                                    // Defaults used when a package field is missing or not a
                                    // number: Integer.parseInt throws on null or empty text, and
                                    // the catch blocks restore these values.
                                    int minMonth = 0;
                                    int maxMonth = 120;
                                    int signMonthCondition = -1;
                                    String monthString = curMonth + "";
                                    try {
                                        minMonth = Integer.parseInt(hseServicePackageValue.getSIGN_MIN_MONTHS());
                                    } catch (Exception e) {
                                        minMonth = 0;
                                        e.printStackTrace();
                                    }
                                    try {
                                        maxMonth = Integer.parseInt(hseServicePackageValue.getSIGN_MAX_MONTHS());
                                    } catch (Exception e) {
                                        maxMonth = 120;
                                        e.printStackTrace();
                                    }
                                    try {
                                        signMonthCondition = Integer.parseInt(hseServicePackageValue.getSIGN_MONTH_CONDITION());
                                    } catch (Exception e) {
                                        signMonthCondition = -1;
                                        e.printStackTrace();
                                    }
                                    // The server date replaces the device's year and month when it
                                    // contains a dash. For example, rstData starting with year Y
                                    // and month 7 gives curYear Y and curMonth 7; a parse failure
                                    // keeps the device values.
                                    if (data.getRstData().contains("-")) {
                                        try {
                                            curYear = Integer.parseInt(data.getRstData().split("-")[0]);
                                            curMonth = Integer.parseInt(data.getRstData().split("-")[1]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A month condition makes the tools class compute the start
                                    // year and month itself. The month is zero-padded here so the
                                    // start reads as year-0M-01.
                                    if (signMonthCondition != -1) {
                                        int date[] = new SignServiceTools(SignServiceActivity.this).calculationYearAndMonth(curMonth, curYear, signMonthCondition);
                                        curYear = date[0];
                                        curMonth = date[1];
                                        if (curMonth < 10) {
                                            monthString = "0" + curMonth;
                                        } else {
                                            monthString = curMonth + "";
                                        }

                                    }
                                    // Both bounds are reduced by one before the checks. For
                                    // example, SIGN_MIN_MONTHS "0" becomes -1 and is rejected as
                                    // invalid, while an empty SIGN_MIN_MONTHS parses to the
                                    // default 0, becomes -1, and passes because the empty-text
                                    // test skips that check.
                                    minMonth--;
                                    maxMonth--;
                                    if (isStartDateSelect) {
                                        // With a month condition the start date is set at once,
                                        // with no picker, and the end is cleared so the user must
                                        // pick it again.
                                        if (signMonthCondition != -1) {
                                            tvSignDateStart.setText(curYear + "-" + monthString + "-" + "01");
                                            tvSignDateEnd.setText("");
                                            isCallCanSigiMethod();
                                        } else {
                                            // Rejects a package whose bounds are negative after
                                            // the decrement or whose minimum exceeds its maximum.
                                            if ((!hseServicePackageValue.getSIGN_MIN_MONTHS().equals("")) && (minMonth < 0)) {
                                                ToastUtil.showShortToast("套餐无效");
                                            } else if (maxMonth < 0) {
                                                ToastUtil.showShortToast("套餐无效");
                                            } else if (minMonth > maxMonth) {
                                                ToastUtil.showShortToast("套餐无效");
                                            } else {
                                                selectMonthPopupWindow(false, curYear, curMonth, curYear, curMonth, minMonth, maxMonth);
                                            }
                                        }
                                    } else {
                                        // The end date is picked relative to the chosen start, so
                                        // a start date is required first.
                                        if (tvSignDateStart.getText().toString().equals("")) {
                                            ToastUtil.showShortToast("请先选择开始日期");
                                        } else if ((!hseServicePackageValue.getSIGN_MIN_MONTHS().equals("")) && (minMonth < 0)) {
                                            ToastUtil.showShortToast("套餐无效");
                                        } else if (maxMonth < 0) {
                                            ToastUtil.showShortToast("套餐无效");
                                        } else if (minMonth > maxMonth) {
                                            ToastUtil.showShortToast("套餐无效");
                                        } else {
                                            // The start text has the form year-month-day, so parts
                                            // 0 and 1 are its year and month.
                                            String startDate = tvSignDateStart.getText().toString();
                                            int selectYear = Integer.parseInt(startDate.split("-")[0]);
                                            int selectMonth = Integer.parseInt(startDate.split("-")[1]);
                                            // The only difference between the two calls is
                                            // isNeedDelayOneDay, which is true only when the
                                            // package has no month condition.
                                            if (signMonthCondition != -1) {
                                                selectMonthPopupWindow(false, curYear, curMonth, selectYear, selectMonth, minMonth, maxMonth);
                                            } else {
                                                selectMonthPopupWindow(true, curYear, curMonth, selectYear, selectMonth, minMonth, maxMonth);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 查看该套餐的协议内容
     */
    private void viewAgreement(final String group_id, final String fromtime, final String totime) {
        // Builds the same payload that createHSESignInfo will send and asks the server to render
        // the agreement text. The popup's submit button then sends the real sign request with the
        // same arguments.
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        final List<SignedMemberModel> memberModels = new ArrayList<>();
        // The null test drops the trailing edit entry. Other chosen members go into the
        // preview only while the member strip is shown, as in the sign request.
        for (LoadFamilyGroup.MembersBean bean : list_people) {
            if (bean != null && llFamilyContent.getVisibility() == View.VISIBLE) {
                SignedMemberModel memberModel = new SignedMemberModel();
                memberModel.setFamilyGroupId(bean.getFamilyGroupId());
                memberModel.setID(bean.getID());
                memberModel.setMemberId(bean.getMemberId());
                memberModel.setRelationship(bean.getRelationship());
                memberModel.setUserName(bean.getUserName());
                memberModel.setDictCode(bean.getDictCode());
                memberModels.add(memberModel);
            }
        }
        ViewAgreementParams viewAgreementParams = new ViewAgreementParams();
        viewAgreementParams.setGroup_id(group_id);
        // The body gets trimmed dates with dots turned into dashes, while the URL below
        // substitutes the raw values.
        viewAgreementParams.setFromtime(fromtime.trim().replace(".", "-"));
        viewAgreementParams.setTotime(totime.trim().replace(".", "-"));
        // Only the items checked in the current adapter are sent, together with the package id.
        viewAgreementParams.setPackages(adapter.getCheckItemIds(packageId));
        viewAgreementParams.setUid(userInfo.getUserId() + "");
        viewAgreementParams.setMembers(memberModels);
        viewAgreementParams.setAgreementTemplateId(PROTOCAL_ID);
        // Pure person and pure family packages fix the form; any other code, such as the
        // person-or-family package, becomes FAMILY only when at least one member is included.
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")) {
            viewAgreementParams.setSignForm("PERSONAL");
        } else if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY")) {
            viewAgreementParams.setSignForm("FAMILY");
        } else {
            if (memberModels.size() > 0) {
                viewAgreementParams.setSignForm("FAMILY");
            } else {
                viewAgreementParams.setSignForm("PERSONAL");
            }
        }
        viewAgreementParams.setFirstPartySignName(userInfo.getName());
        viewAgreementParams.setSecondPartySignName(teamName);
        showProgressDialog("处理中", null, null);
        RequestEntity<ViewAgreementParams> entity = new RequestEntity<>();
        entity.setAuthen(true);
        entity.setReqData(viewAgreementParams);
        String url = Contants.APIURL.POST_VIEWAGREEMENT.getUrl().replace("{group_id}", group_id).replace("{fromtime}", fromtime).replace("{totime}", totime);

        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ViewAgreementBean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ViewAgreementBean> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // A successful reply with no content is treated as a missing
                            // agreement, and no popup is shown.
                            if(data.getRstData().getContent()==null){
                                ToastUtil.showShortToast("签约协议不存在");
                            }else {
                                final SignProtocolWindow2 popup = new SignProtocolWindow2(SignServiceActivity.this);
                                popup.loadData(data.getRstData().getContent());
                                // The popup is passed on so that createHSESignInfo can dismiss it
                                // after a successful submit.
                                popup.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Restores full window opacity before the sign request
                                        // starts.
                                        popup.backgroundAlpha(1.0F);
                                        createHSESignInfo(group_id,fromtime,totime,popup);
                                    }
                                });
                                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            }
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 确认签约
     *
     */
    private void createHSESignInfo(String group_id,String fromtime,String totime,SignProtocolWindow2 popup) {
        // Sends the actual sign request. On success it closes the popup and this screen; on
        // failure the popup stays open so the user can retry.
        showProgressDialog("处理中", null, null);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        List<SignedMemberModel> memberModels = new ArrayList<>();
        // Members count only while the member strip is visible. Unlike the preview loop, the
        // visibility test wraps the loop, but both select the same members.
        if (llFamilyContent.getVisibility() == View.VISIBLE) {
            for (LoadFamilyGroup.MembersBean bean : list_people) {
                if (bean != null) {
                    SignedMemberModel memberModel = new SignedMemberModel();
                    memberModel.setFamilyGroupId(bean.getFamilyGroupId());
                    memberModel.setID(bean.getID());
                    memberModel.setMemberId(bean.getMemberId());
                    memberModel.setRelationship(bean.getRelationship());
                    memberModel.setUserName(bean.getUserName());
                    memberModel.setDictCode(bean.getDictCode());

                    memberModels.add(memberModel);
                }
            }
        }
        CreateHSESignInfo createHSESignInfo = new CreateHSESignInfo();
        createHSESignInfo.setUID(userInfo.getUserId() + "");
        createHSESignInfo.setServerGroupId(group_id);
        // Dots become dashes here too, but the dates are not trimmed as they are in the preview.
        createHSESignInfo.setFromTime(fromtime.replace(".", "-"));
        createHSESignInfo.setToTime(totime.replace(".", "-"));
        // Both prices come from the adapter for the current twoDateMonthNumber, so they match the
        // prices shown on screen.
        createHSESignInfo.setMoney(adapter.getTotalOldPrice(twoDateMonthNumber));
        createHSESignInfo.setCurrentMoney(adapter.getTotalPrice(twoDateMonthNumber));
        createHSESignInfo.setSignType("新签");
        createHSESignInfo.setGuideDoctorId(doc_id);
        createHSESignInfo.setSignChannel("App居民端");
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")) {
            createHSESignInfo.setSignForm("PERSONAL");
        } else if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY")) {
            createHSESignInfo.setSignForm("FAMILY");
        } else {
            if (memberModels.size() > 0) {
                createHSESignInfo.setSignForm("FAMILY");
            } else {
                createHSESignInfo.setSignForm("PERSONAL");
            }
        }
        // The package id and checked item ids are built the same way as in viewAgreement, so the
        // submitted contents match the preview.
        createHSESignInfo.setPackages(adapter.getCheckItemIds(packageId));
        createHSESignInfo.setMembers(memberModels);
        createHSESignInfo.setFirstPartySignName(userInfo.getName());
        createHSESignInfo.setSecondPartySignName(teamName);
        RequestEntity<CreateHSESignInfo> entity = new RequestEntity<>();
        entity.setAuthen(true);
        entity.setReqData(createHSESignInfo);
        String url = Contants.APIURL.POST_GREATEHSESIGNINFO.getUrl();
        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                             // On success the popup is dismissed before finish closes this screen.
                             ToastUtil.showLongToast("签约已提交，正在等待医生审核。");
                             popup.dismiss();
                             SignServiceActivity.this.finish();
                        } else {
                            // The server's error message is shown when it is not empty, otherwise
                            // rstMsg.
                            if(!data.getErrorMsg().equals("")) {
                                ToastUtil.showLongToast(data.getErrorMsg());
                            }
                            else{
                                ToastUtil.showLongToast(data.getRstMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 查询该机构下的签约套餐
     * @param ServerAreaId
     */
    private void ListHSEServicePackageByInstituionId(String ServerAreaId) {
        // Runs at start and on each tap on the package row; isFirstEnter decides whether the reply
        // auto-selects or shows a picker.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        String url=Contants.APIURL.GET_LISTHSESERVICEPACKAGEBYINSTITUIONID.getUrl().replace("{ServerAreaId}",ServerAreaId);
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HSEServicePackage>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<HSEServicePackage>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // With no packages, an empty item adapter is installed so the list
                            // shows only its header.
                            if(data.getRstData().size()==0){
                                ToastUtil.showShortToast("没有签约套餐");
                                adapter=new DoctorSignServiceNewAdapter(SignServiceActivity.this, new ArrayList<>(), false);
                                lvSignservice.setAdapter(adapter);
                            }else{
                                //在第一次进该页面时默认选中一项套餐
                                if(isFirstEnter){
                                    // The first entry's name goes to the package row, and its
                                    // index selects the same package from the list.
                                    if(data.getRstData().size()>0){
                                        dealWithServicePackage(data.getRstData().get(0).getNAME(),data.getRstData(),0);
                                    }
                                }else{
                                    // After the first visit, each tap on the package row fetches a
                                    // fresh list and shows it as a picker.
                                    showServicePackagePopWindow(data.getRstData());
                                }
                            }

                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }
    /**
     * 点击套餐栏时弹出套餐列表
     * @param hseServicePackages
     */
    private void showServicePackagePopWindow(final ArrayList<HSEServicePackage> hseServicePackages) {
        // The names keep the list's order, so the picker position indexes the same package in
        // hseServicePackages.
        final ArrayList<String> servicePackage =new ArrayList<>();
        for (HSEServicePackage hseServicePackage:hseServicePackages){
            servicePackage.add(hseServicePackage.getNAME());
        }
        final SingleTextViewPicker picker = new SingleTextViewPicker(SignServiceActivity.this,servicePackage,"");
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int position) {
                picker.dismiss();
                // The picker closes before the package is applied, and the apply step starts a new
                // network request.
                dealWithServicePackage(data,hseServicePackages,position);
            }
        });

        //显示在指定位置
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 通过有效的套餐servicepackageId查询出该套餐下可选的服务项
     * @param PackageId
     */
    private void HSEServiceBagListByPackageId(String PackageId){
        // Replaces the item adapter with the given package's items and rewires the price and count
        // callbacks; earlier checks are lost with the old adapter.
        showProgressDialog("处理中",null,null);
        RequestEntity<String> entity=new RequestEntity<>();
        String url=Contants.APIURL.GET_HSESERVICEBAGLISTBYPACKAGEID.getUrl().replace("{PackageId}",PackageId);
        OkHttpUtils.get().url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HSEServiceBag>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();

                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<HSEServiceBag>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(data.isOK()){
                            // The select-all box, both prices and the button label are reset
                            // before the new adapter is installed, so no value from the previous
                            // package survives.
                            cbSelectAll.setChecked(false);
                            cbSelectAll.setText("全选");
                            //重置价格
                            tvOldPrice.setText("原价：0.00");
                            tvNewPrice.setText("0.00");
                            //重置确认按钮
                            tvSure.setText("确定");

                            // A null or empty reply still gets an adapter, but with no callback,
                            // so the prices stay at zero.
                            if(data.getRstData()==null||data.getRstData().size()==0){
                                adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, data.getRstData(), false);
                                lvSignservice.setAdapter(adapter);
                            }else {
                                adapter = new DoctorSignServiceNewAdapter(SignServiceActivity.this, data.getRstData(), false);
                                lvSignservice.setAdapter(adapter);
                                // The count shows the items the adapter reports as selected when
                                // it is built, before any user change.
                                tvSure.setText("确定("+adapter.getSelectItems().size()+")");
                                if (adapter.isCheckAll()) {
                                    cbSelectAll.setChecked(true);
                                    cbSelectAll.setText("反选");
                                } else {
                                    cbSelectAll.setChecked(false);
                                    cbSelectAll.setText("全选");
                                }
                                // The adapter calls treatmentResult after each item change; prices
                                // are recomputed with the current twoDateMonthNumber, which is 0
                                // until dates are picked.
                                adapter.setDoctorSignServiceAdapterInterface(new DoctorSignServiceNewAdapter.DoctorSignServiceNewAdapterInterface() {
                                    @Override
                                    public void onItemTouch() {

                                    }

                                    @Override
                                    public void treatmentResult(int itemCheckCount, boolean isCheckAll) {
                                        tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                                        //中划线
                                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                                        tvSure.setText("确定(" + itemCheckCount + ")");
                                        if (isCheckAll) {
                                            cbSelectAll.setChecked(true);
                                            cbSelectAll.setText("反选");
                                        } else {
                                            cbSelectAll.setChecked(false);
                                            cbSelectAll.setText("全选");
                                        }
                                    }
                                });
                            }
                        }else{
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 判断所选日期是否可以签约
     * @param ServerGroupId
     * @param FromTime
     * @param ToTime
     */
    private void canSign(String ServerGroupId,String FromTime,String ToTime){
        // Asks the server whether this group and date range may be signed. Only the group and
        // dates are filled in; every other field is sent blank or null.
        showProgressDialog("处理中", null, null);
        CreateHSESignInfo createHSESignInfo = new CreateHSESignInfo();
        createHSESignInfo.setUID("");
        createHSESignInfo.setServerGroupId(ServerGroupId);
        createHSESignInfo.setFromTime(FromTime);
        createHSESignInfo.setToTime(ToTime);
        createHSESignInfo.setMoney("");
        createHSESignInfo.setCurrentMoney("");
        createHSESignInfo.setSignType("");
        createHSESignInfo.setGuideDoctorId("");
        createHSESignInfo.setSignChannel("");
        createHSESignInfo.setSignForm("");

        createHSESignInfo.setSignForm("");
        createHSESignInfo.setPackages(null);

        createHSESignInfo.setMembers(null);

        createHSESignInfo.setFirstPartySignName("");
        createHSESignInfo.setSecondPartySignName("");

        RequestEntity<CreateHSESignInfo> entity = new RequestEntity<>();
        entity.setAuthen(true);
        entity.setReqData(createHSESignInfo);
        String url = Contants.APIURL.POST_CANSIGN.getUrl();
        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Success makes the confirm button clickable again and restores its active
                        // colors.
                        if (data.isOK()) {
                            tvSure.setClickable(true);
                            tvSure.setTextColor(getResources().getColor(R.color.white));
                            tvSure.setBackgroundColor(getResources().getColor(R.color.get_record_text_selected_color));
                        } else {
                            // Error code 1101 shows the server's message in a dialog and greys out
                            // the confirm button; both dialog buttons only close the dialog.
                            if(data.getErrorCode()==1101){
                                tvSure.setClickable(false);
                                final NoticeDialog noticeDialog=new NoticeDialog(SignServiceActivity.this);
                                noticeDialog.setLinearLayoutInputVisible(false);
                                noticeDialog.setNoticeContent(data.getErrorMsg());
                                noticeDialog.setCancelButtonText("取消");
                                noticeDialog.setSubmitButtonText("确定");
                                noticeDialog.setSubmitListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                    }
                                });
                                noticeDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                    }
                                });
                                noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                tvSure.setClickable(false);
                                tvSure.setTextColor(getResources().getColor(R.color.black));
                                tvSure.setBackgroundColor(getResources().getColor(R.color.color_gray_d7d7d7));
                            }else {
                                // Other errors only show a toast, leaving the confirm button as it
                                // was.
                                ToastUtil.showShortToast(data.getErrorMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Called after each date change. It asks canSign only when both dates are set and the pair
     * differs from the last one seen.
     */
    private void isCallCanSigiMethod() {
        String textStartTime = tvSignDateStart.getText().toString();
        String textEndTime = tvSignDateEnd.getText().toString();
        if(!textStartTime.equals("")&&!textEndTime.equals("")) {
            if(!(textStartTime.equals(startTime)&&textEndTime.equals(endTime))) {
                canSign(group_id,textStartTime,textEndTime);
            }
        }
        // The pair is recorded even when one date is empty. For example, after start S and end E
        // are checked, choosing S again clears the end and records (S, empty); picking E again
        // then differs and is checked once more.
        startTime=textStartTime;
        endTime=textEndTime;
    }

    /**
     * 按签约年度条件弹出日期选择
     */
    private void selectDatePopupWindow(String nowDate,String dateType,String cycleValue){
        // A missing or non-numeric SIGN_YEAR_AHEAD leaves cycle at 0.
        int cycle=0;
        try {
            cycle = Integer.parseInt(cycleValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SignServiceTools signServiceTools = new SignServiceTools(this);
        signServiceTools.selectDatePopupWindow(nowDate,dateType,cycle);
        signServiceTools.setiSelectDatePopupWindow(new SignServiceTools.ISelectDatePopupWindow() {
            @Override
            public void datePopupWindowClick(String data) {
                // An empty selection changes nothing. The dates are set only when the text holds
                // start~end, but the prices below are recomputed for any non-empty text.
                if(!data.equals("")) {
                    if(data.contains("~")){
                        tvSignDateStart.setText(data.split("~")[0]);
                        tvSignDateEnd.setText(data.split("~")[1]);
                        isCallCanSigiMethod();
                    }
                    if (adapter != null) {
                        // Text containing .07.01 or .06.30 is priced as a 6-month span; everything
                        // else is priced as 12 months.
                        if(data.contains(".07.01") || data.contains(".06.30")){
                            twoDateMonthNumber = 6;
                        }else {
                            twoDateMonthNumber = 12;
                        }
                        tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                        //中划线
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                    }
                }
            }
        });
    }

    /**
     * 弹出年月控件选择开始或结束日期
     */
    public void selectMonthPopupWindow(boolean isNeedDelayOneDay,int initialYear,int initialMonth,
                                       int selectYear,int selectMonth,int minMonth,int maxMonth){
        // The tools class shows the year-month picker; this callback writes the chosen month into
        // the start or end row and reprices the items.
        SignServiceTools signServiceTools = new SignServiceTools(this);
        signServiceTools.selectMonthPopupWindow(isNeedDelayOneDay,initialYear,initialMonth,selectYear,selectMonth,minMonth,maxMonth);
        signServiceTools.setiSelectMonthPopupWindow(new SignServiceTools.ISelectMonthPopupWindow() {
            @Override
            public void monthPopupWindowClick(YearAndMonthPicker picker) {
                if(isStartDateSelect){
                    // A start is always the first day of the chosen month, and the end is cleared
                    // because it was picked against the old start.
                    tvSignDateStart.setText(picker.getYearInterval() + "-" + picker.getMonthInterval() + "-01");
                    tvSignDateEnd.setText("");
                    isCallCanSigiMethod();
                }else{
                    // An end is the last day of the chosen month, as computed by DateUtil.
                    tvSignDateEnd.setText(DateUtil.getLastDayOfMonth(Integer.parseInt(picker.getYearInterval()), Integer.parseInt(picker.getMonthInterval())));
                    isCallCanSigiMethod();
                }
                String startDate=tvSignDateStart.getText().toString();
                String endDate=tvSignDateEnd.getText().toString();
                // The month count is updated only when both dates exist; a freshly changed start
                // keeps the previous twoDateMonthNumber.
                if(!endDate.equals("")&&!startDate.equals("")){
                    int startYear=Integer.parseInt(startDate.split("-")[0]);
                    int startMonth=Integer.parseInt(startDate.split("-")[1]);
                    int endYear=Integer.parseInt(endDate.split("-")[0]);
                    int endMonth=Integer.parseInt(endDate.split("-")[1]);
                    // Both texts have the form year-month-day, so only the year and month parts
                    // enter the month count.
                    twoDateMonthNumber = SignServiceTools.getTwoDateMonthNumber(startYear,startMonth,endYear,endMonth);
                }
                if (adapter != null) {
                    tvOldPrice.setText("原价：" + adapter.getTotalOldPrice(twoDateMonthNumber));
                    //中划线
                    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvNewPrice.setText(adapter.getTotalPrice(twoDateMonthNumber));
                }
            }
        });
    }

    private void initRecyclerViewAdapter() {
        // Each member tile shows a relationship icon and name; the extra last position is the edit
        // tile.
        adapterFamilyMember = new CommonAdapter<LoadFamilyGroup.MembersBean>(this, R.layout.listitem_familygroup_member2, list_people) {
            @Override
            protected void convert(ViewHolder holder,LoadFamilyGroup.MembersBean bean, final int position) {
                // The last position is always the trailing null, so bean must not be read there.
                if (position == list_people.size() - 1) {
                    holder.setImageResource(R.id.iv_member_head, R.drawable.sign_edit);
                    holder.setText(R.id.tv_member_name, "编辑");
                    holder.setTextColor(R.id.tv_member_name, getResources().getColor(R.color.gray));
                } else {
                    holder.setImageResource(R.id.iv_member_head, ToolsUtils.getHeadImageByRelationship(bean.getDictCode()));
                    holder.setText(R.id.tv_member_name, bean.getUserName());
                    holder.setTextColor(R.id.tv_member_name, getResources().getColor(R.color.black));
                }
            }
        };
        adapterFamilyMember.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the edit tile reacts. It opens the member chooser with the current members
                // minus the trailing null, so the chooser can pre-check them.
                if (position==list_people.size()-1) {
                    ArrayList<LoadFamilyGroup.MembersBean> list_checked_people_param = new ArrayList<LoadFamilyGroup.MembersBean>();
                    for (int i = 0; i < list_people.size() - 1; i++) {
                        list_checked_people_param.add(list_people.get(i));
                    }
                    ChoosePeopleActivity.startForResult(SignServiceActivity.this,
                            UserSession.getInstance().getUserInfo().getUserId() + "",
                            signForm,
                            REQUEST_CODE, list_checked_people_param);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapterFamilyMember);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // 更新签约成员
                    List<LoadFamilyGroup.MembersBean> addDatas = (List) intent
                            .getSerializableExtra("extra_key_add_people");
                    // The returned list replaces the members completely, and the null edit tile is
                    // appended again to keep the list's invariant.
                    list_people.clear();
                    list_people.addAll(addDatas);
                    list_people.add(null);
                    adapterFamilyMember.notifyDataSetChanged();
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void dealWithServicePackage(String data,final ArrayList<HSEServicePackage> hseServicePackages,final int position){
        // Cleared first, so any later package load shows the picker instead of auto-selecting.
        isFirstEnter=false;
        tvServicePackage.setText(data);
        // The chosen package's id, form and template are copied into the fields read by the date
        // and sign steps.
        hseServicePackageValue = hseServicePackages.get(position);
        packageId = hseServicePackages.get(position).getSERVICE_PACKAGE_ID();
        signForm = hseServicePackages.get(position).getSIGN_FORM();
        PROTOCAL_ID = hseServicePackages.get(position).getPROTOCAL_ID();

        //给签约形式模板赋值
        if (signForm.equals("PACKAGE_SIGN_FORM_PERSON")) {
            // Person: no member views. Person-or-family: the person and family choice is shown,
            // with the member strip hidden until family is tapped. Family: the member strip is
            // shown at once. Any other code leaves visibility unchanged.
            llFamilyContent.setVisibility(View.GONE);
            llFamilyChoose.setVisibility(View.GONE);
        } else if (signForm.equals("PACKAGE_SIGN_FORM_PERSON_FAMILY")) {
            llFamilyChoose.setVisibility(View.VISIBLE);
            llFamilyContent.setVisibility(View.GONE);
        } else if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY")) {
            llFamilyContent.setVisibility(View.VISIBLE);
            llFamilyChoose.setVisibility(View.GONE);
        }

        //每次开始设置卖默认显示个人签约
        cbPerson.setChecked(true);

        //清空日期内容
        tvSignDateEnd.setText("");
        // Dates and the last-checked pair are cleared, so the next complete pair always triggers
        // canSign.
        tvSignDateStart.setText("");
        startTime="";
        endTime="";

        // Prices are computed for 0 months until new dates are chosen.
        twoDateMonthNumber = 0;

        //清空签约人员内容
        list_people.clear();
        // Members chosen for the previous package are dropped; only the edit tile remains.
        list_people.add(null);
        adapterFamilyMember.notifyDataSetChanged();

        // Must run last, because it rebuilds the item list that the select-all and price code
        // read.
        HSEServiceBagListByPackageId(packageId);
    }
    /**
     * Builds the form header (team, package, dates, sign form, member strip), wires its click
     * handlers and the confirm button, and attaches it to the item list.
     */
    private void initListViewHead(){
        // The header is inflated without a parent because it is handed to ListView.addHeaderView
        // at the end.
        View head=View.inflate(this, R.layout.sign_service_head,null);
        tvDoctorGroup=((TextView)head.findViewById(R.id.tv_doctor_group));
        tvServicePackage    =((TextView)head.findViewById(R.id.tv_servicePackage));
        tvSignDateStart      =((TextView)head.findViewById(R.id.tv_sign_date_start));
        tvSignDateEnd      =((TextView)head.findViewById(R.id.tv_sign_date_end));
        recyclerview =((RecyclerView)head.findViewById(R.id.recyclerview));
        LinearLayout layout= ((LinearLayout)head.findViewById(R.id.ll_family));
        llFamilyChoose = ((LinearLayout)head.findViewById(R.id.ll_family_choose));
        cbPerson=((RadioButton)head.findViewById(R.id.cb_person));
        cbFamily =((RadioButton)head.findViewById(R.id.cb_family));
        llFamilyContent=((LinearLayout)head.findViewById(R.id.ll_family_content));
        LinearLayout llSignDateStart=((LinearLayout)head.findViewById(R.id.ll_sign_date_start));
        LinearLayout llServicePackage=((LinearLayout)head.findViewById(R.id.ll_servicePackage));
        LinearLayout llSignDateEnd=((LinearLayout)head.findViewById(R.id.ll_sign_date_end));

        //每次开始设置卖默认显示个人签约
        llFamilyContent.setVisibility(View.GONE);
        // Both member views start hidden until a package with a family form is chosen.
        llFamilyChoose.setVisibility(View.GONE);


        llSignDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvServicePackage.getText().toString().equals("")){
                    ToastUtil.showShortToast("请先选择签约套餐");
                }else {
                    // The flag tells the shared getSysTime callback to fill in the start date.
                    isStartDateSelect = true;
                    getSysTime();
                }
            }
        });
        llSignDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else {
                    // The end row needs a start date first; getSysTime checks this again before
                    // opening its picker.
                    if (tvSignDateStart.getText().toString().equals("")) {
                        ToastUtil.showShortToast("请先选择开始时间");
                    } else {
                        isStartDateSelect = false;
                        getSysTime();
                    }
                }
            }
        });
        llServicePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap fetches a fresh package list; because isFirstEnter is false after the
                // first load, the reply opens the picker.
                ListHSEServicePackageByInstituionId(serviceAreaId);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: package, start, end, then at least one member for
                // family packages (a list size of 1 means only the edit tile), then at least one
                // selected item.
                if (tvServicePackage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择签约套餐");
                } else if (tvSignDateStart.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择开始时间");
                } else if (tvSignDateEnd.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请先选择结束时间");
                } else if (signForm.equals("PACKAGE_SIGN_FORM_FAMILY") && list_people.size() == 1) {
                        ToastUtil.showShortToast("请至少选择一个家庭成员签约");
                } else {
                    List<ServicePackageData> selectedItems = adapter.getSelectItems();

                    //判断签约内容至少存在一条才能签约
                    if (selectedItems.isEmpty()) {
                        ToastUtil.showLongToast("至少要选择一个服务项进行签约");
                    } else {
                        String fromTime = tvSignDateStart.getText().toString();
                        String toTime = tvSignDateEnd.getText().toString();
                        // Dates made of only year and month are widened to full days: the start to
                        // the 1st and the end to the last day of its month.
                        if (fromTime.split("-").length == 2) {
                            fromTime = fromTime + "-01";
                        }
                        if (toTime.split("-").length == 2) {
                            int year = Integer.parseInt(toTime.split("-")[0]);
                            int month = Integer.parseInt(toTime.split("-")[1]);
                            toTime = DateUtil.getLastDayOfMonth(year, month);
                        }
                        // The preview opens first; the real sign request is sent only from the
                        // popup's submit button.
                        viewAgreement(group_id, fromTime, toTime);
                    }
                }
            }
        });
        cbPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing person hides the member strip; viewAgreement and createHSESignInfo then
                // leave members out.
                llFamilyContent.setVisibility(View.GONE);
            }
        });
        cbFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Choosing family shows the strip, so the chosen members are included in both
                    // requests.
                    llFamilyContent.setVisibility(View.VISIBLE);
            }
        });
        // Added here, before any adapter is set, because every setAdapter call happens later in
        // the network callbacks.
        lvSignservice.addHeaderView(head);
    }

}
