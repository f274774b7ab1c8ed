/*
 * Request body for applying for an electronic health card. It is filled through setters only, and
 * every value, gender included, is a string.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 申领电子健康卡的请求数据：姓名、性别、身份证号、民族和手机号（不带86）
 */
public class CreatCardParams {

    private String Name;
    private String Gender;
    private String IdCard;
    private String Nation;
    private String Phone;

    public void setName(String name) {
        Name = name;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
