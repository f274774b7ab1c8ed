/*
 * Holds one family member attached to a sign-up record: identity, address and region, care team,
 * job and education, chat login data and sign-up flags. Everything is reached through plain
 * getters and setters, with no checks and no derived values. Fields start with capital letters,
 * and some accessor names differ from their fields (isCreatedUHID and setCreatedUHID for
 * IsCreatedUHID), so a tool that maps by field name and one that maps by accessor name see
 * different keys. Unset strings and lists stay null, and unset numbers and flags stay 0 or false.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.util.List;

/**
 * desc:签约上的家庭成员
 */
public class SignFamilyMember {
    /**
     * A long, while SignMemberId below is a String; the two identifiers are kept apart and neither
     * is converted into the other here.
     */
    private long Id;
    private String Name;//姓名,
    private String IdentityId;//身份证,
    /**
     * Kept as a plain string; no date format is checked or parsed here.
     */
    private String Birthday;//出生日期,
    /**
     * Stored exactly as given; nothing checks that it is one of the two values named in the
     * comment.
     */
    private String Gender;//性别(男 女),
    private String RegionName;//所属区域中文,
    private String StreetId;//街道ID,
    private String StreetName;//街道名称,
    private String Region;//所属区域ID,
    /**
     * Each id and its display name are set separately, and nothing keeps them in step. The same
     * holds for Region and RegionName, StreetId and StreetName, JobId and JobName, and EducationId
     * and EducationName.
     */
    private String ServiceAreaId;//医护团队ID
    private String ServiceAreaName;//医护团队
    private String Mobile;//电话,
    private String Address;//地址,
    private String JobId;//职业ID
    private String JobName;//职业名称
    private String EducationId;//教育ID,
    private String EducationName;//教育文化程度,
    /**
     * UserLables and Tags are lists, while TagsString holds tags as one string; the three are
     * independent and none is built from another here.
     */
    private List<String> UserLables;//Lable标签,
    private List<String> Tags;//标签字符串数组
    private String ServiceGroupId;//门诊团队ID
    private String TagsString;//标签,
    /**
     * IM_ID and ImId are separate fields with separate accessors, so setting one leaves the other
     * unchanged.
     */
    private String IM_ID;
    private String ImId;//新的ImId
    private String ImToken;//新的IM Token
    private String UserSysId;
    /**
     * Read through isCreatedUHID() and written through setCreatedUHID(), not through names built
     * from the field itself.
     */
    private boolean IsCreatedUHID;
    private int TaskCount;//任务计数
    /**
     * Confirmed, Signing and NewSign default to false, so an object whose flags were never set
     * reads as not confirmed, not signing and not new.
     */
    private boolean Confirmed;//是否确定存在(档案)
    private boolean Signing;//是否正在签约
    private String SignMemberId;//ID,
    /**
     * NickName and Snick are two separate fields, each with its own accessor; writing one does not
     * fill the other.
     */
    private String NickName;
    private String Snick;//昵称
    private String PayState;//服务包类型,
    /**
     * Set independently of Relationship; the code is not looked up from the text, nor the text
     * from the code.
     */
    private String RelationshipDictCode;
    private String Relationship;//与本人的关系
    private boolean NewSign;

    public String getSnick() {
        return Snick;
    }

    public void setSnick(String snick) {
        Snick = snick;
    }

    public boolean isCreatedUHID() {
        return IsCreatedUHID;
    }

    public void setCreatedUHID(boolean createdUHID) {
        IsCreatedUHID = createdUHID;
    }

    public String getUserSysId() {
        return UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }

    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public String getImToken() {
        return ImToken;
    }

    public void setImToken(String imToken) {
        ImToken = imToken;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getSignMemberId() {
        return SignMemberId;
    }

    public void setSignMemberId(String signMemberId) {
        SignMemberId = signMemberId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getServiceGroupId() {
        return ServiceGroupId;
    }

    public void setServiceGroupId(String serviceGroupId) {
        ServiceGroupId = serviceGroupId;
    }

    public String getIM_ID() {
        return IM_ID;
    }

    public void setIM_ID(String IM_ID) {
        this.IM_ID = IM_ID;
    }

    public String getTagsString() {
        return TagsString;
    }

    public void setTagsString(String tagsString) {
        TagsString = tagsString;
    }

    public int getTaskCount() {
        return TaskCount;
    }

    public void setTaskCount(int taskCount) {
        TaskCount = taskCount;
    }

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }

    public boolean isSigning() {
        return Signing;
    }

    public void setSigning(boolean signing) {
        Signing = signing;
    }

    public String getServiceAreaId() {
        return ServiceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        ServiceAreaId = serviceAreaId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getEducationId() {
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getServiceAreaName() {
        return ServiceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        ServiceAreaName = serviceAreaName;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getEducationName() {
        return EducationName;
    }

    public void setEducationName(String educationName) {
        EducationName = educationName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getStreetId() {
        return StreetId;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }

    public boolean isNewSign() {
        return NewSign;
    }

    public void setNewSign(boolean newSign) {
        NewSign = newSign;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; getTags behaves the same way.
     */
    public List<String> getUserLables() {
        return UserLables;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here; null is
     * accepted.
     */
    public void setUserLables(List<String> userLables) {
        UserLables = userLables;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getRelationshipDictCode() {
        return RelationshipDictCode;
    }

    public void setRelationshipDictCode(String relationshipDictCode) {
        RelationshipDictCode = relationshipDictCode;
    }
}
