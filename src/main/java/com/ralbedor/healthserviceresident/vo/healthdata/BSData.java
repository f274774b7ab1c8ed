/*
 * Holds one BS reading record that Gson maps from JSON using the key names in the @SerializedName
 * annotations. Getters and setters pass values through unchanged, except getBSRank, which supplies
 * a default.
 */
package com.ralbedor.healthserviceresident.vo.healthdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BSData implements Serializable {
    @SerializedName(value = "Id")
    private String id;
    @SerializedName(value = "TestTime")
    private String testTime;
    /**
     * If the BS key is absent, this stays at 0.0, which reads the same as a stored zero.
     */
    @SerializedName(value = "BS")
    private double bs;
    @SerializedName(value = "Source")
    private String source;
    /**
     * testSpan and submitTime are public as well as having accessors, so they can be changed
     * without going through the setters.
     */
    @SerializedName(value = "TestSpan")
    public String testSpan;
    @SerializedName(value = "SubmitTime")
    public String submitTime;
    public String BSRank;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public double getBs() {
        return bs;
    }

    public void setBs(double bs) {
        this.bs = bs;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTestSpan() {
        return testSpan;
    }

    public void setTestSpan(String testSpan) {
        this.testSpan = testSpan;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getBSRank() {
        // Only null is replaced: a null rank reads as "0" and the field keeps "0" afterwards,
        // while "" is returned unchanged.
        if (BSRank == null) {
            BSRank = "0";
        }
        return BSRank;
    }

    public void setBSRank(String BSRank) {
        this.BSRank = BSRank;
    }
}
