/*
 * Carries one agreement record from JSON: its content text, id, owning institution id, type and a
 * Used flag. Gson matches each capitalised field to the JSON key with the same spelling. Getters
 * return fields as stored, so absent keys give null or false.
 */
package com.ralbedor.healthserviceresident.vo;

public class ViewAgreementBean {

    private String Content;
    private String Id;
    private String InstitutionId;
    private String Type;
    private boolean Used;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String InstitutionId) {
        this.InstitutionId = InstitutionId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public boolean isUsed() {
        return Used;
    }

    public void setUsed(boolean Used) {
        this.Used = Used;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
