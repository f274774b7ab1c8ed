/*
 * Holds one blood-pressure reading for upload and display. SerializedName maps the JSON keys, and
 * the pressures and heart rate stay strings. BPRank and HRRank are public fields without
 * annotations, so Gson uses their names as keys. Their getters turn null into "0" and store it.
 * BPType marks a chart point as systolic or diastolic.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 血压数据：收缩压、舒张压、心率都以字符串收发
 */
public class BPData implements Serializable {

    /**
     * 折线图中一个点属于哪条线：收缩压或舒张压
     */
    public enum BPType {
        HIGH, LOW
    }

    @SerializedName(value = "Id")
    private String id;
    @SerializedName(value = "TestTime")
    private String testTime;
    @SerializedName(value = "High")
    private String high;
    @SerializedName(value = "Low")
    private String low;
    @SerializedName(value = "HeartRate")
    private String heartRate;
    @SerializedName(value = "Source")
    private String source;
    @SerializedName(value = "SubmitTime")
    private String submitTime;
    /**
     * These fields are public and also have accessors. Reading the field directly can still give
     * null where the getter would return "0".
     */
    public String BPRank;
    public String HRRank;

    /**
     * id has a setter but no getter, so it is only written for sending.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getBPRank() {
        // 没有等级时按正常("0")处理
        if (BPRank == null) {
            // Writes the default back into the field. After the first call the field holds "0", so
            // later serialization sends "0" where Gson would otherwise leave a null out.
            BPRank = "0";
        }
        return BPRank;
    }

    public void setBPRank(String BPRank) {
        this.BPRank = BPRank;
    }

    public String getHRRank() {
        // Same null-to-"0" rule as BPRank, applied to the heart-rate rank.
        if (HRRank == null) {
            HRRank = "0";
        }
        return HRRank;
    }

    public void setHRRank(String HRRank) {
        this.HRRank = HRRank;
    }
}
