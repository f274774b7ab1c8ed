/*
 * Holds a social-insurance payment breakdown for a sign-up: whether payment is made, a reason when
 * it is not, and integer amounts split by payer. It has no logic beyond plain getters and setters.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

/**
 * desc:
 * 签约社保userinfo
 */
public class SocialPayBill {
    /**
     * Read through isPay() and written through setPay(), so the accessor names drop the field's
     * "is" prefix.
     */
    private boolean isPay;
    /**
     * Amounts are ints with no unit stated in this code, and no field is checked for sign or
     * range.
     */
    private int cashShouldPay;
    private int personShouldPay;
    private int socialShouldPay;
    private int subsidyShouldPay;
    private String noPayReason;
    /**
     * Stored on its own; nothing here computes it from the cash, personal, social and subsidy
     * parts, or checks it against them.
     */
    private int totalPay;

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public int getCashShouldPay() {
        return cashShouldPay;
    }

    public void setCashShouldPay(int cashShouldPay) {
        this.cashShouldPay = cashShouldPay;
    }

    public int getPersonShouldPay() {
        return personShouldPay;
    }

    public void setPersonShouldPay(int personShouldPay) {
        this.personShouldPay = personShouldPay;
    }

    public int getSocialShouldPay() {
        return socialShouldPay;
    }

    public void setSocialShouldPay(int socialShouldPay) {
        this.socialShouldPay = socialShouldPay;
    }

    public int getSubsidyShouldPay() {
        return subsidyShouldPay;
    }

    public void setSubsidyShouldPay(int subsidyShouldPay) {
        this.subsidyShouldPay = subsidyShouldPay;
    }

    public String getNoPayReason() {
        return noPayReason;
    }

    public void setNoPayReason(String noPayReason) {
        this.noPayReason = noPayReason;
    }

    public int getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(int totalPay) {
        this.totalPay = totalPay;
    }
}
