package com.welrilia.smart.library.exception;

/**
 * 数据解析异常
 */
public class DataParseException extends Exception {

    public DataParseException(String message) {
        super(message);
    }
}
