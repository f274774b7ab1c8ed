/*
 * Holds a name, SN and two ids for one custom column update. SN is a primitive int, so it is 0
 * when never set, while unset strings stay null.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 修改自定义栏目的请求项
 */
public class UpdateCustomBean {
    private String Name;
    private int SN;
    private String CitizenId;
    private String ClassId;

    public void setName(String name) {
        this.Name = name;
    }

    public void setSN(int SN) {
        this.SN = SN;
    }

    public void setCitizenId(String citizenId) {
        this.CitizenId = citizenId;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }
}
