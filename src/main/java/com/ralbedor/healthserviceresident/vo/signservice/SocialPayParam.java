/*
 * Collects the social-insurance payment request for a signing fee in setter-only fields. Amounts
 * are ints counted in cents, so convert yuan by multiplying by 100 and rounding: 120.50 yuan
 * becomes 12050. Dates are yyyyMMdd strings, and codes such as CardType and Sex are strings, so
 * leading zeros such as "01" are kept.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

/**
 * 社保支付签约费用的请求数据，金额单位为分
 */
public class SocialPayParam {

    private String Mobile;
    private String VCode;//短信验证码
    private String CardNum;//证件号码
    private String CardType;//证件类型，01 为身份证
    private String RealName;
    private String Sex;//0 未知，1 男，2 女
    private String BirthDay;
    private String Area;
    private String Street;
    private String PeriodStart;//yyyyMMdd
    private String PeriodEnd;//yyyyMMdd
    private String TeamID;
    /**
     * An int flag, so it is 0 when never set.
     */
    private int IsDeduction;
    /**
     * A separate field from Mobile. Setting one does not fill the other.
     */
    private String PersonalPhone;
    private String SignNO;
    /**
     * The amount fields are primitive ints, so any left unset stay 0 and never null.
     */
    private int CashPayment;
    private int FundPyment;
    private int SocialPayment;
    private int SubsidyPayment;
    private int PersonPayment;
    /**
     * PersonPayment and PersonalPayment are separate fields with separate setters. Setting one
     * does not change the other.
     */
    private int PersonalPayment;

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setVCode(String VCode) {
        this.VCode = VCode;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public void setPeriodStart(String periodStart) {
        PeriodStart = periodStart;
    }

    public void setPeriodEnd(String periodEnd) {
        PeriodEnd = periodEnd;
    }

    public void setTeamID(String teamID) {
        TeamID = teamID;
    }

    public void setIsDeduction(int isDeduction) {
        IsDeduction = isDeduction;
    }

    public void setPersonalPhone(String personalPhone) {
        PersonalPhone = personalPhone;
    }

    public void setSignNO(String signNO) {
        SignNO = signNO;
    }

    public void setCashPayment(int cashPayment) {
        CashPayment = cashPayment;
    }

    /**
     * The setter name matches the field FundPyment as it is spelled.
     */
    public void setFundPyment(int fundPyment) {
        FundPyment = fundPyment;
    }

    public void setSocialPayment(int socialPayment) {
        SocialPayment = socialPayment;
    }

    public void setSubsidyPayment(int subsidyPayment) {
        SubsidyPayment = subsidyPayment;
    }

    public void setPersonPayment(int personPayment) {
        PersonPayment = personPayment;
    }

    public void setPersonalPayment(int personalPayment) {
        PersonalPayment = personalPayment;
    }
}
