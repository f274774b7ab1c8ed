/*
 * Serializable bean describing one time period in a schedule, with current and total counts, an
 * enable flag, a stop reason, a price, a name, IDs and a state. It does no checks or defaulting
 * beyond field initial values, so getters return exactly what was set and unset Strings stay null.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.io.Serializable;

public class TimePeriod implements Serializable {
    /**
     * No rule here ties SC_Current to SC_Total, so a current count above the total is stored as
     * given.
     */
    private int SC_Current;
    /**
     * Starts true, so a period whose flag is never set counts as open.
     */
    private boolean SC_Enable = true;//false代表该时段停止
    private String SC_StopReason;
    private int SC_Total;
    /**
     * Kept as a double with no rounding here, so a price such as 0.1 carries its binary
     * representation unchanged.
     */
    private double SC_Price;
    private String PeriodName;
    private String ScheduleID;
    private String SubPeriodID;
    private String SubPeriodState;

    public String getSubPeriodState() {
        return SubPeriodState;
    }

    public void setSubPeriodState(String subPeriodState) {
        SubPeriodState = subPeriodState;
    }

    public String getSubPeriodID() {
        return SubPeriodID;
    }

    public void setSubPeriodID(String subPeriodID) {
        SubPeriodID = subPeriodID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getPeriodName() {
        return PeriodName;
    }

    public void setPeriodName(String periodName) {
        PeriodName = periodName;
    }

    public boolean isSC_Enable() {
        return SC_Enable;
    }

    public void setSC_Enable(boolean SC_Enable) {
        this.SC_Enable = SC_Enable;
    }

    public String getSC_StopReason() {
        return SC_StopReason;
    }

    public void setSC_StopReason(String SC_StopReason) {
        this.SC_StopReason = SC_StopReason;
    }

    public int getSC_Total() {
        return SC_Total;
    }

    public void setSC_Total(int SC_Tota) {
        this.SC_Total = SC_Tota;
    }

    public int getSC_Current() {
        return SC_Current;
    }

    public void setSC_Current(int SC_Current) {
        this.SC_Current = SC_Current;
    }

    public double getSC_Price() {
        return SC_Price;
    }

    public void setSC_Price(double SC_Price) {
        this.SC_Price = SC_Price;
    }
}
