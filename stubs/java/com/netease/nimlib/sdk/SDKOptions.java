/*
 * Stand-in for the IM SDK's start-up options handed to NIMClient.init.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {

    /** 通知栏提醒配置，null 时使用默认配置 */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
