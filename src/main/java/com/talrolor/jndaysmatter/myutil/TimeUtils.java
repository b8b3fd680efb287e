/*
 * Date helpers: a day difference counted on calendar dates, days in a month, weekday names, and an
 * HH:mm string.
 */
package com.talrolor.jndaysmatter.myutil;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    private static final String[] WEEK_STR = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 两个日期相差的天数 (to - from)，只看年月日，不看时分秒
     * 正数: from 已过去；0: 同一天；负数: from 还没到
     */
    public static int getDaysBetween(Calendar from, Calendar to) {
        return (int) (dayNumber(to) - dayNumber(from));
    }

    // 把日期换成 UTC 零点的天序号，避开夏令时等整天不是 24 小时的情况
    private static long dayNumber(Calendar calendar) {
        // Rebuilding the same year, month and day in UTC makes every day exactly 86,400,000 ms
        // long, so the division gives a whole day index. From 10 March to 11 March therefore
        // counts as 1, even where a clock change shortens that day locally.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return Math.floorDiv(utc.getTimeInMillis(), 24L * 60 * 60 * 1000);
    }

    /**
     * 某年某月的天数，month 为 1-12
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: (2024, 2) gives 29 and (2023, 2) gives 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK (1=星期日) 转成 星期X
     */
    public static String getWeekStr(int dayOfWeek) {
        // The +7 keeps the index non-negative for an input of 0, which maps to 星期六. An input of 1
        // gives 星期日 and 7 gives 星期六.
        return WEEK_STR[(dayOfWeek - 1 + 7) % 7];
    }

    /**
     * 时分显示为 HH:mm
     */
    public static String getHourMinShowStr(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }
}
