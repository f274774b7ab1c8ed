/*
 * Stand-in for the IM SDK's user profile as the user service keeps it.
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {

    String getAccount();

    String getName();

    String getAvatar();
}
