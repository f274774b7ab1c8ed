/*
 * A notification list entry: the BaseMessage fields plus a level. The backing stored notification
 * and the selection flags live only in memory for the list screen.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.po.MyNotification;

/**
 * 通知列表中的一条消息：从 MyNotification 的 content 解析而来，level 如 "level1"~"level3"。
 * notification、checked、showCheckBox 只在界面中使用，不参与 JSON 解析
 */
public class NotificationMessage<T> extends BaseMessage<T> {

    private String level;

    /**
     * transient fields are skipped by Gson and come back null or false after parsing, so
     * setNotification must be called after each parse.
     */
    private transient MyNotification notification;
    private transient boolean checked;
    private transient boolean showCheckBox;

    public String getLevel() {
        return level;
    }

    public MyNotification getNotification() {
        return notification;
    }

    public void setNotification(MyNotification notification) {
        this.notification = notification;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
