/*
 * Heart-rate page of the bracelet detail screen, built on IOTBaseFragment, which holds the views,
 * the request parameters in iotDataParam and the periodCallback and newestCallback hooks. This
 * subclass supplies the heart-rate parts: three IOTChildHRFragment children, the heart-rate labels
 * and unit, and two POSTs to the same device heart-rate endpoint, one for the chart period and one
 * for the newest reading. updateRecentMeasureResult shows one HRData record, or dashes when it is
 * given null.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.view.View;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.vo.smartbracelet.IOTDataParam;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * This类功能：心率数据图表
 */

public class BraceletHeartRateFragment extends IOTBaseFragment {

    @Override
    protected void initChildFragment(){
        // Each of the three child slots gets its own heart-rate chart instance. They are assigned
        // before the super call, so the base implementation finds them already set.
        fragment1 = new IOTChildHRFragment();
        fragment2 = new IOTChildHRFragment();
        fragment3 = new IOTChildHRFragment();
        super.initChildFragment();
    }

    @Override
    protected void initView() {
        tv_emptyMsg.setText(R.string.empty_HR);
        tv_recentMeasureType.setText("最近一次心率");
        // Shows the single-value heart-rate row and hides the blood-pressure row, the reverse of
        // the pressure page.
        llty_hr_item.setVisibility(View.VISIBLE);
        llty_bp_item.setVisibility(View.GONE);

        tv_unit.setText("次/分");

        super.initView();
    }

    @Override
    protected void GetPeriodData() {
        // iotDataParam is read only after the base method returns, so any change the base makes to
        // it goes into this request.
        super.GetPeriodData();

        RequestEntity<IOTDataParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(iotDataParam);

        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DATAS_LISTDEVICEHEARTRATE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        periodCallback(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> response, RequestCall requestCall) {
                        // A failure, a null list and an empty list are all passed on as null. The
                        // period hook therefore only ever receives a non-empty list or null.
                        if (response.isOK() && response.getRstData() != null && response.getRstData().size() != 0) {
                            periodCallback(response.getRstData());
                        } else {
                            periodCallback(null);
                        }
                    }
                });
    }

    @Override
    protected void GetNewestData() {
        super.GetNewestData();

        RequestEntity<IOTDataParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(iotDataParam);


        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DATAS_LISTDEVICEHEARTRATE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        newestCallback(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> response, RequestCall requestCall) {
                        // Unlike the period request, an empty list is passed through here. Only a
                        // failed call or a null list becomes null.
                        if (response.isOK() && response.getRstData() != null) {
                            newestCallback(response.getRstData());
                        } else {
                            newestCallback(null);
                        }
                    }
                });
    }

    /**
     * Expects null or an HRData object; any other type fails the cast.
     */
    @Override
    protected void updateRecentMeasureResult(Object entity) {

        if (entity == null) {
            tv_recentMeasureTime.setText("- -");
            tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            tv_value.setText("- -");
        } else {
            HRData data = (HRData) entity;

            tv_recentMeasureTime.setText(data.getTestTime());
            // A rank other than 0 marks the reading as abnormal and colours it red, while 0 keeps
            // it black.
            if(data.getRank()!=0){
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            }else{
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(data.getHeartRate());
        }
    }
}
