/*
 * Exercises the calendar tab under Robolectric on a fixed screen size. Each test stores events as
 * JSON under "eventList", starts the activity, switches to tab 1 and locates MyCalFragment. It
 * then scrolls the calendar to chosen dates and reads the day list's titles and counts, comparing
 * each count with its absolute day distance from the today captured when the test object is built.
 * One test saves through the tab's add form against a fake calendar provider, then checks the
 * stored bean, the ten inserted reminders and the day listing.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrolor.jndaysmatter.FakeCalendarProvider;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.ui.myactivity.MyEventDetActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** J5 (the calendar tab) and the calendar side of J3 (its add form). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class CalendarTabTest {

    /**
     * Month header names, indexed by month value minus 1.
     */
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
    /**
     * Weekday names, indexed by DayOfWeek.getValue() minus 1, so Monday is 0 and Sunday is 6.
     */
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Captured once per test instance; every expected count and today text is computed from this
     * value.
     */
    private final LocalDate today = LocalDate.now();
    private SunMainActivity activity;
    private MyCalFragment f;

    /**
     * Builds a bean in category "默认" at hour 9; the minute is left at the bean's default.
     */
    static RemindEventBean event(String title, LocalDate date, String sameStr) {
        RemindEventBean bean = new RemindEventBean();
        bean.setTitle(title);
        bean.setShowYear(date.getYear());
        bean.setShowMonth(date.getMonthValue());
        bean.setShowDay(date.getDayOfMonth());
        bean.setClassifyName("默认");
        bean.setShowHour(9);
        bean.setSameStr(sameStr);
        return bean;
    }

    /**
     * Events must be stored before the activity is built so that it loads them. With no arguments,
     * an empty list is stored.
     */
    private void openTab(RemindEventBean... events) {
        RemindEventListEntity entity = new RemindEventListEntity();
        entity.setRemindEventBeanList(new ArrayList<>(Arrays.asList(events)));
        MMKV.defaultMMKV().putString("eventList", new Gson().toJson(entity));
        activity = Robolectric.buildActivity(SunMainActivity.class).setup().get();
        // After switching tabs the looper is idled, so the fragment is added before the loop
        // searches for it by type.
        activity.navigationBar.selectTab(1, false);
        idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCalFragment) {
                f = (MyCalFragment) fragment;
            }
        }
    }

    /**
     * Runs the main looper's pending tasks, which the view callbacks and list updates here need
     * before the tests read them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(LocalDate date) {
        // Scrolls and selects the date; the idle lets the selection callbacks refresh the header
        // and the day list.
        f.binding.calendarView.scrollToCalendar(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), true);
        idle();
    }

    /** The listed events of the chosen day, as "title count". */
    private List<String> listed() {
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are read, through getChildCount, which is enough for the short lists
        // these tests produce.
        for (int i = 0; i < f.binding.recycDay.getChildCount(); i++) {
            View row = f.binding.recycDay.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.t_neirong)).getText() + " "
                    + ((TextView) row.findViewById(R.id.t_ds)).getText());
        }
        return rows;
    }

    private long daysFromToday(LocalDate date) {
        // The absolute value makes past and future dates compare the same way: 3 days ahead gives
        // 3, and 2 days ago gives 2.
        return Math.abs(ChronoUnit.DAYS.between(today, date));
    }

    @Test
    public void calendarTabMarksPagesAndListsTheChosenDay() {
        LocalDate birthday = LocalDate.of(today.getYear() - 3, 3, 15);
        LocalDate water = today.minusDays(2);
        LocalDate spring = LocalDate.of(2024, 2, 10);
        RemindEventBean springEvent = event("春节", spring, "不重复");
        // The stale stored count must not be shown; the assertion below expects the count
        // recomputed from today.
        springEvent.setDealDayNum(-5); // a count saved on an earlier day
        // The three events cover a yearly repeat from three years back, a daily repeat from two
        // days ago, and a one-off date.
        openTab(event("生日", birthday, "年重复"), event("喝水", water, "日重复"), springEvent);

        // opens on today, in the current month
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                f.binding.tvToday.getText().toString().split(" ")[0]);
        assertEquals(MONTHS[today.getMonthValue() - 1] + " " + today.getYear(), f.binding.tShowDay.getText().toString());

        // the arrows page the months, and the header follows
        f.binding.ivRight.performClick();
        idle();
        LocalDate next = today.plusMonths(1);
        assertEquals(MONTHS[next.getMonthValue() - 1] + " " + next.getYear(), f.binding.tShowDay.getText().toString());
        // Right once and left twice lands on the month before the current one.
        f.binding.ivLeft.performClick();
        f.binding.ivLeft.performClick();
        idle();
        LocalDate previous = today.minusMonths(1);
        assertEquals(MONTHS[previous.getMonthValue() - 1] + " " + previous.getYear(), f.binding.tShowDay.getText().toString());

        // a yearly event is marked on its date and its next nine repeats, each counted from today
        LocalDate ninth = birthday.plusYears(9);
        choose(ninth);
        assertEquals(Arrays.asList("生日 " + daysFromToday(ninth)), listed());
        assertEquals(View.GONE, f.binding.lMyNodata.getVisibility());
        choose(birthday.plusYears(10));
        assertEquals(0, listed().size());
        assertEquals(View.VISIBLE, f.binding.lMyNodata.getVisibility());

        // the daily event's copies: three days ahead reads 3
        choose(today.plusDays(3));
        // The daily event's copies carry their own distance from today.
        assertTrue(listed().contains("喝水 3"));

        // a one-off event: its count, its date with the weekday, its lunar date; no festival
        choose(spring);
        assertEquals(Arrays.asList("春节 " + daysFromToday(spring)), listed());
        // The header shows the chosen date with its weekday, and the next line shows its lunar
        // date.
        assertEquals("2024年2月10日 星期六", f.binding.tvToday.getText().toString());
        assertEquals("农历甲辰年正月初一", f.binding.tvTodayCha.getText().toString());
        assertEquals(View.GONE, f.binding.llSpecial.getVisibility());

        // tapping it opens its detail
        f.binding.recycDay.getChildAt(0).findViewById(R.id.out_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyEventDetActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("春节", new Gson().fromJson(detail.getStringExtra("remindEventBean"), RemindEventBean.class).getTitle());

        // 1 October shows its festival
        choose(LocalDate.of(today.getYear(), 10, 1));
        assertEquals(View.VISIBLE, f.binding.llSpecial.getVisibility());
        assertEquals("国庆节", f.binding.tvSpiecalDayname.getText().toString());
    }

    /** The date a repeat next falls on: its own date stepped on until it is no longer past. */
    private LocalDate nextRepeat(LocalDate date, ChronoUnit step) {
        LocalDate next = date;
        for (int n = 1; next.isBefore(today); n++) {
            next = date.plus(n, step);
        }
        return next;
    }

    @Test
    public void repeatsOfEarlierYearsAreCountedFromToday() {
        // events of an earlier year once hung the tab; each count is a distance from today
        LocalDate birthday = LocalDate.of(today.getYear() - 3, 3, 15);
        LocalDate rent = LocalDate.of(today.getYear() - 1, 1, 28);
        openTab(event("生日", birthday, "年重复"), event("房租", rent, "月重复"));

        // Dates well before today are picked on purpose; each listed count is still its plain
        // distance from today.
        choose(birthday.plusYears(4));
        assertEquals(Arrays.asList("生日 " + daysFromToday(birthday.plusYears(4))), listed());
        choose(rent.plusMonths(9));
        assertEquals(Arrays.asList("房租 " + daysFromToday(rent.plusMonths(9))), listed());

        // the stored event on its own date counts to its next repeat (own month/day, own day)
        choose(birthday);
        assertEquals(Arrays.asList("生日 " + daysFromToday(nextRepeat(birthday, ChronoUnit.YEARS))), listed());
        choose(rent);
        assertEquals(Arrays.asList("房租 " + daysFromToday(nextRepeat(rent, ChronoUnit.MONTHS))), listed());
    }

    /**
     * setValue alone does not notify the listener, so the shadow's listener is invoked with the
     * old and new values.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void saveFromTheCalendarTabForm() {
        FakeCalendarProvider calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The reward switch is turned on so that the second save at the end of the test is not
        // refused.
        MyApplication.getInstance().ad_boo_reward2 = true;
        openTab();

        f.binding.pcAdd.performClick();
        // the date dialog starts on today, with today's weekday
        String todayText = today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日 "
                + WEEKDAYS[today.getDayOfWeek().getValue() - 1];
        assertEquals(todayText, f.dlDateBinding.tSetDate.getText().toString());
        f.ppAddBinding.eName.setText("考试");
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        f.ppAddBinding.lDate.performClick();
        // Switching to lunar and back to Gregorian must restore today's Gregorian text.
        f.dlDateBinding.tNongli.performClick();
        f.dlDateBinding.tGongli.performClick();
        assertEquals(todayText, f.dlDateBinding.tSetDate.getText().toString());
        ((NumberPicker) f.dlDateBinding.picker.findViewById(R.id.picker_year)).setValue(2030);
        turn(f.dlDateBinding.picker.findViewById(R.id.picker_month), 1);
        turn(f.dlDateBinding.picker.findViewById(R.id.picker_day), 31);
        // The dialog text follows the wheels, with year set directly and month and day turned.
        assertEquals("2030年1月31日 星期四", f.dlDateBinding.tSetDate.getText().toString());
        f.dlDateBinding.tvOk.performClick();
        f.ppAddBinding.lFenlei.performClick();
        // Confirming the category dialog without a pick leaves "默认".
        f.dlFenleiBinding.tvOk.performClick();
        // OK without moving the time wheel keeps the time it opened on
        Calendar before = Calendar.getInstance();
        f.ppAddBinding.lTime.performClick();
        f.dlTimeBinding.tvOk.performClick();
        Calendar after = Calendar.getInstance();
        f.ppAddBinding.lSame.performClick();
        // The repeat wheel is the picker container's first child; position 4 is yearly.
        turn((NumberPicker) f.dlSamedBinding.samePicker.getChildAt(0), 4);
        f.dlSamedBinding.tvOk.performClick();
        assertEquals("2030年1月31日 默认 年重复", f.ppAddBinding.tDate.getText() + " " + f.ppAddBinding.tFenlei.getText()
                + " " + f.ppAddBinding.tSame.getText());
        f.ppAddBinding.tEnsure.performClick();
        idle();

        RemindEventBean saved = new Gson().fromJson(MMKV.defaultMMKV().getString("eventList", ""),
                RemindEventListEntity.class).getRemindEventBeanList().get(0);
        assertEquals("考试 2030-1-31 年重复", saved.getTitle() + " " + saved.getShowYear() + "-" + saved.getShowMonth()
                + "-" + saved.getShowDay() + " " + saved.getSameStr());
        String time = String.format("%02d:%02d", saved.getShowHour(), saved.getShowMinete());
        // The saved time must equal one of the two clock readings, formatted as zero-padded HH:mm.
        assertTrue(time, time.equals(String.format("%tH:%<tM", before)) || time.equals(String.format("%tH:%<tM", after)));

        // ten reminders in the system calendar, from 31 January 2030 on, at the chosen time
        assertEquals(10, calendar.events.size());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        // The first reminder starts on the picked date itself, since it lies in the future, at the
        // saved time.
        assertEquals("2030-01-31 " + time, String.format("%tF %<tH:%<tM", first));

        // it is listed on its day
        choose(LocalDate.of(2030, 1, 31));
        assertEquals(1, listed().size());

        // a second save, with the reward switch on, is not refused
        f.binding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("复习");
        f.ppAddBinding.lDate.performClick();
        // The second event is saved with the dialog defaults: lunar mode on today, the opened
        // time, and the repeat wheel left untouched.
        f.dlDateBinding.tNongli.performClick();
        f.dlDateBinding.tvOk.performClick();
        f.ppAddBinding.lTime.performClick();
        f.dlTimeBinding.tvOk.performClick();
        f.ppAddBinding.lSame.performClick();
        f.dlSamedBinding.tvOk.performClick();
        f.ppAddBinding.tEnsure.performClick();
        idle();
        // The add form leaves the window after a successful save, and the list grows to 2.
        assertFalse(f.ppAddBinding.getRoot().isAttachedToWindow());
        assertEquals(2, new Gson().fromJson(MMKV.defaultMMKV().getString("eventList", ""),
                RemindEventListEntity.class).getRemindEventBeanList().size());
    }
}
