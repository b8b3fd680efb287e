/*
 * Adds a countdown event with one alert reminder to the system calendar provider, and deletes such
 * events again by title and start time. Adding first resolves a calendar row for the app's local
 * account: it reuses the row found by account name and type, or inserts a new one through a
 * sync-adapter URI. It then inserts the event under that calendar id and a reminder under the new
 * event id. Each failing stage is reported through the listener with its own status, and
 * permission or provider errors become a calendar error. The listener may be null, and
 * remindTimeCalculator builds the epoch millis these methods take.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统日历日程提醒：写入/删除 CalendarContract 里的日程和提醒
 */
public class CalendarUtils {

    /**
     * checkCalendarAccount finds the app's calendar again by the account name together with the
     * local account type. Changing the account name would make the next add create a second
     * calendar.
     */
    private static final String CALENDAR_NAME = "jndaysmatter";
    private static final String CALENDAR_ACCOUNT_NAME = "jndaysmatter@local";
    private static final String CALENDAR_DISPLAY_NAME = "倒数日";

    /**
     * Every return path of the add and delete methods reports through one of these methods when a
     * listener is given, synchronously on the caller's thread.
     */
    public interface onCalendarRemindListener {
        /**
         * _CALENDAR_ERROR means no usable calendar, or a permission or provider error.
         * _EVENT_ERROR means the event insert was rejected, or for deletion that no row matched.
         * _REMIND_ERROR means the reminder insert returned null.
         */
        enum Status {
            _CALENDAR_ERROR,
            _EVENT_ERROR,
            _REMIND_ERROR
        }

        void onFailed(Status error_code);

        void onSuccess();
    }

    /**
     * 添加日程并设置提醒，remindMinutes 为开始前多少分钟提醒
     */
    public static void addCalendarEventRemind(Context context, String title, String description, long startMillis,
                                              long endMillis, int remindMinutes, onCalendarRemindListener listener) {
        try {
            // A negative id means neither the lookup nor the creation produced a calendar row.
            long calendarId = checkAndAddCalendarAccount(context);
            if (calendarId < 0) {
                if (listener != null) listener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
                return;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            // Marks the event as carrying reminders; the reminder row itself is inserted after the
            // event exists.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider needs an event timezone for inserts. startMillis and endMillis stay
            // absolute instants whatever zone is stored.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // insert returns null when the provider rejects the row; otherwise the returned URI
            // ends in the new event id.
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                if (listener != null) listener.onFailed(onCalendarRemindListener.Status._EVENT_ERROR);
                return;
            }
            ContentValues remind = new ContentValues();
            // parseId reads the numeric id at the end of the event URI, which links the reminder
            // to this event.
            remind.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Minutes before DTSTART; for example, 1440 alerts one day before the start.
            remind.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            remind.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri remindUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, remind);
            // When this insert fails, the event inserted above stays in the calendar without a
            // reminder.
            if (remindUri == null) {
                if (listener != null) listener.onFailed(onCalendarRemindListener.Status._REMIND_ERROR);
                return;
            }
            if (listener != null) listener.onSuccess();
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有日历权限，或系统里没有日历服务
            if (listener != null) listener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
        }
    }

    /**
     * 删除标题和开始时间都相同的日程
     */
    public static void deleteCalendarEventRemind(Context context, String title, String description, long startMillis,
                                                 onCalendarRemindListener listener) {
        try {
            // The selection does not filter by calendar id, so matching events in any calendar the
            // provider exposes are deleted. Several duplicates with the same title and start all
            // go at once, and rows counts them.
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{title, String.valueOf(startMillis)});
            if (rows == 0) {
                // 没有找到这个日程
                if (listener != null) listener.onFailed(onCalendarRemindListener.Status._EVENT_ERROR);
                return;
            }
            if (listener != null) listener.onSuccess();
        } catch (SecurityException | IllegalArgumentException e) {
            if (listener != null) listener.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR);
        }
    }

    /**
     * 年、月(1-12)、日、时、分 → 毫秒时间戳
     */
    public static long remindTimeCalculator(int year, int month, int day, int hour, int minute) {
        // clear() drops the current time so seconds and milliseconds end up zero. The month is
        // shifted to Calendar's 0-based months: (2024, 3, 5, 9, 30) gives 5 March 2024
        // 09:30:00.000 in the default timezone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 找到本应用的本地日历账户，没有就新建一个；返回日历 id，失败返回 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Looking up before inserting keeps repeated adds from creating one calendar per event.
        long id = checkCalendarAccount(context);
        if (id >= 0) return id;
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        // Only _ID is projected, so column 0 of the cursor is the calendar id.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDAR_ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor == null) return -1;
        try {
            // If several rows match, the first one is used.
            if (cursor.moveToFirst()) return cursor.getLong(0);
            return -1;
        } finally {
            cursor.close();
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFFFF6A3D);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Creating a calendar row requires the caller-is-sync-adapter flag, with the account name
        // and type on the URI; a plain CONTENT_URI insert is not allowed to add calendars.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // -1 tells checkAndAddCalendarAccount's caller that no calendar could be created.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
