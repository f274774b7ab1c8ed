/*
 * Carries one treatment card's id, card number, holder name, mobile and ID card number as
 * Gson-mapped JSON fields, plus two plain fields, type and defualt, that are only set through
 * their setters.
 */
package com.ralbedor.healthserviceresident.po.tmcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 就诊卡。type：0 医院自费卡，1 医保卡，2 无就诊卡；type 和 defualt 不保存，
 * 由卡所在的列表和医院的默认卡 ID 得出
 */
public class TmCard implements Serializable {

    @Expose
    @SerializedName("treatment_id")
    private String treatmentId;
    @Expose
    @SerializedName("treatment_card")
    private String treatmentCard;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("id_card")
    private String idCard;

    private int type;
    /**
     * Same Gson rule as type; it is false until a caller sets it.
     */
    private boolean defualt;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getTreatmentCard() {
        return treatmentCard;
    }

    public void setTreatmentCard(String treatmentCard) {
        this.treatmentCard = treatmentCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefualt() {
        return defualt;
    }

    public void setDefualt(boolean defualt) {
        this.defualt = defualt;
    }
}
