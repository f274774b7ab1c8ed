/*
 * Gson-mapped record holding three values that arrive as String fields but are read back as int.
 * It also carries the test time, device code, three int ranks, a UID and the data source. Each of
 * the three int getters parses its string on every call and falls back to 0 on any parse failure,
 * so a bad or missing value reads the same as a real 0. The matching setters store the raw string,
 * so they take a String while the getters return an int.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 听诊数据
 */
public class NoiseData {
    @SerializedName(value = "HeartI1")
    private String heartRateNoise;
    @SerializedName(value = "HeartI2")
    private String valveNoise;
    @SerializedName(value = "HeartI3")
    private String coronaryArteryNoise;
    @SerializedName(value = "TestTime")
    private String testTime;
    @SerializedName(value = "DeviceCode")
    private String deviceCode;
    /**
     * Ranks are int fields, so each stays 0 when its key is absent from the JSON.
     */
    @SerializedName(value = "Rank1")
    private int rank1;
    @SerializedName(value = "Rank2")
    private int rank2;
    @SerializedName(value = "Rank3")
    private int rank3;
    @SerializedName(value = "UID")
    private String uid;
    @SerializedName(value = "DataSourse")
    private String dataSourse;//数据来源

    public int getHeartRateNoise() {
        // 0 is the fallback. "78" gives 78, while null, "", "abc", "72.5" or a value past
        // Integer.MAX_VALUE make Integer.parseInt throw. The exception is printed and swallowed,
        // and 0 is returned.
        int value = 0;
        try {
            value = Integer.parseInt(heartRateNoise);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setHeartRateNoise(String heartRateNoise) {
        this.heartRateNoise = heartRateNoise;
    }

    public int getValveNoise() {
        // Same parse-or-0 rule as getHeartRateNoise, applied to the HeartI2 string.
        int value = 0;
        try {
            value = Integer.parseInt(valveNoise);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setValveNoise(String valveNoise) {
        this.valveNoise = valveNoise;
    }

    public int getCoronaryArteryNoise() {
        // Same parse-or-0 rule, applied to the HeartI3 string. Nothing is cached, so each call
        // parses again.
        int value = 0;
        try {
            value = Integer.parseInt(coronaryArteryNoise);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setCoronaryArteryNoise(String coronaryArteryNoise) {
        this.coronaryArteryNoise = coronaryArteryNoise;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRank1() {
        return rank1;
    }

    public void setRank1(int rank1) {
        this.rank1 = rank1;
    }

    public int getRank2() {
        return rank2;
    }

    public void setRank2(int rank2) {
        this.rank2 = rank2;
    }

    public int getRank3() {
        return rank3;
    }

    public void setRank3(int rank3) {
        this.rank3 = rank3;
    }

    public String getDataSourse() {
        return dataSourse;
    }

    public void setDataSourse(String dataSourse) {
        this.dataSourse = dataSourse;
    }
}
