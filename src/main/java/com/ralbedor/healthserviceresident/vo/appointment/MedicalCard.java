/*
 * Pairs a patient name with a card number for the local card list. Both are plain strings with
 * getters and setters, and their format is not checked.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

/**
 * 本地缓存的常用就诊卡：就诊人姓名和卡号
 */
public class MedicalCard {

    private String PatientName;
    private String CardNo;

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }
}
