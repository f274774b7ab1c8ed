/*
 * Lists the resident's follow-up visits and opens one for rating when tapped. The adapter is built
 * once in onCreate over the mDatas list. Each onResume reloads that same list from the server, so
 * returning from the rating screen refreshes each row's rated label. A tap passes the tapped bean
 * itself to VisitEvaluateActivity, which then needs no second request. An empty result swaps the
 * list for an empty-state message.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.VisitHistoryBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class VisitHistoryActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Raw type; convert and the click listener rely on every item being a VisitHistoryBean, hence
     * the cast in onItemClick.
     */
    private CommonAdapter adapter;
    /**
     * Shared with the adapter: the response handler refills this same instance in place, so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    private ArrayList<VisitHistoryBean> mDatas = new ArrayList<VisitHistoryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_history);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText(R.string.visit_history);
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches on every return to the screen, including
        // after a rating is submitted.
        getFollowupsByUID();
    }

    private void initAdapter() {
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        adapter = new CommonAdapter<VisitHistoryBean>(this, R.layout.listitem_visit_history, mDatas) {

            @Override
            protected void convert(ViewHolder viewHolder, VisitHistoryBean questionnaireInfo, int position) {
                // The type text fills the name column; the row also shows the creation date and a
                // rated or unrated label.
                viewHolder.setText(R.id.tv_formName, questionnaireInfo.getType());
                viewHolder.setText(R.id.tv_time, questionnaireInfo.getCreateDate());
                viewHolder.setText(R.id.tv_isEvaluate, questionnaireInfo.isRated() ? "已评价" : "未评价");

            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VisitHistoryBean mData = (VisitHistoryBean)  adapter.getDatas().get(position);

                Intent intent = new Intent(VisitHistoryActivity.this, VisitEvaluateActivity.class);

                // Sends the tapped item as a Serializable extra under the key that
                // VisitEvaluateActivity reads when no id extra is present.
                intent.putExtra("VisitHistoryBean", mData);
                VisitHistoryActivity.this.startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed, so they do nothing here.
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void getFollowupsByUID() {
        this.showProgressDialog("加载中", null, null);

        // The request entity is used only for its headers; no body is sent with the GET.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPSBYUID.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<VisitHistoryBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<VisitHistoryBean>> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            // Clearing before copying replaces the previous load rather than
                            // appending to it, so repeated onResume calls never duplicate rows.
                            mDatas.clear();
                            for(int i = 0; i < responseEntity.getRstData().size(); i++) {
                                mDatas.add(responseEntity.getRstData().get(i));
                            }

                            // For example, an empty result list leaves mDatas at size 0, which
                            // hides the list and shows the empty-history text. Otherwise the list
                            // is shown and redrawn from mDatas.
                            if (mDatas == null || mDatas.size() == 0) {
                                mRecyclerView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_visit_history);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();

                            }

                        } else {
                            // On a failed response the previously loaded rows stay in place.
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

}
