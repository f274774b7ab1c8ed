/*
 * Single-method listener whose onDelete receives the removed notification's id as a boxed Long.
 */
package com.ralbedor.healthserviceresident.notification;

/**
 * 本地通知被删除时回调，参数为被删除通知的 id
 */
public interface MyNotificationChangeListener {

    void onDelete(Long myNotificationId);
}
