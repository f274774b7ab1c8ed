/*
 * Holds one heart-rate reading read-only. SerializedName maps the JSON keys onto lower-case
 * fields, and the rate stays a string, so callers parse it themselves.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 心率数据
 */
public class HRData implements Serializable {
    @SerializedName(value = "TestTime")
    private String testTime;
    @SerializedName(value = "HeartRate")
    private String heartRate;
    /**
     * A primitive int, so a missing Rank key leaves 0, which reads as normal.
     */
    @SerializedName(value = "Rank")
    private int rank;//0为正常，-1、-2偏低，1、2偏高
    @SerializedName(value = "DataSourse")
    private String dataSourse;//数据来源

    public String getTestTime() {
        return testTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public int getRank() {
        return rank;
    }

    public String getDataSourse() {
        return dataSourse;
    }
}
