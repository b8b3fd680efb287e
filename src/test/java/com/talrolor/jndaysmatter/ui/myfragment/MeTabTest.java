/*
 * Robolectric tests of the Me tab against a local backend that TestBackend starts before each test
 * and stops after it. WeChat is played by WeChatPlay: it marks WeChat as installed and sends
 * sign-in answers that reach the app through WXEntryActivity. The tests read what the app shows,
 * what it stores under MMKV "loginInfo", and the users and tokens the server holds. Every screen
 * is built through keep() so tearDown can take it through pause, stop and destroy. MyApplication,
 * EasyHttp's headers and base URL, and MMKV are process-wide, so later steps see what earlier ones
 * set.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.WeChatPlay;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.ui.myactivity.MyDengluActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MySetCenterActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyWebActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyYijianActivity;
import com.talrolor.jndaysmatter.ui.myactivity.SunMainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import backendstub.BackendServer;

/** J9-J11: the Me tab, WeChat sign-in through WXEntryActivity, sign-out and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Every controller built through keep(), including the second main screen and any login or
     * settings screens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Ends the screens' observers of the (process-wide) event bus.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void signedOutMeTabShowsRowsFilingAndOpensLogin() throws Exception {
        SunMainActivity main = openMeTab();
        // The filing number arrives from the backend asynchronously, so idleUntil keeps idling
        // until the label has text.
        TestBackend.idleUntil(() -> text(main, R.id.t_beianhao).length() > 0);
        assertEquals(server.data().appInfo.registerCode, text(main, R.id.t_beianhao));
        assertEquals("点击登录", text(main, R.id.t_name));
        assertEquals("开通会员", text(main, R.id.t_vip_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.t_kaitong).getVisibility());

        // The links the start fetched from the backend.
        String pages = EasyHttp.getInstance().getBaseUrl() + "/page/";
        MyApplication app = MyApplication.getInstance();
        // The test sets the four URLs to pages under the backend base URL, so each row must open
        // MyWebActivity with exactly that value.
        app.setmPrivacyUrl(pages + "privacy");
        app.setmUserUrl(pages + "user");
        app.setmZsPersonalUrl(pages + "personal");
        app.setmZsThirdUrl(pages + "third");
        assertEquals(pages + "privacy", webUrl(tap(main, R.id.l_pro)));
        assertEquals(pages + "user", webUrl(tap(main, R.id.l_user)));
        assertEquals(pages + "personal", webUrl(tap(main, R.id.zs_ll_personal)));
        assertEquals(pages + "third", webUrl(tap(main, R.id.zs_ll_third)));
        // This row opens a fixed URL rather than one held by MyApplication.
        assertEquals("https://beian.miit.gov.cn/#/home", webUrl(tap(main, R.id.t_beianhao)));
        assertEquals(MyYijianActivity.class.getName(), tap(main, R.id.l_yijian).getComponent().getClassName());
        // The rating row is a view intent on a market URI built from the app's own package name.
        Intent market = tap(main, R.id.l_pingjia);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());

        // While signed out, both the avatar and the name open the login screen.
        assertEquals(MyDengluActivity.class.getName(), tap(main, R.id.mriv_ava).getComponent().getClassName());
        assertEquals(MyDengluActivity.class.getName(), tap(main, R.id.t_name).getComponent().getClassName());
    }

    @Test
    public void weChatSignInShowsTheUserAndSurvivesARestart() throws Exception {
        SunMainActivity main = openMeTab();
        String pages = EasyHttp.getInstance().getBaseUrl() + "/page/";
        MyApplication.getInstance().setmUserUrl(pages + "user");
        MyApplication.getInstance().setmPrivacyUrl(pages + "privacy");
        // The login screen is built from the very intent that tapping the name produced.
        MyDengluActivity login = keep(Robolectric.buildActivity(MyDengluActivity.class, tap(main, R.id.t_name)).setup()).get();
        // As asserted, t_agreement opens the user page and t_user opens the privacy page.
        assertEquals(pages + "user", webUrl(tap(login, R.id.t_agreement)));
        assertEquals(pages + "privacy", webUrl(tap(login, R.id.t_user)));

        // A null result means no screen was started; here the agreement box is still unchecked.
        assertNull(tap(login, R.id.l_login));
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.ckb)).setChecked(true);
        // Checked, but WeChat not yet installed, so again nothing is started.
        assertNull(tap(login, R.id.l_login));
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // With WeChat installed the SDK sends the SendAuth request to WeChat's entry.
        WeChatPlay.installWeChat();
        Intent toWeChat = tap(login, R.id.l_login);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // SendAuth.Req rebuilds the request from the intent's extras bundle, so the scope the app
        // asked for can be read back.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);

        // A refused sign-in brings no code; a granted one goes through WXEntryActivity to the Me tab
        // and the backend.
        WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        shadowOf(getMainLooper()).idle();
        // A denied answer leaves the login screen open and the app signed out.
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.getInstance().isLogin());
        WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        // t_common turning visible is the sign that the Me tab switched to the signed-in view.
        TestBackend.idleUntil(() -> main.findViewById(R.id.t_common).getVisibility() == View.VISIBLE);
        assertTrue(login.isFinishing());
        // The backend creates one user and keeps the code it was sent.
        assertEquals(1, server.users().size());
        BackendServer.User user = server.users().get(0);
        assertEquals("wx-code-1", user.code);
        assertEquals(user.nickname, text(main, R.id.t_name));
        WXLoginEntity stored = new Gson().fromJson(MMKV.defaultMMKV().getString("loginInfo", ""), WXLoginEntity.class);
        // The token saved in "loginInfo" must map to that user on the server.
        assertEquals(user.id, server.tokens().get(stored.getData().getToken()));

        // A restart: a new app reads "loginInfo" (no token header survives the old process).
        server.setMember(user.id, true, "2030-12-31");
        // The base URL is saved and set again after onCreate, so requests keep going to the test
        // server.
        String baseUrl = EasyHttp.getInstance().getBaseUrl();
        EasyHttp.getInstance().getCommonHeaders().headersMap.clear();
        MyApplication restarted = new MyApplication();
        // Application.attach is not public; reflection gives the new instance a base context, as
        // the framework does before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        EasyHttp.getInstance().setBaseUrl(baseUrl);
        // The restarted app counts as signed in from the stored "loginInfo" alone.
        assertTrue(restarted.isLogin());

        // Still signed in, and now a member: the Me tab shows the expiry from vipInfo.
        SunMainActivity again = openMeTab();
        TestBackend.idleUntil(() -> text(again, R.id.t_vip_title).equals("会员VIP"));
        assertEquals(user.nickname, text(again, R.id.t_name));
        // The expiry comes from the date passed to setMember, after the "会员有效期：" prefix.
        assertEquals("会员有效期：2030-12-31", text(again, R.id.t_vip_detail));
        assertEquals(View.GONE, again.findViewById(R.id.t_kaitong).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.i_vip).getVisibility());
    }

    @Test
    public void signOutAndAccountDeletionFromSettings() throws Exception {
        SunMainActivity main = openMeTab();
        // The user id is taken after this first sign-in, when exactly one user exists.
        signIn(main, "wx-code-2");
        String userId = server.users().get(0).id;

        // Signing out drops that user's tokens on the server but keeps the user.
        confirmInSettings(main, R.id.l_tuichu);
        assertFalse(server.tokens().containsValue(userId));
        assertEquals(1, server.users().size());
        assertSignedOut(main);

        signIn(main, "wx-code-2");
        // Deleting the account removes the user and every token.
        confirmInSettings(main, R.id.l_zhuxiao);
        assertTrue(server.users().isEmpty());
        assertTrue(server.tokens().isEmpty());
        assertSignedOut(main);
    }

    private SunMainActivity openMeTab() {
        SunMainActivity main = keep(Robolectric.buildActivity(SunMainActivity.class).setup()).get();
        // Tab index 2 is the Me tab, the same order MainTabTest finds for the fragments.
        main.navigationBar.selectTab(2, false);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private void signIn(SunMainActivity main, String code) throws Exception {
        // tap removes the login intent from the queue; that screen is not built, and the WeChat
        // answer reaches the app without it.
        tap(main, R.id.t_name);
        WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_OK, code);
        // Waits until both the app's login flag and the name label reflect the sign-in.
        TestBackend.idleUntil(() -> MyApplication.getInstance().isLogin() && !text(main, R.id.t_name).equals("点击登录"));
    }

    /** The avatar opens the settings; the row's dialog is confirmed and the screen closes. */
    private void confirmInSettings(SunMainActivity main, int row) throws Exception {
        // Once signed in, the avatar opens the settings screen instead of the login screen.
        Intent toSettings = tap(main, R.id.mriv_ava);
        assertEquals(MySetCenterActivity.class.getName(), toSettings.getComponent().getClassName());
        MySetCenterActivity settings = keep(Robolectric.buildActivity(MySetCenterActivity.class, toSettings).setup()).get();
        settings.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_ok is the confirm button of the dialog the row showed.
        dialog.findViewById(R.id.tv_ok).performClick();
        // The settings screen finishes only after the backend call, so the test idles until it is
        // finishing.
        TestBackend.idleUntil(settings::isFinishing);
    }

    private void assertSignedOut(SunMainActivity main) {
        assertEquals("点击登录", text(main, R.id.t_name));
        assertEquals("开通会员", text(main, R.id.t_vip_title));
        assertFalse(MyApplication.getInstance().isLogin());
        // "loginInfo" is expected to hold an empty string; if the key had been removed, the null
        // default would come back and this would fail.
        assertEquals("", MMKV.defaultMMKV().getString("loginInfo", null));
    }

    /**
     * Returns the same controller so it can be chained while it is recorded for tearDown.
     */
    private <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    /** Taps the view; returns the screen it asked to open, if any. */
    private static Intent tap(Activity activity, int id) {
        // Idling lets posted click work run and record any started activity.
        // getNextStartedActivity then removes that intent, so each one is read once.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String webUrl(Intent intent) {
        // Every link is expected to open MyWebActivity, with the address in the "url" extra.
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
