/*
 * Holds one schedule slot from the booking query: date, half-day, enabled state, stop reason,
 * booked and total counts, price, level and source. Each field is keyed in JSON by its exact
 * spelling. No accessor derives anything; getters return the stored values and setters overwrite
 * them.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

public class LoadScheduleBean {

    private String RegLevelCode;//预约挂号级别代码
    private String RegLevelName;//预约挂号级别
    private String ScheduleID;
    /**
     * SC_Current and SC_Total are ints that stay 0 when absent, so a missing count reads the same
     * as nothing booked.
     */
    private int SC_Current;//已经预约的数目
    private String SC_Date;//排班日期
    private boolean SC_Enable;//排班状态
    private String SC_NoonName;//上下午
    private String SC_NoonType;//上下午
    private String SC_StopReason;//停诊原因
    private int SC_Total;//预约总数
    /**
     * Stored as double, so Gson keeps a fractional fee when it fills the field from a JSON number.
     */
    private double SC_Price;//挂号费
    private boolean isToday;//自加的判断是否是今天的字段

    public String getSC_Source() {
        return SC_Source;
    }

    public void setSC_Source(String SC_Source) {
        this.SC_Source = SC_Source;
    }

    /**
     * Declared after its accessors; field order has no effect on Gson mapping.
     */
    private String SC_Source;//预约来源

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String ScheduleID) {
        this.ScheduleID = ScheduleID;
    }

    public String getSC_Date() {
        return SC_Date;
    }

    public void setSC_Date(String SC_Date) {
        this.SC_Date = SC_Date;
    }

    public String getSC_NoonType() {
        return SC_NoonType;
    }

    public void setSC_NoonType(String SC_NoonType) {
        this.SC_NoonType = SC_NoonType;
    }

    public String getSC_NoonName() {
        return SC_NoonName;
    }

    public void setSC_NoonName(String SC_NoonName) {
        this.SC_NoonName = SC_NoonName;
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

    public void setSC_Total(int SC_Total) {
        this.SC_Total = SC_Total;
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

    public void setSC_Price(int SC_Price) {
        this.SC_Price = SC_Price;
    }

    /**
     * Accessor names follow the isToday field, which gives isIsToday and setIsToday. Gson would
     * also fill the field from a JSON key isToday if one were present.
     */
    public boolean isIsToday() {
        return isToday;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    public String getRegLevelCode() {
        return RegLevelCode;
    }

    public void setRegLevelCode(String RegLevelCode) {
        this.RegLevelCode = RegLevelCode;
    }

    public String getRegLevelName() {
        return RegLevelName;
    }

    public void setRegLevelName(String RegLevelName) {
        this.RegLevelName = RegLevelName;
    }
}
