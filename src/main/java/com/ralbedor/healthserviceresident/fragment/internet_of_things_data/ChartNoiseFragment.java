/*
 * Shows three noise line charts, fed by HealthDataManager's heart-spectrum callback, inside a date
 * pager page. newInstance stores the page position in the arguments and the owning fragment in a
 * field. onCreate reads the position back and registers for data, and onCreateView builds the
 * chart wrappers, shows the empty state and hands the root view to the owner's pager. Each
 * resNoiseInfo call either shows the empty state or redraws all three charts. onDestroy
 * unregisters the callback.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.NoiseLineChart;

import java.util.ArrayList;

public class ChartNoiseFragment extends Fragment implements HealthDataManager.HeartSpectrumInfoCallback {

    /**
     * Bundle key for the page position, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.chart_heart_rate)
    LineChart mChartHeartRate;

    @BindView(R.id.chart_valve)
    LineChart mChartValve;

    @BindView(R.id.chart_coronary_artery)
    LineChart mChartCoronaryArtery;

    @BindView(R.id.tv_nodata)
    TextView tv_NoData;

    @BindView(R.id.llty_chart)
    LinearLayout llty_chart;

    /**
     * Wrappers around the three bound LineCharts, created in onCreateView and refilled by
     * resNoiseInfo.
     */
    private NoiseLineChart lineChart1, lineChart2, lineChart3;

    /**
     * Position of this page in the date pager, used when registering rootView with vp.
     */
    private int fragmentID = 0;

    /**
     * Owning fragment set by newInstance; onCreateView falls back to the parent fragment when this
     * is null.
     */
    private Fragment mTarget;

    private View rootView = null;
    private CustomViewPager vp;

    public ChartNoiseFragment() {
        // Required empty public constructor
    }

    public void setCustomTargetFragment(Fragment fragment) {
        mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return mTarget;
    }

    /**
     * Example: newInstance(owner, 2) stores 2 under "param2", onCreate sets fragmentID to 2, and
     * onCreateView registers rootView with owner's pager at position 2.
     */
    public static ChartNoiseFragment newInstance(Fragment fragment, int fragmentID) {
        ChartNoiseFragment fragment1 = new ChartNoiseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, fragmentID);
        fragment1.setArguments(args);
        fragment1.setCustomTargetFragment(fragment);
        return fragment1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }
        // Registration lives for the whole fragment, not only the view, and pairs with the removal
        // in onDestroy.
        HealthDataManager.getInstance().addHeartSpectrumInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_noise, container, false);
        ButterKnife.bind(this, rootView);
        // The same list feeds each wrapper, and the third argument 0, 1 or 2 tells them apart.
        lineChart1 = new NoiseLineChart(mChartHeartRate, getContext(), 0);
        lineChart2 = new NoiseLineChart(mChartValve, getContext(), 1);
        lineChart3 = new NoiseLineChart(mChartCoronaryArtery, getContext(), 2);

        // Starts with the no-data text until the first non-null list arrives.
        showEmpty(true);


        // Only a HeartSpectrumFragment owner supplies a pager; any other owner leaves vp null, and
        // the setObjectForPosition calls are skipped.
        Fragment tf = getCustomTargetFragment();
        if (tf == null) {
            tf = getParentFragment();
        }
        if (tf != null && tf instanceof HeartSpectrumFragment) {
            vp = ((HeartSpectrumFragment) (tf)).getDateViewPager();
        }

        if (vp != null) {
            vp.setObjectForPosition(rootView, fragmentID);
        }

        return rootView;
    }

    @OnClick(R.id.btn_look_more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look_more:
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeHeartSpectrumInfoCallback(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pager reference along with the view, so a later callback cannot register a
        // stale rootView.
        vp = null;
    }

    @Override
    public void resNoiseInfo(ArrayList<NoiseData> list_Datas, String dateFormatterTo) {
        // Pages whose user-visible hint is false ignore the data; a null list means no data and
        // shows the empty state.
        if (getUserVisibleHint()) {
            if (list_Datas == null) {
                showEmpty(true);
            } else {
                this.showEmpty(false);

                lineChart1.UpdateLineData(list_Datas, dateFormatterTo);
                lineChart2.UpdateLineData(list_Datas, dateFormatterTo);
                lineChart3.UpdateLineData(list_Datas, dateFormatterTo);

                // Registers rootView again after the redraw, keyed by the same position.
                if (vp != null) {
                    vp.setObjectForPosition(rootView, fragmentID);
                }
            }
        }
    }

    /**
     * Toggles between the no-data text and the chart container; each branch sets both views, so
     * exactly one is visible.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {

            tv_NoData.setVisibility(View.VISIBLE);
            llty_chart.setVisibility(View.GONE);

        } else {
            tv_NoData.setVisibility(View.GONE);
            llty_chart.setVisibility(View.VISIBLE);
        }
    }
}
