/*
 * One article row: title, cover image URL, page URL and digest, all read through getters.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 文章列表项
 */
public class ListArticleBean {
    private String Id;
    private String Title;
    private String ImageUrl;
    private String Url;
    private String Digest;//摘要

    public String getTitle() {
        return Title;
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
