/*
 * One family group in the user's list, with the user's own remark name for it and the id of that
 * remark record. Serializable for passing between screens.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 我的家庭组列表中的一项
 */
public class FamilyGroupData implements Serializable {

    private String F_ID;//家庭组ID
    private String F_RemarkName;//我对家庭组的备注名
    private long Rd_ID;//备注记录ID
    private String sortLetters;//用于字母排序

    public String getF_ID() {
        return F_ID;
    }

    public String getF_RemarkName() {
        return F_RemarkName;
    }

    public void setF_RemarkName(String f_RemarkName) {
        F_RemarkName = f_RemarkName;
    }

    /**
     * Primitive long, so an absent value reads as 0 rather than null.
     */
    public long getRd_ID() {
        return Rd_ID;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
