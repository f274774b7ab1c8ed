/*
 * Shows the occupations fetched from the server and, when the user taps one, asks the server to
 * change the current account's occupation to it. The GET result fills occupationList, which the
 * CommonAdapter renders by name. A tap stores the item in the occupation field and posts its id.
 * Only a successful reply calls ReturnCallBack, which hands that same Occupation back to the
 * caller under OCCUPATION_CHOOSE_FLAG and closes the screen. Callers open it through
 * startForResult and read the extra in onActivityResult.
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
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.Occupation;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 職業選擇
 */
public class OccupationChooseActivity extends BaseCompatActivity {

    /**
     * Extra key under which the chosen Occupation is returned.
     */
    public static String OCCUPATION_CHOOSE_FLAG = "occupation_choose_flag";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CommonAdapter adapter;
    /**
     * Last tapped item; it is set on click and read by ReturnCallBack after the server confirms,
     * so a second tap before the reply replaces what is returned.
     */
    private Occupation occupation;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps rendering the same reference.
     */
    private ArrayList<Occupation> occupationList=new ArrayList<>();


    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, OccupationChooseActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_choose);

        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.occupation);
        // The adapter is attached before the request, so the response only has to refill the list
        // and notify.
        initAdapter();
        processListJobTypes();
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<Occupation>(OccupationChooseActivity.this, R.layout.listitem_textview, occupationList) {
            @Override
            protected void convert(ViewHolder holder, Occupation occupation, int position) {
                holder.setText(R.id.tv_itemName, occupation.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes occupationList directly, which holds because the adapter
                // renders that same list.
                occupation=occupationList.get(position);
                if (occupation != null) {
                    processChangeJob(occupation.getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets RESULT_OK with the chosen Occupation and finishes; it is called only from the
     * change-job success path.
     */
    private void ReturnCallBack(){
        Intent mIntent = new Intent();
        mIntent.putExtra(OCCUPATION_CHOOSE_FLAG, occupation);
        setResult(RESULT_OK, mIntent);
        finish();
    }


    /**
     * 获取职业类型列表(GET)
     */
    private void processListJobTypes() {
        // Both onError and onResponse dismiss this dialog, so it closes however the request ends.
        showProgressDialog("加载中",null,null);
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_ACCOUNTS_LISTJOBTYPES.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<Occupation>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<Occupation>>data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // A successful reply with no data leaves the list empty.
                            occupationList.clear();
                            if(data!=null&&data.getRstData()!=null){
                                occupationList.addAll(data.getRstData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 修改当前链接用户的职业(POST)
     */
    private void processChangeJob(String id) {
        showProgressDialog("处理中",null,null);
        RequestEntity<String> entity = new RequestEntity<>();
        // The job id travels as the JobId query parameter and the body is an empty string, so id
        // 12 gives the change-job URL followed by ?JobId=12.
        String url = Contants.APIURL.POST_ACCOUNTS_CHANGEJOB.getUrl() + "?JobId=" + id;
        OkHttpUtils
                .postString()
                .url(url)
                .headers(entity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only a success reply returns the result; an error shows the server
                        // message and leaves the screen open for another choice.
                        if (data.isOK()) {
                            ReturnCallBack();
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });

    }
}
