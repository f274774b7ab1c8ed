/*
 * One home page banner entry: title, image address, link address and description. Each is a string
 * read through getters.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 首页 banner（最新活动）
 */
public class BannerBean {
    private String Id;
    private String Title;
    private String BannerImg;
    private String URLAddress;
    private String Describe;

    public String getTitle() {
        return Title;
    }

    public String getBannerImg() {
        return BannerImg;
    }

    public String getURLAddress() {
        return URLAddress;
    }

    public String getDescribe() {
        return Describe;
    }
}
