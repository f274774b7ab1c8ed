/*
 * Shows a paged list of articles for one child category passed in the launch intent, loading each
 * page from the server and supporting pull-to-refresh. start() puts the title and child id into
 * the intent, and onCreate reads them, binds the adapter to the shared list and fetches page 1.
 * Pull-down clears the list and resets page to 1, while pull-up advances page. Both then call
 * getListArticleBYChildId, whose callbacks append results, roll page back on failure and end the
 * refresh indicator. The page and list fields are state shared by the refresh callbacks and the
 * network callbacks.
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
import com.ralbedor.healthserviceresident.vo.ListArticleBean;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能说明: 医学视野文章列表
 */
public class HealthArticleListActivity extends BaseCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Intent extra keys written by start() and read by parseIntent(); both sides must use the same
     * key.
     */
    private static String TITLE = "article_title";
    private static String CHILD_ID = "child_Id";

    @BindView(R.id.listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Child category id from the intent, substituted for {ChildId} in every request URL.
     */
    private String childID = "";

    private ArticleAdapter articleAdapter;
    /**
     * Backing list owned by this activity and handed to the adapter; it is cleared and appended in
     * place, so the adapter sees changes after notifyDataSetChanged.
     */
    private ArrayList<ListArticleBean> listArticleBeanArrayList = new ArrayList<>();
    /**
     * Page size sent as {num}; a shorter response after page 1 is taken as the last page.
     */
    private int num = 10;
    /**
     * 1-based page number, raised before a load-more request and lowered again if that request
     * fails, so the next pull-up retries the same page.
     */
    private int page = 1;

    public static void start(Context context, String title, String childId) {
        Intent intent = new Intent(context, HealthArticleListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CHILD_ID, childId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_article_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // parseIntent must run before the first request because the URL is built from childID, and
        // initAdapter must run before results arrive so there is an adapter to notify.
        parseIntent();
        initAdapter(); //初始化listview的adapter
        getListArticleBYChildId();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(TITLE);
            toolbarTitle.setText(title);
            childID = intent.getStringExtra(CHILD_ID);
        }
    }

    private void initAdapter() {
        articleAdapter = new ArticleAdapter(this, listArticleBeanArrayList);
        mPullRefreshListView.setAdapter(articleAdapter);
        mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");

        //下拉刷新
        listArticleBeanArrayList.clear();
        // Notify right after clearing so the list view does not keep rows for data that is gone
        // while the new page loads.
        articleAdapter.notifyDataSetChanged();
        page = 1;
        getListArticleBYChildId();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");

        //上拉加载更多
        page++;
        getListArticleBYChildId();
    }

    /**
     * Replaces the {ChildId}, {page} and {num} placeholders, e.g. page 3 with num 10 puts "3" and
     * "10" into the URL, then sends a GET with the common headers; results are handled only in the
     * callbacks below.
     */
    public void getListArticleBYChildId() {
        String url = Contants.APIURL.GET_LISTARTICLEBYCHILDID.getUrl()
                .replace("{ChildId}", childID).replace("{page}", page + "").replace("{num}", num + "");
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        // Undo the increment from onPullUpToRefresh so a failed load-more does not
                        // skip a page; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // Ends the pull indicator so the user can pull again.
                        mPullRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            processDataAfterLoad(data.getRstData());
                        } else {
                            // When the server reports failure and nothing is loaded, the list is
                            // hidden and the empty message is shown instead.
                            if (listArticleBeanArrayList.isEmpty()) {
                                mPullRefreshListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_health_article);
                            } else if (page > 1) {
                                page--;
                            }

                            // On a server-reported failure the indicator ends one second later,
                            // unlike the success and network-error paths, which end it at once.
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

    /**
     * Success path: stops the refresh indicator, appends the page and switches between the list
     * and the empty view; a null page changes nothing but the indicator.
     */
    private void processDataAfterLoad(List<ListArticleBean> dataList) {
        mPullRefreshListView.onRefreshComplete();
        if (dataList != null) {
            listArticleBeanArrayList.addAll(dataList);

            if (listArticleBeanArrayList == null || listArticleBeanArrayList.size() == 0) {
                mPullRefreshListView.setVisibility(View.GONE);
                emptyViewLinear.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.empty_health_article);
            } else {
                mPullRefreshListView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.GONE);
                // BOTH re-enables pull-up, e.g. after a pull-down follows an earlier end of list.
                // A short page ends paging only after page 1: page 2 returning 4 of 10 items
                // switches to pull-from-start only, while a first page of 4 items keeps BOTH.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                //还可以加载更多
                if (dataList.size() < num && page != 1) {
                    //加载完毕
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtil.showShortToast("没有更多数据了");
                }

                // Notify after the visibility and mode changes so the list redraws with the
                // appended rows.
                articleAdapter.notifyDataSetChanged();
            }
        }
    }
}
