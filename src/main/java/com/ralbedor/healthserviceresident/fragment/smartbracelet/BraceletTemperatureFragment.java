/*
 * Shows a bracelet's body temperature inside the shared IOT base screen. It puts an
 * IOTChildTPFragment in each of the three child slots, sets the temperature labels and the ℃ unit,
 * and answers the base's period and newest queries. Both queries post the inherited iotDataParam
 * to the same temperature list endpoint and pass the result to periodCallback or newestCallback as
 * a list, or as null. updateRecentMeasureResult renders the latest TPData.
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
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.vo.smartbracelet.IOTDataParam;

import java.util.ArrayList;

import okhttp3.Call;

public class BraceletTemperatureFragment extends IOTBaseFragment {

    @Override
    protected void initChildFragment() {
        // Each child slot gets its own IOTChildTPFragment, set before the base method runs so
        // anything it does with fragment1 to fragment3 sees these instances.
        fragment1= new IOTChildTPFragment();
        fragment2 = new IOTChildTPFragment();
        fragment3 = new IOTChildTPFragment();
        super.initChildFragment();
    }

    @Override
    protected void initView() {
        tv_emptyMsg.setText(R.string.empty_TP);
        tv_recentMeasureType.setText("最近一次体温");
        // Only the single-value row is shown and the blood pressure row stays hidden, as a
        // temperature reading has one value.
        llty_hr_item.setVisibility(View.VISIBLE);
        llty_bp_item.setVisibility(View.GONE);
        tv_unit.setText("℃");
        super.initView();
    }

    @Override
    protected void GetPeriodData() {
        super.GetPeriodData();
        // The request is built after the base method has run, from whatever iotDataParam holds at
        // that point.
        RequestEntity<IOTDataParam> entity = new RequestEntity<>();
        entity.setReqData(iotDataParam);
        OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_LISTDEVICETEMPETURE.getUrl()).headers(entity.getHeader()).content(entity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                periodCallback(null);
            }
            @Override
            public void onResponse(ResponseEntity<ArrayList<TPData>> data, RequestCall requestCall) {
                // A failed call, a non-OK reply, a null list and an empty list all end as
                // periodCallback(null).
                if (data.isOK() && data.getRstData() != null && data.getRstData().size() != 0)
                    periodCallback(data.getRstData());
                else
                    periodCallback(null);
            }
        });
    }

    @Override
    protected void GetNewestData() {
        super.GetNewestData();
            RequestEntity<IOTDataParam> entity = new RequestEntity<>();
            entity.setReqData(iotDataParam);
            OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_LISTDEVICETEMPETURE.getUrl()).headers(entity.getHeader()).content(entity.getBody())
                    .build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
                @Override
                public void onError(Call call, Exception e, RequestCall requestCall) {
                    newestCallback(null);
                }
                @Override
                public void onResponse(ResponseEntity<ArrayList<TPData>> data, RequestCall requestCall) {
                    // Unlike the period query, an empty list here is passed on as it is; only a
                    // non-OK reply, a null list or a failed call becomes null.
                    if (data.isOK() && data.getRstData() != null)
                        newestCallback(data.getRstData());
                    else
                        newestCallback(null);
                }
            });
    }

    @Override
    protected void updateRecentMeasureResult(Object obj) {
        // With no reading, time and value both show the placeholder "- -".
        if (obj==null){
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        }else {
            TPData tpData = (TPData) obj;
            tv_recentMeasureTime.setText(tpData.getTestTime());
            // Any non-zero rank paints the value red, e.g. rank 1 or -1, while rank 0 keeps it
            // black.
            if (tpData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(tpData.getTempValue());
        }
    }

}
