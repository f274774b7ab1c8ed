package com.ralbedor.healthserviceresident.vo;

/**
 * 只用来读取自定义通知的 type 和 text，params 不关心
 */
public class CustMessage extends BaseMessage<Object> {
}
