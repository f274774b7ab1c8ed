/*
 * Carries the outcome of an operation: a null message means success, and any non-null message,
 * even an empty one, means failure. setMessage returns this so that calls can be chained.
 */
package com.ralbedor.healthserviceresident.comm;

/**
 * 处理结果。message 为 null 表示成功，否则 message 是失败原因（可能为空串）。
 */
public class HandleResult {

    private String message;

    public boolean isSuccess() {
        return message == null;
    }

    public String getMessage() {
        return message;
    }

    public HandleResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
