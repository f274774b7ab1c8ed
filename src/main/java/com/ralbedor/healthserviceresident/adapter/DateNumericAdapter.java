/*
 * Formats a numeric wheel's labels by adding a unit suffix to each number the base adapter
 * produces, drawn at size 16 in a normal sans-serif face. The suffix starts empty, so plain
 * numbers show until the second constructor or setDataType supplies a unit.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 数字滚轮适配器，每个数字后加单位（如"时"、"分"），默认无单位
 */
public class DateNumericAdapter extends NumericWheelAdapter {
    private String dataType = "";

    public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
        super(context, minValue, maxValue);
        // Set in the constructor so every item, including the first ones drawn, uses this size.
        setTextSize(16);
    }

    /** 带单位，如年份滚轮的 "年" */
    public DateNumericAdapter(Context context, int minValue, int maxValue, String dataType) {
        this(context, minValue, maxValue, 0);
        this.dataType = dataType;
    }

    @Override
    public CharSequence getItemText(int index) {
        // The suffix is appended to whatever text the base adapter gives, e.g. base text 9 with
        // dataType 时 becomes 9时, and with an empty dataType it stays 9.
        return super.getItemText(index) + dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    protected void configureTextView(TextView view) {
        // The base styling is applied first, and then only the typeface is replaced.
        super.configureTextView(view);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}
