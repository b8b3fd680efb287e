/*
 * Runs the app's start under Robolectric against a local backend. The welcome screen shows the
 * privacy dialog, and after agreement its progress loop and backend requests lead on to the guide
 * or the main screen. The tests cover first and second runs, an unreachable backend, failing link
 * reports, leaving mid-progress, guide pages shown once, cancelling and the back key. They also
 * cover the in-app web page a dialog link opens. awaitDialog and awaitNext wrap
 * TestBackend.idleUntil so the main looper and the network answers move together.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.TestBackend;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backendstub.BackendServer;

/**
 * The start (J1): splash, privacy dialog, the chain against the backend stand-in, the guide and
 * the main screen; and the in-app web page (J14) that the dialog's links open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // blankj keeps its store object across tests: drop "isGuideShow".
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
    }

    private static Dialog awaitDialog() throws InterruptedException {
        // The dialog must be both the latest and showing, so a dialog already dismissed does not
        // end the wait.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the splash's 200 ms progress steps while the chain's answers come in, until it moves on. */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        TestBackend.idleUntil(() -> {
            // Each round moves the clock 200 ms so one progress step runs, then peeks so the
            // intent stays queued for the get below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreeRunsTheChainToTheMainScreenAndASecondRunShowsNoDialog() throws Exception {
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        dialog.findViewById(R.id.tv_ensure).performClick();

        // Agreeing stores the agreement flag in MMKV; the second run below shows no dialog.
        assertTrue(MMKV.defaultMMKV().getBoolean("agreement", false));
        assertFalse(dialog.isShowing());
        Intent next = awaitNext(splash);
        assertEquals(SunMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash fills the bar to 100 before moving on.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        // What the chain left: product id, the links, the (empty) OAID, and the ad config's answer.
        String base = "http://127.0.0.1:" + System.getProperty("backend.port", "18080");
        assertEquals("1", MyApplication.PRODUCT_ID);
        assertEquals(base + "/page/user", MyApplication.getInstance().getmUserUrl());
        assertEquals(base + "/page/third", MyApplication.getInstance().getmZsThirdUrl());
        // Read through the app's own SPUtils, not the blankj one cleared in tearDown.
        assertEquals("", com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
        assertTrue(MyApplication.getInstance().isSDKSuccess);

        MyWelcomeActivity second = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        next = awaitNext(second);
        assertEquals(SunMainActivity.class.getName(), next.getComponent().getClassName());
        // One shown dialog across both runs means the second run showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withTheBackendUnreachableTheDialogShowsAndAgreeReachesTheMainScreen() throws Exception {
        // Every request of the start fails, yet the dialog and agreeing must still lead on.
        EasyHttp.getInstance().setBaseUrl(TestBackend.unreachable());
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        awaitDialog().findViewById(R.id.tv_ensure).performClick();
        assertEquals(SunMainActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
    }

    @Test
    public void aFailedReportOfBothOpenedLinksStillLetsTheSplashGoOn() throws Exception {
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Each link in the dialog text is opened and its started activity taken off the queue, so
        // awaitNext later sees only the splash's next screen.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            shadowOf(splash).getNextStartedActivity();
        }
        // Switched after the links were opened and before agreeing, so the requests sent from here
        // on fail.
        EasyHttp.getInstance().setBaseUrl(TestBackend.unreachable());
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertEquals(SunMainActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashStopsItsProgressLoop() throws Exception {
        ActivityController<MyWelcomeActivity> splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup();
        awaitDialog().findViewById(R.id.tv_ensure).performClick();
        // 600 ms lets three 200 ms steps run before the bar's value is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ProgressBar bar = splash.get().findViewById(R.id.progressBar);
        int progress = bar.getProgress();
        splash.pause().stop().destroy();
        // Twenty-five rounds of 200 ms cover five seconds of clock time, with short real sleeps so
        // background answers can land; the bar must not move after destroy.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void guidePagesShowThenTheMainScreenAndAreAskedForOnlyOnce() throws Exception {
        String base = "http://127.0.0.1:" + System.getProperty("backend.port", "18080");
        // Two guide pages are served, and the agreement is stored beforehand so no dialog holds
        // the splash back from the guide.
        server.data().guidePages.add(new BackendServer.GuidePage(base + "/img/avatar.png", 2));
        server.data().guidePages.add(new BackendServer.GuidePage(base + "/img/avatar.png", 1));
        MMKV.defaultMMKV().putBoolean("agreement", true);

        Intent next = awaitNext(Robolectric.buildActivity(MyWelcomeActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = guide.findViewById(R.id.vp_guide);
        assertEquals(2, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in a RecyclerView as its first child, which is how the page
        // views are reached to click.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the first page moves to the second without leaving; with two pages, only the
        // click on the last starts the main screen and finishes the guide.
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(guide).getNextStartedActivity());
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SunMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The backend still has pages, but a later start does not ask for them.
        next = awaitNext(Robolectric.buildActivity(MyWelcomeActivity.class).setup().get());
        assertEquals(SunMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppAndStoresNothing() throws Exception {
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Cancelling leaves the flag unset, so the default false is what is read.
        assertFalse(MMKV.defaultMMKV().getBoolean("agreement", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDoesNotDismissThePrivacyDialog() throws Exception {
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        // Both halves of the back press are sent, so a dialog reacting to either one would be
        // caught.
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Dismissed, it would leave the splash with no way on: the chain waits for 同意.
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void privacyLinkOpensTheBackendsPageWithItsTitleInTheHeader() throws Exception {
        MyWelcomeActivity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        TextView content = awaitDialog().findViewById(R.id.tv_content);
        String url = "http://127.0.0.1:" + System.getProperty("backend.port", "18080") + "/page/privacy";
        // The link is clicked only once the backend's privacy url is stored on the application,
        // the value the web page must load.
        TestBackend.idleUntil(() -> url.equals(MyApplication.getInstance().getmPrivacyUrl()));
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Only the span whose text is 隐私政策 is clicked; the other links are left alone.
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals("隐私政策")) {
                link.onClick(content);
            }
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyWebActivity> web = Robolectric.buildActivity(MyWebActivity.class, next).setup();
        WebView webView = web.get().findViewById(R.id.m_web);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page must refuse mixed http and https content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The WebView hands the loaded page's <title> to its WebChromeClient; the header shows it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, server.data().productPages.get("1").title);
        assertEquals("隐私政策", ((TextView) web.get().findViewById(R.id.t_title)).getText().toString());
        // t_back must finish the web page.
        web.get().findViewById(R.id.t_back).performClick();
        assertTrue(web.get().isFinishing());
    }
}
