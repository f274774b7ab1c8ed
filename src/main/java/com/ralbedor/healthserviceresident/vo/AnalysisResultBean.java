/*
 * Holds one result record as plain fields, each with a getter and a setter, with no logic or
 * validation. Seven fields are Strings and five are typed Object, so callers must check and cast
 * what those five hold.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 智能判读结果
 */

public class AnalysisResultBean {

    /**
     * Field names are kept exactly as written, including the capitalised Code; renaming one
     * changes nothing for getter callers but changes the name any reflection-based mapper sees.
     */
    private String Code;
    private String UID_STR;
    private String RSTTIME;
    private String GENTIME;
    private String RSTLABSTANDNAME;
    private String RSTSTATECODE;
    private String RSTSTATEMSG;
    /**
     * From here on the fields are Object, so they hold whatever was stored, a string, a number, a
     * map or null; nothing here converts them.
     */
    private Object RSTDATAXML;
    private Object RSTDATAJSON;
    private Object DOCTORID;
    private Object DOCTORNAME;
    private Object DOCTORADVICE;

    public String getCode() {
        return Code;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field.
     */
    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getUID_STR() {
        return UID_STR;
    }

    public void setUID_STR(String UID_STR) {
        this.UID_STR = UID_STR;
    }

    public String getRSTTIME() {
        return RSTTIME;
    }

    public void setRSTTIME(String RSTTIME) {
        this.RSTTIME = RSTTIME;
    }

    public String getGENTIME() {
        return GENTIME;
    }

    public void setGENTIME(String GENTIME) {
        this.GENTIME = GENTIME;
    }

    public String getRSTLABSTANDNAME() {
        return RSTLABSTANDNAME;
    }

    public void setRSTLABSTANDNAME(String RSTLABSTANDNAME) {
        this.RSTLABSTANDNAME = RSTLABSTANDNAME;
    }

    public String getRSTSTATECODE() {
        return RSTSTATECODE;
    }

    public void setRSTSTATECODE(String RSTSTATECODE) {
        this.RSTSTATECODE = RSTSTATECODE;
    }

    public String getRSTSTATEMSG() {
        return RSTSTATEMSG;
    }

    public void setRSTSTATEMSG(String RSTSTATEMSG) {
        this.RSTSTATEMSG = RSTSTATEMSG;
    }

    public Object getRSTDATAXML() {
        return RSTDATAXML;
    }

    public void setRSTDATAXML(Object RSTDATAXML) {
        this.RSTDATAXML = RSTDATAXML;
    }

    public Object getRSTDATAJSON() {
        return RSTDATAJSON;
    }

    public void setRSTDATAJSON(Object RSTDATAJSON) {
        this.RSTDATAJSON = RSTDATAJSON;
    }

    public Object getDOCTORID() {
        return DOCTORID;
    }

    public void setDOCTORID(Object DOCTORID) {
        this.DOCTORID = DOCTORID;
    }

    public Object getDOCTORNAME() {
        return DOCTORNAME;
    }

    public void setDOCTORNAME(Object DOCTORNAME) {
        this.DOCTORNAME = DOCTORNAME;
    }

    public Object getDOCTORADVICE() {
        return DOCTORADVICE;
    }

    public void setDOCTORADVICE(Object DOCTORADVICE) {
        this.DOCTORADVICE = DOCTORADVICE;
    }
}
