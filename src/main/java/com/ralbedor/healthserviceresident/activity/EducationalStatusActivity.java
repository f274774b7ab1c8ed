/*
 * Shows a list of education levels loaded from the server and records the one the user taps. The
 * list field is the same ArrayList instance that the adapter displays, so the load callback
 * refills it in place and then notifies the adapter. Tapping a row saves the selected item and
 * posts its id to the server. Only after the server confirms does the activity return that item to
 * its caller under EDUCATIONALSTATUS_CHOOSE_FLAG and finish. Callers open the screen through
 * startForResult.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.EducationalStatus;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @desc 教育程度
 */
public class EducationalStatusActivity extends BaseCompatActivity {
    /**
     * EDUCATIONALSTATUS_CHOOSE_FLAG: 选择的教育程度
     */
    public static String EDUCATIONALSTATUS_CHOOSE_FLAG = "educationalstatus_choose_flag";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edurecyclerview)
    RecyclerView mRecyclerView;

    /**
     * The adapter holds this exact instance, so the list must be changed in place with clear or
     * addAll and never replaced. Otherwise the adapter would keep showing the old list.
     */
    private ArrayList<EducationalStatus> educationalStatusList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * This holds the row tapped most recently. It is set before the change request is sent, and
     * ReturnCallBack reads it after a successful reply.
     */
    private EducationalStatus educationalStatus;

    /**
     * The caller receives requestCode back in its onActivityResult, along with RESULT_OK and the
     * chosen item.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, EducationalStatusActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationalstatus);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("教育程度");

        // The load is started before initAdapter runs. Its onResponse calls
        // adapter.notifyDataSetChanged, so it depends on the adapter already being assigned when
        // the reply arrives.
        LoadEducationalStatus();
        initAdapter();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Each row uses the listitem_textview layout and shows only the item's name in
        // tv_itemName.
        adapter = new CommonAdapter<EducationalStatus>(this, R.layout.listitem_textview, educationalStatusList) {
            @Override
            protected void convert(ViewHolder holder, EducationalStatus educationalStatus, int position) {
                holder.setText(R.id.tv_itemName, educationalStatus.getName());
            }
        };
        //点击
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (educationalStatusList != null) {
                    // The tapped position is used directly as an index into educationalStatusList,
                    // which is the list the adapter shows.
                    educationalStatus = educationalStatusList.get(position);
                    //修改个人信息
                    if (educationalStatus != null) {
                        // Only the id is sent to the server. The full object stays in
                        // educationalStatus until the reply arrives.
                        processChangeEducation(educationalStatus.getId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 接口加载教育程度
     */
    private void LoadEducationalStatus() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        GetBuilder builder = OkHttpUtils.get();
        // This is a GET request that carries only the common request headers.
        builder.url(Contants.APIURL.GET_LISTEDUCATIONTYPES.getUrl())
                .headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<EducationalStatus>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<EducationalStatus>> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // The list is cleared only on an OK reply, so a failed load leaves the earlier
                    // items in place.
                    educationalStatusList.clear();
                    if (data != null && data.getRstData() != null) {
                        educationalStatusList.addAll(data.getRstData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }

    /**
     * 修改教育程度
     */
    private void processChangeEducation(String educationId) {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        // The id is appended as an educationId query parameter, and the POST body is empty. For
        // example, id "3" gives "...?educationId=3".
        String url = Contants.APIURL.POST_ACCOUNTS_CHANGEEDUCATION.getUrl() + "?" + "educationId=" + educationId;
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url).headers(requestEntity.getHeader()).content("").build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // A failed reply shows the server's message and keeps the screen open, so the
                    // user can pick again.
                    ReturnCallBack();
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }

    /**
     * 回调返回数据
     */
    private void ReturnCallBack() {
        Intent mIntent = new Intent();
        // The caller must read the item with this same key.
        mIntent.putExtra(EDUCATIONALSTATUS_CHOOSE_FLAG, educationalStatus);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
        finish();
    }
}
