/*
 * Holds one blood-oxygen reading read-only. SerializedName maps the JSON keys, including
 * DataSourse as spelled there, onto lower-case fields, and the saturation value stays a string.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 血氧数据
 */
public class BOData implements Serializable {
    @SerializedName(value = "TestTime")
    private String testTime;
    @SerializedName(value = "BloodOxygenSaturation")
    private String bloodOxygenValue;
    /**
     * A primitive int, so a missing Rank key leaves it 0, which reads as normal.
     */
    @SerializedName(value = "Rank")
    private int rank;//0为正常，-1、-2偏低，1、2偏高
    @SerializedName(value = "DataSourse")
    private String dataSourse;//数据来源

    public String getTestTime() {
        return testTime;
    }

    public String getBloodOxygenValue() {
        return bloodOxygenValue;
    }

    public int getRank() {
        return rank;
    }

    public String getDataSourse() {
        return dataSourse;
    }
}
