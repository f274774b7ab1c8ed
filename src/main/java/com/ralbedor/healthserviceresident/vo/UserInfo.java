/*
 * Holds the signed-in resident's profile as parsed by Gson. Fields are mapped either by their own
 * names or by @SerializedName keys, such as Region to regionId and Address to subAddress. Most
 * String getters replace a null field with an empty string and keep it, so callers never get null
 * from them, but reading the object also changes it. getAllAddress and getMainAddress build
 * display addresses from a fixed prefix plus region and street, and the full form also adds the
 * detailed address.
 */
package com.ralbedor.healthserviceresident.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {

    private String Avatar;
    private boolean Confirmed;//实名制是否认证
    private String ImID;
    private String ImToken;
    private String IdNo;
    private String JobId;
    private String Mobile;
    private String Name;
    private String Nick;
    private String Pin;
    private String RegionName; //地区名称
    private boolean Signing;//实名制是否申请
    private int State;
    private String EducationId;

    @SerializedName("EducationName")
    private String educationName;
    @SerializedName("JobName")
    private String jobName;
    @SerializedName("Tags")
    private List<String> tags;
    @SerializedName("Gender")
    private String gender;

    /**
     * Delegates to isConfirmed, so both always report the same flag.
     */
    public boolean isRealNameAuth() {//实名认证是否通过
        return isConfirmed();
    }

    public String getName() {
        // Writing the empty string back into the field means a later Gson serialization emits ""
        // for this key instead of leaving it out, as Gson does by default for null.
        if (Name==null){
            Name = "";
        }
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPin() {
        if (Pin==null){
            Pin = "";
        }
        return Pin;
    }

    public void setPin(String Pin) {
        this.Pin = Pin;
    }

    public String getMobile() {
        if (Mobile==null){
            Mobile = "";
        }
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getNick() {
        if (Nick==null){
            Nick = "";
        }
        return Nick;
    }

    public void setNick(String Nick) {
        this.Nick = Nick;
    }

    /**
     * Unlike most getters here, this one returns the field as stored, so it may be null.
     */
    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    /**
     * Reads the field filled from the JSON key Region, which is separate from RegionName.
     */
    public String getRegionId() {
        if (regionId == null) {
            regionId = "";
        }
        return regionId;
    }

    public void setRegionId(String Region) {
        this.regionId = Region;
    }

    public String getSubAddress() {
        if (subAddress == null) {
            subAddress = "";
        }
        return subAddress;
    }

    public void setSubAddress(String Address) {
        this.subAddress = Address;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getImID() {
        if (ImID==null){
            ImID="";
        }
        return ImID;
    }

    public void setImID(String ImID) {
        this.ImID = ImID;
    }

    public String getImToken() {
        if (ImToken==null){
            ImToken="";
        }
        return ImToken;
    }

    public void setImToken(String ImToken) {
        this.ImToken = ImToken;
    }

    public String getIdNo() {
        if (IdNo==null){
            IdNo = "";
        }
        return IdNo;
    }

    public void setIdNo(String IdNo) {
        this.IdNo = IdNo;
    }

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean Confirmed) {
        this.Confirmed = Confirmed;
    }

    public boolean isSigning() {
        return Signing;
    }

    public void setSigning(boolean Signing) {
        this.Signing = Signing;
    }

    public String getRegionName() {
        if (RegionName==null){
            RegionName = "";
        }
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    /**
     * Returns the raw field, which may be null, typed as Object rather than String.
     */
    public Object getJobId() {
        return JobId;
    }

    public void setJobId(String JobId) {
        this.JobId = JobId;
    }

    public String getEducationId() {
        if (EducationId == null) {
            EducationId = "";
        }
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getEducationName() {
        if (educationName == null) {
            educationName = "";
        }
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getJobName() {
        if (jobName == null) {
            jobName = "";
        }
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Returns null when the parsed JSON had no Tags key.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getGender() {
        if (gender == null) {
            gender = "";
        }
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Declared after the accessors; Gson maps by field name, so position has no effect.
     */
    @SerializedName("Region")
    private String regionId;  //用户所在地区
    @SerializedName("StreetId")
    private String streetId;
    @SerializedName("StreetName")
    private String streetName;

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    @SerializedName("UserId")
    private Long userId;
    private String Nation;
    @SerializedName("Address")
    private String subAddress; //用户详细地址

    /**
     * Example: RegionName "X", streetName null and subAddress "Y" give the prefix followed by
     * "XY". Null parts add nothing, and subAddress is also skipped when empty. Because
     * getStreetName may already have turned a null streetName into "", both the null case and the
     * empty case give the same output.
     */
    public String getAllAddress() {
        String ret = "四川达州";
        if (RegionName != null) {
            ret += RegionName;
        }
        if (streetName != null) {
            ret += streetName;
        }
        if (!TextUtils.isEmpty(subAddress)) {
            ret += subAddress;
        }
        return ret;
    }

    /**
     * Same steps as getAllAddress without the detailed address, so the result never depends on
     * subAddress.
     */
    public String getMainAddress() {
        String ret = "四川达州";
        if (RegionName != null) {
            ret += RegionName;
        }
        if (streetName != null) {
            ret += streetName;
        }
        return ret;
    }

    /**
     * Boxed Long, so an absent UserId stays null and auto-unboxing it to long would throw
     * NullPointerException.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getStreetId() {
        if (streetId == null) {
            streetId = "";
        }
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getStreetName() {
        if (streetName == null) {
            streetName = "";
        }
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
