/*
 * Adds nothing to GregorianCalendar; a new instance holds the current time in the default zone.
 */
package com.talrolor.jndaysmatter.mycustom.cal;

import java.util.GregorianCalendar;

/**
 * 农历模式下给 GregorianLunarCalendarView.init(..., false) 的日期：公历日历，默认今天，
 * 农历的年月日由日期控件换算
 */
public class ChineseCalendar extends GregorianCalendar {

    public ChineseCalendar() {
        super();
    }
}
