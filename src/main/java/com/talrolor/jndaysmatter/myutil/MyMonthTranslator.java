/*
 * Maps a month number 1-12 to its Chinese name; values outside that range throw
 * ArrayIndexOutOfBoundsException.
 */
package com.talrolor.jndaysmatter.myutil;

public class MyMonthTranslator {

    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * 月份(1-12) → 一月..十二月
     */
    public static String translateMonth(int month) {
        return MONTHS[month - 1];
    }
}
