/*
 * Blood-pressure chart page: sets two legends and a BloodPressureLineChart, and draws only lists
 * whose first item is BPData.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.widget.linechart.BloodPressureLineChart;

import java.util.ArrayList;

public class IOTChildBPFragment extends IOTChildBaseFragment{
    @Override
    protected void initView() {
        // Read later by showEmpty(false), which then shows the second legend as well.
        isLegend2Use=true;
        tv_legend1.setText("收缩压");
        tv_legend2.setText("舒张压");
        lineChart = new BloodPressureLineChart(mChart, getContext());
        super.initView();
    }
    @Override
    public void resIOTInfo(ArrayList list_Datas, String dateFormatterTo) {
        // A null, empty or other-type list returns without touching the chart.
        if(list_Datas==null|| list_Datas.size()==0||!(list_Datas.get(0) instanceof BPData)){
            return;
        }else{
            super.resIOTInfo(list_Datas, dateFormatterTo);
        }
    }
}
