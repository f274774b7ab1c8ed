/*
 * One citizen benefit notice with a title, banner image, link and description, read only through
 * getters once parsed.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 惠民资讯（专属优惠）
 */
public class ListCitizenDiscountBean {
    private String Id;
    private String Title;
    private String BannerImg;
    private String URL;
    private String Describe;

    public String getTitle() {
        return Title;
    }

    public String getBannerImg() {
        return BannerImg;
    }

    public String getURL() {
        return URL;
    }

    public String getDescribe() {
        return Describe;
    }
}
