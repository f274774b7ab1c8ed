/*
 * Holds one doctor's schedule entry for appointments as a Serializable bean of plain fields with
 * getters and setters. Most String getters turn a missing value into a default and write that
 * default back into the field. After the first read the field is therefore no longer null, and any
 * later copy or serialization sees the default. Getters from getDEPT_CODE through getREGLEVL_CODE
 * test with TextUtils.isEmpty, so null and "" both count as missing. The last four String getters
 * test only for null. The int and boolean fields get no defaulting beyond Java's 0 and false.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import android.text.TextUtils;

import java.io.Serializable;

public class ScheduleDoctor implements Serializable {
    /**
     * Kept exactly as set. An object that never had setAcceptCount called reads as 0.
     */
    private int AcceptCount;
    private String DEPT_CODE;
    private String DEPT_NAME;
    private String DOCT_CODE;
    private String DOCT_NAME;
    private String Degree;
    private String Evaluate;
    private String EvaluateScore;
    /**
     * An int rather than a boolean, kept as given with no mapping to true or false, so an unset
     * value reads as 0.
     */
    private int IsCanAppoint;
    private boolean IsPre;
    private String Message;
    private String PhotoAddr;
    private String REGLEVL_CODE;//医生等级
    private String REG_LEVEL_NAME;
    private String SPECIALITY;
    private String State;
    private String Type;

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        AcceptCount = acceptCount;
    }

    public String getDEPT_CODE() {
        // Writes the default back, so reading changes the object: a null DEPT_CODE becomes "" and
        // stays "" afterwards, even if it is never set again.
        if (TextUtils.isEmpty(DEPT_CODE)) {
            DEPT_CODE = "";
        }
        return DEPT_CODE;
    }

    public void setDEPT_CODE(String DEPT_CODE) {
        this.DEPT_CODE = DEPT_CODE;
    }

    public String getDEPT_NAME() {
        if (TextUtils.isEmpty(DEPT_NAME)) {
            DEPT_NAME = "";
        }
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDOCT_CODE() {
        if (TextUtils.isEmpty(DOCT_CODE)) {
            DOCT_CODE = "";
        }
        return DOCT_CODE;
    }

    public void setDOCT_CODE(String DOCT_CODE) {
        this.DOCT_CODE = DOCT_CODE;
    }

    public String getDOCT_NAME() {
        if (TextUtils.isEmpty(DOCT_NAME)) {
            DOCT_NAME = "";
        }
        return DOCT_NAME;
    }

    public void setDOCT_NAME(String DOCT_NAME) {
        this.DOCT_NAME = DOCT_NAME;
    }

    public String getDegree() {
        if (TextUtils.isEmpty(Degree)) {
            Degree = "";
        }
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getEvaluate() {
        if (TextUtils.isEmpty(Evaluate)) {
            Evaluate = "";
        }
        return Evaluate;
    }

    public void setEvaluate(String evaluate) {
        Evaluate = evaluate;
    }

    public String getEvaluateScore() {
        // Unlike the other getters the fallback is "0.0" rather than "", so a null or "" score
        // reads as "0.0". A caller that parses it as a number then gets 0.0 instead of a parse
        // failure.
        if (TextUtils.isEmpty(EvaluateScore)) {
            EvaluateScore = "0.0";
        }
        return EvaluateScore;
    }

    public void setEvaluateScore(String evaluateScore) {
        EvaluateScore = evaluateScore;
    }

    public int getIsCanAppoint() {
        return IsCanAppoint;
    }

    public void setIsCanAppoint(int isCanAppoint) {
        IsCanAppoint = isCanAppoint;
    }

    /**
     * Bean-style accessor for IsPre, which stays false until setIsPre(true) is called.
     */
    public boolean isIsPre() {
        return IsPre;
    }

    public void setIsPre(boolean isPre) {
        IsPre = isPre;
    }

    public String getMessage() {
        if (TextUtils.isEmpty(Message)) {
            Message = "";
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPhotoAddr() {
        if (TextUtils.isEmpty(PhotoAddr)) {
            PhotoAddr = "";
        }
        return PhotoAddr;
    }

    public void setPhotoAddr(String photoAddr) {
        PhotoAddr = photoAddr;
    }

    public String getREGLEVL_CODE() {
        if (TextUtils.isEmpty(REGLEVL_CODE)) {
            REGLEVL_CODE = "";
        }
        return REGLEVL_CODE;
    }

    public void setREGLEVL_CODE(String REGLEVL_CODE) {
        this.REGLEVL_CODE = REGLEVL_CODE;
    }

    public String getREG_LEVEL_NAME() {
        // Checks only for null, so a stored "" is returned as is. The result matches the isEmpty
        // form used above because the fallback is also "".
        if (REG_LEVEL_NAME == null) {
            REG_LEVEL_NAME = "";
        }
        return REG_LEVEL_NAME;
    }

    public void setREG_LEVEL_NAME(String REG_LEVEL_NAME) {
        this.REG_LEVEL_NAME = REG_LEVEL_NAME;
    }

    public String getSPECIALITY() {
        if (SPECIALITY == null) {
            SPECIALITY = "";
        }
        return SPECIALITY;
    }

    public void setSPECIALITY(String SPECIALITY) {
        this.SPECIALITY = SPECIALITY;
    }

    public String getState() {
        if (State == null) {
            State = "";
        }
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getType() {
        if (Type == null) {
            Type = "";
        }
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
