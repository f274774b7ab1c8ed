/*
 * Holds one family group and its members as mutable beans. The group carries ID, HousermasterId, a
 * CreateTime string and a list of MembersBean entries. Each member holds its own ids,
 * Relationship, UserName and DictCode plus a selection flag. Only MembersBean is Serializable, and
 * because it is a static nested class, a member can be serialized on its own without the group.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.io.Serializable;
import java.util.List;

public class LoadFamilyGroup {

    private String CreateTime;
    private String HousermasterId;
    private String ID;
    /**
     * Null until setMembers is called. The list is stored and returned by reference, so edits
     * through the returned list change this group.
     */
    private List<MembersBean> Members;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getHousermasterId() {
        return HousermasterId;
    }

    public void setHousermasterId(String HousermasterId) {
        this.HousermasterId = HousermasterId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public List<MembersBean> getMembers() {
        return Members;
    }

    public void setMembers(List<MembersBean> Members) {
        this.Members = Members;
    }

    public static class MembersBean implements Serializable{

        private String FamilyGroupId;
        private String ID;
        private String MemberId;
        private String Relationship;

        private String UserName;
        private String DictCode;

        /**
         * Explicitly starts false, which matches the primitive default, and only setChecked
         * changes it. Because the field is not transient in a Serializable class, it is written
         * out together with the ids whenever a member is serialized.
         */
        private boolean isChecked=false;

        public String getFamilyGroupId() {
            return FamilyGroupId;
        }

        public void setFamilyGroupId(String FamilyGroupId) {
            this.FamilyGroupId = FamilyGroupId;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getRelationship() {
            return Relationship;
        }

        public void setRelationship(String Relationship) {
            this.Relationship = Relationship;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getDictCode() {
            return DictCode;
        }

        public void setDictCode(String dictCode) {
            DictCode = dictCode;
        }
    }
}
