/*
 * Hosts the app's main screen: a bottom navigation bar that switches between three fragments, plus
 * ad and analytics start-up. onCreate builds the bar first, then starts the ad helper, the Umeng
 * analytics SDK, an optional interstitial ad and a looping ad helper. The back key never finishes
 * the activity; it may show an exit ad and then sends the user to the launcher's home screen. On
 * destroy, the activity and its root view are removed from lists kept by the application object.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.AcMainBinding;
import com.talrolor.jndaysmatter.myutil.AdAppLooperUtils;
import com.talrolor.jndaysmatter.myutil.AdSparkUtils;
import com.talrolor.jndaysmatter.myutil.FragmentBarUtils;
import com.talrolor.jndaysmatter.myutil.OnAdKaiPingExitAppListener;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.talrolor.jndaysmatter.ui.myfragment.MyCalFragment;
import com.talrolor.jndaysmatter.ui.myfragment.MyMainFragment;
import com.talrolor.jndaysmatter.ui.myfragment.MyMeFragment;
import com.next.easynavigation.view.EasyNavigationBar;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class SunMainActivity extends BaseActivity {


    private AcMainBinding viewBinding;
    private MyMainFragment myMainFragment;
    private MyCalFragment myCalFragment;
    private MyMeFragment myMeFragment;


    public EasyNavigationBar navigationBar;

    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels, normal icons and selected icons are matched by index with the fragments added in
     * initBar, so all four lists must keep the same order and length.
     */
    private String[] tabText = {"首页", "日历", "我的"};
    private int[] normalIcon = {R.mipmap.pc_home_1, R.mipmap.pc_cal_1, R.mipmap.pc_me_1};
    private int[] selectIcon = {R.mipmap.pc_home_2, R.mipmap.pc_cal_2, R.mipmap.pc_me_2};

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Fragment栏工具类
     */
    public FragmentBarUtils fragmentBarUtils;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, SunMainActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.setContentView(this, R.layout.ac_main);
        // rootView is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        rootView = viewBinding.myRoot;
        super.onCreate(savedInstanceState);

        //初始化foot页面
        initBar();

        AdSparkUtils.getInstance().initAdSpark(this);
        // The channel passed to analytics is read through Utils.getAppMetaData under the key
        // UMENG_CHANNEL. The call passes a device type of 1 and an empty push secret.
        UMConfigure.init(MyApplication.getContext(),"YOUR_UMENG_APP_KEY", Utils.getAppMetaData(this, "UMENG_CHANNEL"),1,"");
        // The interstitial is shown only when ad_boo2 is set on the application object, and it
        // uses the ad id in showAdId2.
        if (MyApplication.getInstance().ad_boo2) {
            MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId2, this, viewBinding.myRoot, 0);
        }
        AdAppLooperUtils.getInstance(this).appLooperAd();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed by returning true, so the activity is not finished. Other keys
        // return false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        } else {
            return false;
        }

    }

    private void exitAppAd() {
        Log.e("exit_app_ad", "ad_show " + MyApplication.getInstance().ad_boo_exit + " , ad_id " + MyApplication.getInstance().showAdIdExit);
        // When the exit ad is on, leaving waits for the ad's close callback; otherwise the user
        // goes to the home screen at once.
        if (MyApplication.getInstance().ad_boo_exit) {
            MyApplication.getInstance().initOpenADExit(MyApplication.getInstance().showAdIdExit, this, viewBinding.myRoot, new OnAdKaiPingExitAppListener() {
                @Override
                public void onAdClose() {

                    backToDesktop();

                }
            });
        } else {
            backToDesktop();
        }
    }

    public void backToDesktop() {
        // Starting the launcher's home intent moves the app to the background instead of finishing
        // this activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private void initBar() {
        navigationBar = findViewById(R.id.navigation_bar);

        fragments.add(new MyMainFragment());
        fragments.add(new MyCalFragment());
        fragments.add(new MyMeFragment());

        navigationBar.titleItems(tabText)
                .navigationBackground(Color.parseColor("#FAE8B6"))
                .lineHeight(0)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Each tab selection may show an interstitial when ad_boo5 is on. Both
                        // listener methods return false to the navigation bar.
                        if (MyApplication.getInstance().ad_boo5) {
                            MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId5, SunMainActivity.this, viewBinding.myRoot, 2);
                        }

                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .canScroll(true)
                .mode(0)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity and its root view from the lists held by the application object, so
        // those lists no longer refer to them once it is destroyed.
        MyApplication.getInstance().getSurviveActivityList().remove(this);
        MyApplication.getInstance().getSurviveRootViewList().remove(viewBinding.myRoot);

    }
}
