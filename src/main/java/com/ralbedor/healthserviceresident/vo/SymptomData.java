/*
 * Holds a symptom form sent and received as JSON through Gson. SerializedName maps the capitalized
 * keys onto lower-case fields. dur and dayUnit are transient, so Gson neither writes nor reads
 * them. They are filled only by parseDuration, which must run after duration is set, by
 * setDuration or by Gson. Until then, getDur and isDayUnit return null and false.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 症状表单。Duration 为数值加单位，如 "3 天"、"12 小时"；parseDuration 把它拆成 dur 和 dayUnit
 */
public class SymptomData {

    @SerializedName("Sid")
    private Long sid;
    @SerializedName("Symptom")
    private String symptom;//症状
    @SerializedName("Complication")
    private String complication;//并发症
    @SerializedName("History")
    private String history;//病史
    @SerializedName("Duration")
    private String duration;//持续时间

    private transient String dur;
    private transient boolean dayUnit;

    /**
     * 以 "天" 结尾时单位为天，否则为小时（去掉结尾的 "小时"）
     */
    public void parseDuration() {
        // Starts from the raw string. A value with neither suffix is therefore kept unchanged,
        // untrimmed, and counted as hours.
        dur = duration;
        dayUnit = false;
        // When duration is null, dur stays null and dayUnit stays false.
        if (duration != null) {
            String d = duration.trim();
            if (d.endsWith("天")) {
                dayUnit = true;
                // Example: " 3 天 " trims to "3 天". Dropping the last character and trimming again
                // gives dur "3" with dayUnit true.
                dur = d.substring(0, d.length() - 1).trim();
            } else if (d.endsWith("小时")) {
                // Example: "12小时" loses its two-character suffix, giving dur "12" with dayUnit
                // false.
                dur = d.substring(0, d.length() - 2).trim();
            }
        }
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDur() {
        return dur;
    }

    public boolean isDayUnit() {
        return dayUnit;
    }
}
