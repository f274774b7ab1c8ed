/*
 * Holds one appointment record, with most fields read-only. State, Cancelled and the two
 * coordinates have setters, so a screen can change the status text and cancellation flag locally
 * and attach a hospital position. latitude and longitude are transient, so Gson neither reads them
 * from JSON nor writes them back, and they stay 0.0 until set.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import com.google.gson.annotations.SerializedName;

/**
 * 一条预约挂号记录。State 为服务器给出的状态文字（如"待付款"），Successed、Cancelled 为挂号成功、
 * 已取消的标记；经纬度不由服务器返回，是按医院名称查到医院后再设置的
 */
public class AppointmentRecord {

    private String Id;
    private String SerialNo;
    private String HospitalId;
    private String HospitalName;
    private String Spelling;
    private String DepartmentId;
    private String DepartmentName;
    private String DoctorId;
    private String DoctorName;
    private String RegisterType;
    private String BookDate;
    private String PlanName;
    private String PatientName;
    private String CardNo;
    /**
     * The amount is kept as a string and is not parsed into a number here.
     */
    private String PayMoney;
    /**
     * Status text for display. It does not change when Cancelled changes, so update both when a
     * record is cancelled locally.
     */
    private String State;
    /**
     * Has no setter, unlike Cancelled, so the success flag can only come from the reply.
     */
    private boolean Successed;
    private boolean Cancelled;
    private boolean ByProxy;
    private String ProxyName;
    private String Remark;
    /**
     * The JSON key is "CreationTime". The X suffix exists only in the Java name.
     */
    @SerializedName("CreationTime")
    private String creationTimeX;

    /**
     * Transient, so the coordinates do not survive a round trip through JSON and must be set again
     * after each load.
     */
    private transient double latitude;
    private transient double longitude;

    public String getId() {
        return Id;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getSpelling() {
        return Spelling;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getRegisterType() {
        return RegisterType;
    }

    public String getBookDate() {
        return BookDate;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public boolean isSuccessed() {
        return Successed;
    }

    public boolean isCancelled() {
        return Cancelled;
    }

    public void setCancelled(boolean cancelled) {
        Cancelled = cancelled;
    }

    public boolean isByProxy() {
        return ByProxy;
    }

    public String getProxyName() {
        return ProxyName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreationTimeX() {
        return creationTimeX;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
