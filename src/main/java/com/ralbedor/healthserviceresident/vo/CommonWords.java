/*
 * A saved quick phrase with a title and body text. Serializable for passing between screens.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 常用语：名称和内容
 */
public class CommonWords implements Serializable {

    /**
     * Maps the capitalized JSON key onto the lowercase field.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
