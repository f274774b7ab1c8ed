/*
 * A serializable pair of strings for one family contact on the bracelet, a relationship label and
 * a phone number, read and written through plain getters and setters with no validation of either
 * value.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import java.io.Serializable;

/**
 * 手环亲情号码：称谓（备注）和电话号码
 */
public class FamilyNumberBean implements Serializable {
    private String Relasionship;
    private String PhoneNum;

    public String getRelasionship() {
        return Relasionship;
    }

    public void setRelasionship(String relasionship) {
        Relasionship = relasionship;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }
}
