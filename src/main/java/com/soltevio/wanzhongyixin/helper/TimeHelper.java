/*
 * Parses date strings against a fixed list of patterns and turns them into display text: relative
 * labels such as minutes or hours ago, calendar-day gaps, age in full years and fixed formats.
 * Every string-taking method goes through parse, so an empty or unreadable string yields "" or -1
 * instead of an exception. Day gaps are counted between local midnights, which getShowTime relies
 * on to tell today from yesterday. Formatters are created per call, so no SimpleDateFormat
 * instance is shared between threads.
 */
package com.soltevio.wanzhongyixin.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date display and day counting. Dates from the server are "yyyy-MM-dd HH:mm:ss" (blankj
 * TimeUtils' default); "yyyy-MM-dd" and "yyyy-MM" are accepted too. Unreadable dates display "".
 */
public class TimeHelper {
    /**
     * Tried in this order, longest first: DateFormat.parse accepts a string with trailing text, so
     * "yyyy-MM-dd" would also accept a full timestamp and drop its time. A date-only string fails
     * the first pattern for lack of the time part and matches the second.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Returns the first successful parse, or null for empty input or when no pattern matches; the
     * string is trimmed first so surrounding spaces don't break the match.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Unparseable input becomes "", which is what getYM, getYMD and getY_M_D return in that case.
     */
    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 周岁年龄，生日为空时为0
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Year difference first, then one less if this year's birthday is still ahead.
        // Month*100+day orders dates within a year with zero-based months: today March 5 gives
        // 205, a birthday on March 10 gives 210, and since 205 < 210 the age drops by one.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future would give a negative age; it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 保存用的日期字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDay(Date date) {
        // Uses the first pattern, so the result parses back through parse with its time kept.
        return new SimpleDateFormat(PATTERNS[0], Locale.getDefault()).format(date);
    }

    /**
     * 从start那天到date那天的天数，date无法解析时为-1
     */
    public static int getGapCount(Calendar start, String date) {
        Date end = parse(date);
        if (end == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        return getGapCount(start, calendar);
    }

    /**
     * 从start那天到end那天的天数（按日历日计算）
     */
    public static int getGapCount(Calendar start, Calendar end) {
        // Both ends are moved to midnight before subtracting, so the time of day doesn't count:
        // 23:50 one day to 00:10 the next gives 1. Rounding the division absorbs days that are an
        // hour short or long around a daylight-saving change. The result is negative when end is
        // before start.
        return (int) Math.round((dayStart(end) - dayStart(start)) / (double) DAY);
    }

    private static long dayStart(Calendar calendar) {
        // Works on a clone so the caller's Calendar keeps its time fields.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 动态、评论的显示时间：刚刚、x分钟前、x小时前、昨天、月-日或年-月-日
     */
    public static String getShowTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        // A time in the future gives a negative gap, which falls into the first branch and shows
        // as 刚刚.
        long gap = System.currentTimeMillis() - date.getTime();
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        }
        // From one hour on, the label depends on calendar days rather than elapsed hours: a post
        // from 23:00 seen at 00:30 shows as 昨天 with its time, while one from 23:50 seen at 00:10
        // is still caught by the minute branch above.
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // then is at least an hour in the past here, so days is 0 or more; 0 means the same
        // calendar day, where hours are truncated, e.g. 3 h 40 min shows 3小时前.
        int days = getGapCount(then, Calendar.getInstance());
        if (days == 0) {
            return gap / HOUR + "小时前";
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * x分钟前、x小时前、x天前、x个月前、x年前
     */
    public static String getShowTimeBefore(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        // Future times are clamped to 0 and show as 刚刚.
        long gap = Math.max(System.currentTimeMillis() - date.getTime(), 0);
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        } else if (gap < 30 * DAY) {
            return gap / DAY + "天前";
        } else if (gap < 365 * DAY) {
            return gap / (30 * DAY) + "个月前";
        }
        return gap / (365 * DAY) + "年前";
    }

    /**
     * yyyy年MM月
     */
    public static String getYM(String time) {
        return format(time, "yyyy年MM月");
    }

    /**
     * yyyy年MM月dd日，空值返回""
     */
    public static String getYMD(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    /**
     * yyyy-MM-dd
     */
    public static String getY_M_D(String time) {
        return format(time, "yyyy-MM-dd");
    }
}
