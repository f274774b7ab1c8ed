/*
 * An electronic referral or examination transfer form read from notification params. It holds
 * patient details, the target hospital and department, items, the diagnosis and the referring
 * doctor, all as strings exposed through getters.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 电子转诊单、电子转检单（来自通知参数）
 */
public class ElectronicsBean implements Serializable {

    private String PName;//患者姓名
    private String IdentityNo;
    private String PhoneNo;
    private String Address;
    private String Hospital;//转往医院
    private String Department;//转往科室
    private String Item;//转检项目，以 ¤ 分隔
    private String Diagnosis;//诊断(现病史)
    private String DoctorName;
    private String DoctorPhone;
    private String HospitalApply;//就诊医院

    public String getPName() {
        return PName;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getAddress() {
        return Address;
    }

    public String getHospital() {
        return Hospital;
    }

    public String getDepartment() {
        return Department;
    }

    /**
     * Returns the raw joined string. Splitting it on ¤ turns "A¤B" into the two items A and B.
     */
    public String getItem() {
        return Item;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getDoctorPhone() {
        return DoctorPhone;
    }

    public String getHospitalApply() {
        return HospitalApply;
    }
}
