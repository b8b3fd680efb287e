/*
 * Checks the date helpers of TimeUtils, MyChineseCalendarInfo and CalendarUtils. These cover
 * signed calendar-day differences, month lengths, week and time labels, lunar text and reminder
 * times. The last test covers writing and deleting calendar reminders through
 * FakeCalendarProvider, first without and then with calendar permissions. All calendars are built
 * in the default time zone, so the hour fields read back exactly.
 */
package com.talrolor.jndaysmatter.myutil;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.provider.CalendarContract;

import com.talrolor.jndaysmatter.FakeCalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateRulesTest {

    /**
     * Builds an exact Calendar from a 1-based month, for example month1 3 gives Calendar.MARCH
     * (2).
     */
    private static Calendar at(int year, int month1, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clears the current time first, so seconds and milliseconds are zero and no field carries
        // over from now.
        c.clear();
        c.set(year, month1 - 1, day, hour, minute);
        return c;
    }

    @Test
    public void daysBetweenCountsCalendarDaysWithSign() {
        // yesterday late vs today early: one calendar day, though only 2 hours apart
        assertEquals(1, TimeUtils.getDaysBetween(at(2024, 3, 9, 23, 0), at(2024, 3, 10, 1, 0)));
        // Swapping the arguments flips the sign.
        assertEquals(-1, TimeUtils.getDaysBetween(at(2024, 3, 10, 1, 0), at(2024, 3, 9, 23, 0)));
        // Midnight and 23:59 of the same day count as zero.
        assertEquals(0, TimeUtils.getDaysBetween(at(2024, 3, 10, 0, 0), at(2024, 3, 10, 23, 59)));
        // 61 is 1 day to the new year, plus 31 for January, plus 29 for a leap February.
        assertEquals(61, TimeUtils.getDaysBetween(at(2023, 12, 31, 12, 0), at(2024, 3, 1, 0, 0)));
    }

    @Test
    public void monthLengthAndWeekLabels() {
        // A leap-year February has 29 days and a common-year February has 28.
        assertEquals(29, TimeUtils.getMonthOfDay(2024, 2));
        assertEquals(28, TimeUtils.getMonthOfDay(2023, 2));
        assertEquals(31, TimeUtils.getMonthOfDay(2024, 12));
        // DAY_OF_WEEK is 1-based from Sunday, toWeek is 0-based from Sunday
        assertEquals("星期日", TimeUtils.getWeekStr(Calendar.SUNDAY));
        assertEquals("星期六", MyChineseCalendarInfo.toWeek(6));
        // Both the hour and the minute are padded to two digits.
        assertEquals("08:05", TimeUtils.getHourMinShowStr(8, 5));
    }

    @Test
    public void lunarText() {
        assertEquals("农历甲辰年正月初一", MyChineseCalendarInfo.today(2024, 2, 10));
        assertEquals("农历癸卯年闰二月初一", MyChineseCalendarInfo.today(2023, 3, 22));
        assertEquals("农历癸卯年腊月廿九", MyChineseCalendarInfo.today(2024, 2, 8));
    }

    @Test
    public void remindTimeTakesOneBasedMonth() {
        Calendar c = Calendar.getInstance();
        // Month 1 must mean January; read 0-based, February 31 would roll over to March 2 in this
        // leap year.
        c.setTimeInMillis(CalendarUtils.remindTimeCalculator(2024, 1, 31, 8, 30));
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(31, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    @Test
    public void calendarRemindNeedsPermission() {
        // Registered under the calendar authority, so CalendarUtils' resolver calls land in this
        // provider.
        FakeCalendarProvider provider = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Result denied = new Result();
        // Without calendar permissions, onFailed is called and nothing is written.
        CalendarUtils.addCalendarEventRemind(app, "生日", "", 1000L, 2000L, 0, denied);
        assertEquals("failed _CALENDAR_ERROR", denied.text);

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Result granted = new Result();
        CalendarUtils.addCalendarEventRemind(app, "生日", "", 1000L, 2000L, 0, granted);
        assertEquals("success", granted.text);
        // a local calendar account, the event, then its alert reminder
        assertEquals(3, provider.inserts.size());
        // The calendar account insert is made as a sync adapter.
        assertEquals("true", provider.inserts.get(0).getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
        assertEquals("生日", provider.values.get(1).getAsString(CalendarContract.Events.TITLE));
        // The reminder minutes match the 0 passed before the listener.
        assertEquals(Integer.valueOf(0), provider.values.get(2).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(Integer.valueOf(CalendarContract.Reminders.METHOD_ALERT),
                provider.values.get(2).getAsInteger(CalendarContract.Reminders.METHOD));

        Result deleted = new Result();
        // The apostrophe in the title reaches the provider unchanged as the first selection
        // argument, and the start time follows as text.
        CalendarUtils.deleteCalendarEventRemind(app, "生日's", "", 1000L, deleted);
        assertEquals("success", deleted.text);
        assertEquals("生日's", provider.deletes.get(0)[0]);
        assertEquals("1000", provider.deletes.get(0)[1]);
    }

    /**
     * Records the last callback as text, so one assertion covers both the outcome and the status.
     */
    static class Result implements CalendarUtils.onCalendarRemindListener {
        String text;

        @Override
        public void onFailed(Status error_code) {
            text = "failed " + error_code;
        }

        @Override
        public void onSuccess() {
            text = "success";
        }
    }

}
