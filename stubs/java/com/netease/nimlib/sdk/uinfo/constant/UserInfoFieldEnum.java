/*
 * Stand-in for the IM SDK's user-info field keys used with UserService.updateUserInfo.
 */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    /** 昵称 */
    Name,
    /** 头像地址 */
    AVATAR
}
