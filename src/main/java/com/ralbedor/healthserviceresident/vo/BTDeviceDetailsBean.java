/*
 * Carries one set of device readings, readable and writable as JSON through Gson and passable as a
 * Serializable. Several @SerializedName keys differ from the field names, so the JSON key and the
 * getter to call must be matched up together. Readings are Strings that callers must parse, and
 * the two ints stay 0 when absent.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 蓝牙设备数据
 */

public class BTDeviceDetailsBean implements Serializable{

    @SerializedName("BloodOxygenSaturation")
    private String bloodOxygenSaturation;
    /**
     * The JSON key BreathRate fills respiratoryRate, read with getRespiratoryRate.
     */
    @SerializedName("BreathRate")
    private String respiratoryRate;
    @SerializedName("DeviceCode")
    private String deviceCode;
    @SerializedName("HeartRate")
    private String heartRate;
    @SerializedName("ID")
    private String id;
    /**
     * TemperatureState fills the int state and TemperatureValue below fills temperature; a missing
     * state key leaves 0.
     */
    @SerializedName("TemperatureState")
    private int state;
    @SerializedName("TemperatureValue")
    private String temperature;
    @SerializedName("TestTime")
    private String testTime;
    @SerializedName("UID")
    private String uid;

    /**
     * These two fields have no annotation, so Gson uses the field names themselves as keys under
     * its default naming.
     */
    private String blueToothBatteryLevel;
    /**
     * Stays 0 until set.
     */
    private int wearState;

    public String getBlueToothBatteryLevel() {
        return blueToothBatteryLevel;
    }

    public void setBlueToothBatteryLevel(String blueToothBatteryLevel) {
        this.blueToothBatteryLevel = blueToothBatteryLevel;
    }



    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }



    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getBloodOxygenSaturation() {
        return bloodOxygenSaturation;
    }

    public void setBloodOxygenSaturation(String bloodOxygenSaturation) {
        this.bloodOxygenSaturation = bloodOxygenSaturation;
    }

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public String getTestTime() {
        return testTime;
    }

    /**
     * Writes testTime despite the capitalised parameter name.
     */
    public void setTestTime(String TestTime) {
        this.testTime = TestTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String DeviceCode) {
        this.deviceCode = DeviceCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getWearState() {
        return wearState;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }
}
