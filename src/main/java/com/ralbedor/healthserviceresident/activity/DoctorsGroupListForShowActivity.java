/*
 * Shows all service groups in a list split into sections by area, with a header above the first
 * row of each area, and opens a group when a row is tapped. onCreate binds the views, shows the
 * user's address if a session user exists, starts the unfiltered GET request and attaches the
 * adapter over list_datas. The response goes through processDataByGroup, which labels each group
 * with its region plus service area, stores the pinyin of that label as its sort key, sorts the
 * groups and refills list_datas. Search filters a snapshot in list_AllDatasCache taken on the
 * first tap of the search box, and Cancel restores that snapshot with its sorted order.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.utils.pinyin.ServiceGrouptPinyinComparator;
import com.ralbedor.healthserviceresident.vo.ServiceGroupBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class DoctorsGroupListForShowActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private CommonAdapter adapter;
    @BindView(R.id.recyclerview_doctors_team)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    /**
     * Rows currently on screen. This list object is handed to the adapter, and each update clears
     * and refills it in place before notifyDataSetChanged. convert also reads it to compare a row
     * with the one above.
     */
    private List<ServiceGroupBean> list_datas = new ArrayList<>();
    /**
     * Scratch list for one search's matches; cleared at the start of each search and on cancel.
     */
    private List<ServiceGroupBean> list_searchDatas = new ArrayList<>();
    /**
     * Snapshot of the sorted full list taken when search starts; searches filter it and Cancel
     * copies it back, so the section order survives a search.
     */
    private List<ServiceGroupBean> list_AllDatasCache = new ArrayList<>();
    @BindView(R.id.tv_street)
    TextView tv_street;

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private UserInfo userInfo = null;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Orders the groups in processDataByGroup; created in initView before the request starts, so
     * it exists when the response arrives.
     */
    private ServiceGrouptPinyinComparator pinyinComparator;
    /**
     * Builds each group's sort key in processDataByGroup; it is also set before the request is
     * sent.
     */
    private CharacterParser characterParser;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoctorsGroupListForShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_group_list_for_show);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
        initAdapter();
    }


    private void initView() {
        toolbarTitle.setText(R.string.doctorsteam_list);
        tv_street.setVisibility(View.VISIBLE);
        userInfo = UserSession.getInstance().getUserInfo();
        // The address line is filled only when a session user exists; otherwise tv_street stays
        // visible with whatever text it already has.
        if(userInfo !=null){
            tv_street.setText("您所属"+userInfo.getMainAddress());
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ServiceGrouptPinyinComparator();
        et_searchText.setOnSearchClickListener(this);
        // The callback relies on characterParser and pinyinComparator, set just above, and on
        // adapter, which initAdapter sets right after initView returns.
        processListAllServiceGroups();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_doctorteam, list_datas);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Leaves search mode: the cached sorted list is shown again and the scratch
                // results are dropped. Hiding Cancel tells onTextChanged and viewClick the session
                // is over, and then the keyboard closes and the box resets.
                list_datas.clear();
                list_datas.addAll(list_AllDatasCache);
                adapter.notifyDataSetChanged();
                list_searchDatas.clear();
                tvCancel.setVisibility(View.GONE);
                SystemUtils.hideSoftInputFromWindow(et_searchText,this);
                et_searchText.setDefault();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position refers to list_datas, which during a search holds only the matches.
        ServiceGroupBean serviceGroupBean = list_datas.get(position);
        // The boolean passed here is false.
        CommonRequestUtil.getDocGroupInfoWithGroupId(this, serviceGroupBean.getId(), false);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void onTextChanged(String text) {
        // Non-empty text filters on the trimmed query. Emptying the box while Cancel is visible
        // blanks the list, so the full list returns only through Cancel.
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(text.trim());
        } else {
            if (tvCancel.getVisibility() == View.VISIBLE) {
                list_datas.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(String text) {

    }

    @Override
    public void afterTextChanged(String text) {

    }

    @Override
    public void viewClick() {
        // Acts only on the first tap of a search session. The snapshot is taken only when rows
        // exist, so an empty screen keeps an earlier cache.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
            if (list_datas.size() > 0) {
                list_AllDatasCache.clear();
                list_AllDatasCache.addAll(list_datas);
            }
            list_datas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void searchProcess(String queryText) {
        list_searchDatas.clear();
        // Multi-byte queries (e.g. one Chinese character: 1 char, 3 UTF-8 bytes) take the
        // case-sensitive substring test. All-ASCII queries take the pinyin prefix tests.
        if (queryText.getBytes().length != queryText.length()) {
            for (ServiceGroupBean serviceGroupBean : list_AllDatasCache) {
                if (serviceGroupBean.getName().contains(queryText)) {
                    list_searchDatas.add(serviceGroupBean);
                }
            }
        } else {
            CharacterParser characterParser = CharacterParser.getInstance(); // 实例化汉字转拼音类
            for (ServiceGroupBean serviceGroupBean : list_AllDatasCache) {
                String pinyin = characterParser.getSelling(serviceGroupBean.getName());
                String alpha = characterParser.getAllAlpha(pinyin);
                // Spaces are removed so that a query typed without spaces can match across
                // syllables.
                pinyin = pinyin.replace(" ", "").toLowerCase();
                // Prefix tests on the lowercased name, the getAllAlpha string and the spaceless
                // pinyin; the else-if chain adds each group at most once.
                if (serviceGroupBean.getName().toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                } else if (alpha.toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                } else if (pinyin.startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                }
            }

        }
        // Matches keep the order they had in the cache, so convert can still draw section headers
        // over them.
        list_datas.clear();
        list_datas.addAll(list_searchDatas);
        adapter.notifyDataSetChanged();
    }

    class MyCommonAdapter extends CommonAdapter<ServiceGroupBean> {
        public MyCommonAdapter(Context context, int layoutId, List<ServiceGroupBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ServiceGroupBean serviceGroupBean, int position) {
            // The first row always gets a section header showing its group name.
            if (position == 0) {
                holder.setVisibleOrGone(R.id.rlty_group_name, true);
                holder.setText(R.id.tv_group_name, serviceGroupBean.getGroupName());
            } else {
                // Later rows get a header only when their sort key differs from the row above, so
                // adjacent rows with equal keys share one header. Example: keys A, A, B give
                // headers at rows 0 and 2 only. A null key never starts a section. Because this
                // reads list_datas, headers are recomputed over just the matches during a search.
                if (list_datas.get(position).getSortLetters() != null && !list_datas.get(position).getSortLetters().equals(list_datas.get(position - 1).getSortLetters())) {
                    holder.setVisibleOrGone(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, serviceGroupBean.getGroupName());
                } else {
                    holder.setVisibleOrGone(R.id.rlty_group_name, false);
                }
            }
            holder.setText(R.id.tv_team_name, serviceGroupBean.getName());
            String valueStr = getResources().getString(R.string.doctor_team_item_info);
            // The template's value1 and value2 tokens become region plus service area and the
            // signed count, and the result is rendered as HTML.
            valueStr = valueStr.replace("value1", serviceGroupBean.getRegionName() + serviceGroupBean.getServiceAreaName());
            holder.setText(R.id.tv_team_area, Html.fromHtml(valueStr.replace("value2", serviceGroupBean.getSignedCount() + "")));
        }
    }

    private void processListAllServiceGroups() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<String>();

        // No street parameter is added, so this lists groups without a street filter.
        String url = Contants.APIURL.GET_SIGNED_GETSERVICEGROUPS.getUrl();
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(url);

        RequestCall requestCall = getBuilder.headers(entity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<ArrayList<ServiceGroupBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ServiceGroupBean>> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // A non-null success list is labelled, sorted and shown through
                    // processDataByGroup.
                    if (data != null && data.getRstData() != null) {
                        processDataByGroup(data.getRstData());
                    }
                    // A missing or empty result hides the list and shows the empty message.
                    if (null == data.getRstData() || data.getRstData().size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_doctor_group);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the server's message is toasted and the empty message shows; the
                    // list is made invisible but keeps its space.
                    ToastUtil.showLongToast(data.getErrorMsg());
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_doctor_group);

                }
            }
        });
    }


    /**
     * Labels, sorts and shows the groups from the response. Each bean is changed in place:
     * groupName becomes region name followed by service area name, and sortLetters becomes the
     * getSelling pinyin of that label, which convert compares between neighbouring rows. tempList
     * is then sorted with pinyinComparator and copied into the cleared list_datas. Example: region
     * R and area S give groupName "RS".
     */
    private void processDataByGroup(ArrayList<ServiceGroupBean> tempList) {
        list_datas.clear();
        for (ServiceGroupBean serviceGroupBean : tempList) {
            String groupName = serviceGroupBean.getRegionName() + serviceGroupBean.getServiceAreaName();
            // The key is the pinyin of the whole label, so groups with the same region and area
            // get equal keys, which convert treats as one section.
            String pinyin = characterParser.getSelling(groupName);
            serviceGroupBean.setGroupName(groupName);
            serviceGroupBean.setSortLetters(pinyin);
        }
        // 根据a-z进行排序源数据
        Collections.sort(tempList, pinyinComparator);
        list_datas.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getMobclickPageName() {
        // Returns the base page name unchanged.
        String pageName = super.getMobclickPageName();
        return pageName;
    }


}
