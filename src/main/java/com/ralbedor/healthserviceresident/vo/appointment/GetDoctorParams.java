/*
 * Setter-only request for the doctors of one department. The dates are plain strings, so their
 * format is not checked here. Sources stores the passed list reference, not a copy.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.util.List;

/**
 * 查询科室医生的请求数据：医院、科室、起止日期（yyyy-MM-dd）和号源列表
 */
public class GetDoctorParams {

    private String HospitalCode;
    private String DeptCode;
    private String StartTime;
    private String EndTime;
    private List<String> Sources;

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
