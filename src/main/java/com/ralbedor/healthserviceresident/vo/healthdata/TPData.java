/*
 * Holds one body-temperature reading read-only. SerializedName maps TemperatureValue onto
 * tempValue, and the value stays a string.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 体温数据
 */
public class TPData implements Serializable {
    @SerializedName(value = "TestTime")
    private String testTime;
    @SerializedName(value = "TemperatureValue")
    private String tempValue;
    /**
     * A primitive int, so a missing Rank key leaves 0, which is the normal level.
     */
    @SerializedName(value = "Rank")
    private int rank;//0为正常，-1、-2偏低，1、2偏高
    @SerializedName(value = "DataSourse")
    private String dataSourse;//数据来源

    public String getTestTime() {
        return testTime;
    }

    public String getTempValue() {
        return tempValue;
    }

    public int getRank() {
        return rank;
    }

    public String getDataSourse() {
        return dataSourse;
    }
}
