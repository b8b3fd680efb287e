/*
 * Drives the main tab's add form and the category editor through real view clicks under
 * Robolectric, then checks what the form shows and what it persists. The helpers turn NumberPicker
 * wheels and fire their change listeners, open each picker dialog and confirm it, and read back
 * the "eventList" JSON and the reminders inserted into the fake calendar provider. setUp installs
 * the provider and calendar permissions and seeds two categories before each test, and the tests
 * then start the activity through MainTabTest. The quota test also changes MyApplication flags and
 * "popTimes", and its checks depend on those values being set in that order.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import static com.talrolor.jndaysmatter.ui.myfragment.MainTabTest.event;
import static com.talrolor.jndaysmatter.ui.myfragment.MainTabTest.idle;
import static com.talrolor.jndaysmatter.ui.myfragment.MainTabTest.saveEvents;
import static com.talrolor.jndaysmatter.ui.myfragment.MainTabTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.FakeCalendarProvider;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.ClassifyBean;
import com.talrolor.jndaysmatter.bean.ClassifyListEntity;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.CalendarUtils;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.ui.myactivity.MyAddClaActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** J3 (the main tab's add form, its checks, reminders and quota) and J4 (the category editor). */
@RunWith(RobolectricTestRunner.class)
public class AddEventTest {

    /**
     * The main-tab fragment under test, set by each test from MainTabTest.start before any picker
     * helper is used.
     */
    MyMainFragment f;
    /**
     * Registered under CalendarContract.AUTHORITY in setUp, so the reminders the app inserts land
     * in its events list, one entry per reminder in insertion order.
     */
    FakeCalendarProvider calendar;

    @Before
    public void setUp() {
        // The provider must be registered before the activity starts, so that every reminder
        // insert in a test goes to this instance.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        // Without both permissions granted, the reminder writes checked by the tests would not
        // reach the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ClassifyListEntity classify = new ClassifyListEntity();
        // Seeds exactly two categories, so the editor list starts with 3 rows (these two plus its
        // add row) and position 1 of the pick list is the second category.
        classify.setClassifyBeanList(new ArrayList<>(Arrays.asList(new ClassifyBean("默认", false), new ClassifyBean("工作", false))));
        MMKV.defaultMMKV().putString("classify", new Gson().toJson(classify));
    }

