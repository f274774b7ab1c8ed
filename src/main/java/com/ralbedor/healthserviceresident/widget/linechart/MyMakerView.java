/*
 * Shows the touched point's value in a bubble above it, styled and formatted by the data object
 * attached to the Entry. Pressure entries use blue for HIGH and green for LOW with whole numbers,
 * sugar and temperature entries show the raw float, and all others show whole numbers in blue.
 */
package com.ralbedor.healthserviceresident.widget.linechart;

import android.content.Context;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;

public class MyMakerView extends MarkerView {

    private TextView tvContent;

    public MyMakerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain a TextView with id tvContent.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * refreshContent sets the background again on every highlight, so this value only lasts until
     * the next refresh.
     */
    public void setTipBackgroundResource(int resid) {
        tvContent.setBackgroundResource(resid);
    }

    public void setTipTextColor(int color) {
        tvContent.setTextColor(color);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e.getData() instanceof BPData.BPType) {
            if (e.getData() == BPData.BPType.HIGH) {
                tvContent.setBackgroundResource(R.drawable.oval_bbfaf5);
                tvContent.setTextColor(getResources().getColor(R.color.color_blue_48cbc2));
            } else {
                tvContent.setBackgroundResource(R.drawable.oval_ddfcac);
                tvContent.setTextColor(getResources().getColor(R.color.color_adc56b));
            }
            // With zero decimals, a systolic value of 128.0 shows as "128".
            tvContent.setText(Utils.formatNumber(e.getY(), 0, true) + "");
        } else {
            tvContent.setBackgroundResource(R.drawable.oval_bbfaf5);
            tvContent.setTextColor(getResources().getColor(R.color.color_blue_48cbc2));
            if (e.getData() instanceof BSData) {
                // String concatenation keeps the float's digits, so 5.6 shows as "5.6" instead of
                // being cut to a whole number.
                tvContent.setText(e.getY() + "");
            } else if (e.getData() instanceof TPData) {
                tvContent.setText(e.getY() + "");
            } else {
                tvContent.setText(Utils.formatNumber(e.getY(), 0, true) + "");
            }
        }
        // Called after the text is set, so the base measures the view with its new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the bubble left by half its width and up by its full height, so it sits centered
        // just above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
