/*
 * Request object for creating an appointment, filled field by field by the caller and converted to
 * JSON by Gson. Some fields are keyed by @SerializedName and the rest by their exact Java
 * spelling, so the case in names such as mcardNO and hospitalCode matters. Nothing validates the
 * fields marked required; only getRegisterType supplies a default. Fee, date and signing fields
 * start as empty strings and are sent as "" when never set, while unset plain fields stay null and
 * Gson leaves them out.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape,
 * and changing the fields makes older serialized copies unreadable.
 */
public class CreateAppiontmentParams implements Serializable{
    /**
     * 【必需】社保卡号：站会需要输入则传入
     */
    private String mcardNO;
    /**
     * 医院编号
     */
    @SerializedName("HospitalCode")
    private String hospitalCode;
    /**
     * 【必需】姓名
     */
    private String name;
    /**
     * 【必需】(0:自费 1:医保)
     */
    private String chargeType;

    /**
     * 【必需】身份证号：一代2（县域，不需要验证），
     * <p>
     * 二代需要验证
     */
    private String idNO;

    /**
     * 地址
     */
    private String adress;
    /**
     * 【必需】签约手机号或就诊手机号
     */
    private String phoneNumber;
    /**
     * 代码来源：预约挂号综合查询接口
     * ，W=numSource=1返回的赛程ID，代码来源：预约挂号综合查询接口
     */
    private String scheduleID;
    /**
     * 号源类型列表（0=普通号/1=专家号/2=特需号）
     *
     * 代码来源：预约挂号综合查询接口,numSource=2返回给值
     */
    private String subPeriod;
    /**
     * 号源类型列表（0=普通号/1=专家号/2=特需号）
     * 代码来源：预约挂号综合查询接口,
     * 【必需】
     */
    private String subPeriodID;
    /**
     * 【必需】
     */
    private String scDate;

    /**
     * These five default to "" rather than null, so their getters return "" and Gson writes the
     * keys even if the caller never set them.
     */
    private String GHF = "";
    private String ZLF = "";
    private String date_Week_Noon = "";
    private String appointmentNumber = "";
    private String PayMoney = "";


    /**
     * 预约来源：默认空 中心号源源填写：platform_zx
     */
    private String source = "";
    /**
     * 签约身份证号
     */
    private String FD_IdNum = "";
    /**
     * 签约姓名
     */
    private String FD_Name = "";
    /**
     * 签约社区
     */
    private String FD_Community = "";
    /**
     * 签约辖区
     */
    private String FD_Area = "";
    /**
     * 签约编号
     */
    private String FD_CertifiedNo = "";
    /**
     * 签约电话
     */
    private String FD_PhoneNo = "";
    /**
     * 执业地点
     */
    private String FD_PracticeId = "";
    /**
     * 【必需】
     */
    @SerializedName("DepartmentId")
    private String departmentId;
    /**
     * 【必需】
     */
    @SerializedName("DepartName")
    private String departName;

    /**
     * 【必需】
     */
    @SerializedName("DoctorId")
    private String doctorId;

    /**
     * 【必需】
     */
    @SerializedName("DoctorName")
    private String doctorName;


    /**
     * 【必需】
     * 挂号类别：普通门诊
     */
    @SerializedName("RegisterType")
    private String registerType;

    /**
     * Gson writes this under the key "isNeedPay", the field name, not the "needPay" that the
     * accessor names suggest.
     */
    private boolean isNeedPay = false;
    /**
     * Stored as text, so any numeric formatting or parsing is left to the caller.
     */
    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }


    /**
     * Reads and writes hospitalCode, which Gson emits as HospitalCode because of its annotation.
     */
    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public String getMcardNO() {
        return mcardNO;
    }

    public void setMcardNO(String mcardNO) {
        this.mcardNO = mcardNO;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getSubPeriod() {
        return subPeriod;
    }

    public void setSubPeriod(String subPeriod) {
        this.subPeriod = subPeriod;
    }

    public String getSubPeriodID() {
        return subPeriodID;
    }

    public void setSubPeriodID(String subPeriodID) {
        this.subPeriodID = subPeriodID;
    }

    public String getScDate() {
        return scDate;
    }

    public void setScDate(String scDate) {
        this.scDate = scDate;
    }


    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }


    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * When the stored value is null or empty, the default literal is stored and returned, so the
     * first read changes the field, and an explicit "" set by the caller is replaced.
     */
    public String getRegisterType() {
        if (TextUtils.isEmpty(registerType)){
            registerType = "普通门诊";
        }
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getGHF() {
        return GHF;
    }

    public void setGHF(String GHF) {
        this.GHF = GHF;
    }

    public String getZLF() {
        return ZLF;
    }

    public void setZLF(String ZLF) {
        this.ZLF = ZLF;
    }

    public String getDate_Week_Noon() {
        return date_Week_Noon;
    }

    public void setDate_Week_Noon(String date_Week_Noon) {
        this.date_Week_Noon = date_Week_Noon;
    }

    public String getAppointmentNumber() {
        return appointmentNumber;
    }

    public void setAppointmentNumber(String appointmentNumber) {
        this.appointmentNumber = appointmentNumber;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFD_IdNum() {
        return FD_IdNum;
    }

    public void setFD_IdNum(String FD_IdNum) {
        this.FD_IdNum = FD_IdNum;
    }

    public String getFD_Name() {
        return FD_Name;
    }

    public void setFD_Name(String FD_Name) {
        this.FD_Name = FD_Name;
    }

    public String getFD_Community() {
        return FD_Community;
    }

    public void setFD_Community(String FD_Community) {
        this.FD_Community = FD_Community;
    }

    public String getFD_Area() {
        return FD_Area;
    }

    public void setFD_Area(String FD_Area) {
        this.FD_Area = FD_Area;
    }

    public String getFD_CertifiedNo() {
        return FD_CertifiedNo;
    }

    public void setFD_CertifiedNo(String FD_CertifiedNo) {
        this.FD_CertifiedNo = FD_CertifiedNo;
    }

    public String getFD_PhoneNo() {
        return FD_PhoneNo;
    }

    public void setFD_PhoneNo(String FD_PhoneNo) {
        this.FD_PhoneNo = FD_PhoneNo;
    }

    public String getFD_PracticeId() {
        return FD_PracticeId;
    }

    public void setFD_PracticeId(String FD_PracticeId) {
        this.FD_PracticeId = FD_PracticeId;
    }

    /**
     * Defaults to false and is only changed by the caller; nothing in this class derives it from
     * PayMoney or the fee fields.
     */
    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }


}
