/*
 * Holds the server's copy of the personal visit card store, with a freshness flag and a timestamp.
 * Getters and setters let it be read after parsing or filled by hand.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 服务器保存的个人就诊卡数据：IsNew 表示服务器上的内容比客户端的 lastTime 新，
 * Content 为就诊卡仓库的 JSON，LastTime 为其时间戳
 */
public class BadBigTreatment {

    private boolean IsNew;
    private String Content;
    private String LastTime;

    /**
     * The getter name repeats the prefix because the boolean field itself is named IsNew.
     */
    public boolean isIsNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }
}
