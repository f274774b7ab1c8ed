/*
 * Checks and reads 18-character resident ID numbers, and masks ID and phone strings for display.
 * validateCard applies the format, date and check-digit rules; the birth and gender readers only
 * slice fixed positions and trust the input.
 */
package com.ralbedor.healthserviceresident.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号工具：6 位地区码 + 8 位出生日期 + 3 位顺序码 + 1 位校验码。
 * 顺序码末位奇数为男、偶数为女；校验码按 GB 11643 计算（ISO 7064 MOD 11-2），X 表示 10。
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 格式、出生日期（不晚于今天）和校验码都正确时返回 true，末位 x 大小写均可
     */
    public static boolean validateCard(String idCard) {
        // The pattern guarantees that the first 17 characters are digits, which the checksum loop
        // below relies on.
        if (idCard == null || !idCard.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        String birth = idCard.substring(6, 14);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Strict parsing plus the round-trip check rejects dates such as 20180230 that a
            // lenient parser would roll into March.
            format.setLenient(false);
            Date date = format.parse(birth);
            if (date.after(new Date()) || !format.format(date).equals(birth)) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight for its position, and the
            // products are summed.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum mod 11 picks the expected last character, e.g. a remainder of 2 expects 'X';
        // upper-casing lets a lowercase x match.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 出生日期 yyyy-MM-dd，号码不足 14 位时返回 ""
     */
    public static String getBirthByIdCard(String idCard) {
        if (idCard == null || idCard.length() < 14) {
            return "";
        }
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    /**
     * 性别：第 17 位奇数 "M"（男），偶数 "F"（女）；号码不足 17 位时返回 ""
     */
    public static String getGenderByIdCard(String idCard) {
        if (idCard == null || idCard.length() < 17 || !Character.isDigit(idCard.charAt(16))) {
            return "";
        }
        return (idCard.charAt(16) - '0') % 2 == 0 ? "F" : "M";
    }

    /**
     * 身份证号脱敏：保留前 4 位和后 4 位，中间每位换成 *，如 5117**********1234
     */
    public static String makeIDCard(String idCard) {
        return mask(idCard, 4, 4);
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位，如 138****5678
     */
    public static String makeMobilePassword(String mobile) {
        return mask(mobile, 3, 4);
    }

    /**
     * 太短（不长于 head + tail）时原样返回，null 返回 ""
     */
    private static String mask(String str, int head, int tail) {
        if (str == null) {
            return "";
        }
        if (str.length() <= head + tail) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // Stars fill everything between head and tail, e.g. an 11-digit mobile with head 3 and
        // tail 4 gets 11 - 7 = 4 stars.
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }
}
