/*
 * greenDAO entity for one locally stored notification: text content, sender account, session id
 * and type, a time value, a category tag and a read flag. The session type enum is stored as an
 * integer through a converter, and the id is filled in by SQLite on insert. The DAO calls the full
 * constructor for each row, passing the values in column order.
 */
package com.ralbedor.healthserviceresident.po;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的自定义通知，tag 0 为系统通知，tag 1 为健康宣教
 */
@Entity
public class MyNotification {

    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String fromAccount;
    private String sessionId;
    /**
     * A primitive, so its column is NOT NULL and an unset time is stored as 0.
     */
    private long time;
    /**
     * Stored as an integer column through SessionTypeConverter; a null enum is stored as NULL.
     */
    @Convert(converter = SessionTypeConverter.class, columnType = Integer.class)
    private SessionTypeEnum sessionType;
    /**
     * Primitive int, so an unset tag is 0 and counts as a system notification under the class's
     * tag rule.
     */
    private int tag;
    /**
     * Primitive boolean stored as 1 or 0; a new object starts unread until it is set.
     */
    private boolean read;

    public MyNotification(Long id, String content, String fromAccount, String sessionId, long time,
            SessionTypeEnum sessionType, int tag, boolean read) {
        this.id = id;
        this.content = content;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.time = time;
        this.sessionType = sessionType;
        this.tag = tag;
        this.read = read;
    }

    public MyNotification() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromAccount() {
        return this.fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public SessionTypeEnum getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public int getTag() {
        return this.tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Named getRead rather than isRead; the DAO calls it by this name when binding the column.
     */
    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
