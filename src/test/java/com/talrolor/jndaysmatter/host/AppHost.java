package com.talrolor.jndaysmatter.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.WeChatPlay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backendstub.BackendServer;

/**
 * The README's start command: runs the app as the launcher would, with the backend stand-in, and
 * plays the system's part only: it starts each activity the app starts and destroys each one the
 * app finishes, saves a PNG of every screen, dialog and popup it reaches, prints their text, and
 * taps only the steps in -Dhost.taps. Not a test: the pom leaves it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<View, Bitmap> saved = new HashMap<>();
    private File out;
    private int shots;
    private int toasts;

    @Test
    public void run() throws Exception {
        out = new File(System.getProperty("host.out", "target/host"));
        out.mkdirs();
        BackendServer server = TestBackend.start();
        try {
            // -Dhost.guide=N: N guide pages (solid images, blue and green) in the stand-in's data.
            for (int i = 1; i <= Integer.parseInt(System.getProperty("host.guide", "0")); i++) {
                BackendServer.Image image = new BackendServer.Image();
                image.width = 360;
                image.height = 780;
                image.color = i % 2 == 1 ? "4A90D9" : "7ED321";
                server.data().images.put("guide" + i + ".png", image);
                server.data().guidePages.add(new BackendServer.GuidePage(EasyHttp.getInstance().getBaseUrl() + "/img/guide" + i + ".png", i));
            }
            launch();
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
        open(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    private void step(String step) throws Exception {
        System.out.println("[host] step: " + step);
        List<View> windows = windows(top());
        View window = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (step.equals("relaunch")) {
            System.out.println("[host] the app's screens are closed (its storage and process stay)");
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).close();
            }
            launch();
        } else if (step.equals("wait")) {
            for (int i = 0; i < 30; i++) {
                tick();
            }
        } else if (step.equals("allow")) {
            // As the user allowing the system's permission dialogs: the manifest's permissions.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } else if (step.startsWith("wechat-login:")) {
            // WeChat's app is absent: its answer to a sign-in is played, as WeChat would send it.
            WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_OK, step.substring("wechat-login:".length()));
        } else if (step.equals("wechat-pay")) {
            WeChatPlay.answerPay(BaseResp.ErrCode.ERR_OK);
        } else if (window == null) {
            System.out.println("[host]   no screen of the app is showing");
        } else if (step.startsWith("type:")) {
            View field = visible(window, new ArrayList<>()).stream().filter(v -> v instanceof EditText).findFirst().orElse(null);
            if (field == null) {
                System.out.println("[host]   no text field on the top window");
            } else {
                ((EditText) field).setText(step.substring(5));
            }
        } else if (step.equals("back")) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (!tap(window, step)) {
            System.out.println("[host]   \"" + step + "\" is not on the top window");
        }
    }

    /** Touches the middle of the first visible text (or link in a text) that reads so, as a finger would. */
    private static boolean tap(View window, String text) {
        for (View v : visible(window, new ArrayList<>())) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v instanceof TextView && t.toString().equals(text)) {
                touch(window, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
                return true;
            }
            Spanned s = t instanceof Spanned ? (Spanned) t : new SpannedString("");
            for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString().equals(text)) {
                    TextView tv = (TextView) v;
                    int line = tv.getLayout().getLineForOffset(s.getSpanStart(link));
                    touch(window, at[0] + tv.getTotalPaddingLeft() - tv.getScrollX() + tv.getLayout().getPrimaryHorizontal(s.getSpanStart(link)) + 2,
                            at[1] + tv.getTotalPaddingTop() - tv.getScrollY() + (tv.getLayout().getLineTop(line) + tv.getLayout().getLineBottom(line)) / 2f);
                    return true;
                }
            }
        }
        return false;
    }

    private static void touch(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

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
        long start = System.currentTimeMillis();
        long quietSince = start;
        int quietTicks = 0;
        int windows = -1;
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
        report(top());
    }

    /** 100 ms of the app's clock; then the system's part: start and destroy what the app asked. */
    private boolean tick() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            open(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c.get() == top();
                stack.remove(c);
                System.out.println("[host] " + c.get().getClass().getSimpleName() + " finished");
                c.close();
                if (wasTop && top() != null) {
                    stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
                }
                changed = true;
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[host] toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (changed && stack.isEmpty()) {
            System.out.println("[host] the app has no screen left");
        }
        return changed;
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] the app opens another app (not shown here): " + intent);
            return;
        }
        Activity below = top();
        if (below != null) {
            report(below);
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[host] starts " + cls.getSimpleName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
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
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                Context c = root.getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (root != windows.get(0) && root.isShown() && c == activity) {
                    windows.add(root);
                }
            }
        }
        return windows;
    }

    /** Saves and prints each window of the activity that looks different from when last saved. */
    private void report(Activity activity) throws Exception {
        Bitmap under = null;
        for (View root : windows(activity)) {
            under = draw(root, under);
            if (saved.containsKey(root) && saved.get(root).sameAs(under)) {
                continue;
            }
            saved.put(root, under);
            String kind = root == activity.getWindow().getDecorView() ? ""
                    : root.getClass().getSimpleName().contains("Popup") ? "-popup" : "-dialog";
            File png = new File(out, String.format("%02d-%s%s.png", ++shots, activity.getClass().getSimpleName(), kind));
            try (FileOutputStream o = new FileOutputStream(png)) {
                under.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("[host] screen " + png.getName().replace(".png", "") + " (" + png + ")");
            print(root);
        }
    }

    /** The window drawn where the system puts it, over the windows under it (dimmed if it asks). */
    private static Bitmap draw(View root, Bitmap under) {
        Bitmap bitmap = under == null ? Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)
                : under.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        if (under != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.translate(at.left, at.top);
        }
        root.draw(canvas);
        return bitmap;
    }

    /** The text of the visible views, in order; a WebView by the address it was given. */
    private static void print(View window) {
        for (View v : visible(window, new ArrayList<>())) {
            if (v instanceof WebView) {
                System.out.println("    [WebView " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("    " + ((TextView) v).getText().toString().replace("\n", " / "));
            }
        }
    }
}
