/*
 * Shows the body-temperature line chart in a date pager page, fed by HealthDataManager's
 * temperature callback. newInstance stores the page position in the arguments and the owning
 * fragment in a field. onCreate reads the position and registers for data, and onCreateView sets
 * up the chart and legend, shows the empty state and registers the root view with the owner's
 * pager. resTPInfo redraws the chart or shows the empty state. onDestroy unregisters.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.TemperatureLineChart;

import java.util.ArrayList;

public class ChartTPFragment extends Fragment implements HealthDataManager.TemperatureInfoCallback {

    /**
     * Bundle key for the page position, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.tv_nodata)
    TextView tv_NoData;

    @BindView(R.id.tv_legend1)
    TextView tv_legend1;
    @BindView(R.id.tv_legend2)
    TextView tv_legend2;

    /**
     * Chart wrapper around mChart, created in onCreateView and refilled by resTPInfo.
     */
    private TemperatureLineChart lineChart;

    /**
     * Page position in the date pager; it stays 0 when no arguments were set.
     */
    private int fragmentID = 0;

    /**
     * Owning fragment from newInstance; onCreateView falls back to the parent fragment when it is
     * null.
     */
    private Fragment mTarget;

    private View rootView = null;
    private CustomViewPager vp;

    public ChartTPFragment() {
        // Required empty public constructor
    }

    public void setCustomTargetFragment(Fragment fragment) {
        mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return mTarget;
    }

    /**
     * Example: newInstance(owner, 1) stores 1 under "param2", and the page registers its rootView
     * at pager position 1.
     */
    public static ChartTPFragment newInstance(Fragment fragment, int fragmentID) {
        ChartTPFragment fragment1 = new ChartTPFragment();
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
        // The callback stays registered until onDestroy, beyond the view's lifetime; resTPInfo
        // checks for a live view.
        HealthDataManager.getInstance().addTemperatureInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_tp, container, false);
        ButterKnife.bind(this, rootView);
        lineChart = new TemperatureLineChart(mChart, getContext());
        // A single series, so the first legend gets the label and the second is hidden.
        tv_legend1.setText("体温");
        tv_legend2.setVisibility(View.GONE);

        // Starts with the no-data text until a non-null list arrives.
        showEmpty(true);


        Fragment tf = getCustomTargetFragment();
        if (tf == null) {
            tf = getParentFragment();
        }
        // Only a TemperatureFragment owner supplies a pager; any other owner leaves vp null.
        if (tf != null && tf instanceof TemperatureFragment) {
            vp = ((TemperatureFragment) (tf)).getDateViewPager();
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
        HealthDataManager.getInstance().removeTemperatureInfoCallback(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pager with the view, so later data cannot register a stale rootView.
        vp = null;
    }

    @Override
    public void resTPInfo(ArrayList<TPData> list_Datas, String dateFormatterTo) {
        // Ignores data while the page is not user-visible or has no view, since lineChart and the
        // bound views belong to the view.
        if (getUserVisibleHint() && getView() != null) {
            if (list_Datas == null) {
                showEmpty(true);
            } else {
                this.showEmpty(false);

                lineChart.UpdateLineData(list_Datas, dateFormatterTo);

                if (vp != null) {
                    vp.setObjectForPosition(rootView, fragmentID);
                }
            }
        }
    }

    /**
     * Shows either the no-data text or the chart with its legend; the second legend stays hidden
     * from onCreateView.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {

            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);

        } else {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
        }
    }
}