    /**
     * NumberPicker.setValue does not notify its listener, so the listener captured by the shadow
     * is called by hand with the old and new values, as a user scroll would do.
     */
    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * Returns the index-th NumberPicker in depth-first child order; for the time picker, 0 is the
     * hour wheel and 1 the minute wheel. An index past the count throws IndexOutOfBoundsException.
     */
    NumberPicker wheel(View parent, int index) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(parent, wheels);
        return wheels.get(index);
    }

    static void collect(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so it is matched first; this stops the walk from
        // descending into the picker's own internal children.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Opens the date dialog in its default mode, sets year, month (1-based) and day, and confirms
     * the choice. Only the month and day wheels fire their listeners.
     */
    void pickGregorian(int year, int month, int day) {
        f.ppAddBinding.lDate.performClick();
        ((NumberPicker) f.dlDateBinding.picker.findViewById(R.id.picker_year)).setValue(year);
        turn(f.dlDateBinding.picker.findViewById(R.id.picker_month), month);
        turn(f.dlDateBinding.picker.findViewById(R.id.picker_day), day);
        f.dlDateBinding.tvOk.performClick();
    }

    /**
     * The assert catches a time row that did not open its dialog, which would otherwise fail later
     * in a less clear place.
     */
    void pickTime(int hour, int minute) {
        f.ppAddBinding.lTime.performClick();
        assertTrue(f.myDialogTime.isShowing());
        turn(wheel(f.dlTimeBinding.timePicker, 0), hour);
        turn(wheel(f.dlTimeBinding.timePicker, 1), minute);
        f.dlTimeBinding.tvOk.performClick();
    }

    /**
     * Position is the index on the repeat wheel; the tests use 3 for monthly and 4 for yearly
     * repeats.
     */
    void pickRepeat(int position) {
        f.ppAddBinding.lSame.performClick();
        turn(wheel(f.dlSamedBinding.samePicker, 0), position);
        f.dlSamedBinding.tvOk.performClick();
    }

    /**
     * Reads back the persisted event list in save order, so get(0) is the first event saved in the
     * test.
     */
    static List<RemindEventBean> saved() {
        return new Gson().fromJson(MMKV.defaultMMKV().getString("eventList", ""), RemindEventListEntity.class).getRemindEventBeanList();
    }

    /**
     * Converts the index-th inserted reminder's DTSTART millis into a Calendar, so tests can
     * compare its fields or format it.
     */
    Calendar reminder(int index) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(calendar.events.get(index).getAsLong(CalendarContract.Events.DTSTART));
        return c;
    }

    @Test
    public void addsLunarYearlyPinnedEventWithTenReminders() {
        // The one-element array is passed so that start can hand back the activity it creates.
        f = start(new SunMainActivity[1]);
        int[] posted = {0};
        // Counts "reflashEvent" posts, so the test can check that a save notifies listeners.
        LiveEventBus.get("reflashEvent", String.class).observeForever(s -> posted[0]++);
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("春节");

        f.ppAddBinding.lDate.performClick();
        // Switches the date dialog to lunar mode; turning the day wheel to 15 then picks the 15th
        // of the current lunar month.
        f.dlDateBinding.tNongli.performClick();
        turn(f.dlDateBinding.picker.findViewById(R.id.picker_day), 15);
        f.dlDateBinding.tvOk.performClick();
        // The 15th of this lunar month, found among the days around today by its lunar text.
        Calendar date = Calendar.getInstance();
        String today = MyChineseCalendarInfo.today(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        // Keeps today's lunar text and replaces its last two characters with those of the 15th.
        // The loop below starts 31 days back and steps forward one day until a date's lunar text
        // matches.
        String fifteenth = today.substring(0, today.length() - 2) + "十五";
        date.add(Calendar.DATE, -31);
        while (!fifteenth.equals(MyChineseCalendarInfo.today(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)))) {
            date.add(Calendar.DATE, 1);
        }
        int y = date.get(Calendar.YEAR), m = date.get(Calendar.MONTH) + 1, d = date.get(Calendar.DAY_OF_MONTH);
        assertEquals(fifteenth, f.ppAddBinding.tDate.getText().toString());

        f.ppAddBinding.lFenlei.performClick();
        idle();
        // Position 1 is the second seeded category.
        f.dlFenleiBinding.rcFenlei.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.t_fenlei).performClick();
        f.dlFenleiBinding.tvOk.performClick();
        pickTime(8, 30);
        // Position 4 is yearly repeat, which the header assertion checks by its label.
        pickRepeat(4);
        f.ppAddBinding.bMyTop.performClick();
        assertEquals("工作 08:30 年重复", f.ppAddBinding.tFenlei.getText() + " " + f.ppAddBinding.tTime.getText() + " " + f.ppAddBinding.tSame.getText());

        f.ppAddBinding.tEnsure.performClick();
        idle();
        RemindEventBean bean = saved().get(0);
        // isShowGongli is false because the date was picked in lunar mode; the stored year, month
        // and day are the Gregorian date found above.
        assertEquals("春节 false " + y + "-" + m + "-" + d + " 工作 8:30 true 年重复", bean.getTitle() + " " + bean.isShowGongli() + " "
                + bean.getShowYear() + "-" + bean.getShowMonth() + "-" + bean.getShowDay() + " " + bean.getClassifyName() + " "
                + bean.getShowHour() + ":" + bean.getShowMinete() + " " + bean.isShowToTop() + " " + bean.getSameStr());
        assertFalse(f.myPopAdd.getPopupWindow().isShowing());
        assertEquals("春节还有", f.viewBinding.tOneTitle.getText().toString());
        assertTrue(posted[0] > 0);
        // One save brings the stored popTimes to 998. Reading with default 999 means an absent key
        // would also fail this check.
        assertEquals(998, MMKV.defaultMMKV().getInt("popTimes", 999));
        // Ten yearly reminders, from that date or, when it is past, from its next anniversary.
        if (TimeUtils.getDaysBetween(date, Calendar.getInstance()) > 0) date.add(Calendar.YEAR, 1);
        assertEquals(10, calendar.events.size());
        for (int i = 0; i < 10; i++) {
            assertEquals("春节", calendar.events.get(i).getAsString(CalendarContract.Events.TITLE));
            Calendar next = (Calendar) date.clone();
            next.add(Calendar.YEAR, i);
            assertEquals(CalendarUtils.remindTimeCalculator(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1,
                    next.get(Calendar.DAY_OF_MONTH), 8, 30), reminder(i).getTimeInMillis());
        }

        // the next add starts afresh: no category picked is 默认
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("元宵");
        // Choosing no category leaves the default. Confirming the repeat dialog without turning
        // its wheel is accepted, as the next line shows.
        pickGregorian(2030, 2, 12);
        pickTime(8, 30);
        f.ppAddBinding.lSame.performClick();
        f.dlSamedBinding.tvOk.performClick();
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("元宵 默认", saved().get(1).getTitle() + " " + saved().get(1).getClassifyName());
    }

    @Test
    public void repeatRemindersKeepTheChosenDayFromAnEarlierDate() {
        f = start(new SunMainActivity[1]);
        Calendar now = Calendar.getInstance();
        // Yearly from January 31st last year: a wrong month would move the day into February or March.
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("年会");
        pickGregorian(now.get(Calendar.YEAR) - 1, 1, 31);
        pickTime(9, 0);
        pickRepeat(4);
        f.ppAddBinding.tEnsure.performClick();
        // The first reminder is this year only when today is in January, where the 31st has not
        // yet passed; otherwise it is next year. Example: in year Y after January, the reminders
        // run from Y+1 to Y+10, each on January 31 at 9:00.
        int first = now.get(Calendar.MONTH) == Calendar.JANUARY ? 0 : 1;
        for (int i = 0; i < 10; i++) {
            // format prints a zero-based month, so "-0-31" means January 31.
            assertEquals(now.get(Calendar.YEAR) + first + i + "-0-31 9:0", format(reminder(i)));
        }
        // Each reminder lasts two minutes: DTEND is DTSTART plus 120000 ms.
        assertEquals(reminder(0).getTimeInMillis() + 2 * 60 * 1000, (long) calendar.events.get(0).getAsLong(CalendarContract.Events.DTEND));

        // Monthly from the 15th of a month two years and a month ago: the next 15th not past.
        calendar.events.clear();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -25);
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("还款");
        pickGregorian(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, 15);
        pickTime(9, 0);
        pickRepeat(3);
        f.ppAddBinding.tEnsure.performClick();
        Calendar next = Calendar.getInstance();
        // Today's own 15th still counts as not past; only a day after the 15th moves the first
        // reminder on a month. Example: on the 20th, the first reminder is the 15th of next month
        // at 9:00, then each following month.
        if (next.get(Calendar.DAY_OF_MONTH) > 15) next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        next.set(Calendar.HOUR_OF_DAY, 9);
        next.set(Calendar.MINUTE, 0);
        for (int i = 0; i < 10; i++) {
            assertEquals(format(next), format(reminder(i)));
            next.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Formats the month zero-based, as Calendar stores it, and leaves minutes unpadded, so 9:00
     * prints as "9:0".
     */
    static String format(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH) + " "
                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void saveChecksInOrderThenTheQuota() {
        RemindEventBean[] ten = new RemindEventBean[10];
        for (int i = 0; i < 10; i++) ten[i] = event("事件" + i, Calendar.getInstance(), "不重复", false);
        saveEvents(ten);
        f = start(new SunMainActivity[1]);
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        f.ppAddBinding.eName.setText("事件3");
        f.ppAddBinding.tEnsure.performClick();
        // The name matches one of the stored titles, so the duplicate-name check fires before the
        // date check.
        assertEquals("已存在相同的事件名称", ShadowToast.getTextOfLatestToast());
        f.ppAddBinding.eName.setText("新事件");
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickGregorian(2030, 5, 1);
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
        pickTime(7, 5);
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("请选择重复类型", ShadowToast.getTextOfLatestToast());
        f.ppAddBinding.lSame.performClick();
        f.dlSamedBinding.tvOk.performClick();
        // Confirming the repeat dialog without turning the wheel selects "不重复".
        assertEquals("不重复", f.ppAddBinding.tSame.getText().toString());
        f.ppAddBinding.tEnsure.performClick();
        assertEquals("非会员用户只能同时保留十个倒数事件哦~", ShadowToast.getTextOfLatestToast());
        // The refused save writes nothing: the list stays at 10 and no reminder is inserted.
        assertEquals(10, saved().size());
        assertEquals(0, calendar.events.size());

        // A member flag with one free save lets the same form save; popTimes drops from 1 to 0 and
        // a single reminder is inserted for the one-off event.
        MyApplication.getInstance().setVip(true);
        MMKV.defaultMMKV().putInt("popTimes", 1);
        f.ppAddBinding.tEnsure.performClick();
        assertEquals(11, saved().size());
        assertEquals(1, calendar.events.size());
        assertEquals(0, MMKV.defaultMMKV().getInt("popTimes", 999));

        // No free saves left and the reward switch on: the offer, then on close the benefit.
        MyApplication.getInstance().ad_boo_reward2 = true;
        f.viewBinding.pcAdd.performClick();
        f.ppAddBinding.eName.setText("再一个");
        f.ppAddBinding.tEnsure.performClick();
        // The save is intercepted by the offer dialog, so the stored list stays at 11.
        assertTrue(f.dialogShowVip.isShowing());
        assertEquals(11, saved().size());
        f.dialogShowVipbuilder.getClose_btn().performClick();
        assertFalse(f.dialogShowVip.isShowing());
        assertTrue(f.dialogShowBenefit.isShowing());
    }

    @Test
    public void categoryEditorAddsAndDeletesCategories() {
        RemindEventBean meeting = event("周会", Calendar.getInstance(), "不重复", false);
        meeting.setClassifyName("工作");
        saveEvents(meeting);
        SunMainActivity[] a = new SunMainActivity[1];
        f = start(a);
        f.viewBinding.pcFenleiGai.performClick();
        idle();
        RecyclerView list = f.dlEditFenleiBinding.rcGaiFenlei;
        // Two seeded categories plus the trailing add row.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.t_fenlei).performClick();
        // Tapping the add row starts MyAddClaActivity; the intent is then used to build that
        // activity directly.
        Intent add = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(MyAddClaActivity.class.getName(), add.getComponent().getClassName());

        MyAddClaActivity addCla = Robolectric.buildActivity(MyAddClaActivity.class, add).setup().get();
        ((android.widget.EditText) addCla.findViewById(R.id.e_name)).setText("学习");
        addCla.findViewById(R.id.t_sav).performClick();
        idle();
        // Saving the new category finishes the add activity, and after idling both fragments'
        // lists include it.
        assertTrue(addCla.isFinishing());
        // The pick list holds the three categories; only the edit list ends with "+新增".
        assertEquals(3, f.dlFenleiBinding.rcFenlei.getAdapter().getItemCount());
        assertEquals(4, list.getAdapter().getItemCount());
        // The calendar tab's pick dialog also shows the new category, in append order.
        assertEquals(Arrays.asList("默认", "工作", "学习"), calendarTabCategories(a[0]));

        idle();
        View work = list.findViewHolderForAdapterPosition(1).itemView;
        // A long press on a category row enters delete mode. The delete icon appears only on that
        // row; the default category at 0 and the add row at 3 stay without one.
        work.findViewById(R.id.t_fenlei).performLongClick();
        idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_del_fenlei).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.i_del_fenlei).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.i_del_fenlei).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.i_del_fenlei).performClick();
        idle();
        List<String> stored = new ArrayList<>();
        for (ClassifyBean c : new Gson().fromJson(MMKV.defaultMMKV().getString("classify", ""), ClassifyListEntity.class).getClassifyBeanList()) {
            stored.add(c.getClassStr());
        }
        // The deleted category is removed from storage, and the event that used it falls back to
        // "默认".
        assertEquals(Arrays.asList("默认", "学习"), stored);
        assertEquals("默认", saved().get(0).getClassifyName());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("默认", "学习"), calendarTabCategories(a[0]));
    }

    /** What the calendar tab's add form lists in its 分类 dialog. */
    static List<String> calendarTabCategories(SunMainActivity a) {
        // Takes the second fragment in the manager's list as the calendar tab.
        MyCalFragment cal = (MyCalFragment) a.getSupportFragmentManager().getFragments().get(1);
        // Opens the calendar tab's add form and its category dialog, reads the laid-out rows'
        // labels, then cancels the dialog and dismisses the form so the tab is left closed.
        cal.binding.pcAdd.performClick();
        cal.ppAddBinding.lFenlei.performClick();
        idle();
        List<String> shown = new ArrayList<>();
        RecyclerView pick = cal.dlFenleiBinding.rcFenlei;
        // getChildCount counts only attached rows, so this reads what is laid out on screen, not
        // the whole adapter.
        for (int i = 0; i < pick.getChildCount(); i++) {
            shown.add(MainTabTest.text(pick.getChildAt(i), R.id.t_fenlei));
        }
        cal.dlFenleiBinding.tvCel.performClick();
        cal.myPopAdd.getPopupWindow().dismiss();
        return shown;
    }
}
