/*
 * Converts between Date values and strings, and does day, week, month and year arithmetic with
 * Calendar in the default time zone. Most helpers parse through stringToDate and format through
 * DateToStrFormat, so a failed parse becomes null and then "" further on. Each call builds its own
 * SimpleDateFormat; only sf_yyyyMMddHHmmss is one shared instance.
 */
package com.ralbedor.healthserviceresident.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具。日期字符串默认是 "yyyy-MM-dd"，一周从周一开始。
 * 解析失败时返回 null（Date）或 ""（String）。
 */
public class DateUtil {

    /**
     * Public and shared by every caller, unlike the per-call formatters below.
     */
    public static final SimpleDateFormat sf_yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 through
     * Saturday 7.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Date 按 format 转成字符串
     */
    public static String DateToStrFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 字符串按 fromFormat 解析，再按 toFormat 输出，如 "2018年05月01日" -> "2018-05-01"
     */
    public static String StrToStrFormat(String str, String fromFormat, String toFormat) {
        // A failed parse gives null, which DateToStrFormat turns into "".
        return DateToStrFormat(stringToDate(str, fromFormat), toFormat);
    }

    /**
     * 按 format 解析，失败返回 null。只解析开头部分，如 "2018-05-01 08:00:00" 按 yyyy-MM-dd 得到 2018-05-01
     */
    public static Date stringToDate(String str, String format) {
        try {
            // Any exception, including one from a null str, ends in the catch and returns null
            // instead of throwing.
            return new SimpleDateFormat(format).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date stringToDateYYYYMMDD(String str) {
        return stringToDate(str, YYYY_MM_DD);
    }

    /**
     * 取出日期部分，如 "2018-05-01T08:00:00" -> "2018-05-01"
     */
    public static String stringToStringYYYYMMDD(String str) {
        return DateToStrFormat(stringToDateYYYYMMDD(str), YYYY_MM_DD);
    }

    public static String getNowStrDate(String format) {
        return DateToStrFormat(new Date(), format);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateString() {
        return getNowStrDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDateYYYYMMDDString() {
        return getNowStrDate(YYYY_MM_DD);
    }

    public static String getNowDateHHmmString() {
        return getNowStrDate("HH:mm");
    }

    public static String getNowDateHHmmssString() {
        return getNowStrDate("HH:mm:ss");
    }

    /**
     * 今天加 days 天（可为负），按 format 输出
     */
    public static String getDateWeekAfterNowDateAddDays(int days, String format) {
        return DateToStrFormat(getBackOrAddDate2(new Date(), days), format);
    }

    /**
     * date 加 days 天（负数往前），返回 yyyy-MM-dd
     */
    public static String getBackOrAddDate(Date date, int days) {
        return DateToStrFormat(getBackOrAddDate2(date, days), YYYY_MM_DD);
    }

    /**
     * date 加 days 天（负数往前）
     */
    public static Date getBackOrAddDate2(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year, e.g. 2018-01-30 plus 3 days gives 2018-02-02;
        // the time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static Calendar mondayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: Sunday is 1, so (1 + 5) % 7 = 6 days back; Wednesday is 4, so 2 days back. The
        // time of day is untouched.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 周一为 0，周日为 6
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar;
    }

    /**
     * date 所在周的周一，yyyy-MM-dd
     */
    public static String getStartDayOfWeekString(Date date) {
        return DateToStrFormat(mondayOfWeek(date).getTime(), YYYY_MM_DD);
    }

    /**
     * date 所在周的周日，yyyy-MM-dd
     */
    public static String getLastDayOfWeek(Date date) {
        Calendar calendar = mondayOfWeek(date);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return DateToStrFormat(calendar.getTime(), YYYY_MM_DD);
    }

    private static Calendar startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Every field below the day is reset, down to milliseconds, so any two dates in the same
        // month give results that compare equal.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * date 所在月的第一天 0 点
     */
    public static Date getStartDayOfMonth(Date date) {
        return startOfMonth(date).getTime();
    }

    /**
     * date 下个月的第一天 0 点
     */
    public static Date getStartDayOfNextMonth(Date date) {
        Calendar calendar = startOfMonth(date);
        // Adding one month to the 1st never overflows a shorter month, e.g. 2018-12-01 becomes
        // 2019-01-01.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 某年某月（月份从 1 开始）的最后一天，yyyy-MM-dd
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time first, so the fields that are not set are zero and do not
        // take today's values.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum depends on year and month, e.g. year 2020, month 2 gives 2020-02-29,
        // and 2019, 2 gives 2019-02-28.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateToStrFormat(calendar.getTime(), YYYY_MM_DD);
    }

    /**
     * 某年的第一天
     */
    public static Date getYearFirst(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /**
     * 某年的最后一天
     */
    public static Date getYearLast(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The result is midnight at the start of December 31, so any later time that day compares
        // after it.
        calendar.set(year, Calendar.DECEMBER, 31);
        return calendar.getTime();
    }

    /**
     * yyyy.MM.dd
     */
    public static String formatDate(Date date) {
        return DateToStrFormat(date, "yyyy.MM.dd");
    }

    /**
     * 按 format 解析后的星期，如 "周一"；解析失败返回 ""
     */
    public static String getWeek(String str, String format) {
        Date date = stringToDate(str, format);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeek(calendar);
    }

    public static String getWeek(Calendar calendar) {
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 从今天起第 start 天到第 start + days 天（都含），yyyy-MM-dd
     */
    public static List<String> getSomeDays(int start, int days) {
        List<String> list = new ArrayList<String>();
        Date now = new Date();
        // The bound is inclusive, so the list has days + 1 entries: start 0 and days 6 give today
        // through six days ahead, seven dates. A negative start reaches back.
        for (int i = start; i <= start + days; i++) {
            // All entries share one now, so the list stays consistent if the clock passes midnight
            // during the loop.
            list.add(getBackOrAddDate(now, i));
        }
        return list;
    }
}
