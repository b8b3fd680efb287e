// Stand-in for the haibin CalendarView library (not served): one date of the calendar, with its mark.
package com.haibin.calendarview;

public class Calendar {

    private static final int[] FESTIVAL_DAYS = {101, 214, 308, 312, 401, 501, 504, 601, 701, 801, 910, 1001, 1224, 1225};
    private static final String[] FESTIVAL_NAMES = {"元旦", "情人节", "妇女节", "植树节", "愚人节", "劳动节", "青年节",
            "儿童节", "建党节", "建军节", "教师节", "国庆节", "平安夜", "圣诞节"};

    int year;
    /** 1-based. */
    int month;
    int day;
    String scheme;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Day of the week, 0 = Sunday .. 6 = Saturday. */
    public int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The Gregorian festival on this date, or "" if none. */
    public String getGregorianFestival() {
        for (int i = 0; i < FESTIVAL_DAYS.length; i++) {
            if (FESTIVAL_DAYS[i] == month * 100 + day) {
                return FESTIVAL_NAMES[i];
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
