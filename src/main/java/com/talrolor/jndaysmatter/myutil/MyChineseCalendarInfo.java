/*
 * Turns a Gregorian date into Chinese lunar text. The system ChineseCalendar supplies the cycle
 * year, month, leap flag and day, and the tables map them to stem-branch, month and day names.
 * Also maps 0-based weekday numbers to names.
 */
package com.talrolor.jndaysmatter.myutil;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 公历日期转农历文字，换算交给系统的 android.icu.util.ChineseCalendar
 */
public class MyChineseCalendarInfo {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 公历 年-月(1-12)-日 的农历文字，如 2024-2-10 → 农历甲辰年正月初一
     */
    public static String today(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Set at noon, so the instant handed to ChineseCalendar lies mid-day in the default
        // timezone.
        calendar.set(year, month - 1, day, 12, 0);
        ChineseCalendar chinese = new ChineseCalendar(calendar.getTime());
        // ChineseCalendar.YEAR is the year within the 60-year cycle, and MONTH is 0-based, hence
        // the +1.
        return "农历" + yearName(chinese.get(ChineseCalendar.YEAR)) + "年"
                + monthName(chinese.get(ChineseCalendar.MONTH) + 1, chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1)
                + dayName(chinese.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * 周几，0=星期日 ... 6=星期六
     */
    public static String toWeek(int week) {
        // The double modulo maps any int, negatives too, into 0..6. For example, -1 gives ((-1 %
        // 7) + 7) % 7 = 6, 星期六.
        return WEEK[(week % 7 + 7) % 7];
    }

    /** 六十甲子中的第几年(1-60) → 干支 */
    public static String yearName(int cycleYear) {
        // The stem repeats every 10 years and the branch every 12. For example, 41 gives GAN[0]
        // and ZHI[4], 甲辰.
        return GAN[(cycleYear - 1) % 10] + ZHI[(cycleYear - 1) % 12];
    }

    /** 农历月(1-12) → 正月..腊月，闰月前加 闰 */
    private static String monthName(int month, boolean isLeap) {
        return (isLeap ? "闰" : "") + MONTH[month - 1] + "月";
    }

    /** 农历日(1-30) → 初一..三十 */
    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // The tens digit picks the prefix and the units digit the numeral: 23 gives DAY_TEN[2] and
        // DAY_ONE[2]. Multiples of ten are handled above because day % 10 - 1 would be -1 there.
        return DAY_TEN[day / 10] + DAY_ONE[day % 10 - 1];
    }
}
