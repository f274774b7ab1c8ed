/*
 * Carries one entry of a signed-member array, linking a member to a family group with a
 * relationship label and a dictionary code, through plain getters and setters only.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

/**
 * desc:签约JSONArray对象,里面含有成员信息
 */
public class SignedMemberModel {
    /**
     * Declared as a String although its trailing sample shows a number; every field here is a
     * String, and the trailing comments only show sample values.
     */
    private String ID;//": 52981,
    private String FamilyGroupId;//": "074eb478-a5df-45db-84c6-e4bc12815ad7",
    private String MemberId;//": "b634e6cfc2fc42ef9240589b14eaf3e2",
    private String Relationship;//": "妻",
    private String UserName;
    /**
     * Stored apart from Relationship; nothing here keeps the code and the label in step.
     */
    private String DictCode;//": "f80f49c1-4241-472e-9486-0e6825e116b8"

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFamilyGroupId() {
        return FamilyGroupId;
    }

    public void setFamilyGroupId(String familyGroupId) {
        FamilyGroupId = familyGroupId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDictCode() {
        return DictCode;
    }

    public void setDictCode(String dictCode) {
        DictCode = dictCode;
    }
}
