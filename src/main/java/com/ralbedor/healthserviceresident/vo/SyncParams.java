/*
 * Carries the single syncType string of a sync command. It has a getter and setter and does not
 * check the value.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 同步命令(notify_transmission_sync)的参数，syncType 如 sync_contacts、sync_user_info
 */
public class SyncParams {

    private String syncType;

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }
}
