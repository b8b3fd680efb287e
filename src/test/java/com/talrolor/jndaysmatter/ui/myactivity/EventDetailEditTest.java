/*
 * Drives MyEventDetActivity and MyEventEditActivity through clicks on their own views, dialogs and
 * number wheels. Events and classifications are stored as JSON in MMKV, and FakeCalendarProvider
 * plays the calendar provider. setUp stores two events, grants calendar permissions and records
 * every post on three LiveEventBus keys into posts. tearDown removes that observer, because the
 * bus outlives each test. The tests check stored events, calendar inserts and deletes, bus posts,
 * shown text and activity results after a background change, a picture save, an edit, a delete,
 * and edit input that is refused or accepted.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.FakeCalendarProvider;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The event detail (J6) and its edit screen (J7), driven through their own views, with the system
 * calendar played by a provider that records what is written and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailEditTest {

    private FakeCalendarProvider calendar;
    /**
     * Collects the payloads of all three keys in arrival order.
     */
    private final List<Object> posts = new ArrayList<>();
    /**
     * One shared observer instance, so that removeObserver in tearDown finds the same object.
     */
    private final Observer<Object> recorder = posts::add;

    @Before
    public void setUp() {
        // The activities' calendar writes and deletes land in this provider's events and deletes
        // lists.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // The stored events use the first of these two classifications.
        MMKV.defaultMMKV().putString("classify", "{\"classifyBeanList\":[{\"classStr\":\"默认\"},{\"classStr\":\"生活\"}]}");
        // the one this test edits sits second, so a slot found by the wrong title shows
        store(event("春节", false, 2035, 2, 8, "不重复", -3000, "2"), event("生日", true, 2020, 5, 20, "不重复", 100, "3"));
        for (String key : new String[]{"reflashBgEvent", "editEvent", "deleteEvent"}) {
            // observeForever has no lifecycle owner, so the observer stays until tearDown removes
            // it.
            LiveEventBus.get(key).observeForever(recorder);
        }
    }

    @After
    public void tearDown() {
        for (String key : new String[]{"reflashBgEvent", "editEvent", "deleteEvent"}) {
            LiveEventBus.get(key).removeObserver(recorder);
        }
    }

    @Test
    public void detailShowsTheEventAndSavesBackgroundAndPicture() throws Exception {
        // stored() rereads MMKV, so the detail gets the second stored event as it was saved.
        MyEventDetActivity det = openDetail(stored().get(1));
        assertEquals("生日已过", text(det, R.id.t_title));
        // The stored day count of 100 is shown as it is.
        assertEquals("100", text(det, R.id.t_one_rizi));
        assertEquals("目标日：2020年5月20日 星期三", text(det, R.id.t_target_d));
        // bgSource "3" is shown as pc_my_bg_3.
        assertEquals(R.mipmap.pc_my_bg_3, shownBg(det));

        det.findViewById(R.id.i_bg).performClick();
        assertTrue(det.myPopChangeBg.getPopupWindow().isShowing());
        // Grid position 4 selects bgSource "5", one more than the position; the later pick at
        // position 6 gives "7" the same way.
        pickBg(det, 4);
        assertFalse(det.myPopChangeBg.getPopupWindow().isShowing());
        assertEquals(R.mipmap.pc_my_bg_5, shownBg(det));
        assertEquals("5", stored().get(1).getBgSource());
        // The other event keeps its background, so the write went to the slot matching the edited
        // event.
        assertEquals("2", stored().get(0).getBgSource());
        // A background change posts a single empty string.
        assertEquals(Arrays.asList(""), posts);

        // what the user allows: the permissions the manifest requests
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(det.getPackageManager()
                .getPackageInfo(det.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        det.findViewById(R.id.i_download).performClick();
        // The top and bottom bars are hidden while the picture is taken and return after the
        // queued work runs.
        assertEquals(View.GONE, det.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.GONE, det.findViewById(R.id.ll_bottom).getVisibility());
        idle();
        assertEquals(View.VISIBLE, det.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, det.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        try (Cursor images = det.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Exactly one image is expected in MediaStore after the save.
            assertEquals(1, images.getCount());
        }
    }

    @Test
    public void editRenamesRedatesAndRepeatsTheEvent() {
        // With this flag set, a successful edit result is expected to bring up a view with the
        // text "插屏广告", as checked after receiveResult below.
        MyApplication.getInstance().ad_boo4 = true;
        MyEventDetActivity det = openDetail(stored().get(1));
        // a background chosen in the detail is kept by a later edit
        det.findViewById(R.id.i_bg).performClick();
        pickBg(det, 4);
        // Dropped, so only the post from the edit itself is counted below.
        posts.clear();

        det.findViewById(R.id.pc_edit).performClick();
        // The detail starts the edit for a result, and request keeps that intent for building the
        // edit screen and answering it later.
        ShadowActivity.IntentForResult request = shadowOf(det).getNextStartedActivityForResult();
        MyEventEditActivity edit = Robolectric.buildActivity(MyEventEditActivity.class, request.intent).setup().get();
        assertEquals("生日", ((TextView) edit.findViewById(R.id.e_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.e_name)).setText("毕业");
        edit.findViewById(R.id.l_date).performClick();
        pickDate(edit.myDialogDate, 2020, 1, 31);
        edit.myDialogDate.findViewById(R.id.tv_ok).performClick();
        edit.findViewById(R.id.l_same).performClick();
        // Option position 4 is expected to give "年重复", as asserted next.
        pickOption(edit.myDialogSameD, 4);
        edit.myDialogSameD.findViewById(R.id.tv_ok).performClick();
        assertEquals("年重复", text(edit, R.id.t_same));
        // the time and repeat dialogs, opened and cancelled, keep what their labels show
        edit.findViewById(R.id.l_time).performClick();
        edit.myDialogTime.findViewById(R.id.tv_cel).performClick();
        edit.findViewById(R.id.l_same).performClick();
        edit.myDialogSameD.findViewById(R.id.tv_cel).performClick();
        edit.findViewById(R.id.t_ok).performClick();

        // the next date of a yearly event is its own month and day, in the first year not yet past
        LocalDate today = LocalDate.now();
        LocalDate next = LocalDate.of(today.getYear(), 1, 31);
        // For example, when today is past January 31, the next date is January 31 of the following
        // year.
        if (next.isBefore(today)) next = next.plusYears(1);
        List<RemindEventBean> list = stored();
        assertEquals(2, list.size());
        assertEquals("春节", list.get(0).getTitle());
        RemindEventBean saved = list.get(1);
        assertEquals("毕业", saved.getTitle());
        assertEquals(2020, saved.getShowYear());
        assertEquals(1, saved.getShowMonth());
        assertEquals(31, saved.getShowDay());
        assertEquals("年重复", saved.getSameStr());
        assertEquals("5", saved.getBgSource());
        assertEquals(next.getYear(), saved.getTargetYear());
        assertEquals(1, saved.getTargetMonth());
        assertEquals(31, saved.getTargetDay());
        // The day count is stored negated for a future date; ten days ahead gives -10.
        assertEquals(-(int) (next.toEpochDay() - today.toEpochDay()), saved.getDealDayNum());

        // the old reminder is deleted, then ten yearly ones are written from the next date
        assertEquals(Arrays.asList("生日@" + millis(2020, 5, 20, 9, 30)), deleted());
        assertEquals(10, added().size());
        assertEquals("毕业@" + millis(next.getYear(), 1, 31, 9, 30), added().get(0));
        assertEquals("毕业@" + millis(next.getYear() + 9, 1, 31, 9, 30), added().get(9));

        assertEquals(1, posts.size());
        assertEquals("毕业", ((RemindEventBean) posts.get(0)).getTitle());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The detail already shows the new title and date before the result is handed back.
        assertEquals("毕业还有", text(det, R.id.t_title));
        assertEquals("目标日：" + next.getYear() + "年1月31日 " + weekday(next), text(det, R.id.t_target_d));

        // Hands the edit's result back to the detail as the system would.
        shadowOf(det).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertNotNull(findText(det.getWindow().getDecorView(), "插屏广告"));

        // a background chosen after the edit keeps the edit
        det.findViewById(R.id.i_bg).performClick();
        pickBg(det, 6);
        // The title stays "毕业", so the background change writes over the edited event and does not
        // bring back the old title.
        assertEquals("毕业", stored().get(1).getTitle());
        assertEquals("7", stored().get(1).getBgSource());
    }

    @Test
    public void deleteAsksThenRemovesTheEventAndClosesBothScreens() {
        MyEventDetActivity det = openDetail(stored().get(1));
        det.findViewById(R.id.pc_edit).performClick();
        MyEventEditActivity edit = Robolectric.buildActivity(MyEventEditActivity.class,
                shadowOf(det).getNextStartedActivityForResult().intent).setup().get();

        edit.findViewById(R.id.t_del).performClick();
        assertTrue(edit.myDialogDel.isShowing());
        edit.myDialogDel.findViewById(R.id.tv_cel).performClick();
        // Cancelling the dialog leaves both events stored.
        assertEquals(2, stored().size());
        edit.findViewById(R.id.t_del).performClick();
        edit.myDialogDel.findViewById(R.id.tv_ok).performClick();

        assertEquals(1, stored().size());
        assertEquals("春节", stored().get(0).getTitle());
        assertEquals(Arrays.asList("生日@" + millis(2020, 5, 20, 9, 30)), deleted());
        // A delete posts a single empty string.
        assertEquals(Arrays.asList(""), posts);
        assertTrue(edit.isFinishing());
        assertTrue(det.isFinishing());
    }

    @Test
    public void editChecksTitleDateWeekdayAndMonthlyNextDate() {
        // Opens the edit screen directly, with the event passed as JSON in the "remindEventBean"
        // extra.
        MyEventEditActivity edit = Robolectric.buildActivity(MyEventEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEventEditActivity.class)
                        .putExtra("remindEventBean", new Gson().toJson(stored().get(1)))).setup().get();

        // another event's title is refused
        ((TextView) edit.findViewById(R.id.e_name)).setText("春节");
        edit.findViewById(R.id.t_ok).performClick();
        assertEquals("已存在相同的事件名称", ShadowToast.getTextOfLatestToast());
        // The refused save keeps the screen open and leaves the stored event unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("生日", stored().get(1).getTitle());
        ((TextView) edit.findViewById(R.id.e_name)).setText("生日");

        // OK without moving the wheel takes today, as the wheel shows
        Calendar now = Calendar.getInstance();
        edit.findViewById(R.id.l_date).performClick();
        // Confirming without turning the wheels takes today's date.
        edit.myDialogDate.findViewById(R.id.tv_ok).performClick();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日",
                text(edit, R.id.t_date));

        // the dialog names the weekday of the picked date, also after switching back to 公历
        edit.findViewById(R.id.l_date).performClick();
        pickDate(edit.myDialogDate, 2027, 5, 21);
        assertEquals("2027年5月21日 星期五", text(edit.myDialogDate, R.id.t_set_date));
        edit.myDialogDate.findViewById(R.id.t_nongli).performClick();
        // Switching to the lunar view and back to the solar one must keep the same label.
        edit.myDialogDate.findViewById(R.id.t_gongli).performClick();
        assertEquals("2027年5月21日 星期五", text(edit.myDialogDate, R.id.t_set_date));

        // its own title is kept; a monthly event's next date is its own day, in the first month not yet past
        pickDate(edit.myDialogDate, 2020, 1, 15);
        edit.myDialogDate.findViewById(R.id.tv_ok).performClick();
        edit.findViewById(R.id.l_same).performClick();
        // Option position 3 is expected to give "月重复".
        pickOption(edit.myDialogSameD, 3);
        edit.myDialogSameD.findViewById(R.id.tv_ok).performClick();
        edit.findViewById(R.id.t_ok).performClick();
        assertTrue(edit.isFinishing());
        LocalDate today = LocalDate.now();
        LocalDate next = today.withDayOfMonth(15);
        // For example, when today is the 20th, the next date is the 15th of the following month;
        // withDayOfMonth(15) is valid in every month.
        if (next.isBefore(today)) next = next.plusMonths(1);
        RemindEventBean saved = stored().get(1);
        assertEquals("月重复", saved.getSameStr());
        assertEquals(next.getYear(), saved.getTargetYear());
        assertEquals(next.getMonthValue(), saved.getTargetMonth());
        assertEquals(15, saved.getTargetDay());
        assertEquals(-(int) (next.toEpochDay() - today.toEpochDay()), saved.getDealDayNum());
    }

    // ---------------------------------------------------------------------------------------

    private static RemindEventBean event(String title, boolean gongli, int y, int m, int d, String same, int days, String bg) {
        // Every event starts at 9:30, which is why the expected calendar start times use 9, 30.
        RemindEventBean bean = new RemindEventBean();
        bean.setTitle(title);
        bean.setShowGongli(gongli);
        bean.setShowYear(y);
        bean.setShowMonth(m);
        bean.setShowDay(d);
        bean.setClassifyName("默认");
        bean.setShowHour(9);
        bean.setShowMinete(30);
        bean.setSameStr(same);
        bean.setDealDayNum(days);
        bean.setBgSource(bg);
        return bean;
    }

    private static void store(RemindEventBean... beans) {
        RemindEventListEntity list = new RemindEventListEntity();
        list.setRemindEventBeanList(new ArrayList<>(Arrays.asList(beans)));
        MMKV.defaultMMKV().putString("eventList", new Gson().toJson(list));
    }

    private static List<RemindEventBean> stored() {
        // An absent key makes Gson parse the empty default to null, and the chained call then
        // throws.
        return new Gson().fromJson(MMKV.defaultMMKV().getString("eventList", ""), RemindEventListEntity.class).getRemindEventBeanList();
    }

    private static MyEventDetActivity openDetail(RemindEventBean bean) {
        // A plain activity launches the detail, so the intent that MyEventDetActivity.launch
        // builds can be captured and replayed.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        MyEventDetActivity.launch(tab, bean);
        Intent launched = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(MyEventDetActivity.class, launched).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int shownBg(MyEventDetActivity det) {
        // Reports which resource the shown background drawable was created from.
        return shadowOf(((ImageView) det.findViewById(R.id.all_bg)).getDrawable()).getCreatedFromResId();
    }

    private static void pickBg(MyEventDetActivity det, int position) {
        RecyclerView grid = det.ppMyChangeBgBinding.rcBg;
        // Idles first so the grid lays out its holders; without that,
        // findViewHolderForAdapterPosition can return null.
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mrv_bg).performClick();
    }

    /** Turns the date wheels as a finger would: year and month first, then the day. */
    private static void pickDate(Dialog dialog, int year, int month, int day) {
        turn(dialog.findViewById(R.id.picker_year), year);
        turn(dialog.findViewById(R.id.picker_month), month);
        turn(dialog.findViewById(R.id.picker_day), day);
    }

    private static void pickOption(Dialog dialog, int position) {
        // The repeat wheel is the first child of the same_picker container.
        turn((NumberPicker) ((ViewGroup) dialog.findViewById(R.id.same_picker)).getChildAt(0), position);
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify the listener, so the change is delivered by hand
        // with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static long millis(int y, int m, int d, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so the result equals the stored start
        // times exactly.
        c.clear();
        c.set(y, m - 1, d, hour, minute);
        return c.getTimeInMillis();
    }

    private static String weekday(LocalDate date) {
        // getDayOfWeek runs from Monday as 1 to Sunday as 7, hence the index value minus 1.
        return new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}[date.getDayOfWeek().getValue() - 1];
    }

    private static View findText(View view, String text) {
        // Searches depth-first and returns the first TextView whose text matches, or null if none
        // does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Each event written into the calendar, as title@start. */
    private List<String> added() {
        List<String> added = new ArrayList<>();
        for (ContentValues values : calendar.events) {
            // Reads DTSTART as a Long, so the start time prints as milliseconds.
            added.add(values.getAsString(CalendarContract.Events.TITLE) + "@" + values.getAsLong(CalendarContract.Events.DTSTART));
        }
        return added;
    }

    /** Each event deleted from the calendar, as title@start. */
    private List<String> deleted() {
        List<String> deleted = new ArrayList<>();
        for (String[] args : calendar.deletes) {
            // args[0] holds the title and args[1] holds the start time.
            deleted.add(args[0] + "@" + args[1]);
        }
        return deleted;
    }
}
