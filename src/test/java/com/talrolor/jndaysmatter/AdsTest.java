/*
 * Runs each ad scenario under Robolectric against a local backend stub. A test turns one ad's
 * status to "1" in the stub's data, loads the config through the application, drives a screen,
 * then looks for the placeholder by its label and checks the next started activity or MMKV values.
 * PlaceholderAdView.closeDelayMillis is static and shared: setUp sets it to 0 so a shown ad can
 * close once the looper idles, and tests that need an ad to stay raise it. Waits go through
 * TestBackend.idleUntil, which gives up after ten seconds.
 */
package com.talrolor.jndaysmatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.PlaceholderAdView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.ui.myactivity.MySetCenterActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.talrolor.jndaysmatter.ui.myfragment.MyMeFragment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backendstub.BackendServer;

/**
 * The ad placements, each turned on in the backend's ad config: the open screen, the exit ad, the
 * reward video of the member dialog and the Me tab's feed ad; and none of them with ads off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        PlaceholderAdView.closeDelayMillis = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        // The delay is static, so it is put back here or it would carry into other test classes.
        PlaceholderAdView.closeDelayMillis = 3000;
    }

    @Test
    public void openScreenAdShowsThenTheSplashGoesToTheMainScreen() throws Exception {
        server.data().ad("1").status = "1";
        PlaceholderAdView.closeDelayMillis = 60000; // stays until its close button is tapped
        MMKV.defaultMMKV().putBoolean("agreement", true);
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();

        // Each round moves the looper clock on 200 ms, then looks for the ad label.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return find(splash.getWindow().getDecorView(), "开屏广告") != null;
        });
        // While the ad is up the splash has started nothing yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Tapping close ends the ad; the splash then finishes, and the activity it started must be
        // the main screen.
        find(splash.getWindow().getDecorView(), "关闭").performClick();
        TestBackend.idleUntil(splash::isFinishing);
        assertEquals(SunMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAdShowsOnBackThenGoesHome() throws Exception {
        server.data().ad("exit").status = "1";
        loadAdConfig();
        SunMainActivity main = Robolectric.buildActivity(SunMainActivity.class).setup().get();

        // The back key goes straight to onKeyDown; the exit placeholder carries the same label as
        // the open-screen one.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(find(main.getWindow().getDecorView(), "开屏广告") != null);
        assertNull(shadowOf(main).peekNextStartedActivity());

        // With the zero delay from setUp, one idle closes the ad; only then is the home intent
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertGoesHome(shadowOf(main).getNextStartedActivity());
        assertNull(find(main.getWindow().getDecorView(), "开屏广告"));
    }

    @Test
    public void rewardVideoFromTheMemberDialogAddsOneSave() throws Exception {
        server.data().ad("reward2").status = "1";
        loadAdConfig();
        // popTimes starts at 0, so the 1 checked at the end is exactly the one save the reward
        // grants.
        MMKV.defaultMMKV().putInt("popTimes", 0);
        SunMainActivity main = Robolectric.buildActivity(SunMainActivity.class).setup().get();

        // Path to the video: add button, the add form popup, its ensure button, then unlock_use in
        // the member dialog.
        main.findViewById(R.id.pc_add).performClick();
        PopupWindow addForm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        addForm.getContentView().findViewById(R.id.t_ensure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock_use).performClick();

        // the video has a window of its own, over the add form that stays open
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing() && addForm.isShowing());
        assertTrue(find(video.getWindow().getDecorView(), "激励视频") != null);

        // The idle closes the video under the zero delay, and the reward is counted then.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isShowing());
        assertEquals(1, MMKV.defaultMMKV().getInt("popTimes", -1));
    }

    @Test
    public void feedAdShowsForANonMemberAndNotForAMember() throws Exception {
        server.data().ad("7").status = "1";
        loadAdConfig();
        MySetCenterActivity settings = Robolectric.buildActivity(MySetCenterActivity.class).setup().get();
        assertTrue(find(settings.findViewById(R.id.rl_ad), "查看详情") != null);

        SunMainActivity main = Robolectric.buildActivity(SunMainActivity.class).setup().get();
        // Tab index 2 is the one holding MyMeFragment, the fragment meFragment looks for.
        tab(main, 2);
        ViewGroup meAd = meFragment(main).getView().findViewById(R.id.rl_ad);
        assertTrue(find(meAd, "查看详情") != null);

        // a member signs in on the Me tab
        String userId = signIn("code-member");
        // The user is made a member in the stub before the code is posted, so the tab's lookup
        // after sign-in sees the membership.
        server.setMember(userId, true, "2099-12-31");
        // Posting to "wxcode_me" stands in for WXEntryActivity's post when fromActivity is "me".
        LiveEventBus.get("wxcode_me").post("code-member");
        // waits for this tab's own answer, as Me tabs left by earlier tests may set the flag first
        TextView vipTitle = meFragment(main).getView().findViewById(R.id.t_vip_title);
        TestBackend.idleUntil(() -> "会员VIP".contentEquals(vipTitle.getText()));
        // For a member the tab empties its ad container.
        assertEquals(0, meAd.getChildCount());
    }

    @Test
    public void withAdsOffNoPlaceholderShows() throws Exception {
        PlaceholderAdView.closeDelayMillis = 60000; // a shown ad would stay
        // No ad is switched on here.
        loadAdConfig();
        SunMainActivity main = Robolectric.buildActivity(SunMainActivity.class).setup().get();
        tab(main, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(main.getWindow().getDecorView(), "插屏广告"));
        assertEquals(0, ((ViewGroup) meFragment(main).getView().findViewById(R.id.rl_ad)).getChildCount());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(find(main.getWindow().getDecorView(), "开屏广告"));
        assertGoesHome(shadowOf(main).getNextStartedActivity());
    }

    private static void loadAdConfig() throws InterruptedException {
        // A one-element array lets the anonymous listener set the flag; an error fails the test by
        // throwing from the callback.
        boolean[] done = {false};
        MyApplication.getInstance().getADConfigInfo(null, MyApplication.getInstance(), new MyApplication.OnHttpListener() {
            @Override
            public void onSuccess(ADConfigInfoEntity entity) {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        TestBackend.idleUntil(() -> done[0]);
    }

    /** Signs in at the backend as the app's WeChat sign-in would; gives the user id. */
    private static String signIn(String code) throws Exception {
        // Uses the same property and default port as TestBackend.start, so the request reaches the
        // same stub.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:"
                + System.getProperty("backend.port", "18080") + "/renren-api/api/weChatLogin").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Reads data.id from the answer, e.g. {"data":{"id":"7"}} gives "7".
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
    }

    private static void assertGoesHome(Intent intent) {
        // The exit flow is judged by the home intent it starts.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    private static void tab(SunMainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.navigation_bar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MyMeFragment meFragment(SunMainActivity main) {
        // The Me fragment is found by type; if none is attached the test fails with "no Me tab".
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMeFragment) {
                return (MyMeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals also matches styled text, and null means no match anywhere below.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
