/*
 * Loads the hospital list from the server once, in onCreate, and shows it, with a local search
 * that filters the downloaded list into a second RecyclerView. Both views use MyCommonAdapter with
 * the activity as click listener. isShowSearchListView records which view is visible, so a click
 * position is looked up in the matching list. Typing switches to the search view and refilters
 * list_hospital on each change. The cancel button switches back and clears the results. Tapping a
 * hospital opens its introduction page in WebViewActivity.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.pinyin.CharacterParser;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 文件描述：医院列表界面
 */

public class HospitalListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private CommonAdapter adapter;
    private CommonAdapter adapterSearch;
    /**
     * Full list from the server; each successful response replaces its contents, and searchProcess
     * reads it.
     */
    private List<HospitalBean> list_hospital = new ArrayList<>();
    private List<HospitalBean> list_searchDatas = new ArrayList<>();//本地检索结果数据源
    private DisplayImageOptions options = null;
    /**
     * True while the search view is visible; it decides which list onItemClick indexes and whether
     * the full list is shown again when data arrives.
     */
    private boolean isShowSearchListView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.hospital_list);
        initDisplayImageOptions();
        initAdapter();
        initSearchAdapter();
        //从服务器获取医院列表
        getHospitalList();
    }

    private void initDisplayImageOptions() {
        // The same hospital_logo drawable is used for loading, an empty URI and a failed load.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hospital_logo)
                .showImageForEmptyUri(R.drawable.hospital_logo)
                .showImageOnFail(R.drawable.hospital_logo)
                .build();
    }

    private void initAdapter() {

        // Registers this activity for the search box's click and text callbacks.
        et_searchText.setOnSearchClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        // The full and search lists use the same adapter class and the same click listener; only
        // the backing list differs.
        adapter = new MyCommonAdapter(this, R.layout.listitem_hospital, list_hospital) ;
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapterSearch = new MyCommonAdapter(this, R.layout.listitem_hospital, list_searchDatas) ;
        adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //获取该项医院数据
        HospitalBean bean;
        if(isShowSearchListView)//显示:本地检索列表，隐藏:服务器获取的列表
        {
            // Positions come from whichever RecyclerView is visible, so the flag must match the
            // visible view or the wrong hospital is looked up.
            bean = list_searchDatas.get(position);
        }else
        {
            bean = list_hospital.get(position);
        }
        // The title is the fixed string for hospital details, and the intro URL is passed twice.
        WebViewActivity.start(this,"医院详情",bean.getIntroUrl(),bean.getIntro(),bean.getIntroUrl(),bean.getName(),bean.getCoverUrl());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onSearchClick(View view) {
        //键盘回车事件
    }

    @Override
    public void onTextChanged(String s) {
        //editext文字改变事件
        if(!TextUtils.isEmpty(s))
        {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            //////////////////////////////////////////////本地检索//////////////////////////////////////////////////////////
            searchProcess(s.trim());
        }
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void viewClick() {

        //控件点击事件
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View v)
    {
        switch (v.getId() )
        {
            case R.id.tv_cancel:
                //点击"取消"取消搜索，显示整个列表
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                isShowSearchListView = false;
                tvCancel.setVisibility(View.GONE);
                // Clearing the results means the next tap on the box opens an empty search view.
                list_searchDatas.clear();
                adapterSearch.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, this);
                // Hides the keyboard before resetting the search box.
                et_searchText.setDefault();
                break;
            default:
                break;

        }
    }

    /**
     * Rebuilds list_searchDatas from list_hospital for the query. String.getBytes uses the default
     * charset, UTF-8 on Android, so the byte count equals the character count only for ASCII. "ab"
     * is 2 bytes for 2 characters and takes the first branch; a query with Chinese characters has
     * 3 bytes per character and takes the second.
     */
    private void searchProcess(String string) {

        list_searchDatas.clear();
        if(string.getBytes().length == string.length()){  //英文
            CharacterParser characterParser = CharacterParser.getInstance();
            // Each hospital is tested with a case-insensitive prefix match against its name, then
            // the getAllAlpha result, then the getSelling result with spaces removed. The else-if
            // chain adds a hospital at most once.
            for(HospitalBean df: list_hospital){
                String fullPinyin = characterParser.getSelling(df.getName());
                String firstAlpha = characterParser.getAllAlpha(fullPinyin);
                String newstr = fullPinyin.replace(" ","");
                newstr = newstr.toLowerCase();
                if (df.getName().toLowerCase().startsWith(string.toLowerCase())) {
                    list_searchDatas.add(df);
                } else if (firstAlpha.toLowerCase().startsWith(string.toLowerCase())) {
                    list_searchDatas.add(df);
                } else if (newstr.startsWith(string.toLowerCase())) {
                    list_searchDatas.add(df);
                }
            }
        }else{
            // Non-ASCII queries use a case-sensitive substring match on the raw name, so a query
            // can match in the middle of a name.
            for(HospitalBean df: list_hospital){
                if (df.getName().contains(string)) {
                    list_searchDatas.add(df);
                }
            }
        }
        // The search adapter is refreshed once, after the whole list is rebuilt.
        adapterSearch.notifyDataSetChanged();
    }


    /**
     * 在线获取医院列表
     */
    private void getHospitalList() {
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        // A fresh RequestEntity is used only to supply the request headers.
        RequestEntity<String> entity = new RequestEntity<>();
        ((GetBuilder) OkHttpUtils.get()
                .url(url))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalBean>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a response that is not OK, the previous list and view state stay as
                        // they were and only the server's error message is shown.
                        if (data.isOK()) {
                            // The list is cleared first so each response replaces the list rather
                            // than adding to it.
                            list_hospital.clear();
                            list_hospital.addAll(data.getRstData());
                            if (list_hospital == null || list_hospital.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty__hospital);
                            } else {
                                // If the user started searching before the response arrived, the
                                // full list stays hidden behind the search view.
                                mRecyclerView.setVisibility(isShowSearchListView ? View.GONE : View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 重写 通用适配器
     */
    class MyCommonAdapter extends CommonAdapter<HospitalBean> {


        /**
         * An inner class, so convert can read the activity's options field; it binds the name,
         * grade description, address and cover image.
         */
        public MyCommonAdapter(Context context, int layoutId, List<HospitalBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {
            holder.setText(R.id.tv_hospital_name, hospitalBean.getName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.getGradeDesc());
            holder.setText(R.id.tv_appointment_count, hospitalBean.getAddress());
            ImageView iv = holder.getView(R.id.iv_hospital_head);
            ImageLoader.getInstance().displayImage(hospitalBean.getCoverUrl(), iv, options);
        }
    }
}
