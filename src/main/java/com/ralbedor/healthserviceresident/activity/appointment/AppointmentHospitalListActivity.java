/*
 * Lists hospitals that accept appointments, offers a search mode, and opens a hospital's
 * department list when one is tapped. getHospitalList loads all hospitals, keeps those whose
 * isCanBook is true in list_hospital, caches them and fills the main RecyclerView. searchProcess
 * filters that list into list_searchDatas for a second RecyclerView, which is shown in place of
 * the main one. isShowSearchListView records which view is visible so that a tap reads from the
 * matching list, and the tapped hospital is kept in curHospitalBean. The activity registers with
 * the AppointDataManager singleton in onCreate and unregisters in onDestroy; while registered, its
 * showAppointRule callback opens the rule screen for curHospitalBean.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.LocalCacheManager;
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
 *
 * 类介绍： 门诊预约之医院列表界面
 *
 */
public class AppointmentHospitalListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener, AppointDataManager.ShowAppointRuleCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Full list of bookable hospitals and the source every search filters; it is refilled on each
     * successful load.
     */
    private ArrayList<HospitalBean> list_hospital = new ArrayList<>();
    /**
     * Search results, rebuilt by searchProcess and emptied by the cancel button.
     */
    private ArrayList<HospitalBean> list_searchDatas = new ArrayList<>();
    private CommonAdapter adapter;
    private CommonAdapter adapterSearch;
    /**
     * True while the search RecyclerView is shown; onItemClick uses it to read the same position
     * from either list_searchDatas or list_hospital.
     */
    private boolean isShowSearchListView = false;
    /**
     * ImageLoader图片显示配置
     */
    private DisplayImageOptions options = null;

    /**
     * The last tapped hospital; showAppointRule uses it, so it stays null until a row has been
     * tapped.
     */
    private HospitalBean curHospitalBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.make_an_appointment);

        // The options must exist before rows are bound, and both adapters must exist before
        // getHospitalList notifies one of them.
        initDisplayImageOptions();
        initAdapter();
        initSearchAdapter();
        getHospitalList();

        // Cancel leaves search mode: it shows the full list again, empties the search results,
        // hides the keyboard and resets the search field.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                isShowSearchListView = false;
                tvCancel.setVisibility(View.GONE);
                list_searchDatas.clear();
                adapterSearch.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, AppointmentHospitalListActivity.this);
                et_searchText.setDefault();
            }
        });

        //添加查看预约须知的回调

        AppointDataManager.getInstance().addShowAppointRuleCallback(this);
    }

    /**
     * Shows the hospital logo while loading, for an empty URL and on failure, and caches
     * downloaded covers on disk.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hospital_logo)
                .showImageForEmptyUri(R.drawable.hospital_logo)
                .showImageOnFail(R.drawable.hospital_logo)
                .build();
    }

    /**
     * Also registers this activity for search-field events; the main list and the search list
     * share the same row layout and click handler.
     */
    private void initAdapter(){

        et_searchText.setOnSearchClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(OrientationHelper.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_hospital, list_hospital);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(OrientationHelper.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapterSearch = new MyCommonAdapter(this, R.layout.listitem_hospital, list_searchDatas);
        adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Both lists are indexed by the adapter position, so the list that is read must match the
        // view that is visible.
        curHospitalBean = isShowSearchListView ? list_searchDatas.get(position)
                : list_hospital.get(position);
        //跳转到对应医院科室列表
        AppointmentDepartmentListActivity.startActivity(AppointmentHospitalListActivity.this, curHospitalBean);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onSearchClick(View view) {

    }

    /**
     * Non-empty text switches to search mode and filters on the trimmed text; text cleared to
     * empty leaves the current results on screen.
     */
    @Override
    public void onTextChanged(String s) {
        if(!TextUtils.isEmpty(s)) {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(s.trim());
        }
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void afterTextChanged(String s) {

    }

    /**
     * Tapping the field enters search mode without filtering, so the search view keeps its
     * previous results until text is typed.
     */
    @Override
    public void viewClick() {
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds list_searchDatas from list_hospital and refreshes the search adapter once at the
     * end.
     */
    private void searchProcess(String queryText) {
        list_searchDatas.clear();

        // With Android's UTF-8 default charset, any non-ASCII character takes more than one byte,
        // so a byte count above the character count selects the name substring match, and
        // ASCII-only text goes to the pinyin branch.
        if(queryText.getBytes().length != queryText.length()) {//查询的过程中如果包含有汉字
            for (HospitalBean hospital: list_hospital) {
                // Non-ASCII queries match anywhere in the name, exactly as typed.
                if(hospital.getName().contains(queryText)) {
                    list_searchDatas.add(hospital);
                }
            }
        } else {//查询的过程中不包含汉字(按拼音和简拼)
            CharacterParser characterParser = CharacterParser.getInstance();
            String fullPinyin;
            String SimplifiedPinyin;
            // Each hospital passes through an else-if chain, so it is added at most once even when
            // several forms match.
            for (HospitalBean hospital: list_hospital) {
                //名称、简拼或全拼命中的医院加入list_searchDatas

                //全拼
                fullPinyin = characterParser.getSelling(hospital.getName());
                //简拼
                SimplifiedPinyin = characterParser.getAllAlpha(fullPinyin);
                //去掉空格的小写全拼
                String joinedPinyin = fullPinyin.replace(" ", "").toLowerCase();
                // ASCII queries match only as lower-case prefixes of the name, of the getAllAlpha
                // form of the pinyin, or of the full pinyin with spaces removed; typing the first
                // syllables without spaces therefore matches through the joined pinyin.
                if(hospital.getName().toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(hospital);
                } else if(SimplifiedPinyin.toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(hospital);
                } else if(joinedPinyin.startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(hospital);

                }

            }

        }
        adapterSearch.notifyDataSetChanged();
    }



    /**
     * Invoked through AppointDataManager while this activity is registered; if no row has been
     * tapped yet, it passes a null hospital.
     */
    @Override
    public void showAppointRule() {
        //预约须知界面
        AppointmentRulerActivity.startActivity(AppointmentHospitalListActivity.this,curHospitalBean);
    }
    /**
     * Unregistering here balances the registration in onCreate, so the singleton stops calling
     * back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除查看预约须知的回调
        AppointDataManager.getInstance().removeShowAppointRuleCallback(this);
    }


    /**
     * Binds each hospital row: the name, the grade description, the address in the
     * tv_appointment_count view, and the cover image loaded by ImageLoader with the shared
     * options.
     */
    class MyCommonAdapter extends CommonAdapter<HospitalBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalBean> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {

            holder.setText(R.id.tv_hospital_name, hospitalBean.getName());
            holder.setText(R.id.tv_hospital_level, hospitalBean.getGradeDesc());
            holder.setText(R.id.tv_appointment_count, hospitalBean.getAddress());

            //加载图片
            ImageView iv = holder.getView(R.id.iv_hospital_head);
            ImageLoader.getInstance().displayImage(hospitalBean.getCoverUrl(), iv, options);

        }

    }

    /**
     * Loads all hospitals once and shows the progress dialog until either callback runs; a network
     * error leaves the list unchanged and only shows a toast.
     */
    private void getHospitalList() {
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils
                .get().url(url).headers(entity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");

                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalBean>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if(data.isOK()) {
                            // Cleared before refilling so that a reload doesn't duplicate entries.
                            list_hospital.clear();
                            for (int i =0 ; i < data.getRstData().size();i++){
                                //返回的数据只需要显示可预约的医院
                                if(data.getRstData().get(i).isCanBook()){
                                    list_hospital.add(data.getRstData().get(i));
                                }
                            }
                            // An empty result, including one in which no hospital is bookable,
                            // shows the empty view instead of the list; the empty list is still
                            // cached below.
                            if (list_hospital == null || list_hospital.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_appointment_hospital);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();

                            }
                            //缓存数据
                            LocalCacheManager.getInstance().manageHospitalListData(list_hospital);
                        } else {
                            // A non-OK response shows the server's message and the empty view, but
                            // any hospitals already in list_hospital stay there.
                            ToastUtil.showLongToast(data.getErrorMsg());
                            mRecyclerView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_appointment_hospital);
                        }

                    }
                });

    }

}
