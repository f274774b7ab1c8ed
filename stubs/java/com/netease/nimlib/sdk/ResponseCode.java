/*
 * Stand-in for the IM SDK's result codes handed to RequestCallbackWrapper.onResult.
 */
package com.netease.nimlib.sdk;

public class ResponseCode {

    /** 操作成功 */
    public static final int RES_SUCCESS = 200;

    /** 调用抛出了异常，异常本身随 onResult 一起给出 */
    public static final int RES_EXCEPTION = 1000;
}
