/*
 * Shows a heart-rate line chart as one page of a date pager, and redraws it when HealthDataManager
 * delivers results through resHRInfo. newInstance stores the page id in the arguments and keeps
 * the owning fragment in a field. onCreate reads the id and registers the callback, and onDestroy
 * removes it. onCreateView binds the views, builds the chart wrapper, begins in the no-data state
 * and registers the root view with the owner's pager. The look-more button asks the manager for
 * more data, and the chart changes only through the callback.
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
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.HeartRateLineChart;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChartHRFragment extends Fragment implements HealthDataManager.HeartRateInfoCallback {
	/**
	 * ButterKnife.bind writes these fields through ChartHRFragment_ViewBinding, so they are
	 * package-visible and null until the view is created.
	 */
	@BindView(R.id.chart) LineChart mChart;
	@BindView(R.id.tv_nodata) TextView tv_NoData;
	@BindView(R.id.tv_legend1) TextView tv_legend1;
	@BindView(R.id.tv_legend2) TextView tv_legend2;
	
	// TODO: Rename parameter arguments, choose names that match
	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Pager position of this page; it is 0 when no arguments were supplied.
	 */
	private int fragmentID = 0;
	private View rootView = null;
	/**
	 * Rebuilt with every new view, around that view's mChart.
	 */
	private HeartRateLineChart lineChart;
	/**
	 * Filled only when the owner is a HeartRateFragment, and set back to null in onDestroyView.
	 */
	private CustomViewPager vp;
	/**
	 * Owner passed to newInstance. It wins over getParentFragment and is not saved in the
	 * arguments.
	 */
	private Fragment mTarget;
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param fragmentID Parameter 2.
	 * @return A new instance of fragment ChartHRFragment.
	 */
	public static ChartHRFragment newInstance(Fragment fragment, int fragmentID) {
		ChartHRFragment fragment1 = new ChartHRFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM2, fragmentID);
		fragment1.setArguments(args);
		fragment1.setCustomTargetFragment(fragment);
		return fragment1;
	}

	public void setCustomTargetFragment(Fragment fragment) {
		this.mTarget = fragment;
	}

	public Fragment getCustomTargetFragment() {
		return this.mTarget;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmentID = getArguments().getInt(ARG_PARAM2);
		}
		// Registered for the fragment's lifetime, which can outlast any single view.
		HealthDataManager.getInstance().addHeartRateInfoCallback(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_chart_hr, container, false);
		// Runs before the chart wrapper and the legend setup because both need the bound views.
		ButterKnife.bind(ChartHRFragment.this, rootView);
		lineChart = new HeartRateLineChart(mChart, getContext());
		this.tv_legend1.setText("心率");
		// showEmpty never shows tv_legend2, so this one-series chart keeps it hidden.
		this.tv_legend2.setVisibility(View.GONE);
		// The page stays in the no-data state until a non-null list arrives.
		showEmpty(true);


		// Uses the owner from newInstance when one was given, otherwise the parent fragment; both
		// calls to the getter return the same field.
		Fragment tf = getCustomTargetFragment() != null ? getCustomTargetFragment() : getParentFragment();
		// For any other owner type vp stays null, so the pager call is skipped.
		if(tf != null && tf instanceof HeartRateFragment){
			HeartRateFragment rootFragment = (HeartRateFragment)tf;
			vp = rootFragment.getDateViewPager();
		}
		if (vp != null) {
			vp.setObjectForPosition(rootView, fragmentID);
		}
		return rootView;
	}
	
	@OnClick({ R.id.btn_look_more })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_look_more:
				HealthDataManager.getInstance().notifyLoadMoreData();
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the callback registered in onCreate.
		HealthDataManager.getInstance().removeHeartRateInfoCallback(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(vp!=null) {
			vp = null;
		}
	}

	@Override
	public void resHRInfo(ArrayList<HRData> list_Datas, String dateFormatterTo) {
		// Only the page whose user-visible hint is set and whose view exists redraws; other pages
		// keep their current content.
		if(getUserVisibleHint() && getView() != null) {
			// null switches to the no-data text. Any non-null list, including an empty one, shows
			// the chart and hands the list to the wrapper.
			if (list_Datas == null) {
				showEmpty(true);
			}else{
				showEmpty(false);
				lineChart.UpdateLineData(list_Datas, dateFormatterTo);
				if (vp != null) {
					// Gives the pager the root view at this page's id again after the chart has
					// been redrawn.
					vp.setObjectForPosition(rootView, fragmentID);
				}
			}
		}
	}

	/**
	 * true shows only the no-data text; false shows the chart and its first legend.
	 */
	private void showEmpty(boolean isShow){
		if(isShow){
			this.tv_NoData.setVisibility(View.VISIBLE);
			this.mChart.setVisibility(View.GONE);
			this.tv_legend1.setVisibility(View.GONE);
		}else{
			this.tv_NoData.setVisibility(View.GONE);
			this.mChart.setVisibility(View.VISIBLE);
			this.tv_legend1.setVisibility(View.VISIBLE);
		}
	}
}
