/*
 * Response for the static VUID lookup: an integer status, a message, and the VUID string in
 * Results.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 获取电子健康卡静态VUID的返回数据：Status 为 1002 表示尚未开卡
 */
public class GetStaticVUIDBean {
    private int Status;
    private String Message;
    private String Results;//VUID

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public String getResults() {
        return Results;
    }
}
