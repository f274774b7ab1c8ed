/*
 * Blood-pressure page of the bracelet detail screen, built on IOTBaseFragment. It follows the same
 * pattern as the heart-rate page: three IOTChildBPFragment children and blood-pressure labels,
 * then two POSTs to the device blood-pressure endpoint whose results go to periodCallback and
 * newestCallback. updateRecentMeasureResult builds two styled texts, systolic and diastolic. In
 * each, the reading is enlarged and coloured by rank, with a label above it and the mmHg unit
 * below.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.smartbracelet.IOTDataParam;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * This类功能：血压界面
 */

public class BraceletPressureFragment extends IOTBaseFragment  {

    @Override
    protected void initChildFragment() {
        // The three child charts are created before delegating, so the base method finds the
        // fields already set.
        fragment1 = new IOTChildBPFragment();
        fragment2 = new IOTChildBPFragment();
        fragment3 = new IOTChildBPFragment();
        super.initChildFragment();
    }

    @Override
    protected void initView() {
        tv_emptyMsg.setText(R.string.empty_BP);
        tv_recentMeasureType.setText("最近一次血压");
        // Shows the two-value blood-pressure row and hides the heart-rate row; no unit text is set
        // because each value carries its own mmHg line.
        llty_hr_item.setVisibility(View.GONE);
        llty_bp_item.setVisibility(View.VISIBLE);

        super.initView();
    }

    @Override
    protected void GetPeriodData() {
        // The base call runs first, so the request carries iotDataParam as the base leaves it.
        super.GetPeriodData();

        RequestEntity<IOTDataParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(iotDataParam);


        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DATAS_LISTDEVICEBP.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        periodCallback(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                        // An empty or null list and a failed status all reach periodCallback as
                        // null, the same rule the heart-rate page uses.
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
                .url(Contants.APIURL.POST_DATAS_LISTDEVICEBP.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        newestCallback(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                        // An empty list passes through unchanged here; only a failure or a null
                        // list becomes null.
                        if (response.isOK() && response.getRstData() != null) {
                            newestCallback(response.getRstData());
                        } else {
                            newestCallback(null);
                        }
                    }
                });

    }

    @Override
    protected void updateRecentMeasureResult(Object entity) {
        // Null means there is no reading, so both values show dashes between their label and unit
        // in the same three-line layout.
        if (entity == null) {
            tv_recentMeasureTime.setText("- -");
            tv_highvalue.setText("收缩压\n- -\nmmHg");
            tv_lowvalue.setText("舒张压\n- -\nmmHg");
        } else {
            BPData bpData = (BPData) entity;
            String high = bpData.getHigh();
            String low = bpData.getLow();
            SpannableStringBuilder s1 = new SpannableStringBuilder(high);
            // AbsoluteSizeSpan with true means 30 dip, applied over the whole reading.
            s1.setSpan(new AbsoluteSizeSpan(30, true), 0, high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder s2 = new SpannableStringBuilder(low);
            s2.setSpan(new AbsoluteSizeSpan(30, true), 0, low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The rank is trimmed before comparing, so " 0" still counts as normal; any other
            // value turns both readings red.
            if(!bpData.getBPRank().trim().equals("0")){    //0为正常
                s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_item)),0, high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_item)),0, low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black_111111)),0, high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black_111111)),0, low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The labels are inserted only after the spans are set. With SPAN_EXCLUSIVE_EXCLUSIVE,
            // text inserted at a span's start is not covered, so the span simply shifts right.
            // Example: high "120" is styled over 0 to 3; inserting the four-character label moves
            // the span to 4 to 7. The appended unit also stays outside, so only the number is
            // enlarged and coloured.
            s1.insert(0, "收缩压\n");
            s2.insert(0, "舒张压\n");
            s1.append("\nmmHg");
            s2.append("\nmmHg");

            tv_recentMeasureTime.setText(bpData.getTestTime());
            tv_highvalue.setText(s1);
            tv_lowvalue.setText(s2);

        }
    }


}
