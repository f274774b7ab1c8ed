/*
 * Body-temperature chart page: one legend and a TemperatureLineChart, drawing only lists whose
 * first item is TPData.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.linechart.TemperatureLineChart;

import java.util.ArrayList;

public class IOTChildTPFragment extends IOTChildBaseFragment{

    @Override
    protected void initView() {
        tv_legend1.setText("体温");
        lineChart = new TemperatureLineChart(mChart, getContext());
        super.initView();
    }

    @Override
    public void resIOTInfo(ArrayList list_Datas, String dateFormatterTo) {
        // A null or empty list, or one holding another reading type, leaves this chart unchanged.
        if(list_Datas==null|| list_Datas.size()==0||!(list_Datas.get(0) instanceof TPData)){
            return;
        }else{
            super.resIOTInfo(list_Datas, dateFormatterTo);
        }
    }
}
