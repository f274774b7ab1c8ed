package com.ralbedor.healthserviceresident.vo;

/**
 * 同意、拒绝家庭邀请的返回数据；调用方只看返回状态，不读其内容
 */
public class RegisterBackData {
}
