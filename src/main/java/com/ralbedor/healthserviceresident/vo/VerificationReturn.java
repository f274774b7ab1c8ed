package com.ralbedor.healthserviceresident.vo;

/**
 * 实名认证的返回数据
 */
public class VerificationReturn {
}
