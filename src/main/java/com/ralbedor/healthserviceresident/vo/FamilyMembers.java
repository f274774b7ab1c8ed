/*
 * A family group with its id, its name and a member list. Each member gives a user id, a name and
 * an IM account.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭组及其成员（家庭组成员管理、家庭成员选择器、健康数据切换成员）
 */
public class FamilyMembers {

    private String FamilyID;
    private String FamilyName;
    private List<MemberIDsBean> MemberIDs;

    public String getFamilyID() {
        return FamilyID;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    /**
     * Members are Serializable and can be handed to other screens one at a time. FamilyMembers
     * itself is not Serializable.
     */
    public List<MemberIDsBean> getMemberIDs() {
        return MemberIDs;
    }

    /**
     * 家庭组成员
     */
    public static class MemberIDsBean implements Serializable {

        private String U_ID;//成员用户ID
        private String U_NAME;//成员姓名
        private String IM_ID;//成员云信账号

        public String getU_ID() {
            return U_ID;
        }

        public String getU_NAME() {
            return U_NAME;
        }

        public String getIM_ID() {
            return IM_ID;
        }
    }
}
