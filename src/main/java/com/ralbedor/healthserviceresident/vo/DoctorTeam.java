/*
 * Pairs one service group with its doctor list, both filled from JSON by Gson under the
 * ServiceGroup and Doctors keys, and adds display state for a grouped list. The display fields are
 * transient, so Gson skips them by default and Java deserialization restores them as null and
 * false.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 医生团队
 */

public class DoctorTeam implements Serializable{

    @SerializedName("ServiceGroup")
    private ServiceGroupBean serviceGroup;
    @SerializedName("Doctors")
    private List<DoctorsBean> doctors;

    /**
     * Must be set before sorting with DoctorTeamPinyinComparator, which calls equals on it and
     * fails on null.
     */
    private transient String sortLetter;//首字母
    private transient boolean isShowLetter = false;//是否显示首字母选项
    private transient boolean isShowArrow = false;
    public ServiceGroupBean getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(ServiceGroupBean serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
