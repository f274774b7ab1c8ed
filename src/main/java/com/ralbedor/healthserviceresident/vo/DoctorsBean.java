/*
 * One doctor of a team, parsed from JSON. Serializable for passing between screens. setDoctorTeam
 * links the doctor back to its team after parsing.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 医生团队中的一位医生（通讯录联系人），imId 为其 IM 账号
 */
public class DoctorsBean implements Serializable {

    /**
     * Each SerializedName maps a capitalized JSON key onto a lowercase field.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("GroupId")
    private String groupId;//所属团队ID
    @SerializedName("Name")
    private String name;
    @SerializedName("Duty")
    private String duty;//职务
    @SerializedName("Sex")
    private String sex;
    @SerializedName("Hospital")
    private String hospital;
    @SerializedName("Intro")
    private String intro;//擅长领域
    @SerializedName("ImId")
    private String imId;

    /**
     * 所属团队，建立索引时设置；transient：团队又持有医生列表，不参与 JSON 和序列化
     */
    private transient DoctorTeam doctorTeam;

    public String getName() {
        return name;
    }

    public String getDuty() {
        return duty;
    }

    public String getSex() {
        return sex;
    }

    public String getHospital() {
        return hospital;
    }

    public String getIntro() {
        return intro;
    }

    public String getImId() {
        return imId;
    }

    /**
     * Only a back link. Because the field is transient, it comes back null after Java
     * deserialization and must be set again.
     */
    public void setDoctorTeam(DoctorTeam doctorTeam) {
        this.doctorTeam = doctorTeam;
    }
}
