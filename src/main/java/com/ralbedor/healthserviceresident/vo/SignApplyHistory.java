/*
 * Describes one signing application and the team it concerns, bound by Gson to capitalised JSON
 * keys through SerializedName. Unlike ServiceGroupBean, only getState substitutes an empty string
 * for null. Every other String getter can return null when its key was absent, and the counts and
 * activation flag read 0 and false.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignApplyHistory implements Serializable {

    @SerializedName("CitizenId")
    private String citizenId;
    /**
     * FromTime, ToTime and SignTime stay unparsed strings, so any ordering or range check needs
     * the caller to parse them.
     */
    @SerializedName("FromTime")
    private String fromTime;
    @SerializedName("SignId")
    private String signId;
    /**
     * Typed as Object, so Gson fills it with whichever JSON type arrives: a String, a Double for
     * numbers, a Boolean, a LinkedTreeMap for objects or an ArrayList for arrays. Callers must
     * check the type before casting.
     */
    @SerializedName("Remark")
    private Object remark;
    @SerializedName("ServiceGroupId")
    private String serviceGroupId;
    @SerializedName("SignTime")
    private String signTime;
    @SerializedName("State")
    private String state;
    @SerializedName("ToTime")
    private String toTime;
    @SerializedName("ServiceGroupName")
    private String serviceGroupName;
    @SerializedName("LeaderId")
    private String leaderId;
    @SerializedName("LeaderName")
    private String leaderName;
    /**
     * This field has no SerializedName, so under Gson's default naming it binds to a key spelled
     * exactly SignForm, and renaming the field changes that key.
     */
    private String SignForm;
    @SerializedName("Intro")
    private String intro;
    @SerializedName("UpperBound")
    private int upperBound;
    @SerializedName("SignedCount")
    private int signedCount;
    @SerializedName("ServiceAreaId")
    private String serviceAreaId;
    @SerializedName("Activited")
    private boolean activited;
    @SerializedName("ServiceAreaName")
    private String serviceAreaName;
    /**
     * The region id is read from a key named Region here, while ServiceGroupBean reads it from
     * RegionId. The same JSON object therefore fills the region id in only one of the two classes.
     */
    @SerializedName("Region")
    private String region;
    @SerializedName("RegionName")
    private String regionName;

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(String serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getState() {
        // Only null is replaced, and the "" is written back, so after one read the field stays ""
        // rather than null. Calling equals on the result cannot throw a NullPointerException.
        if (state == null) {
            state = "";
        }
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public boolean isActivited() {
        return activited;
    }

    public void setActivited(boolean activited) {
        this.activited = activited;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSignForm() {
        return SignForm;
    }

    public void setSignForm(String signForm) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left is the field. A parameter named SignForm would assign to itself and
        // leave the field unchanged.
        SignForm = signForm;
    }
}
