/*
 * Covers the membership journeys against a local backend. These include the member centres reached
 * from the Me tab, package and payment-way choice, and WeChat sign-in and pay answered by
 * WeChatPlay. They also cover the orders the backend records and whether a member's eleventh event
 * is kept. setUp opens the main screen for each test, and every screen is opened through open so
 * tearDown can destroy what is still alive and strip the session token from EasyHttp's shared
 * headers. Waits on network answers go through TestBackend.idleUntil, while idle only drains the
 * main looper.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.TestBackend;
import com.talrolor.jndaysmatter.WeChatPlay;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.beaninternet.VipEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.databinding.ActivityMemberCenter2Binding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myfragment.MyMainFragment;
import com.talrolor.jndaysmatter.ui.myfragment.MyMeFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BackendServer;

/**
 * J13, membership: the member centre opened from the Me tab lists the backend's price packages and
 * marks the choice; paying needs a WeChat sign-in; WeChat Pay orders at the backend and a played
 * done payment opens the success screen; Alipay's stand-in leaves the user a non-member; a member
 * made by the backend sees 会员VIP and keeps an eleventh event.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    private BackendServer server;
    /**
     * Every controller opened through open, in order, so tearDown can find the screens a test left
     * alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<SunMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        main = open(SunMainActivity.class, null);
        idle();
    }

    /**
     * Screens still alive would keep their bus observers into the next test, and the session's
     * token would go out with its requests.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Controllers a test already destroyed are skipped so none is destroyed twice.
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        // Only the token key is removed; any other common headers stay in place.
        EasyHttp.getInstance().getCommonHeaders().headersMap.remove("token");
        server.stop();
    }

    @Test
    public void memberCenterListsBackendPackagesAndMarksTheChoice() throws Exception {
        // The start screen takes the pay agreement's link from the backend.
        String payUrl = EasyHttp.getInstance().getBaseUrl() + "/page/pay";
        // Set directly on the application so the test knows the exact link the agreement must pass
        // on as the web page's url extra.
        MyApplication.getInstance().setmPayUrl(payUrl);
        MemberCenter2Activity center = openMemberCenter().get();
        ActivityMemberCenter2Binding b = center.binding;

        assertEquals("年度会员", b.tvYearType.getText().toString());
        // The year package is 68 and later shows 0.19 a day, which is 68 divided by 365 (about
        // 0.186) rounded to two places.
        assertEquals("68", b.tvYearNum.getText().toString());
        assertEquals("/年", b.tvYearUnit2.getText().toString());
        assertEquals("￥198", b.originalPrice1.getText().toString());
        assertEquals("每天仅需0.19元", b.tvDailyPrice1.getText().toString());
        assertEquals("月度会员", b.tvMonthType.getText().toString());
        assertEquals("18", b.tvMonthNum.getText().toString());
        assertEquals("半年会员", b.tvHlfyearType.getText().toString());
        assertEquals("38", b.tvHlfyearNum.getText().toString());
        // The recommended package carries the badge and starts chosen; WeChat Pay starts chosen.
        assertEquals(View.VISIBLE, b.tvCommend1.getVisibility());
        assertEquals(View.GONE, b.tvCommend2.getVisibility());
        assertEquals(View.GONE, b.tvCommend3.getVisibility());
        // The package images carry their chosen or unchosen resource id as a view tag, which is
        // what the test reads back.
        assertEquals(R.mipmap.bg_package_choose, b.imgPackage1.getTag());

        b.llPackage3.performClick();
        // Choosing the third package must unmark the first, and choosing Alipay must swap the two
        // payment ticks.
        b.llAliPay.performClick();
        assertEquals(R.mipmap.bg_package_noch, b.imgPackage1.getTag());
        assertEquals(R.mipmap.bg_package_choose, b.imgPackage3.getTag());
        // The payment ticks carry no tag, so they are checked through the resource id their
        // drawable was created from.
        assertEquals(R.mipmap.pc_choose, shadowOf(b.ivAlipay.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_nochoose, shadowOf(b.ivWechat.getDrawable()).getCreatedFromResId());

        b.tvAgreement.performClick();
        Intent web = nextStarted();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(payUrl, web.getStringExtra("url"));

        // The other member screen, started through its own start(Context), lists them too.
        MemberCenterActivity.start(center);
        // Started from the member centre, so the intent comes from the application's queue and is
        // replayed into a second tracked controller.
        MemberCenterActivity other = open(MemberCenterActivity.class, nextStarted()).get();
        // This screen loads its packages itself; the year price turning to 68 shows the answer has
        // arrived.
        TestBackend.idleUntil(() -> "68".contentEquals(other.binding.tvYearNum.getText()));
        assertEquals("半年会员", other.binding.tvHlfyearType.getText().toString());
        assertEquals(View.VISIBLE, other.binding.tvCommend1.getVisibility());

        // 返回 ends the paying mode, so the looping full-screen ads run again.
        assertTrue(MyApplication.getInstance().isPaying);
        b.ivBack.performClick();
        assertFalse(MyApplication.getInstance().isPaying);
    }

    @Test
    public void payingSignedOutAsksForWeChatSignInWhichNeedsWeChat() throws Exception {
        MemberCenter2Activity center = openMemberCenter().get();
        // The toast helper drops a repeat of its last text within a second, on a clock that each
        // test starts again.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));

        center.binding.tvSubmit.performClick();
        idle();

        // WeChat is not installed here, so paying stops at this toast: no activity starts, the app
        // stays signed out and the backend records no order.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(MyApplication.getInstance().isLogin());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void weChatPayOrdersAndAPlayedDonePaymentOpensTheSuccessScreen() throws Exception {
        // Makes WeChat look installed so sign-in and pay go out as intents to WeChat's package.
        WeChatPlay.installWeChat();
        ActivityController<MemberCenter2Activity> center = openMemberCenter();

        // After the sign-in the screen goes straight on to ordering, so the next activity started
        // is the pay request.
        signInThroughWeChat(center.get());
        // The order's answer goes to WeChat as a PayReq.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BackendServer.Order order = server.orders().get(0);
        assertEquals("wx", order.type);
        assertEquals(101, order.id);
        // The order belongs to the user the sign-in created at the backend.
        assertEquals(server.users().get(0).id, order.user);
        Intent payReq = nextStarted();
        assertEquals("com.tencent.mm", payReq.getComponent().getPackageName());
        assertEquals("wx" + order.orderNo, payReq.getStringExtra("_wxapi_payreq_prepayid"));

        // A cancelled payment is no success: the member centre stays.
        WeChatPlay.answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        idle();
        assertFalse(center.get().isFinishing());
        assertNull(nextStarted());

        // A done one: the Me tab opens the success screen, the member centre closes.
        WeChatPlay.answerPay(BaseResp.ErrCode.ERR_OK);
        // Read straight after answerPay with no idle in between.
        Intent success = nextStarted();
        assertEquals(MyKaitongSuccActivity.class.getName(), success.getComponent().getClassName());
        // The member centre finishes after the success screen is queued, so the test waits for it.
        TestBackend.idleUntil(() -> center.get().isFinishing());
        MyKaitongSuccActivity succ = open(MyKaitongSuccActivity.class, success).get();
        succ.findViewById(R.id.t_to_main).performClick();
        idle();
        assertTrue(succ.isFinishing());
        // After 返回首页 the first tab is shown and the Me tab hidden.
        assertFalse(tab(MyMainFragment.class).isHidden());
        assertTrue(tab(MyMeFragment.class).isHidden());
    }

    @Test
    public void alipayStandInAnswerLeavesTheUserANonMember() throws Exception {
        WeChatPlay.installWeChat();
        ActivityController<MemberCenter2Activity> center = openMemberCenter();
        // The second package and Alipay are chosen before signing in, so the pay that follows
        // sign-in must use them.
        center.get().binding.llPackage2.performClick();
        center.get().binding.llAliPay.performClick();

        // Signed in, the screen goes straight on to pay with the chosen way.
        signInThroughWeChat(center.get());
        // With Alipay the member centre closes once the order is placed; no WeChat pay request
        // needs an answer.
        TestBackend.idleUntil(() -> center.get().isFinishing());

        BackendServer.Order order = server.orders().get(0);
        assertEquals("alipay", order.type);
        assertEquals(102, order.id);
        AtomicReference<VipEntity> vip = new AtomicReference<>();
        // Asks the backend for the membership directly, since no screen in this journey shows it.
        EasyHttp.post("/renren-api/api/vipInfo").execute(new MyOwnSimpleCallBack<VipEntity>(main.get()) {
            @Override
            public void onSuccess(VipEntity entity) {
                vip.set(entity);
            }
        });
        TestBackend.idleUntil(() -> vip.get() != null);
        // Both the backend's answer and the app's own flag must say the user is not a member.
        assertFalse(vip.get().getData().isIsMember());
        assertFalse(MyApplication.getInstance().isVip());
    }

    @Test
    public void aMemberMadeByTheBackendSeesVipAndKeepsAnEleventhEvent() throws Exception {
        // Uses the same weChatLogin request the screens use without the WeChat round trip, so the
        // backend has a user to make a member.
        signInAsOwnLoginDoes("code-member");
        server.setMember(server.users().get(0).id, true, "2099-12-31");
        List<RemindEventBean> ten = new ArrayList<>();
        // Ten events fill the stored list before the form adds one more, so a saved count of 11
        // shows the member's eleventh was kept.
        for (int i = 1; i <= 10; i++) {
            RemindEventBean event = new RemindEventBean();
            event.setTitle("事件" + i);
            event.setShowGongli(true);
            event.setShowYear(2030);
            event.setShowMonth(1);
            event.setShowDay(i);
            event.setClassifyName("默认");
            event.setSameStr("不重复");
            ten.add(event);
        }
        RemindEventListEntity list = new RemindEventListEntity();
        list.setRemindEventBeanList(ten);
        // Stored as JSON under eventList in the default MMKV store, the key the final assertions
        // read back.
        MMKV.defaultMMKV().putString("eventList", new Gson().toJson(list));

        // The Me tab reads the membership when it shows.
        main.get().navigationBar.selectTab(2, false);
        TextView vipTitle = main.get().findViewById(R.id.t_vip_title);
        // The membership arrives from the backend after the tab shows, so the test waits on the
        // title text.
        TestBackend.idleUntil(() -> "会员VIP".contentEquals(vipTitle.getText()));
        assertTrue(MyApplication.getInstance().isVip());

        main.get().navigationBar.selectTab(0, false);
        idle();
        // The add button opens the event form as a popup window, which is fetched from the
        // application's shadow.
        tab(MyMainFragment.class).requireView().findViewById(R.id.t_my_add).performClick();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.e_name)).setText("第十一个");
        form.findViewById(R.id.l_date).performClick();
        // The date dialog is confirmed with whatever it starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        form.findViewById(R.id.l_time).performClick();
        idle();
        // The time dialog is fetched only after idling, so the one confirmed is the one the click
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        form.findViewById(R.id.l_same).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // t_ensure saves the form into the stored list.
        form.findViewById(R.id.t_ensure).performClick();
        idle();

        RemindEventListEntity saved = new Gson().fromJson(MMKV.defaultMMKV().getString("eventList", ""), RemindEventListEntity.class);
        assertEquals(11, saved.getRemindEventBeanList().size());
        // Index 10 is the end of the eleven-item list, so the new event was appended after the
        // ten.
        assertEquals("第十一个", saved.getRemindEventBeanList().get(10).getTitle());
    }

    @Test
    public void leavingTheMemberCentreOfflineStillShowsTheExitDialog() throws Exception {
        // Opened directly with an intent rather than from the Me tab.
        MemberCenterActivity center = open(MemberCenterActivity.class, new Intent(main.get(), MemberCenterActivity.class)).get();
        // The base url is switched only after the screen has opened, so the requests from leaving
        // fail while the screen itself loaded.
        EasyHttp.getInstance().setBaseUrl(TestBackend.unreachable());
        center.binding.ivBack.performClick();
        // The exit dialog must show even though its request cannot reach the backend.
        TestBackend.idleUntil(() -> center.dialogShowDiscount.isShowing());
        center.dialogShowDiscount.dismiss();
        // The back key is a second path to the same dialog, checked after the first showing is
        // dismissed.
        center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.idleUntil(() -> center.dialogShowDiscount.isShowing());
    }

    /** 开通会员 on the Me tab opens the member centre; its packages come from the backend. */
    private ActivityController<MemberCenter2Activity> openMemberCenter() throws Exception {
        main.get().navigationBar.selectTab(2, false);
        idle();
        main.get().findViewById(R.id.t_kaitong).performClick();
        Intent intent = nextStarted();
        assertEquals(MemberCenter2Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MemberCenter2Activity> center = open(MemberCenter2Activity.class, intent);
        // The recommended badge turns visible once the packages have loaded, so callers get a
        // filled screen.
        TestBackend.idleUntil(() -> center.get().binding.tvCommend1.getVisibility() == View.VISIBLE);
        return center;
    }

    /** Pays signed out: the screen asks WeChat for a sign-in and WeChat grants it. */
    private void signInThroughWeChat(MemberCenter2Activity center) throws Exception {
        // With nobody signed in, the pay button sends WeChat a sign-in request instead of an
        // order.
        center.binding.tvSubmit.performClick();
        Intent auth = nextStarted();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));
        WeChatPlay.answerSignIn(BaseResp.ErrCode.ERR_OK, "code-center");
        // WeChatPlay grants the sign-in with the code code-center; the wait ends when the app
        // reports a login.
        TestBackend.idleUntil(() -> MyApplication.getInstance().isLogin());
    }

    /** The session the screens' OwnLogin makes from the backend's weChatLogin answer. */
    private void signInAsOwnLoginDoes(String code) throws Exception {
        AtomicReference<WXLoginEntity> answer = new AtomicReference<>();
        EasyHttp.post("/renren-api/api/weChatLogin")
                .json(MyInterF.WXLogin.code, code)
                .execute(new MyOwnSimpleCallBack<WXLoginEntity>(main.get()) {
                    @Override
                    public void onSuccess(WXLoginEntity entity) {
                        answer.set(entity);
                    }
                });
        TestBackend.idleUntil(() -> answer.get() != null);
        // The token is stored on the application and also added as a common EasyHttp header, which
        // tearDown removes again.
        String token = answer.get().getData().getToken();
        MyApplication.getInstance().setToken(token);
        MyApplication.getInstance().setLogin(true);
        MyApplication.getInstance().setWxLoginEntity(answer.get());
        MyApplication.getInstance().getMyEasyhttpHeaders().put("token", token);
        EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders());
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Built through setup, so the screen is already created, started and resumed, and recorded
        // for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    private Fragment tab(Class<? extends Fragment> type) {
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test when no fragment of that type is attached, rather than returning null.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static Intent nextStarted() {
        // Reads the application's queue, which holds activities started from any screen; each call
        // takes one intent and gives null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
