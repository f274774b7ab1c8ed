/*
 * Observer with two callbacks: one with no arguments for unread-count changes, so listeners must
 * re-query the count themselves, and one that carries the newest notification.
 */
package com.ralbedor.healthserviceresident.notification;

import com.ralbedor.healthserviceresident.po.MyNotification;

/**
 * 通知未读数或最新一条通知变化时回调；最新通知可能为 null（已无通知）
 */
public interface MyNotificationEvent {

    void onUnreadCountChange();

    void onLastestMyNotificationChange(MyNotification lastestMyNotification);
}
