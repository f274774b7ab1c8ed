/*
 * A disease tag parsed from JSON, paired with a selection flag.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 疾病标签，Id 即标签文字；checked 只在选择界面中使用
 */
public class Disease {

    @SerializedName("Id")
    private String id;

    /**
     * transient keeps Gson from reading or writing this field, so every parsed Disease starts
     * unchecked (false).
     */
    private transient boolean checked;

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
