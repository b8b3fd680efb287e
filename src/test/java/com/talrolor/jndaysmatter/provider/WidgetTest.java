/*
 * Checks the home-screen widgets of four providers, their update services and the MyZujianActivity
 * chooser, all fed from the event list saved as JSON under the MMKV key "eventList". Each test
 * saves events first. It then binds a widget through the shadow AppWidgetManager, starts an update
 * service and inflates the RemoteViews it pushed, or opens the chooser. Each path compares the
 * shown titles, day counts, dates and marked day cells. A custom shadow records provider-wide
 * updates in a static map, and setUp clears it so an earlier push cannot satisfy a later wait.
 */
package com.talrolor.jndaysmatter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.service.UpdateWidgetFourService;
import com.talrolor.jndaysmatter.service.UpdateWidgetService;
import com.talrolor.jndaysmatter.service.UpdateWidgetServiceThree;
import com.talrolor.jndaysmatter.service.UpdateWidgetServiceTwo;
import com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyZujianActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowProviderUpdates.class)
public class WidgetTest {

    /** Keeps what a service pushes for all of a provider's widgets (Robolectric drops it). */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        /**
         * Static so that services running in the shared environment can reach it, and concurrent
         * because service timers may write it while the test thread polls it.
         */
        static final Map<ComponentName, RemoteViews> pushed = new ConcurrentHashMap<>();

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Only the latest views per provider are kept, so a later push replaces an earlier
            // one.
            pushed.put(provider, views);
        }
    }

    private Application app;
    private AppWidgetManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        // Without this, a push left over from an earlier test would end serviceView's wait at
        // once.
        ShadowProviderUpdates.pushed.clear();
    }

    /**
     * Keeps the current time of day, and the DATE addition rolls over into later months and years.
     */
    private static Calendar daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static RemindEventBean event(String title, Calendar date, String same, boolean top) {
        RemindEventBean bean = new RemindEventBean();
        bean.setTitle(title);
        bean.setShowYear(date.get(Calendar.YEAR));
        // Stored 1-based, so Calendar's 0-based month gets 1 added.
        bean.setShowMonth(date.get(Calendar.MONTH) + 1);
        bean.setShowDay(date.get(Calendar.DAY_OF_MONTH));
        bean.setSameStr(same);
        bean.setShowToTop(top);
        return bean;
    }

    private static void saveEvents(RemindEventBean... beans) {
        RemindEventListEntity entity = new RemindEventListEntity();
        entity.setRemindEventBeanList(Arrays.asList(beans));
        // Replaces the whole stored list on each call.
        MMKV.defaultMMKV().putString("eventList", new Gson().toJson(entity));
    }

    private static String mmdd(Calendar c) {
        // Zero-padded, for example month 3 day 5 gives "03/05".
        return String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int id(String name) {
        // Looks up ids by name, for the day cells such as "t_d_15" whose names are built from a
        // day number.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Binds a widget the way the launcher does: enable and update broadcasts to its provider. */
    private View bindWidget(Class<? extends AppWidgetProvider> provider, int layout) {
        // createWidget inflates the layout and sends the provider its broadcasts, and getViewFor
        // returns the resulting view.
        int widgetId = shadowOf(manager).createWidget(provider, layout);
        return shadowOf(manager).getViewFor(widgetId);
    }

    /** Starts a widget service, waits for its first timer tick and shows what it pushed. */
    private View serviceView(Class<? extends Service> service, Class<? extends AppWidgetProvider> provider) throws Exception {
        ServiceController<? extends Service> controller = Robolectric.buildService(service).create().startCommand(0, 0);
        ComponentName name = new ComponentName(app, provider);
        try {
            // Waits for the first push to this provider, and the finally block destroys the
            // service so its timer stops even when the wait fails.
            TestBackend.idleUntil(() -> ShadowProviderUpdates.pushed.containsKey(name));
        } finally {
            controller.destroy();
        }
        // Inflates the pushed RemoteViews under a throwaway parent so that findViewById works on
        // the result.
        return ShadowProviderUpdates.pushed.get(name).apply(app, new FrameLayout(app));
    }

    private String clickedActivity(View widget, int clickId) {
        widget.findViewById(clickId).performClick();
        // Lets the work posted by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolves the started intent to its activity class name, so the test compares by class
        // and not by intent details.
        return app.getPackageManager().resolveActivity(started, 0).activityInfo.name;
    }

    @Test
    public void chooserPreviewsPinnedEventAndPinsTheTappedWidget() {
        Calendar pinned = daysFromNow(20);
        // The nearer event is not pinned, so the chooser showing the 20-day event proves that
        // pinning wins over distance.
        saveEvents(event("考试", daysFromNow(3), "不重复", false), event("旅行", pinned, "不重复", true));
        MyZujianActivity activity = Robolectric.buildActivity(MyZujianActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        int day = pinned.get(Calendar.DAY_OF_MONTH);
        int month = pinned.get(Calendar.MONTH) + 1;
        assertEquals("旅行", text(screen, R.id.t_card1_tt));
        assertEquals("20", text(screen, R.id.t_card1_dys));
        // The year, month and day are shown unpadded and joined by slashes.
        assertEquals(pinned.get(Calendar.YEAR) + "/" + month + "/" + day, text(screen, R.id.t_card1_tm));
        assertEquals(month + "月", text(screen, R.id.t_card2_tt));
        // The pinned day's cell gets a background.
        assertNotNull(activity.findViewById(id("t_d_" + day)).getBackground());
        // day % 28 + 1 is never equal to day and stays within 1 to 28, so this cell exists in
        // every month; for example, day 28 gives 1.
        assertNull(activity.findViewById(id("t_d_" + (day % 28 + 1))).getBackground());
        assertNotNull(activity.findViewById(id("t4_d_" + day)).getBackground());
        int lastDay = pinned.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The 31st cell is shown only in months of 31 days.
        assertEquals(lastDay == 31 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.t_d_31).getVisibility());
        assertEquals(mmdd(pinned), text(screen, R.id.t_card3_tt));
        assertEquals("· 旅行", text(screen, R.id.t_card3_cn));
        assertEquals(mmdd(pinned), text(screen, R.id.t_card4_2_tt));
        assertEquals("· 旅行", text(screen, R.id.t_card4_cn));

        // Pin requests must be supported before the tap below can add a widget.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        // Tapping card 2 pins only MyProviderTwo and then finishes the chooser.
        activity.findViewById(R.id.card2_layout).performClick();
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, MyProviderTwo.class)).length);
        assertEquals(0, manager.getAppWidgetIds(new ComponentName(app, MyProviderOne.class)).length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetShowsNearestEventAndItsClickOpensTheApp() throws Exception {
        // Neither event is pinned, so the nearest one, 3 days away, is expected on the widget.
        saveEvents(event("考试", daysFromNow(3), "不重复", false), event("旅行", daysFromNow(20), "不重复", false));
        Calendar exam = daysFromNow(3);
        String date = exam.get(Calendar.YEAR) + "/" + (exam.get(Calendar.MONTH) + 1) + "/" + exam.get(Calendar.DAY_OF_MONTH);

        View widget = bindWidget(MyProviderOne.class, R.layout.lt_widget_one);
        assertEquals("考试", text(widget, R.id.t_card1_tt));
        assertEquals("3", text(widget, R.id.t_card1_dys));
        assertEquals(date, text(widget, R.id.t_card1_tm));
        // Binding the widget starts its update service.
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyWelcomeActivity.class.getName(), clickedActivity(widget, R.id.rl_outview));

        // the started service redraws every widget of the provider from its timer
        View pushed = serviceView(UpdateWidgetService.class, MyProviderOne.class);
        assertEquals("考试", text(pushed, R.id.t_card1_tt));
        assertEquals("3", text(pushed, R.id.t_card1_dys));
        assertEquals(MyWelcomeActivity.class.getName(), clickedActivity(pushed, R.id.rl_outview));
    }

    @Test
    public void repeatingEventOfAnEarlierYearShowsItsNextDate() throws Exception {
        // Stored four years back (so its month/day exists, Feb 29 included); the next date is that
        // month/day ten days from now. The old loops never ended for the yearly event (the
        // services, checked first, then time out) and put the monthly one on today.
        for (String same : new String[]{"年重复", "月重复"}) {
            Calendar next = daysFromNow(10);
            Calendar stored = (Calendar) next.clone();
            stored.add(Calendar.YEAR, -4);
            saveEvents(event("纪念日", stored, same, false));
            String mmdd = mmdd(next);
            String marked = "_d_" + next.get(Calendar.DAY_OF_MONTH);

            // Every service, bound widget and the chooser must agree; each message carries the
            // repeat label so a failure names its case.
            assertEquals(same, "10", text(serviceView(UpdateWidgetService.class, MyProviderOne.class), R.id.t_card1_dys));
            // The cell of the next date's day is marked on the month widget.
            assertNotNull(same, serviceView(UpdateWidgetServiceTwo.class, MyProviderTwo.class).findViewById(id("t" + marked)).getBackground());
            assertEquals(same, mmdd, text(serviceView(UpdateWidgetServiceThree.class, MyProviderThree.class), R.id.t_card3_tt));
            assertEquals(same, mmdd, text(serviceView(UpdateWidgetFourService.class, MyProviderFour.class), R.id.t_card4_2_tt));

            assertEquals(same, "10", text(bindWidget(MyProviderOne.class, R.layout.lt_widget_one), R.id.t_card1_dys));
            assertNotNull(same, bindWidget(MyProviderTwo.class, R.layout.lt_widget_two).findViewById(id("t" + marked)).getBackground());
            assertEquals(same, mmdd, text(bindWidget(MyProviderThree.class, R.layout.lt_widget_three), R.id.t_card3_tt));
            View four = bindWidget(MyProviderFour.class, R.layout.lt_widget_four);
            assertEquals(same, mmdd, text(four, R.id.t_card4_2_tt));
            assertNotNull(same, four.findViewById(id("t4" + marked)).getBackground());

            View screen = Robolectric.buildActivity(MyZujianActivity.class).setup().get().getWindow().getDecorView();
            assertEquals(same, "10", text(screen, R.id.t_card1_dys));
            assertEquals(same, mmdd, text(screen, R.id.t_card3_tt));
            // Cleared so that the next repeat label's waits need a fresh push for its own event.
            ShadowProviderUpdates.pushed.clear();
        }
    }
}
