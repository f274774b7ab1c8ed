/*
 * Lets the user tick health tags from a list loaded from the server and returns the ticked ids to
 * the caller. The caller passes the current ids as one comma-separated string; once the full list
 * loads, matching items are pre-ticked. On save, the ticked ids are collected into chooseList.
 * When opened from verification they are returned at once; otherwise they are posted to the server
 * first and returned only after a successful reply. The result carries IS_COMMIT_FLAG and the id
 * list under DISEASE_CHOOSE_FLAG.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralbedor.healthserviceresident.vo.Disease;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

import okhttp3.Call;

public class DiseaseChooseActivity extends BaseCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private CommonAdapter adapter;
    private ArrayList<Disease> diseaseList = new ArrayList<>();
    private ArrayList<String> chooseList = new ArrayList<>();

    /**
     * The same key carries a comma-separated String in the starting intent but an ArrayList of ids
     * in the result intent, so readers must use the matching getter.
     */
    public static String DISEASE_CHOOSE_FLAG = "disease_choose_flag";
    public static String IS_COMMIT_FLAG = "is_commit_flag";
    //跳转标识
    public static String IS_FROM_VERIFY = "is_from_verify";
    private boolean isFromVerify = false;
    /**
     * Puts no IS_FROM_VERIFY extra, so it reads as false and Save posts the choice to the server
     * before returning.
     */
    public static void startForResult(Activity context, String chooseDiseases, int requestCode) {
        Intent intent = new Intent(context, DiseaseChooseActivity.class);
        intent.putExtra(DISEASE_CHOOSE_FLAG, chooseDiseases);
        context.startActivityForResult(intent, requestCode);
    }

    public static void fragmentStartForResult(Fragment context, String chooseDiseases, boolean isFromVerify, int requestCode) {
        Intent intent = new Intent(context.getActivity(), DiseaseChooseActivity.class);
        intent.putExtra(DISEASE_CHOOSE_FLAG, chooseDiseases);
        intent.putExtra(IS_FROM_VERIFY, isFromVerify);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_choose);
        ButterKnife.bind(this);
        // Read here so the Save handler knows which path to take; initCheckedDiseases reads the
        // same extra again when the list arrives.
        isFromVerify = getIntent().getBooleanExtra(IS_FROM_VERIFY, false);
        this.setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.health_care);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseList is rebuilt from scratch on every Save, in list order, so unticked
                // items from an earlier attempt are not kept.
                chooseList.clear();
                for (Disease disease : diseaseList) {
                    if (disease.isChecked()) {
                        chooseList.add(disease.getId());
                    }
                }
                // In verification mode nothing is sent to the server; the ids go straight back to
                // the caller.
                if (isFromVerify) {
                    ReturnCallBack(true);
                } else {
                    processChangeTags();
                }
            }
        });
        initAdapter();
        processLoadAllTags();
    }

    /**
     * Must run after diseaseList is filled, because it marks loaded items. The Save label is also
     * set only here, so it keeps its default until the tag list loads.
     */
    private void initCheckedDiseases() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromVerify = intent.getBooleanExtra(IS_FROM_VERIFY, false);
            if (isFromVerify) {
                tvSave.setText("保存");
            }
            String stringExtra = intent.getStringExtra(DISEASE_CHOOSE_FLAG);
            if (!TextUtils.isEmpty(stringExtra)) {
                // Ids are matched exactly as split; example: "a,b" ticks items with ids "a" and
                // "b", but "a, b" gives " b", which matches no id "b".
                String[] chooseDisease = stringExtra.split(",");
                if (chooseDisease != null && chooseDisease.length != 0) {
                    for (int i = 0; i < diseaseList.size(); i++) {
                        Disease disease = diseaseList.get(i);
                        for (String choose : chooseDisease) {
                            // break stops at the first matching id, since one match is enough to
                            // tick the item.
                            if (choose.equals(disease.getId())) {
                                disease.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<Disease>(this,
                R.layout.listitem_disease_choose, diseaseList) {
            @Override
            protected void convert(ViewHolder holder, Disease getPeersBean, int position) {
                Disease disease = diseaseList.get(position);
                // The item text is the disease id itself, the same value that is sent and
                // returned.
                holder.setText(R.id.tv_itemName, getPeersBean.getId());
                if (disease.isChecked()) {
                    holder.setBackgroundRes(R.id.ch_state, R.drawable.ic_checkbox_on);
                } else {
                    holder.setBackgroundRes(R.id.ch_state, R.drawable.ic_checkbox_off);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping only flips the in-memory flag and redraws; nothing is sent until Save is
                // pressed.
                Disease disease = diseaseList.get(position);
                boolean isChecked = disease.isChecked();
                disease.setChecked(!isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 加载标签
     */
    private void processLoadAllTags() {
        // The list starts empty, so nothing can be ticked until this request succeeds.
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_DATAS_ALLTAGS.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<Disease>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<Disease>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            // A successful reply replaces the whole list, and pre-ticking runs on
                            // the new items before the redraw.
                            diseaseList.clear();
                            if (data != null && data.getRstData() != null) {
                                diseaseList.addAll(data.getRstData());
                                initCheckedDiseases();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a failed reply the server's message is shown and the current list
                            // is left as it was.
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 提交修改标签
     */
    private void processChangeTags() {
        showProgressDialog("处理中", null, null);
        RequestEntity<ArrayList<String>> entity = new RequestEntity<>();
        // The ticked ids from the Save handler become the request data that getBody serializes.
        entity.setReqData(chooseList);
        String url = Contants.APIURL.POST_ACCOUNTS_CHANGETAGS.getUrl();
        OkHttpUtils.postString().url(url).
                headers(entity.getHeader())
                .content(entity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                dismissProgressDialog();
                // Only a successful reply closes the screen; on an error or failed reply it stays
                // open so Save can be pressed again.
                if (data.isOK()) {
                    ReturnCallBack(true);
                } else {
                    ToastUtil.showLongToast(data.getErrorMsg());
                }
            }
        });
    }

    /**
     * Both shown callers pass true, and the result always holds the chooseList built at the last
     * Save.
     */
    private void ReturnCallBack(boolean IsCommitData) {
        Intent mIntent = new Intent();
        mIntent.putExtra(IS_COMMIT_FLAG, IsCommitData);
        mIntent.putExtra(DISEASE_CHOOSE_FLAG, chooseList);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
