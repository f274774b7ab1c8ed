/*
 * Stand-in for the IM SDK's status-bar notification settings: the options the app's message
 * alert and do-not-disturb screens read and write.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {

    /** 响铃 */
    public boolean ring = true;

    /** 震动 */
    public boolean vibrate = true;

    /** 通知栏不显示消息内容 */
    public boolean hideContent = false;

    /** 提示音文件路径，null 为系统默认 */
    public String notificationSound;

    /** 免打扰开关与时段，时间为 "HH:mm" */
    public boolean downTimeToggle = false;
    public String downTimeBegin;
    public String downTimeEnd;
}
