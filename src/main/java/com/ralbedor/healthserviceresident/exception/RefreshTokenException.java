/*
 * Checked exception reporting that refreshing the user token failed, with a message and an
 * optional cause.
 */
package com.ralbedor.healthserviceresident.exception;

/**
 * 刷新用户票据失败。RefreshTokenInterceptor 把它交给排队请求的 onError。
 */
public class RefreshTokenException extends Exception {

    public RefreshTokenException(String message) {
        super(message);
    }

    public RefreshTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
