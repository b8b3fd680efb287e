package com.talrolor.jndaysmatter.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.talrolor.jndaysmatter.FakeCalendarProvider;
import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.WeChatPlay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zhouyou.http.EasyHttp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backendstub.BackendServer;

/**
 * The README's start command: runs the app as the launcher would, with the backend stand-in, and
 * plays the system's part only: it starts each activity and service the app starts, destroys each
 * activity the app finishes and hands its result to the one that asked for it, keeps the system
 * calendar, pins the widgets the app asks for, saves a PNG of every screen, dialog, popup and
 * widget it reaches, prints their text, and taps only the steps in -Dhost.taps. Not a test: the
 * pom leaves it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi", shadows = AppHost.Launcher.class)
public class AppHost {

    /**
     * The launcher's side of the widgets: it takes each pin request, and applies an update for all
     * of a provider's widgets (which Robolectric drops) on its own thread, as the real one does.
     */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        /**
         * Static because the shadow instance is not the host's. The host drains this list in
         * tick(), in request order, and pins one widget per entry.
         */
        static final List<ComponentName> pinRequests = new ArrayList<>();

        @Implementation
        protected boolean requestPinAppWidget(ComponentName provider, Bundle extras, PendingIntent successCallback) {
            // The super call binds a new widget id for the provider. pin() takes the provider's
            // last id as the new widget, so this call must happen before pin() runs.
            pinRequests.add(provider);
            return super.requestPinAppWidget(provider, extras, successCallback);
        }

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Posted rather than applied at once, so the views reach the widgets when the main
            // looper next idles. The ids are read when the post runs, so a widget pinned in
            // between gets the update too.
            new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), views));
        }
    }

    /**
     * The maps below are keyed by controller. The stack holds the open activities, top last.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgetManager = AppWidgetManager.getInstance(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each open activity's intent, and the activity that started it. */
    private final Map<ActivityController<? extends Activity>, Intent> intents = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, Activity> starters = new HashMap<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** The pinned widgets by id, with their providers. */
    private final Map<Integer, ComponentName> widgets = new LinkedHashMap<>();
    /**
     * Keys are window root views or widget ids. The value is the bitmap last saved for that key.
     */
    private final Map<Object, Bitmap> saved = new HashMap<>();
    private FakeCalendarProvider calendar;
    /**
     * Counts of the calendar inserts and deletes already printed, so each one is printed once.
     */
    private int calendarInserts;
    private int calendarDeletes;
    private File out;
    /**
     * Numbers every PNG in the order saved, across screens and widgets.
     */
    private int shots;
    private int toasts;

    @Test
    public void run() throws Exception {
        // Without -Dhost.out, pictures go to target/host.
        out = new File(System.getProperty("host.out", "target/host"));
        out.mkdirs();
        // The phone's system calendar, and a launcher that supports pinning widgets.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(widgetManager).setRequestPinAppWidgetSupported(true);
        BackendServer server = TestBackend.start();
        try {
            // -Dhost.guide=N: N guide pages (solid images, blue and green) in the stand-in's data.
            for (int i = 1; i <= Integer.parseInt(System.getProperty("host.guide", "0")); i++) {
                BackendServer.Image image = new BackendServer.Image();
                image.width = 360;
                image.height = 780;
                // Odd pages take the first colour and even pages the second, so neighbouring pages
                // differ.
                image.color = i % 2 == 1 ? "4A90D9" : "7ED321";
                server.data().images.put("guide" + i + ".png", image);
                server.data().guidePages.add(new BackendServer.GuidePage(EasyHttp.getInstance().getBaseUrl() + "/img/guide" + i + ".png", i));
            }
            launch();
            // Without -Dhost.taps the only step is a tap on the text 同意. Items are trimmed and
            // blank ones skipped. Each step is followed by settle(), so its result is saved before
            // the next step.
            for (String step : System.getProperty("host.taps", "同意").split(",")) {
                if (!step.trim().isEmpty()) {
                    step(step.trim());
                    settle();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** As the launcher does: the activity with the MAIN/LAUNCHER filter, in a new task. */
    private void launch() throws Exception {
        System.out.println("[host] the launcher starts the app");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // The intent is made explicit and started in a new task with no starter, so no result ever
        // goes back from it.
        open(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
        settle();
    }

    private void step(String step) throws Exception {
        System.out.println("[host] step: " + step);
        // The windows are read before the step. The last one is the topmost: a dialog or popup if
        // one shows, else the activity's own window.
        List<View> windows = windows(top());
        View window = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (step.equals("relaunch")) {
            System.out.println("[host] the app's screens are closed (its storage and process stay)");
            // Screens are closed from the top down.
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).close();
            }
            launch();
        } else if (step.equals("wait")) {
            // 30 ticks: 3 s of the app's clock, and about 0.3 s of real time.
            for (int i = 0; i < 30; i++) {
                tick();
            }
        } else if (step.equals("allow")) {
            // As the user allowing the system's permission dialogs: the manifest's permissions.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } else if (step.startsWith("wechat-login:")) {
            // WeChat's app is absent: its answer to a sign-in is played, as WeChat would send it.
            System.out.println("[host]   WeChat answers: signed in, code " + step.substring("wechat-login:".length()));
            WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_OK, step.substring("wechat-login:".length()));
        } else if (step.equals("wechat-pay")) {
            // WeChat Pay is billing: its played answer is a payment the user did not complete.
            System.out.println("[host]   WeChat answers: the payment was not completed (ERR_USER_CANCEL)");
            WeChatPlay.answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        } else if (window == null && (step.startsWith("type:") || step.startsWith("at:") || step.startsWith("hold:") || step.equals("back"))) {
            System.out.println("[host]   no screen of the app is showing");
        } else if (step.startsWith("type:")) {
            // Into the field last touched (it has the focus), else the first visible one.
            View field = window.findFocus() instanceof EditText ? window.findFocus()
                    : visible(window, new ArrayList<>()).stream().filter(v -> v instanceof EditText).findFirst().orElse(null);
            if (field == null) {
                System.out.println("[host]   no text field on the top window");
            } else {
                ((EditText) field).setText(step.substring(5));
            }
        } else if (step.startsWith("at:")) {
            // A pixel of the screen as the PNG shows it, moved into the top window's own place.
            String[] xy = step.split(":");
            // The first window fills the screen, so its size stands for the screen. For example, a
            // dialog placed at left 40, top 300 receives the PNG pixel 100,400 as 60,100.
            Rect at = window == windows.get(0) ? new Rect() : placed(window, windows.get(0).getWidth(), windows.get(0).getHeight());
            // The form is at:x:y, in whole pixels.
            touch(window, Integer.parseInt(xy[1]) - at.left, Integer.parseInt(xy[2]) - at.top, false);
        } else if (step.equals("back")) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("hold:")) {
            if (!tap(window, step.substring(5), true)) {
                System.out.println("[host]   \"" + step.substring(5) + "\" is not on the top window");
            }
        } else if (!(window != null && tap(window, step, false)) && !tapWidget(step)) {
            System.out.println("[host]   \"" + step + "\" is not on the top window or a widget");
        }
    }

    /**
     * Touches (or holds) the middle of the first visible view that reads so: its text, its hint
     * while it is empty, or its description (an icon); or a link in a text, by the link's text.
     */
    private static boolean tap(View window, String text, boolean hold) {
        for (View v : visible(window, new ArrayList<>())) {
            // A view that is not a TextView can match only by its description, and it has no
            // links.
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // && binds tighter than ||. So a TextView matches by its text, or by its hint while
            // empty; any view matches by its description.
            if (v instanceof TextView && (t.toString().equals(text) || t.length() == 0 && text.equals(String.valueOf(((TextView) v).getHint())))
                    || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
                // the middle of what shows of it, where the screen has it (a rotated icon too)
                Rect shown = new Rect();
                // A view clipped out of sight entirely is not touched, and the search goes on.
                if (v.getGlobalVisibleRect(shown)) {
                    touch(window, shown.exactCenterX(), shown.exactCenterY(), hold);
                    return true;
                }
            }
            Spanned s = t instanceof Spanned ? (Spanned) t : new SpannedString("");
            for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString().equals(text)) {
                    TextView tv = (TextView) v;
                    int line = tv.getLayout().getLineForOffset(s.getSpanStart(link));
                    // The point is 2 px right of the link's first character, on the middle of its
                    // line, in the window's coordinates: the view's place, plus padding, less
                    // scroll.
                    touch(window, at[0] + tv.getTotalPaddingLeft() - tv.getScrollX() + tv.getLayout().getPrimaryHorizontal(s.getSpanStart(link)) + 2,
                            at[1] + tv.getTotalPaddingTop() - tv.getScrollY() + (tv.getLayout().getLineTop(line) + tv.getLayout().getLineBottom(line)) / 2f, hold);
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger put down and lifted; held, it stays down past the long-press time. */
    private static void touch(View window, float x, float y, boolean hold) {
        long down = SystemClock.uptimeMillis();
        // DOWN and UP share the down time, so they form one gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // The main looper runs past the tap and long-press timeouts, so the long-press fires
            // before the finger lifts. For example, timeouts of 100 and 400 ms give 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        }
        // The UP comes at least 50 ms after the DOWN.
        window.dispatchTouchEvent(MotionEvent.obtain(down, Math.max(down + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A touch on a pinned widget's text lands on the clickable view that holds it. */
    private boolean tapWidget(String text) throws Exception {
        for (int id : widgets.keySet()) {
            View widget = shadowOf(widgetManager).getViewFor(id);
            for (View v : widget == null ? new ArrayList<View>() : visible(widget, new ArrayList<>())) {
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                    // The click is handled by the nearest ancestor with a listener. If none has
                    // one, the widget's root gets the click.
                    while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    System.out.println("[host]   on the home screen: the widget of " + name(widgets.get(id)));
                    v.performClick();
                    // started from the home screen, not by one of the app's screens
                    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                        open(next, null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A view that is not VISIBLE hides its whole subtree. Parents come before their children, in
     * drawing order.
     */
    private static List<View> visible(View v, List<View> out) {
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                visible(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Lets the app run until for 6 s of its clock (and 1 s of ours) nothing starts, finishes,
     * opens a window or waits for the backend; then saves what shows.
     */
    private void settle() throws Exception {
        // The frames a phone draws after a touch: a wheel or a list turned by it scrolls on in them.
        Canvas frame = new Canvas(Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
        // Up to 90 frames of 16 ms, about 1.4 s. The loop stops once no window is dirty, since
        // drawing clears the dirty state.
        for (int i = 0; i < 90 && windows(top()).stream().anyMatch(View::isDirty); i++) {
            windows(top()).forEach(w -> w.draw(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        long start = System.currentTimeMillis();
        long quietSince = start;
        int quietTicks = 0;
        // -1 makes the first pass count as a change.
        int windows = -1;
        // Quiet means both 60 ticks without change (6 s of the app's clock) and 1 s of real time.
        // A live "EasyHttp " thread counts as a request in flight. After 60 s of real time the
        // host gives up waiting and saves what shows.
        while (quietTicks < 60 || System.currentTimeMillis() - quietSince < 1000) {
            boolean changed = tick();
            boolean requests = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("EasyHttp "));
            if (changed || windows != windows(top()).size() || requests) {
                windows = windows(top()).size();
                quietSince = System.currentTimeMillis();
                quietTicks = 0;
            } else {
                quietTicks++;
            }
            if (System.currentTimeMillis() - start > 60000) {
                System.out.println("[host] the app is still busy after 60 s");
                break;
            }
        }
        if (top() != null) {
            report(top());
        }
        reportWidgets();
    }

    /**
     * 100 ms of the app's clock; then the system's part: start and destroy what the app asked,
     * hand back results, pin widgets, and show what the app wrote into the calendar.
     */
    private boolean tick() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            open(next, top());
        }
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) {
            // One instance per service class, created on its first start. Every start delivers
            // startId 1.
            Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            if (!services.containsKey(cls)) {
                System.out.println("[host] starts the service " + cls.getSimpleName());
                services.put(cls, Robolectric.buildService(cls, next).create());
            }
            services.get(cls).withIntent(next).startCommand(0, 1);
        }
        // This loop iterates over a copy, because finished activities are removed from the stack
        // inside it.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                // Whether it was on top is read before it is removed.
                boolean wasTop = c.get() == top();
                stack.remove(c);
                System.out.println("[host] " + c.get().getClass().getSimpleName() + " finished");
                c.close();
                Activity starter = starters.remove(c);
                Intent intent = intents.remove(c);
                // A result goes back only when the activity was started for one and its starter is
                // still open.
                if (starter != null && stack.stream().anyMatch(s -> s.get() == starter) && requestCode(intent) >= 0) {
                    // It was started for a result: the system hands the result to its starter.
                    System.out.println("[host] hands its result (" + (shadowOf(c.get()).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED")
                            + ") to " + starter.getClass().getSimpleName());
                    shadowOf(starter).receiveResult(intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (wasTop && top() != null) {
                    // The activity now exposed is brought back to the front.
                    stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
                    // Removing the saved bitmap makes report() save and print it again, even when
                    // it looks the same.
                    saved.remove(top().getWindow().getDecorView()); // shown again: printed again
                }
                changed = true;
            }
        }
        while (!Launcher.pinRequests.isEmpty()) {
            pin(Launcher.pinRequests.remove(0));
            changed = true;
        }
        for (; calendarInserts < calendar.inserts.size(); calendarInserts++) {
            ContentValues v = calendar.values.get(calendarInserts);
            if (calendar.inserts.get(calendarInserts).getPath().startsWith("/reminders")) {
                // the provider numbers its rows in insert order, from 1
                ContentValues event = calendar.values.get(v.getAsInteger(CalendarContract.Reminders.EVENT_ID) - 1);
                // %<tR reuses DTSTART: date, then time of day.
                System.out.printf("[host] calendar: adds %s at %tF %<tR, reminder %d min before%n",
                        event.getAsString(CalendarContract.Events.TITLE), event.getAsLong(CalendarContract.Events.DTSTART),
                        v.getAsInteger(CalendarContract.Reminders.MINUTES));
            }
        }
        for (; calendarDeletes < calendar.deletes.size(); calendarDeletes++) {
            String[] args = calendar.deletes.get(calendarDeletes);
            // Each delete carries the title in args[0] and the start in milliseconds in args[1].
            System.out.printf("[host] calendar: deletes %s at %tF %<tR%n", args[0], Long.parseLong(args[1]));
        }
        // If several toasts show within one tick, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (changed && stack.isEmpty()) {
            System.out.println("[host] the app has no screen left");
        }
        return changed;
    }

    /** The request code the app started an activity with (-1: not for a result). */
    private static int requestCode(Intent intent) {
        // Robolectric's instrumentation keeps the request code of each start. The lookup goes by
        // the intent as the app passed it, which is why the intents map stores that intent and not
        // the resolved copy.
        Object started = ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        return ReflectionHelpers.getField(started, "requestCode");
    }

    /**
     * As a launcher that accepts the pin request: the widget is bound (by the request), then the
     * system sends its provider the enable (for its first widget) and update broadcasts.
     */
    private void pin(ComponentName provider) throws Exception {
        int[] ids = widgetManager.getAppWidgetIds(provider);
        // The newest id is the last one, bound by the pin request.
        int id = ids[ids.length - 1];
        widgets.put(id, provider);
        System.out.println("[host] the launcher pins a widget of " + name(provider));
        List<Intent> broadcasts = new ArrayList<>();
        // ENABLED is sent only for a provider's first widget.
        if (ids.length == 1) {
            broadcasts.add(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        }
        broadcasts.add(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        for (Intent broadcast : broadcasts) {
            // a manifest receiver: a new instance for each broadcast
            Class.forName(provider.getClassName()).asSubclass(AppWidgetProvider.class).getDeclaredConstructor().newInstance()
                    .onReceive(app, broadcast.setComponent(provider));
        }
    }

    private static String name(ComponentName provider) {
        // For example, a.b.DayWidget gives DayWidget. A name without a dot is kept whole.
        return provider.getClassName().substring(provider.getClassName().lastIndexOf('.') + 1);
    }

    /** Starts the activity on top; when it finishes, its result goes to the starter that asked for one. */
    private void open(Intent started, Activity starter) throws Exception {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(started, 0);
        // An implicit intent is resolved to a component. A copy is made, so the intent the app
        // passed stays as it was.
        Intent intent = started.getComponent() == null && resolved != null
                ? new Intent(started).setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name) : started;
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] the app opens another app (not shown here): " + intent);
            return;
        }
        Activity below = top();
        if (below != null) {
            // The screen below is saved before it pauses, so its last look is kept.
            report(below);
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[host] starts " + cls.getSimpleName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        intents.put(c, started);
        starters.put(c, starter);
        c.setup();
        // The screen below is stopped only after the new one is set up. One that is finishing is
        // left for tick() to close.
        if (below != null && !below.isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activity's window, then its dialogs and popups that show, bottom to top. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        if (activity != null) {
            windows.add(activity.getWindow().getDecorView());
            // These are all attached window roots, of every activity.
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                Context c = root.getContext();
                // Dialog and popup contexts wrap the activity, so they are unwrapped until the
                // activity or a context that wraps nothing.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                // Hidden dialogs and the activity's own window, which is already first, are left
                // out.
                if (root != windows.get(0) && root.isShown() && c == activity) {
                    windows.add(root);
                }
            }
        }
        return windows;
    }

    /** Saves and prints each window of the activity that looks different from when last saved. */
    private void report(Activity activity) throws Exception {
        // a window that was closed is new again when it shows
        saved.keySet().removeIf(key -> key instanceof View && !((View) key).isShown());
        Bitmap under = null;
        for (View root : windows(activity)) {
            // Each window is drawn over the picture of those below it, so a dialog's PNG shows the
            // screen behind it.
            under = draw(root, under);
            // A root whose class name contains "Popup" is saved as a popup; any other extra window
            // as a dialog.
            String kind = root == activity.getWindow().getDecorView() ? ""
                    : root.getClass().getSimpleName().contains("Popup") ? "-popup" : "-dialog";
            save(root, under, activity.getClass().getSimpleName() + kind);
        }
    }

    /** Saves and prints each pinned widget that looks different, drawn at its provider's size. */
    private void reportWidgets() throws Exception {
        for (Map.Entry<Integer, ComponentName> widget : widgets.entrySet()) {
            View view = shadowOf(widgetManager).getViewFor(widget.getKey());
            if (view == null) {
                continue;
            }
            XmlResourceParser xml = app.getPackageManager().getReceiverInfo(widget.getValue(), PackageManager.GET_META_DATA)
                    .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // The provider's attributes are read from the first start tag.
            while (xml.next() != XmlResourceParser.START_TAG) {
                continue;
            }
            // The widget is laid out exactly at minWidth by minHeight, in pixels.
            TypedArray size = app.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
            view.measure(View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(0, 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(1, 0), View.MeasureSpec.EXACTLY));
            size.recycle();
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            save(widget.getKey(), bitmap, "widget-" + name(widget.getValue()));
        }
    }

    /** Saves the picture of a window or widget and prints its texts, unless it looks as last saved. */
    private void save(Object key, Bitmap bitmap, String name) throws Exception {
        View root = key instanceof View ? (View) key : shadowOf(widgetManager).getViewFor((Integer) key);
        // Pixel-equal pictures are neither saved nor printed again.
        if (saved.containsKey(key) && saved.get(key).sameAs(bitmap)) {
            return;
        }
        saved.put(key, bitmap);
        // For example, the seventh picture of a dialog over MainActivity is
        // 07-MainActivity-dialog.png. Past 99, the number grows to three digits.
        File png = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("[host] " + (key instanceof View ? "screen " : "") + png.getName().replace(".png", "") + " (" + png + ")");
        print(root);
    }

    /** Where the system puts a window on a screen of that size. */
    private static Rect placed(View root, int width, int height) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect at = new Rect();
        // For example, a centred 300×200 window on a 720×1560 screen goes to left 210, top 680.
        Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
        return at;
    }

    /** The window drawn where the system puts it, over the windows under it (dimmed if it asks). */
    private static Bitmap draw(View root, Bitmap under) {
        // The bottom window gets a new transparent bitmap. A window above it gets a mutable copy
        // of the picture so far.
        Bitmap bitmap = under == null ? Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)
                : under.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        if (under != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount runs from 0 to 1. For example, 0.6 gives alpha 153 of black.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = placed(root, bitmap.getWidth(), bitmap.getHeight());
            // Only a window drawn over another is moved to its place. The bottom one is drawn at
            // 0,0.
            canvas.translate(at.left, at.top);
        }
        root.draw(canvas);
        return bitmap;
    }

    /** The text of the visible views (a hint while empty), in order; a WebView by the address it was given. */
    private static void print(View window) {
        for (View v : visible(window, new ArrayList<>())) {
            // An empty TextView is printed by its hint, if it has one.
            CharSequence text = v instanceof TextView && ((TextView) v).getText().length() == 0 ? ((TextView) v).getHint()
                    : v instanceof TextView ? ((TextView) v).getText() : null;
            if (v instanceof WebView) {
                System.out.println("    [WebView " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
            } else if (text != null && text.length() > 0) {
                // Line breaks become " / ", so each view prints on one line.
                System.out.println("    " + text.toString().replace("\n", " / "));
            }
        }
    }
}
