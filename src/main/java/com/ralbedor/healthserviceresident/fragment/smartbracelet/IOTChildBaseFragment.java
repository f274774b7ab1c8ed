/*
 * Base class for the chart pages in the bracelet pager. It registers with HealthDataManager as an
 * IOTInfoCallback from onCreate to onDestroy, and draws each delivered list into lineChart while
 * its page is the visible one. Subclasses set their legends and lineChart in initView before
 * calling super, which hides the look-more button and starts in the empty state.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.widget.linechart.BaseLineChart;

import java.util.ArrayList;

/**
 * @Description 手环页面图表Fragment父类
 */

public abstract class IOTChildBaseFragment extends Fragment implements HealthDataManager.IOTInfoCallback {
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;
    @BindView(R.id.btn_look_more)
    TextView tv_lookMore;

    /**
     * Assigned by subclasses in initView; resIOTInfo calls it for every non-null list, so it must
     * be set by then.
     */
    protected BaseLineChart lineChart;

    protected boolean isLegend2Use=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeIOTInfoCallback in onDestroy.
        HealthDataManager.getInstance().addIOTInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_iotchild, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    protected void initView() {
        tv_lookMore.setVisibility(View.GONE);
        showEmpty(true);
    }

    @Override
    public void resIOTInfo(ArrayList list_Datas, String dateFormatterTo) {
        // Only the page whose user-visible hint is set updates; the other pages keep their current
        // state. A null list switches to the no-data text.
        if (getUserVisibleHint()) {
            if (list_Datas == null) {
                showEmpty(true);
            } else {
                showEmpty(false);
                lineChart.UpdateLineData(list_Datas, dateFormatterTo);
            }
        }
    }

    /**
     * In the empty state only the no-data text shows; otherwise the chart and the first legend
     * show, and the second legend shows only when isLegend2Use is set.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
            tv_legend2.setVisibility(View.GONE);
        } else {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
            tv_legend2.setVisibility(isLegend2Use?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeIOTInfoCallback(this);
    }
}
