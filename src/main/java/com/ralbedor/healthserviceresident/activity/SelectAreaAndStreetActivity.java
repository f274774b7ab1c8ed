/*
 * Lists districts or the streets of one district, and returns the tapped entry to the calling
 * activity as an activity result. The static AREAORSTREET flag picks the mode: 0 fetches regions,
 * any other value fetches streets for the "regionid" extra. Each fetch fills the same ListView
 * through a SingleTextAdapter. A tap puts the chosen name and its code or id into a RESULT_OK
 * Intent and finishes, while Back returns RESULT_CANCELED.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.RegionsData;
import com.ralbedor.healthserviceresident.vo.StreetBean;
import com.ralbedor.healthserviceresident.widget.SingleTextAdapter;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectAreaAndStreetActivity extends BaseCompatActivity {

    /**
     * Static mode switch read in parseIntent: 0 selects districts, any other value selects
     * streets. Because it is static, the value stays the same across instances.
     */
    public static int AREAORSTREET = 0;
    @BindView(R.id.lv_area)
    ListView lvArea;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * District id substituted into the street URL; it is read from the launching Intent's
     * "regionid" extra.
     */
    private String regionid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        parseIntent();
    }

    private void parseIntent(){
        regionid = getIntent().getStringExtra("regionid");
        // Also chooses the toolbar title, so the title always matches the list that is loaded.
        if (AREAORSTREET == 0){
            toolbarTitle.setText(R.string.select_area);
            getRegions();
        }else {
            toolbarTitle.setText(R.string.select_street);
            // Without a regionid in street mode, no request is sent and the list stays empty.
            if (regionid!= null){
                getServiceAreas();
            }
        }
    }

    /*
    获取区列表
     */
    private void getRegions(){
        // The progress dialog cannot be cancelled (false), so it stays up until either callback
        // dismisses it.
        DialogMaker.showProgressDialog(this,"处理中",false);
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        ((GetBuilder) OkHttpUtils.get().url(Contants.APIURL.GET_REGIONS.getUrl()))
                .headers(mRequestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<RegionsData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<List<RegionsData>> data, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // A response that is not OK gives a data-error toast and leaves the list
                        // unchanged.
                        if (data.isOK()) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            // Only names go into the adapter; positions line up with getRstData(),
                            // which lets the click handler look up the same item's code by index.
                            for (int i=0;i<data.getRstData().size();i++){
                                arrayList.add(data.getRstData().get(i).getName());
                            }
                            final SingleTextAdapter singleTextAdapter = new SingleTextAdapter(arrayList,SelectAreaAndStreetActivity.this);
                            lvArea.setAdapter(singleTextAdapter);
                            // The click handler keeps a reference to the response object, so each
                            // tap reads the name and code of the item at that position.
                            singleTextAdapter.setAdapterInterface(new SingleTextAdapter.AdapterInterface() {
                                @Override
                                public void itemsClick(int position) {
                                    Intent mIntent = new Intent();
                                    // District mode returns the keys "area" and "areaId" (the
                                    // region code). Street mode returns "street" and "streetId",
                                    // so callers must read the keys for the mode they set.
                                    mIntent.putExtra("area",data.getRstData().get(position).getName());
                                    mIntent.putExtra("areaId",data.getRstData().get(position).getCode());
                                    setResult(RESULT_OK,mIntent);
                                    finish();
                                }
                            });
                        }else {
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });

    }

    /*
    获取街道列表
     */
    private void getServiceAreas(){
        DialogMaker.showProgressDialog(this,"处理中",false);
        // The street URL template holds a "{regionid}" placeholder that is filled with the chosen
        // district id before the GET is sent.
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        ((GetBuilder) OkHttpUtils.get().url(Contants.APIURL.GET_STEET.getUrl().replace("{regionid}",regionid)))
                .headers(mRequestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<StreetBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<List<StreetBean>> data, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // Same flow as the district list, except that each street's id (not a
                        // code) is returned.
                        if (data.isOK()) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (int i=0;i<data.getRstData().size();i++){
                                arrayList.add(data.getRstData().get(i).getName());
                            }
                            final SingleTextAdapter singleTextAdapter = new SingleTextAdapter(arrayList,SelectAreaAndStreetActivity.this);
                            lvArea.setAdapter(singleTextAdapter);
                            singleTextAdapter.setAdapterInterface(new SingleTextAdapter.AdapterInterface() {
                                @Override
                                public void itemsClick(int position) {
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("street",data.getRstData().get(position).getName());
                                    mIntent.putExtra("streetId",data.getRstData().get(position).getId());
                                    setResult(RESULT_OK,mIntent);
                                    finish();
                                }
                            });
                        }else {
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });

    }

    /**
     * Back always reports RESULT_CANCELED with an empty Intent, so the caller can tell a dismissal
     * apart from a selection.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        setResult(RESULT_CANCELED,mIntent);
        finish();
    }
}
