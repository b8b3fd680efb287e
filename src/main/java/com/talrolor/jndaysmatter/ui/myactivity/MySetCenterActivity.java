/*
 * Settings screen that offers logout and account cancellation, each behind a confirmation dialog,
 * and can show one feed ad at the bottom. onCreate builds the binding, both dialogs and the click
 * listeners before any click can arrive. A row click only shows its dialog, and that dialog's
 * confirm button fires the matching POST. A successful POST posts an event on LiveEventBus, closes
 * the dialog and finishes the screen, while a failure only shows a toast and leaves the dialog
 * open for another try. The ad path loads a feed ad, then places its view in rlAd either at once
 * or after an asynchronous express render.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.beaninternet.BaseEntity;
import com.talrolor.jndaysmatter.databinding.AcMySetCenterBinding;
import com.talrolor.jndaysmatter.databinding.DlLogoutBinding;
import com.talrolor.jndaysmatter.databinding.DlZhuxiaoBinding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.mydialog.MyDialogLogout;
import com.talrolor.jndaysmatter.mydialog.MyDialogZhuxiao;
import com.talrolor.jndaysmatter.myutil.FeedAdUtils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class MySetCenterActivity extends BaseActivity implements View.OnClickListener {
    private AcMySetCenterBinding acMySetCenterBinding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MySetCenterActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding and rootView are set before super.onCreate, so rootView already holds the
        // layout root when the base class's onCreate runs.
        acMySetCenterBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_set_center);
        rootView = acMySetCenterBinding.myRoot;
        super.onCreate(savedInstanceState);
        // dialoginit must run before the first click, because onClick calls show() on the dialog
        // fields it creates and they are null until then.
        dialoginit();
        initView();
        // The ad is requested only when the application-wide ad_boo7 flag is true; otherwise
        // nothing is added to rlAd.
        if (MyApplication.getInstance().ad_boo7) {
            initInfoAd();
        }
    }

    private void initView() {
        acMySetCenterBinding.pcBack.setOnClickListener(this);
        acMySetCenterBinding.lTuichu.setOnClickListener(this);
        acMySetCenterBinding.lZhuxiao.setOnClickListener(this);
    }


    /**
     * Each dialog is built once per activity and reused; its builder exposes the binding whose
     * tvCel and tvOk buttons get their listeners in dialoginit.
     */
    MyDialogLogout myDialogLogout;
    MyDialogLogout.Builder myDialogLogoutbuilder;
    DlLogoutBinding dlLogoutBinding;

    MyDialogZhuxiao myDialogZhuxiao;
    MyDialogZhuxiao.Builder myDialogZhuxiaobuilder;
    DlZhuxiaoBinding dlZhuxiaoBinding;

    private void dialoginit() {
        myDialogLogoutbuilder = new MyDialogLogout.Builder(this);
        myDialogLogout = myDialogLogoutbuilder.create();
        // Touching outside dismisses the dialog without sending anything, the same as tvCel.
        myDialogLogout.setCanceledOnTouchOutside(true);
        dlLogoutBinding = myDialogLogoutbuilder.getDlLogoutBinding();
        dlLogoutBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogLogout.dismiss();
            }
        });
        // The dialog stays open while the request runs; it is dismissed only in onSuccess.
        dlLogoutBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginOut();
            }
        });

        myDialogZhuxiaobuilder = new MyDialogZhuxiao.Builder(this);
        myDialogZhuxiao = myDialogZhuxiaobuilder.create();
        myDialogZhuxiao.setCanceledOnTouchOutside(true);
        dlZhuxiaoBinding = myDialogZhuxiaobuilder.getDlZhuxiaoBinding();
        dlZhuxiaoBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogZhuxiao.dismiss();
            }
        });
        dlZhuxiaoBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                geCancelAccount();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Compared by view id because this one listener serves pc_back, l_tuichu and l_zhuxiao;
        // any other id is ignored.
        if (view.getId() == R.id.pc_back) {
            finish();
        } else if (view.getId() == R.id.l_tuichu) {
            myDialogLogout.show();
        } else if (view.getId() == R.id.l_zhuxiao) {
            myDialogZhuxiao.show();
        }
    }


    /**
     * 登 出
     */
    private void LoginOut() {
        // bindLife(this) ties the request to this activity's lifecycle. The body carries one key,
        // the user id read from the entity that getWxLoginEntity returns.
        EasyHttp.post("/renren-api/api/logout")
                .bindLife(this)
                .json(MyInterF.getLoginOut.userId, MyApplication.getInstance().getWxLoginEntity().getData().getId())
                .execute(new MyOwnSimpleCallBack<BaseEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the error message is logged and toasted, and the dialog stays
                        // open so the user can confirm again.
                        Log.i("孙", "LoginOut onError: " + e.getMessage());
                        ToastUtils.showToast(MySetCenterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        Log.i("孙", "LoginOut onSuccess: " + new Gson().toJson(entity));
                        // Posted on the "loginout" channel with an empty-string payload; the
                        // dialog is dismissed before finish() so it is not left attached to a
                        // finishing window.
                        LiveEventBus.get("loginout").post("");
                        myDialogLogout.dismiss();

                        finish();
                    }
                });
    }

    /**
     * 注销账户
     */
    private void geCancelAccount() {
        // Same flow as LoginOut, but the POST has no body fields and success is posted on
        // "cancelAccount" instead.
        EasyHttp.post("/renren-api/api/logoff")
                .bindLife(this)
                .execute(new MyOwnSimpleCallBack<BaseEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("孙", "geCancelAccount onError: " + e.getMessage());
                        ToastUtils.showToast(MySetCenterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        Log.i("孙", "geCancelAccount onSuccess: " + new Gson().toJson(entity));
                        LiveEventBus.get("cancelAccount").post("");
                        myDialogZhuxiao.dismiss();
                        finish();
                    }
                });
    }



    /**
     * 穿山甲信息流广告
     */
    TTFeedAd mTTFeedAd;

    /**
     * Requests one feed ad sized to the full screen width in dp with height 0; the result is
     * shown in rlAd.
     */
    private void initInfoAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density, truncated; for example, 1080 px at density
        // 2.75 gives 392.7, cast to 392.
        int screenWidth = (int) (dm.widthPixels / dm.density);
        int height = 0;

        // One ad is requested under the code id showAdId7; the mediation extras are key/value
        // settings passed along with the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MyApplication.getInstance().showAdId7)
                .setExpressViewAcceptedSize(screenWidth, height)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option",
                                new VideoOption.Builder().setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(1).build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", Integer.valueOf(1000))
                        .setExtraObject("key_gdt_max_video_duration", Integer.valueOf(2000))
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("孙", "feed load fail, errCode: " + code + ", errMsg: " + message);

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedInfoList) {
                // Only the first ad of the list is kept, in the field, so onRenderSuccess can
                // later read its view; a null or empty list only logs.
                if (feedInfoList != null && feedInfoList.size() > 0) {
                    Log.d("孙", "feed load success");
                    mTTFeedAd = feedInfoList.get(0);
                    showFeedAd(mTTFeedAd);

                } else {
                    Log.d("孙", "feed load success, but list is null");

                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; onRenderSuccess reads the field, which
     * onFeedAdLoad sets to this same object before the call.
     */
    private void showFeedAd(TTFeedAd mTTFeedAd) {
        if (mTTFeedAd == null) {
            Log.i("孙", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFeedAd.setDislikeCallback(MySetCenterActivity.this, getDislikeCallback());
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        // With no mediation manager, nothing is rendered or shown.
        if (mediationManager != null) {
            final boolean isExpress = mediationManager.isExpress();

            // Express ads render asynchronously and their view is added in onRenderSuccess; other
            // ads get a view built at once by FeedAdUtils with the interaction listener attached.
            if (isExpress) {
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
                mTTFeedAd.render();
            } else {
                View view = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, MySetCenterActivity.this, getAdInteractionListener());
                if (view != null) {
                    // removeAllViews runs first so rlAd holds at most one ad view, even if this
                    // runs again.
                    acMySetCenterBinding.rlAd.removeAllViews();
                    acMySetCenterBinding.rlAd.addView(view);
                }
            }
        }
    }

    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {


            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render only logs; rlAd is left unchanged.
                Log.d("孙", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("孙", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("孙", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("孙", "feed express render success");
                //返回view的宽高 单位 dp
                if (mTTFeedAd != null) {
                    // This takes the stored ad's getAdView rather than the view argument of the
                    // callback.
                    View videoView = mTTFeedAd.getAdView();

                    acMySetCenterBinding.rlAd.removeAllViews();
                    acMySetCenterBinding.rlAd.addView(videoView);
                }
            }
        };
    }

    /**
     * Listener that only logs clicks and impressions of the non-express ads built by FeedAdUtils.
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("孙", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("孙", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("孙", "feed show");
            }
        };
    }

    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {

            }
        };
    }
}
