package com.welrilia.smart.library.utils;

import java.util.Locale;

/**
 * 字节与十六进制字符串的转换
 */
public class HexBytesUtils {

    /**
     * 字节数组转为十六进制字符串，每字节两位大写，以单个空格分隔，如 "EB 90 02 01"
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 两个字节（高位在前）组成的有符号数，单位0.1℃，转为一位小数的温度字符串：01 6D 得 "36.5"
     */
    public static String byteToTemp(byte high, byte low) {
        return String.format(Locale.US, "%.1f", (short) (((high & 0xff) << 8) | (low & 0xff)) / 10f);
    }
}
