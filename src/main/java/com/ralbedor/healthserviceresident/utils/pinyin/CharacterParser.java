/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, then derives an initials
 * string and one sort letter from it. A single instance is created eagerly and holds one output
 * format, which is set in the private constructor and only read afterwards. getAllAlpha and
 * getAlpha take getSelling's output as their input.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按拼音排序、分组和搜索
 */
public class CharacterParser {

    /**
     * Built when the class loads; the private constructor keeps this the only instance.
     */
    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so such syllables come out as plain letters, for example lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 全拼，小写无声调，以空格分隔：每个汉字一段，连续的非汉字原样合成一段。
     * 多音字取第一个读音。如 "达州abc医院" -> "da zhou abc yi yuan"；null 返回 ""
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // True inside a run of non-Chinese, non-space characters, so only the first character of
        // the run gets a separator.
        boolean lastIsOther = false;
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin != null) {
                appendSeparator(sb);
                sb.append(pinyin);
                lastIsOther = false;
            } else if (Character.isWhitespace(c)) {
                lastIsOther = false;
            } else {
                if (!lastIsOther) {
                    appendSeparator(sb);
                }
                sb.append(c);
                lastIsOther = true;
            }
        }
        return sb.toString();
    }

    private static void appendSeparator(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(' ');
        }
    }

    private String toPinyin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // pinyin4j gives null for characters it has no reading for. Null and an empty array
            // both become null here, which getSelling treats as a non-Chinese character.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * getSelling 结果的简拼：每段的首字母，如 "da zhou yi yuan" -> "dzyy"
     */
    public String getAllAlpha(String selling) {
        StringBuilder sb = new StringBuilder();
        // Repeated spaces produce empty parts, which are skipped. A non-Chinese run contributes
        // its first character, so "da zhou abc" gives "dza". A null argument throws
        // NullPointerException.
        for (String part : selling.split(" ")) {
            if (part.length() > 0) {
                sb.append(part.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 排序用的首字母：首字符是字母时为其大写，否则为 "#"
     */
    public String getAlpha(String selling) {
        String str = selling == null ? "" : selling.trim();
        if (str.length() > 0) {
            char c = Character.toUpperCase(str.charAt(0));
            // Only ASCII letters qualify: "da zhou" gives "D", while "123", an empty string or
            // null give "#".
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
