/*
 * Describes one service team as Gson reads it from JSON, with each annotated field bound to a
 * capitalised key such as Id or LeaderName. Most String getters turn a null or empty value into an
 * empty string and write that back to the field. After such a read, the object holds "" where it
 * held null, and that normalised value is what Java serialization then stores. Numbers and the
 * activation flag are returned raw, defaulting to 0 and false.
 */
package com.ralbedor.healthserviceresident.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceGroupBean implements Serializable {
    @SerializedName("Id")
    private String id;//ID
    @SerializedName("Intro")
    private String intro;//服务团队介绍
    @SerializedName("LeaderId")
    private String leaderId;  //队长ID
    @SerializedName("LeaderName")
    private String leaderName;//队长名称
    @SerializedName("Name")
    private String name;//团队名称
    @SerializedName("RegionId")
    private String regionId;//团队的区域ID
    @SerializedName("RegionName")
    private String regionName;
    @SerializedName("ServiceAreaName")
    private String serviceAreaName;//诊所
    @SerializedName("ServiceAreaId")
    private String serviceAreaId;//诊所Id
    @SerializedName("SignedCount")
    private int signedCount;//已签约数
    /**
     * Both counts are plain ints that read 0 when their key is absent, and nothing in this class
     * relates one to the other.
     */
    @SerializedName("UpperBound")
    private int upperBound;
    @SerializedName("Activited")
    private boolean activited;

    /**
     * groupName and sortLetters have no SerializedName, and their getters skip the empty-string
     * fallback, so they can return null. Under Gson's default naming, they match keys spelled
     * exactly groupName and sortLetters.
     */
    private String groupName;//团队名称
    private String sortLetters;//用于字母排序

    public boolean isActivited() {
        return activited;
    }

    public void setActivited(boolean activited) {
        this.activited = activited;
    }

    public String getId() {
        // TextUtils.isEmpty is true for null and for length 0, so a null id becomes "" and is
        // kept. A string of spaces is not empty and comes back unchanged.
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        }
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLeaderId() {
        if (TextUtils.isEmpty(leaderId)) {
            leaderId = "";
        }
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceAreaName() {
        if (TextUtils.isEmpty(serviceAreaName)) {
            serviceAreaName = "";
        }
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getServiceAreaId() {
        if (TextUtils.isEmpty(serviceAreaId)) {
            serviceAreaId = "";
        }
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public String getRegionId() {
        if (TextUtils.isEmpty(regionId)) {
            regionId = "";
        }
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        if (TextUtils.isEmpty(regionName)) {
            regionName = "";
        }
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public String getLeaderName() {
        // Same fallback as getId. Reading leaderName through this getter changes the stored field,
        // so a later direct null check on the field sees "" instead.
        if (TextUtils.isEmpty(leaderName)) {
            leaderName = "";
        }
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
