/*
 * A health news item with a title, view count, image, link and digest. Only getters are exposed.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 健康资讯
 */
public class NewsData {
    private String Id;
    private String Title;
    /**
     * An int, so a missing count reads as 0.
     */
    private int Clicks;//浏览量
    private String ImageUrl;
    private String Url;
    private String Digest;//摘要

    public String getTitle() {
        return Title;
    }

    public int getClicks() {
        return Clicks;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getUrl() {
        return Url;
    }

    public String getDigest() {
        return Digest;
    }
}
