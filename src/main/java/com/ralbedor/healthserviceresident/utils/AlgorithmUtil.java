/*
 * Hashes text with SHA-1 over its UTF-8 bytes and writes the 20-byte digest as hex.
 */
package com.ralbedor.healthserviceresident.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法
 */
public class AlgorithmUtil {

    /**
     * UTF-8 字节的 SHA-1，返回 40 位小写十六进制
     */
    public static String SHA1(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints "ff"
                // and not a sign-extended value; %02x keeps leading zeros.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
