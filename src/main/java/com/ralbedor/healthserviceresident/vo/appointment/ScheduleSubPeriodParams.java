/*
 * Names the hospital, schedule and source for a sub-period query. It takes a single Source string,
 * unlike the Sources lists of the other requests.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

/**
 * 查询一个排班的分时段的请求数据
 */
public class ScheduleSubPeriodParams {

    private String HospCode;
    private String ScheduleID;
    private String Source;

    public void setHospCode(String hospCode) {
        HospCode = hospCode;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public void setSource(String source) {
        Source = source;
    }
}
