/*
 * Shows the service groups of the signed-in user's street in a list, and opens a group when the
 * user taps a row or scans a code. onCreate binds the views, starts the street-filtered GET
 * request in initView and then attaches the adapter over list_datas. The response callback, the
 * search code and the cancel button all refill list_datas in place and then call
 * notifyDataSetChanged. Tapping the search box snapshots the loaded rows into list_AllDatasCache,
 * each keystroke filters that snapshot, and Cancel restores it. Scan results come back through
 * onActivityResult under REQUEST_CODE_SCAN.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.ralbedor.healthserviceresident.vo.ServiceGroupBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.SearchEditText;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DoctorsGroupListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Request code passed to ScanActivity and matched again in onActivityResult; results arriving
     * under any other code are ignored there.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    private CommonAdapter adapter;
    @BindView(R.id.recyclerview_doctors_team)
    RecyclerView mRecyclerView;
    /**
     * Rows currently on screen. This list object is handed to the adapter in initAdapter, and
     * every update clears and refills it in place before calling notifyDataSetChanged.
     */
    private List<ServiceGroupBean> list_datas = new ArrayList<>();
    /**
     * Scratch list that searchProcess fills with matches before copying them into list_datas; it
     * is cleared at the start of each search and on cancel.
     */
    private List<ServiceGroupBean> list_searchDatas = new ArrayList<>();
    /**
     * Snapshot of the full loaded list, taken on the first tap of the search box; searches filter
     * this list rather than list_datas, and Cancel copies it back.
     */
    private List<ServiceGroupBean> list_AllDatasCache = new ArrayList<>();
    @BindView(R.id.tv_street)
    TextView tv_street;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private UserInfo userInfo = null;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoctorsGroupListActivity.class);
        // SINGLE_TOP reuses the instance when this screen is already on top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_group_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
        initAdapter();
    }

    private void initView() {
        toolbarTitle.setText(R.string.doctorsteam_scan);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.scan_icon);
        tv_street.setVisibility(View.GONE);
        userInfo = UserSession.getInstance().getUserInfo();
        et_searchText.setOnSearchClickListener(this);

        // Starts the request whose callback fills list_datas and calls notifyDataSetChanged on
        // adapter, which onCreate assigns in initAdapter right after initView returns.
        processListAllServiceGroupsByStreetId();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider of 0.5dp, converted to pixels for the device density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_doctorteam, list_datas);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_right,R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right: //右上角图片点击事件
                // The scanner's answer returns through onActivityResult under REQUEST_CODE_SCAN.
                ScanActivity.startActivityForResult(this, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_cancel:
                // Leaves search mode: the cached full list is shown again and the scratch results
                // are dropped. Hiding Cancel also tells onTextChanged and viewClick that search
                // mode is over. Finally the keyboard closes and the box is reset.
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
        // position indexes list_datas, which during a search holds only the filtered rows, so the
        // group opened is the one shown at that row.
        ServiceGroupBean serviceGroupBean = list_datas.get(position);
        // The boolean is true on this screen.
        CommonRequestUtil.getDocGroupInfoWithGroupId(this, serviceGroupBean.getId(), true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void onTextChanged(String text) {
        // Non-empty text enters search mode and filters on the trimmed query. Text that becomes
        // empty while Cancel is visible blanks the list instead of restoring it, so the full list
        // comes back only through Cancel.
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
        // Acts only on the first tap of a search session, because Cancel stays visible until it is
        // pressed. The snapshot is skipped when list_datas is empty, which keeps a cache from an
        // earlier session. Example: with 5 rows loaded, the cache holds 5 and the screen shows 0
        // until text is typed.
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
        // Byte and char lengths differ only when the query holds characters that take more than
        // one byte in the default charset (UTF-8 on Android). For example, one Chinese character
        // is 1 char but 3 bytes, and such queries take the substring test. A query like "zx" is 2
        // bytes and 2 chars, so it takes the pinyin branch.
        if (queryText.getBytes().length != queryText.length()) {
            for (ServiceGroupBean serviceGroupBean : list_AllDatasCache) {
                // Case-sensitive, and the match may fall anywhere in the name.
                if (serviceGroupBean.getName().contains(queryText)) {
                    list_searchDatas.add(serviceGroupBean);
                }
            }
        } else {
            CharacterParser characterParser = CharacterParser.getInstance(); // 实例化汉字转拼音类
            for (ServiceGroupBean serviceGroupBean : list_AllDatasCache) {
                String pinyin = characterParser.getSelling(serviceGroupBean.getName());
                String alpha = characterParser.getAllAlpha(pinyin);
                // Spaces are stripped from the pinyin so that a query typed without spaces can
                // match across syllables.
                pinyin = pinyin.replace(" ", "").toLowerCase();
                // Three lowercased prefix tests: on the raw name, on the getAllAlpha string and on
                // the spaceless pinyin. The else-if chain adds each group at most once.
                if (serviceGroupBean.getName().toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                } else if (alpha.toLowerCase().startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                } else if (pinyin.startsWith(queryText.toLowerCase())) {
                    list_searchDatas.add(serviceGroupBean);
                }
            }

        }
        // Replaces the shown rows with the matches; zero matches leaves an empty list, and the
        // empty view is not touched here.
        list_datas.clear();
        list_datas.addAll(list_searchDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored, and a null Intent is skipped as well.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        // The scanned text is read from the "extra_data" extra and passed as-is to
                        // getDocGroupInfoWithDocId.
                        String barContent = data.getStringExtra("extra_data");
                        CommonRequestUtil.getDocGroupInfoWithDocId(this, barContent);
                    }
                    break;
            }
        }
    }

    /**
     * Inner non-static class, so convert can call the activity's getResources.
     */
    class MyCommonAdapter extends CommonAdapter<ServiceGroupBean> {
        public MyCommonAdapter(Context context, int layoutId, List<ServiceGroupBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ServiceGroupBean serviceGroupBean, int position) {
            holder.setText(R.id.tv_team_name, serviceGroupBean.getName());
            String valueStr = getResources().getString(R.string.doctor_team_item_info);
            // The string resource is a template. The literal tokens value1 and value2 are replaced
            // by region name plus service area name and by the signed count. The result is then
            // parsed as HTML, so markup in the template renders. Example: a signed count of 12
            // puts "12" where value2 was.
            valueStr = valueStr.replace("value1", serviceGroupBean.getRegionName() + serviceGroupBean.getServiceAreaName());
            holder.setText(R.id.tv_team_area, Html.fromHtml(valueStr.replace("value2", serviceGroupBean.getSignedCount() + "")));
        }
    }

    private void processListAllServiceGroupsByStreetId() {
        // This progress dialog is dismissed in both callbacks.
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<String>();

        // UserSession must already hold a user here, because its street id is read directly into
        // the query parameter.
        String url = Contants.APIURL.GET_SIGNED_GETSERVICEGROUPSBYSTREETID.getUrl() + "?streetid=" + userInfo.getStreetId();
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(url);

        // Headers come from a fresh RequestEntity.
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
                    // On success the list is cleared first, so a reload replaces rows instead of
                    // appending to them.
                    list_datas.clear();
                    if (data != null && data.getRstData() != null) {
                        list_datas.addAll(data.getRstData());
                    }
                    // A missing or empty result hides the list and shows the empty message
                    // instead.
                    if (null == data.getRstData() || data.getRstData().size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        emptyView.setText(R.string.empty_doctor_group);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // On a server-side failure the server's message is toasted; the list goes
                    // invisible and the empty view stays hidden, so neither rows nor the empty
                    // message show.
                    ToastUtil.showLongToast(data.getErrorMsg());
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.GONE);
                    emptyView.setText(R.string.empty_doctor_group);
                }
            }
        });
    }

    @Override
    protected String getMobclickPageName() {
        // Returns the base page name unchanged.
        String pageName = super.getMobclickPageName();
        return pageName;
    }


}
