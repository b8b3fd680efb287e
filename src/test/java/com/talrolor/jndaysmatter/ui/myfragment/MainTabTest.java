/*
 * Robolectric tests of the main screen's first fragment, with events seeded as Gson JSON under the
 * MMKV key "eventList". Each test writes its events before starting SunMainActivity, or before
 * posting a refresh on LiveEventBus, so the fragment reads them when it loads. The tests then
 * check the pinned card, list rows bound by hand through the adapter, the tab switching, and the
 * intents, dialog and popup that clicks produce. idle() runs between steps so that work posted to
 * the main looper has finished before anything is asserted.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.ui.myactivity.MyEventDetActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyZujianActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J2: the main screen's tabs and the main tab's event list, card and buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * Runs every task queued on the main looper, so UI work posted by clicks, bus events or
     * fragment transactions is done before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Months are added before days, and Calendar clamps the day when a month is added. For
     * example, on 31 March, today(-1, 0) gives 28 or 29 February, and today(-1, 1) gives 1 March
     * or 29 February.
     */
    static Calendar today(int addMonths, int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, addMonths);
        c.add(Calendar.DATE, addDays);
        return c;
    }

    /**
     * Builds a one-off or repeating Gregorian event (showGongli true) in the "默认" classify. The
     * month is stored 1-based, so the 0-based Calendar.MONTH gets 1 added; sameStr is the
     * repeat-type text and top marks the pinned event.
     */
    static RemindEventBean event(String title, Calendar date, String same, boolean top) {
        RemindEventBean b = new RemindEventBean();
        b.setTitle(title);
        b.setShowGongli(true);
        b.setShowYear(date.get(Calendar.YEAR));
        b.setShowMonth(date.get(Calendar.MONTH) + 1);
        b.setShowDay(date.get(Calendar.DAY_OF_MONTH));
        b.setClassifyName("默认");
        b.setSameStr(same);
        b.setShowToTop(top);
        return b;
    }

    /**
     * Overwrites the whole stored list on each call, with no merge, so a test holds only the
     * events from its latest call.
     */
    static void saveEvents(RemindEventBean... beans) {
        RemindEventListEntity entity = new RemindEventListEntity();
        entity.setRemindEventBeanList(new ArrayList<>(Arrays.asList(beans)));
        MMKV.defaultMMKV().putString("eventList", new Gson().toJson(entity));
    }

    /**
     * setup() drives the activity to resumed and visible. The cast assumes the main fragment is
     * the first one in the fragment manager's list, and out[0] hands the activity back as a second
     * result.
     */
    static MyMainFragment start(SunMainActivity[] out) {
        out[0] = Robolectric.buildActivity(SunMainActivity.class).setup().get();
        idle();
        return (MyMainFragment) out[0].getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Unpadded Chinese date text; 5 March 2024 gives "2024年3月5日".
     */
    static String gregorian(Calendar c) {
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** Binds each list row as the list would and gives title -> "目标日：..|count". */
    static Map<String, String> rows(MyMainFragment f) {
        // Keys are titles, so two rows with the same title would collapse into one entry;
        // insertion order keeps the adapter's order for the ordering check.
        Map<String, String> rows = new LinkedHashMap<>();
        RecyclerView list = f.viewBinding.recycRiji;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = bind(list, i).itemView;
            rows.put(text(row, R.id.t_neirong), text(row, R.id.t_shijian) + "|" + text(row, R.id.t_ds));
        }
        return rows;
    }

    /**
     * A fresh holder of view type 0 is created and bound for the position. This works without the
     * RecyclerView being laid out, but it assumes the list uses a single view type.
     */
    static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that clicks only the first TextView whose text matches and that has a
     * click listener, then stops. It returns false when no such view exists.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        // The instanceof test in the loop condition makes leaf views run zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void listShowsEachRepeatTypeWithThePinnedEventOnTheCard() {
        Calendar now = Calendar.getInstance();
        Calendar monthly = today(-25, 0);              // two years and a month ago, on the 1st
        monthly.set(Calendar.DAY_OF_MONTH, 1);
        // The next 1st of a month is today if today is the 1st, otherwise the 1st of next month;
        // on 15 May it gives 1 June.
        Calendar monthlyNext = today(0, 0);
        if (now.get(Calendar.DAY_OF_MONTH) != 1) {
            monthlyNext.add(Calendar.MONTH, 1);
            monthlyNext.set(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar yearlyOld = today(6 - 60, 0);         // five years ago, half a year on, the 15th
        yearlyOld.set(Calendar.DAY_OF_MONTH, 15);
        // The next yearly return of yearlyOld falls six months ahead on the 15th.
        Calendar yearlyOldNext = today(6, 0);
        yearlyOldNext.set(Calendar.DAY_OF_MONTH, 15);
        Calendar yearlyNext = today(0, -1);            // yesterday comes back in a year
        yearlyNext.add(Calendar.YEAR, 1);
        RemindEventBean lunar = event("生日", yearlyOld, "年重复", false);
        // With showGongli false, the test expects the row's date text from
        // MyChineseCalendarInfo.today for the next occurrence's year and month and the 15th, while
        // the count is still the Gregorian day gap.
        lunar.setShowGongli(false);
        saveEvents(event("旅行", today(0, 10), "不重复", false),
                event("考试", today(0, -3), "不重复", false),
                event("喝水", today(0, -20), "日重复", false),
                event("例会", today(0, -10), "周重复", false),
                event("还款", monthly, "月重复", false),
                lunar,
                event("周年", today(0, -1), "年重复", false),
                event("纪念日", today(0, 30), "不重复", true));

        // Eight events are saved, and the pinned one is expected on the top card rather than in
        // the list.
        MyMainFragment f = start(new SunMainActivity[1]);

        assertEquals("纪念日还有", f.viewBinding.tOneTitle.getText().toString());
        assertEquals("30", f.viewBinding.tOneRizi.getText().toString());
        assertEquals("目标日：" + gregorian(today(0, 30)), f.viewBinding.tOneTime.getText().toString());
        assertEquals(View.GONE, f.viewBinding.lMyNodata.getVisibility());
        Map<String, String> rows = rows(f);
        // Eight saved minus the pinned card event gives seven rows.
        assertEquals(7, rows.size());
        assertEquals("目标日：" + gregorian(today(0, 10)) + "|10", rows.get("旅行"));
        // A past one-off event shows the count as a plain 3, so the number alone doesn't show
        // direction.
        assertEquals("目标日：" + gregorian(today(0, -3)) + "|3", rows.get("考试"));
        // A daily event 20 days back lands on today, with count 0.
        assertEquals("目标日：" + gregorian(now) + "|0", rows.get("喝水"));
        // A weekly event 10 days back comes round again 14 - 10 = 4 days ahead.
        assertEquals("目标日：" + gregorian(today(0, 4)) + "|4", rows.get("例会"));
        // The expected count reuses TimeUtils.getDaysBetween, so this checks the chosen next date
        // rather than the app's day arithmetic.
        assertEquals("目标日：" + gregorian(monthlyNext) + "|" + -TimeUtils.getDaysBetween(monthlyNext, now), rows.get("还款"));
        assertEquals("目标日：" + MyChineseCalendarInfo.today(yearlyOldNext.get(Calendar.YEAR), yearlyOldNext.get(Calendar.MONTH) + 1, 15)
                + "|" + -TimeUtils.getDaysBetween(yearlyOldNext, now), rows.get("生日"));
        assertEquals("目标日：" + gregorian(yearlyNext) + "|" + -TimeUtils.getDaysBetween(yearlyNext, now), rows.get("周年"));
        // Soonest first, then today, then the past.
        List<String> order = new ArrayList<>(rows.keySet());
        // The day counts are 4, 10, 0 and -3 for these four rows; where the remaining rows sit is
        // not checked.
        assertTrue(order.toString(), order.indexOf("例会") < order.indexOf("旅行")
                && order.indexOf("旅行") < order.indexOf("喝水") && order.indexOf("喝水") < order.indexOf("考试"));
    }

    @Test
    public void emptyStateTabsAndRefresh() {
        SunMainActivity[] a = new SunMainActivity[1];
        MyMainFragment f = start(a);
        // With nothing saved, the no-data layout shows, the card is hidden and the adapter is
        // empty.
        assertEquals(View.VISIBLE, f.viewBinding.lMyNodata.getVisibility());
        assertEquals(View.GONE, f.viewBinding.rTopView.getVisibility());
        assertEquals(0, f.viewBinding.recycRiji.getAdapter().getItemCount());

        // Read once; indexes 0, 1 and 2 are the home, calendar and Me fragments, as the loop's
        // expectations show.
        List<Fragment> tabs = a[0].getSupportFragmentManager().getFragments();
        String[] titles = {"日历", "我的", "首页"};
        for (int i = 0; i < 3; i++) {
            // Clicking "日历" must show fragment 1, "我的" fragment 2, and "首页" fragment 0, which is
            // (i + 1) % 3 for i = 0, 1, 2.
            assertTrue(clickText(a[0].getWindow().getDecorView(), titles[i]));
            idle();
            for (int j = 0; j < 3; j++) {
                assertEquals(titles[i] + j, j == (i + 1) % 3, !tabs.get(j).isHidden());
            }
        }

        // Each key must make the fragment reload. The single saved event is titled with the key,
        // so the card title shows which post triggered the reload, even though the event is not
        // pinned.
        String[] keys = {"reflashEvent", "editEvent", "deleteEvent", "reflashBgEvent"};
        for (String key : keys) {
            saveEvents(event(key, today(0, 2), "不重复", false));
            // "editEvent" is posted a RemindEventBean and the other keys an empty string, matching
            // the payload each key is sent with.
            LiveEventBus.get(key).post(key.equals("editEvent") ? new RemindEventBean() : "");
            idle();
            assertEquals(key + "还有", f.viewBinding.tOneTitle.getText().toString());
        }
        // After the last reload there is an event again, so the no-data layout is hidden.
        assertEquals(View.GONE, f.viewBinding.lMyNodata.getVisibility());
    }

    @Test
    public void cardRowsAndButtonsOpenTheirScreens() {
        // The pinned "纪念日" goes to the card, leaving "旅行" as the only list row, at position 0.
        saveEvents(event("旅行", today(0, 10), "不重复", false), event("纪念日", today(0, 30), "不重复", true));
        SunMainActivity[] a = new SunMainActivity[1];
        MyMainFragment f = start(a);

        f.viewBinding.rTopView.performClick();
        // getNextStartedActivity takes and removes the next recorded intent, so each check reads
        // the intent from its own click.
        Intent card = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(MyEventDetActivity.class.getName(), card.getComponent().getClassName());
        // The clicked event travels as Gson JSON in the "remindEventBean" extra.
        assertEquals("纪念日", new Gson().fromJson(card.getStringExtra("remindEventBean"), RemindEventBean.class).getTitle());

        // The row's click listener is set during binding, so a hand-bound holder's out_view opens
        // the detail screen too.
        bind(f.viewBinding.recycRiji, 0).itemView.findViewById(R.id.out_view).performClick();
        Intent row = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(MyEventDetActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("旅行", new Gson().fromJson(row.getStringExtra("remindEventBean"), RemindEventBean.class).getTitle());

        f.viewBinding.pcZujian.performClick();
        assertEquals(MyZujianActivity.class.getName(), shadowOf(a[0]).getNextStartedActivity().getComponent().getClassName());

        f.viewBinding.pcFenleiGai.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == f.myDialogEditFenlei && f.myDialogEditFenlei.isShowing());
        // Dismissed so the dialog does not stay open for the popup checks that follow.
        f.myDialogEditFenlei.dismiss();

        f.viewBinding.pcAdd.performClick();
        assertTrue(f.myPopAdd.getPopupWindow().isShowing());
        // Dismissing between the two clicks proves that tMyAdd opens the popup on its own.
        f.myPopAdd.getPopupWindow().dismiss();
        f.viewBinding.tMyAdd.performClick();
        assertTrue(f.myPopAdd.getPopupWindow().isShowing());
    }

    @Test
    public void dateDialogNamesTheWeekday() {
        MyMainFragment f = start(new SunMainActivity[1]);
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so DAY_OF_WEEK - 1 indexes this array; a
        // Monday (2) gives "星期一".
        String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar now = Calendar.getInstance();
        // Opening the add popup is expected to set the date label to today.
        f.viewBinding.pcAdd.performClick();
        assertEquals(gregorian(now) + " " + week[now.get(Calendar.DAY_OF_WEEK) - 1], f.dlDateBinding.tSetDate.getText().toString());

        f.ppAddBinding.lDate.performClick();
        // The picked date is the 10th of next month.
        Calendar picked = today(1, 0);
        picked.set(Calendar.DAY_OF_MONTH, 10);
        NumberPicker month = f.dlDateBinding.picker.findViewById(R.id.picker_month);
        NumberPicker day = f.dlDateBinding.picker.findViewById(R.id.picker_day);
        ((NumberPicker) f.dlDateBinding.picker.findViewById(R.id.picker_year)).setValue(picked.get(Calendar.YEAR));
        month.setValue(picked.get(Calendar.MONTH) + 1);
        day.setValue(10);
        // NumberPicker.setValue does not notify its listener, so the test calls it directly as a
        // change from 1 to 10.
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 1, 10);
        String label = gregorian(picked) + " " + week[picked.get(Calendar.DAY_OF_WEEK) - 1];
        assertEquals(label, f.dlDateBinding.tSetDate.getText().toString());
        f.dlDateBinding.tGongli.performClick();
        // Switching to the Gregorian mode (tGongli) is expected to leave the label unchanged.
        assertEquals(label, f.dlDateBinding.tSetDate.getText().toString());
    }
}
