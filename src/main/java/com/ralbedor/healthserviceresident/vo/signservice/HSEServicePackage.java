/*
 * Holds one service package record as a plain mutable bean: each field is set and read through its
 * own setter and getter, and only getSIGN_YEAR_AHEAD does more than a direct read, because it
 * fills in a default. Dates, month counts and year conditions are all kept as strings, so callers
 * must parse them. Nothing here checks that the minimum term is below the maximum or that the
 * validity range is in order.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

/**
 * 签约服务包
 */

public class HSEServicePackage {

    private String SERVICE_PACKAGE_ID;
    private String NAME;
    private String DESCRIPTION;
    private String PROTOCAL_ID;
    private String VALIDITY_FROM;
    private String VALIDITY_TO;
    /**
     * ENABLE_FLAG and DELETE_FLAG are primitive booleans, so an instance that never had them set
     * reports false for both rather than null.
     */
    private boolean ENABLE_FLAG;
    private boolean DELETE_FLAG;
    private String LIMITED_CODE;
    private String ITEM_LEVEL;
    private String INSTITUTION_ID;
    private String VERSION_NO;
    private String CREATE_USER_ID;
    private String SIGN_FORM;//签约包适用对象
    /**
     * Both month limits are strings, so a caller comparing them must parse them first; compared as
     * strings, "12" sorts before "6".
     */
    private String SIGN_MIN_MONTHS;//最少签约期(月）
    private String SIGN_MAX_MONTHS;//最多签约期（月）
    private String SIGN_MONTH_CONDITION;//签约包续约时间控制条件-月
    private String SIGN_YEAR_CONDITION;//签约包续约时间控制条件-年
    private String SIGN_YEAR_AHEAD;//签约包年提前时间年（空：0年）

    public String getSERVICE_PACKAGE_ID() {
        return SERVICE_PACKAGE_ID;
    }

    public void setSERVICE_PACKAGE_ID(String SERVICE_PACKAGE_ID) {
        this.SERVICE_PACKAGE_ID = SERVICE_PACKAGE_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getPROTOCAL_ID() {
        return PROTOCAL_ID;
    }

    public void setPROTOCAL_ID(String PROTOCAL_ID) {
        this.PROTOCAL_ID = PROTOCAL_ID;
    }

    public String getVALIDITY_FROM() {
        return VALIDITY_FROM;
    }

    public void setVALIDITY_FROM(String VALIDITY_FROM) {
        this.VALIDITY_FROM = VALIDITY_FROM;
    }

    public String getVALIDITY_TO() {
        return VALIDITY_TO;
    }

    public void setVALIDITY_TO(String VALIDITY_TO) {
        this.VALIDITY_TO = VALIDITY_TO;
    }

    public boolean isENABLE_FLAG() {
        return ENABLE_FLAG;
    }

    public void setENABLE_FLAG(boolean ENABLE_FLAG) {
        this.ENABLE_FLAG = ENABLE_FLAG;
    }

    public boolean isDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(boolean DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getLIMITED_CODE() {
        return LIMITED_CODE;
    }

    public void setLIMITED_CODE(String LIMITED_CODE) {
        this.LIMITED_CODE = LIMITED_CODE;
    }

    public String getITEM_LEVEL() {
        return ITEM_LEVEL;
    }

    public void setITEM_LEVEL(String ITEM_LEVEL) {
        this.ITEM_LEVEL = ITEM_LEVEL;
    }

    public String getINSTITUTION_ID() {
        return INSTITUTION_ID;
    }

    public void setINSTITUTION_ID(String INSTITUTION_ID) {
        this.INSTITUTION_ID = INSTITUTION_ID;
    }

    public String getVERSION_NO() {
        return VERSION_NO;
    }

    public void setVERSION_NO(String VERSION_NO) {
        this.VERSION_NO = VERSION_NO;
    }

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public String getSIGN_FORM() {
        return SIGN_FORM;
    }

    public void setSIGN_FORM(String SIGN_FORM) {
        this.SIGN_FORM = SIGN_FORM;
    }

    public String getSIGN_MIN_MONTHS() {
        return SIGN_MIN_MONTHS;
    }

    public void setSIGN_MIN_MONTHS(String SIGN_MIN_MONTHS) {
        this.SIGN_MIN_MONTHS = SIGN_MIN_MONTHS;
    }

    public String getSIGN_MAX_MONTHS() {
        return SIGN_MAX_MONTHS;
    }

    public void setSIGN_MAX_MONTHS(String SIGN_MAX_MONTHS) {
        this.SIGN_MAX_MONTHS = SIGN_MAX_MONTHS;
    }

    public String getSIGN_MONTH_CONDITION() {
        return SIGN_MONTH_CONDITION;
    }

    public void setSIGN_MONTH_CONDITION(String SIGN_MONTH_CONDITION) {
        this.SIGN_MONTH_CONDITION = SIGN_MONTH_CONDITION;
    }

    public String getSIGN_YEAR_CONDITION() {
        return SIGN_YEAR_CONDITION;
    }

    public void setSIGN_YEAR_CONDITION(String SIGN_YEAR_CONDITION) {
        this.SIGN_YEAR_CONDITION = SIGN_YEAR_CONDITION;
    }

    /**
     * Returns "0" when the field is null or empty, and also writes that "0" back into the field,
     * so calling the getter changes state. For example, after setSIGN_YEAR_AHEAD(null) the first
     * get returns "0" and the field then holds "0". A non-empty value such as "2" is returned
     * unchanged, and a blank value like " " is not treated as empty.
     */
    public String getSIGN_YEAR_AHEAD() {
        if (SIGN_YEAR_AHEAD == null || SIGN_YEAR_AHEAD.equals("")) {
            SIGN_YEAR_AHEAD = "0";
        }
        return SIGN_YEAR_AHEAD;
    }

    /**
     * Stores the value exactly as given. The "0" default is applied only when the getter runs, so
     * a null set here stays null in the field until then.
     */
    public void setSIGN_YEAR_AHEAD(String SIGN_YEAR_AHEAD) {
        this.SIGN_YEAR_AHEAD = SIGN_YEAR_AHEAD;
    }
}
