/*
 * greenDAO entity for one row that stores a string payload under a tag and key pair, together with
 * a timestamp string. The id is assigned when the row is inserted. The DAO uses the full
 * constructor when it reads rows, and the no-argument constructor lets callers fill in fields
 * through setters.
 */
package com.ralbedor.healthserviceresident.po;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 按用户(tag)和键(key)保存的大块数据，例如就诊卡仓库的 JSON；timestap 为服务器返回的时间戳
 */
@Entity
public class BadBigData {

    /**
     * Stays null until the row is inserted, after which greenDAO sets it to the new row id; a null
     * id means the object has not been stored.
     */
    @Id(autoincrement = true)
    private Long id;
    private String tag;
    private String key;
    /**
     * Kept as TEXT in the table, which puts no length limit on it.
     */
    private String data;
    private String timestap;

    public BadBigData(Long id, String tag, String key, String data, String timestap) {
        this.id = id;
        this.tag = tag;
        this.key = key;
        this.data = data;
        this.timestap = timestap;
    }

    public BadBigData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimestap() {
        return this.timestap;
    }

    public void setTimestap(String timestap) {
        this.timestap = timestap;
    }
}
