/*
 * Carries a schedule query for one hospital department and possibly one doctor. It implements
 * Serializable so it can be written whole. Getters exist for the code and name fields and SC_Date,
 * but StartTime, EndTime and Sources have setters only.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;
import java.util.List;

/**
 * 查询排班的请求数据，也作为 Intent 参数在界面间传递。SC_Date 为空时查询整个起止日期范围
 */
public class LoadScheduleParams implements Serializable {

    private String HospitalCode;
    private String DeptCode;
    private String DeptName;
    private String DoctorCode;
    private String DoctorName;
    private String StartTime;
    private String EndTime;
    private String SC_Date;
    /**
     * The object is Serializable, so the list assigned here must be a serializable implementation
     * such as ArrayList, or writing the object fails.
     */
    private List<String> Sources;

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSC_Date() {
        return SC_Date;
    }

    public void setSC_Date(String SC_Date) {
        this.SC_Date = SC_Date;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
