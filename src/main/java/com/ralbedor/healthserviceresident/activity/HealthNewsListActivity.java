/*
 * Shows a paged list of citizen discount items with pull-to-refresh under a fixed toolbar title.
 * initData binds the adapter to the shared list, installs the refresh listeners and makes the
 * first request. Pull-down clears the list and resets page to 1, and pull-up advances page. All
 * loads go through getListArticleBYChildId, whose callbacks append results, choose the pull mode
 * from the page length and roll page back on failure. isFirst marks the initial load, the only one
 * that shows the progress dialog and, on success, chooses between the list and the empty view.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.adapter.ArticleAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ListCitizenDiscountBean;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 功能说明: 惠民资讯--专属优惠咨询
 */
public class HealthNewsListActivity extends BaseCompatActivity {

    @BindView(R.id.listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private ArticleAdapter articleAdapter;
    /**
     * Backing list handed to the adapter and changed in place by clear and addAll, so
     * notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<ListCitizenDiscountBean> listArticleBeanArrayList = new ArrayList<>();
    /**
     * Rows requested per page as {Row}; a response shorter than this means there are no more
     * pages.
     */
    private int num = 10;
    /**
     * 1-based page number sent as {Page}, raised by pull-up and lowered again when that request
     * fails.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthNewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("惠民资讯");

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Adapter, listeners and the first load are set up only when an intent is present.
        if (intent != null) {
            articleAdapter = new ArticleAdapter(this, listArticleBeanArrayList);
            mPullRefreshListView.setAdapter(articleAdapter);
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    Log.e("TAG", "onPullDownToRefresh");

                    //下拉刷新
                    listArticleBeanArrayList.clear();
                    // Notify right after clearing so the view drops the old rows while page 1
                    // reloads.
                    articleAdapter.notifyDataSetChanged();
                    page = 1;
                    getListArticleBYChildId(false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    Log.e("TAG", "onPullUpToRefresh");

                    //上拉加载更多
                    page++;
                    getListArticleBYChildId(false);
                }
            });
            // Only this first call passes true, so only it shows the progress dialog; refresh
            // loads rely on the pull indicator.
            getListArticleBYChildId(true); //首次加载
        }
    }

    /**
     * Builds the URL by replacing {Page} and {Row}, e.g. page 2 and num 10 put "2" and "10" in the
     * URL, then GETs with the common headers; isFirst is final so the callbacks can read it.
     */
    public void getListArticleBYChildId(final boolean isFirst) {
        if (isFirst) {
            showProgressDialog("处理中", null, null);
        }
        String url = Contants.APIURL.GET_LISTCITIZENDISCOUNTBYPAGEROW.getUrl()
                .replace("{Page}", page + "").replace("{Row}", num + "");
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListCitizenDiscountBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        // The dialog is dismissed only when this call opened it.
                        if (isFirst) {
                            dismissProgressDialog();
                        }
                        // Undo the load-more increment so the next pull-up retries the same page;
                        // page never goes below 1.
                        if (page > 1) {
                            page--;
                        }
                        mPullRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListCitizenDiscountBean>> data, RequestCall requestCall) {
                        if (isFirst) {
                            dismissProgressDialog();
                        }

                        if (data.isOK()) {
                            mPullRefreshListView.onRefreshComplete();
                            listArticleBeanArrayList.addAll(data.getRstData());
                            // A short page on a later load turns off pull-up and shows an
                            // end-of-data toast. A short first page instead decides between the
                            // empty view and the list and leaves the mode alone. A full page sets
                            // BOTH, e.g. page 3 with 6 of 10 rows ends paging, while a first page
                            // of 10 rows keeps it on.
                            if (data.getRstData().size() < num) {
                                //说明数据加载完毕
                                if (!isFirst) {
                                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    //加载完毕提示
                                    ToastUtil.showShortToast("没有更多数据了");
                                } else {
                                    //首次加载的时候，
                                    if (listArticleBeanArrayList == null || listArticleBeanArrayList.size() == 0) {
                                        mPullRefreshListView.setVisibility(View.GONE);
                                        emptyViewLinear.setVisibility(View.VISIBLE);
                                        emptyView.setText(R.string.empty_huimin_article);
                                    } else {
                                        mPullRefreshListView.setVisibility(View.VISIBLE);
                                        emptyViewLinear.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // BOTH also restores pull-up after a pull-down refresh that
                                // follows an earlier end of list.
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // Notify on every success branch, after rows are appended and
                            // visibility is set.
                            articleAdapter.notifyDataSetChanged();
                        } else {
                            // When the server reports failure and nothing is loaded, the list is
                            // hidden and the empty message is shown. The server's error text
                            // appears as a toast.
                            if (listArticleBeanArrayList.isEmpty()) {
                                mPullRefreshListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_huimin_article);
                            }
                            // The server's error text is shown on every failed response, whether
                            // or not the list already has rows.
                            ToastUtil.showLongToast(data.getErrorMsg());
                            if (page > 1) {
                                page--;
                            }

                            // On a server-reported failure the indicator ends one second later,
                            // unlike the network-error path, which ends it at once.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                        }
                    }
                });
    }
}
