/*
 * Drives the account page: it shows the signed-in user's avatar, nickname and membership card,
 * sends taps to login, settings, membership, feedback, rating and web pages, and can fill a feed
 * ad slot. Login state lives in MyApplication and is mirrored to MMKV under "loginInfo" as JSON.
 * Each path that sets up or refreshes a login ends in getVipTime, which re-reads the profile from
 * MyApplication and redraws the membership card. A code arriving on the wxcode_me bus event starts
 * OwnLogin, and the loginout and cancelAccount events undo everything that login set up.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.beaninternet.BeianhaoBean;
import com.talrolor.jndaysmatter.beaninternet.VipConfigEntity;
import com.talrolor.jndaysmatter.beaninternet.VipEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.databinding.FgMyMeBinding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.myutil.FeedAdUtils;
import com.talrolor.jndaysmatter.myutil.MyMarketUtils;
import com.talrolor.jndaysmatter.myutil.SPUtils;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myactivity.MemberCenter2Activity;
import com.talrolor.jndaysmatter.ui.myactivity.MyDengluActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyKaitongSuccActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MySetCenterActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyWebActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyYijianActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.AppLog;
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
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.util.List;

import org.json.JSONObject;

//我的界面
public class MyMeFragment extends Fragment implements View.OnClickListener {
    /**
     * Binding for the fg_my_me layout, created in onCreateView; every UI update in this class,
     * including those from network and bus callbacks, goes through it, so those callbacks expect
     * the view to exist.
     */
    FgMyMeBinding fgMyMeBinding;
    /**
     * Default MMKV store, used only to save or clear the "loginInfo" JSON after a login, a
     * member-center result or a logout.
     */
    private MMKV myMmkv;
    private static final int SDK_PAY_FLAG = 291;
    /**
     * Login code from the latest wxcode_me event; OwnLogin reads it from this field rather than
     * taking it as a parameter, so it must be set first.
     */
    String wxCode;
    boolean isSubmitClick = false;
    int payOrderId;
    VipConfigEntity vipConfigEntity;
    int mPayType = 1;
    /**
     * Launcher for the member-center screen, registered in onCreateView; its result callback
     * refreshes the profile and membership card.
     */
    ActivityResultLauncher launcher;

    /**
     * Factory that attaches an empty argument bundle, so getArguments() returns a non-null Bundle
     * for any instance made here.
     */
    public static MyMeFragment newFragment() {
        Bundle bundle = new Bundle();
        MyMeFragment fragment = new MyMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, then binds the existing view, so the binding and the
        // returned view are the same tree.
        View view = inflater.inflate(R.layout.fg_my_me, container, false);
        fgMyMeBinding = DataBindingUtil.bind(view);
        myMmkv = MMKV.defaultMMKV();
        initview();
        // The feed ad is requested only when MyApplication's ad_boo7 flag is set; a member's card
        // refresh in getVipTime later clears whatever the ad slot holds.
        if (MyApplication.getInstance().ad_boo7) {
            initInfoAd();
        }
        // Registered here, before the fragment reaches the started state as the Activity Result
        // API requires; the callback acts only on RESULT_OK and reads the login from
        // MyApplication, not from the returned Intent.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    WXLoginEntity wxLoginEntity = MyApplication.getInstance().getWxLoginEntity();
                    // Both the entity and its data can be absent, for example when the member
                    // screen returned OK without a login, so either case leaves the page as it is.
                    if (wxLoginEntity == null) {
                        return;
                    }
                    if (wxLoginEntity.getData() == null) {
                        return;
                    }
                    Glide.with(getActivity()).load(wxLoginEntity.getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
                    fgMyMeBinding.tName.setText(wxLoginEntity.getData().getNickname());
                    // Persists the current login as JSON so it survives a process restart, then
                    // asks the server for fresh membership state.
                    myMmkv.putString("loginInfo", new Gson().toJson(wxLoginEntity));
                    getVipTime(false);
                }
            }
        });
        return view;
    }

    private void initview() {
        fgMyMeBinding.mrivAva.setOnClickListener(this);
        fgMyMeBinding.tName.setOnClickListener(this);
        fgMyMeBinding.tKaitong.setOnClickListener(this);
        fgMyMeBinding.lPro.setOnClickListener(this);
        fgMyMeBinding.lUser.setOnClickListener(this);
        fgMyMeBinding.zsLlPersonal.setOnClickListener(this);
        fgMyMeBinding.zsLlThird.setOnClickListener(this);
        fgMyMeBinding.lYijian.setOnClickListener(this);
        fgMyMeBinding.lPingjia.setOnClickListener(this);
        fgMyMeBinding.lLianxi.setOnClickListener(this);
        fgMyMeBinding.tBeianhao.setOnClickListener(this);
        // For urlType "1" or "2" the filing number shown at the bottom is fixed text; any other
        // value fetches it from the server via getBeianhao.
        if (MyApplication.getInstance().urlType.equals("1") || MyApplication.getInstance().urlType.equals("2")){
            fgMyMeBinding.tBeianhao.setText("皖ICP备2024050755号-22A");
        }else {
            getBeianhao();
        }
        // Membership is fetched only for a logged-in user because getVipTime's success path reads
        // the login entity held by MyApplication.
        if (MyApplication.getInstance().isLogin()) {
            getVipTime(false);
        }
        if (MyApplication.getInstance().isLogin()) {
            Glide.with(getActivity()).load(MyApplication.getInstance().getWxLoginEntity().getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
            fgMyMeBinding.tName.setText(MyApplication.getInstance().getWxLoginEntity().getData().getNickname());
        }
        // Each observer is bound to this fragment's lifecycle, so events are delivered only while
        // it is active and the observers are dropped when it is destroyed.
        LiveEventBus.get("wxPaySucceed_me", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //开通成功事件
                Log.i("dev", "wxPaySucceed: ");
                // Builds the analytics properties for a payment made through the "WxPay" path; the
                // alternative path is reported by getVipTime when called with true.
                JSONObject properties = new JSONObject();
                try {
                    properties.put("WxPay", "支付成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("vip_pay", properties);
                MyKaitongSuccActivity.launch(getActivity());
                getVipTime(false);
                // Clears the paying flag after the success screen opens and a membership refresh
                // is requested, so MyApplication stops treating a payment as in progress.
                MyApplication.getInstance().setPaying(false);
            }
        });
        LiveEventBus.get("wxcode_me", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String wxCode) {
                Log.i("dev", "wxcode: " + wxCode);
                // Stores the code on the fragment before calling OwnLogin, which sends this field
                // as the code parameter of the login request.
                MyMeFragment.this.wxCode = wxCode;
                OwnLogin();
            }
        });
        LiveEventBus.get("loginout", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Resets the page to its logged-out look: default avatar, login prompt, the
                // non-member card background and the open-membership button shown.
                Glide.with(getActivity()).load(R.mipmap.pc_default_ava).into(fgMyMeBinding.mrivAva);
                fgMyMeBinding.tName.setText("点击登录");
                fgMyMeBinding.tCommon.setVisibility(View.GONE);
                fgMyMeBinding.iVip.setVisibility(View.GONE);
                fgMyMeBinding.lLayoutVip.setBackgroundResource(R.mipmap.pc_me_no_vip);
                fgMyMeBinding.tKaitong.setVisibility(View.VISIBLE);
                fgMyMeBinding.tVipTitle.setText("开通会员");
                fgMyMeBinding.tVipDetail.setText("尊享海量会员专属权益");
                fgMyMeBinding.tVipDetail.setTextColor(getActivity().getResources().getColor(R.color.white));
                // Clears token, login flag, membership flag and cached login in MyApplication, so
                // isLogin() is false and later getVipTime calls are not triggered by visibility
                // changes.
                MyApplication.getInstance().setToken("");
                MyApplication.getInstance().setLogin(false);
                MyApplication.getInstance().setVip(false);
                MyApplication.getInstance().setWxLoginEntity(null);
                // Re-requests the ad configuration now that the user is anonymous; both callbacks
                // are empty, so this page does not react to its result.
                MyApplication.getInstance().getADConfigInfo(MyMeFragment.this, getActivity(), new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
                //清空token
                HttpHeaders cleanHead = new HttpHeaders();
                cleanHead.put("Content-Type", "application/json");
                cleanHead.put("token", "");
                // Adding a header set whose token is empty overrides the token header that
                // OwnLogin put into EasyHttp's common headers, so later requests carry no valid
                // token.
                EasyHttp.getInstance().addCommonHeaders(cleanHead);
                // Stores an empty string rather than removing the key, so a later read of
                // "loginInfo" finds an empty value instead of JSON.
                myMmkv.putString("loginInfo", "");
            }
        });
        // Account cancellation performs exactly the same reset as logout: UI, MyApplication state,
        // ad config, token header and stored login are all cleared.
        LiveEventBus.get("cancelAccount", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Glide.with(getActivity()).load(R.mipmap.pc_default_ava).into(fgMyMeBinding.mrivAva);
                fgMyMeBinding.tName.setText("点击登录");
                fgMyMeBinding.tCommon.setVisibility(View.GONE);
                fgMyMeBinding.iVip.setVisibility(View.GONE);
                fgMyMeBinding.lLayoutVip.setBackgroundResource(R.mipmap.pc_me_no_vip);
                fgMyMeBinding.tKaitong.setVisibility(View.VISIBLE);
                fgMyMeBinding.tVipTitle.setText("开通会员");
                fgMyMeBinding.tVipDetail.setText("尊享海量会员专属权益");
                fgMyMeBinding.tVipDetail.setTextColor(getActivity().getResources().getColor(R.color.white));
                MyApplication.getInstance().setToken("");
                MyApplication.getInstance().setLogin(false);
                MyApplication.getInstance().setVip(false);
                MyApplication.getInstance().setWxLoginEntity(null);
                MyApplication.getInstance().getADConfigInfo(MyMeFragment.this, getActivity(), new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
                //清空token
                HttpHeaders cleanHead = new HttpHeaders();
                cleanHead.put("Content-Type", "application/json");
                cleanHead.put("token", "");
                EasyHttp.getInstance().addCommonHeaders(cleanHead);
                myMmkv.putString("loginInfo", "");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            WXLoginEntity wxLoginEntity = MyApplication.getInstance().getWxLoginEntity();
            if (wxLoginEntity == null || wxLoginEntity.getData() == null) {
                return;
            }
            Glide.with(getActivity()).load(wxLoginEntity.getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
            fgMyMeBinding.tName.setText(wxLoginEntity.getData().getNickname());
            getVipTime(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            WXLoginEntity wxLoginEntity = MyApplication.getInstance().getWxLoginEntity();
            if (wxLoginEntity == null) {
                return;
            }
            if (wxLoginEntity.getData() == null) {
                return;
            }
            Glide.with(getActivity()).load(wxLoginEntity.getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
            fgMyMeBinding.tName.setText(wxLoginEntity.getData().getNickname());
            getVipTime(false);
        }
    }

    /**
     * Exchanges the code in wxCode for a login: posts package name, code, OS SDK level, device id,
     * app version name, channel name and OAID, and on success stores the login everywhere the rest
     * of the app reads it.
     */
    private void OwnLogin() {
        String versionName = null;
        try {
            // Version name of this app's own package, sent as versionNumber; the app's own package
            // is always installed, so a lookup failure is treated as unrecoverable and rethrown
            // unchecked.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        //开始登录
        EasyHttp.post("/renren-api/api/weChatLogin")
                .bindLife(this)
                .json(MyInterF.WXLogin.packageName, getActivity().getPackageName())
                .json(MyInterF.WXLogin.code, wxCode)
                .json(MyInterF.WXLogin.deviceVersion, Build.VERSION.SDK_INT)
                .json(MyInterF.WXLogin.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.WXLogin.versionNumber, versionName)
                .json(MyInterF.WXLogin.agentId, Utils.getChannelName())
                .json(MyInterF.WXLogin.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXLoginEntity>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        // A failed login is only logged; the page keeps its logged-out look and no
                        // retry is made.
                        Log.i("dev", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WXLoginEntity wxLoginEntity) {
                        Log.i("dev", "wx登录onSuccess");
                        Glide.with(getActivity()).load(wxLoginEntity.getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
                        fgMyMeBinding.tName.setText(wxLoginEntity.getData().getNickname());
                        // Saves the token in MyApplication and marks the user logged in before the
                        // entity is stored, so isLogin() and getWxLoginEntity() agree once this
                        // callback finishes.
                        MyApplication.getInstance().setToken(wxLoginEntity.getData().getToken());
                        MyApplication.getInstance().setLogin(true);//用户已经登录了
                        MyApplication.getInstance().setWxLoginEntity(wxLoginEntity);
                        // An empty token is not pushed into the shared headers; otherwise the
                        // token joins MyApplication's header set, which is re-registered as
                        // EasyHttp's common headers for every later request.
                        if (!TextUtils.isEmpty(wxLoginEntity.getData().getToken())) {
                            MyApplication.getInstance().getMyEasyhttpHeaders().put("token", wxLoginEntity.getData().getToken());
                            EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders());//携带token
                        }
                        // Refreshes the ad configuration for the logged-in user, passing the
                        // activity as the first argument; results are ignored here.
                        MyApplication.getInstance().getADConfigInfo(getActivity(), getActivity(), new MyApplication.OnHttpListener() {
                            @Override
                            public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                        myMmkv.putString("loginInfo", new Gson().toJson(wxLoginEntity));
                        // Membership is fetched last, after the token header is in place, so the
                        // vipInfo request goes out with the new token.
                        getVipTime(false);
                    }
                });
    }



    /**
     * Posts vipInfo and redraws the card from the reply. The success path reads the login entity
     * from MyApplication without checks, so callers need a login held there. A true argument also
     * reports an "AliPay" payment event and opens the success screen, but only if the reply says
     * the user is a member.
     */
    private void getVipTime(boolean zhifubao) {
        EasyHttp.post("/renren-api/api/vipInfo")
                .bindLife(this)
                .execute(new MyOwnSimpleCallBack<VipEntity>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        // Errors only log, so the card keeps whatever state it showed before.
                        Log.i("dev", "getVipTime onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VipEntity vipEntity) {
                        Log.i("dev", "getVipTime onSuccess: " + new Gson().toJson(vipEntity));
                        // The membership flag in MyApplication is updated before any UI work, so
                        // other screens see the server's answer even though the card is still
                        // being drawn.
                        MyApplication.getInstance().setVip(vipEntity.getData().isIsMember());
                        Glide.with(getActivity()).load(MyApplication.getInstance().getWxLoginEntity().getData().getHeadImgUrl()).into(fgMyMeBinding.mrivAva);
                        fgMyMeBinding.tName.setText(MyApplication.getInstance().getWxLoginEntity().getData().getNickname());
                        if (vipEntity.getData().isIsMember()) {//已经是vip
                            if (zhifubao) {
                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("AliPay", "支付成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppLog.onEventV3("vip_pay", properties);
                                MyKaitongSuccActivity.launch(getActivity());
                            }
                            // Members see no feed ad: the ad container is emptied and the card
                            // shows the VIP badge, member background and expiry text from the
                            // reply.
                            fgMyMeBinding.rlAd.removeAllViews();
                            fgMyMeBinding.iVip.setVisibility(View.VISIBLE);
                            fgMyMeBinding.tCommon.setVisibility(View.GONE);
                            fgMyMeBinding.lLayoutVip.setBackgroundResource(R.mipmap.pc_me_yes_vip);
                            fgMyMeBinding.tKaitong.setVisibility(View.GONE);
                            fgMyMeBinding.tVipTitle.setText("会员VIP");
                            fgMyMeBinding.tVipDetail.setText("会员有效期：" + vipEntity.getData().getTime());
                            fgMyMeBinding.tVipDetail.setTextColor(getActivity().getResources().getColor(R.color.vip_time_color));
                        } else {//不是vip
                            // Non-members get the open-membership card, but the ad slot is not
                            // refilled here, so an ad removed earlier stays removed until the view
                            // is created again.
                            fgMyMeBinding.iVip.setVisibility(View.GONE);
                            fgMyMeBinding.tCommon.setVisibility(View.VISIBLE);
                            fgMyMeBinding.lLayoutVip.setBackgroundResource(R.mipmap.pc_me_no_vip);
                            fgMyMeBinding.tKaitong.setVisibility(View.VISIBLE);
                            fgMyMeBinding.tVipTitle.setText("开通会员");
                            fgMyMeBinding.tVipDetail.setText("尊享海量会员专属权益");
                            fgMyMeBinding.tVipDetail.setTextColor(getActivity().getResources().getColor(R.color.white));
                        }
                    }
                });
    }

    private void getBeianhao() {
        // Fetches the filing number for this package name and shows the registerCode from the
        // reply; on error the text view keeps its layout text.
        EasyHttp.post("/renren-api/api/getAppInfo")
                .bindLife(this)
                .json(MyInterF.getBeianhao.packageName, getActivity().getPackageName())
                .execute(new MyOwnSimpleCallBack<BeianhaoBean>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("dev", "getBeianhao onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BeianhaoBean beianhaoBean) {
                        Log.i("dev", "getBeianhao onSuccess: " + beianhaoBean);
                        fgMyMeBinding.tBeianhao.setText(beianhaoBean.getData().getRegisterCode());
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Avatar and nickname share one rule: when not logged in they open the login screen and
        // mark "me" as the origin, otherwise they open the settings screen.
        if (view.getId() == R.id.mriv_ava) {
            if (!MyApplication.getInstance().isLogin()) {
                MyDengluActivity.launch(getActivity(), false);
                MyApplication.getInstance().setFromActivity("me");
            } else {
                MySetCenterActivity.launch(getActivity());
            }
        } else if (view.getId() == R.id.t_name) {
            if (!MyApplication.getInstance().isLogin()) {
                MyDengluActivity.launch(getActivity(), false);
                MyApplication.getInstance().setFromActivity("me");
            } else {
                MySetCenterActivity.launch(getActivity());
            }
        } else if (view.getId() == R.id.t_kaitong) {
            // Marks "me" as the origin in the second origin field, then opens the member center
            // through the launcher so its result reaches the callback in onCreateView.
            MyApplication.getInstance().setFromActivity2("me");
            Intent intent = new Intent(getActivity(), MemberCenter2Activity.class);
            launcher.launch(intent);
        } else if (view.getId() == R.id.l_pro) {
            // The privacy, user agreement and two information-list entries each open the web
            // screen with a URL held by MyApplication; an empty or missing URL is passed through
            // unchanged.
            MyWebActivity.launch(getActivity(), MyApplication.getInstance().getmPrivacyUrl());
        } else if (view.getId() == R.id.l_user) {
            MyWebActivity.launch(getActivity(), MyApplication.getInstance().getmUserUrl());
        } else if (view.getId() == R.id.zs_ll_personal) {
            MyWebActivity.launch(getActivity(), MyApplication.getInstance().getmZsPersonalUrl());
        } else if (view.getId() == R.id.zs_ll_third) {
            MyWebActivity.launch(getActivity(), MyApplication.getInstance().getmZsThirdUrl());
        } else if (view.getId() == R.id.l_yijian) {
            MyYijianActivity.launch(getActivity());
        } else if (view.getId() == R.id.l_pingjia) {
            MyMarketUtils.getTools().startMarket(getActivity());
        } else if (view.getId() == R.id.l_lianxi) {
        } else if (view.getId() == R.id.t_beianhao) {
            // The filing number opens the public filing lookup site in the in-app web screen.
            MyWebActivity.launch(getActivity(),"https://beian.miit.gov.cn/#/home");
        }
    }


    //===========开始显示信息流广告===========
    TTFeedAd mTTFeedAd;
    /**
     * Requests a single feed ad sized to the full screen width in dp. A height of 0 lets the ad SDK
     * choose the height.
     */
    private void initInfoAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // Width is converted from pixels to dp for the ad request; for example 1080 pixels at
        // density 3.0 gives 360.
        DisplayMetrics metrics = this.getContext().getApplicationContext().getResources().getDisplayMetrics();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MyApplication.getInstance().showAdId7)
                .setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, 0)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)

                        .setExtraObject("key_gdt_min_video_duration", 1000) // 广点通视频广告最小时长

                        .setExtraObject("key_gdt_max_video_duration", 2000) // 广点通视频广告最大时长


                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm) // 设置广点通下载的时候是否二次确认

                        .build())
                .build();
        // Loading is asynchronous; the single ad comes back through mFeedAdListener, which stores
        // it in mTTFeedAd and hands it to showFeedAd.
        mTTAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    /**
     * 信息流广告监听
     */
    private TTAdNative.FeedAdListener mFeedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("dev", "feed load fail, errCode: " + code + ", errMsg: " + message);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            // Only the first ad is used, since setAdCount(1) asks for one; an empty or null list
            // is logged and leaves the slot empty.
            if (ads != null && ads.size() > 0) {
                Log.d("dev", "feed load success");
                mTTFeedAd = ads.get(0);
                showFeedAd(mTTFeedAd);
            } else {
                Log.d("dev", "feed load success, but list is null");
            }
        }
    };

    /**
     * 展示广告
     */
    private void showFeedAd(TTFeedAd mTTFeedAd) {
        if (mTTFeedAd == null) {
            Log.i("dev", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Attaches a dislike callback whose methods are all empty, so dismissing the ad changes
        // nothing on this page.
        mTTFeedAd.setDislikeCallback(getActivity(), getDislikeCallback());

        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            // Template ads are drawn by the SDK, and their view is added only once rendering
            // succeeds; self-drawn ads are built straight away by FeedAdUtils.
            if (mediationManager.isExpress()) {//模板渲染

                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
                mTTFeedAd.render();

            } else {
                View view = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, getActivity(), getAdInteractionListener());
                if (view != null) {
                    // The container is emptied before adding, so it never holds more than the one
                    // latest ad view.
                    fgMyMeBinding.rlAd.removeAllViews();
                    fgMyMeBinding.rlAd.addView(view);

                }
            }

        }
    }

    /**
     * 广告交互
     */
    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                Log.d("dev", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("dev", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean b) {
                Log.d("dev", "feed express render success");
                // Reads the ad from the mTTFeedAd field rather than from the callback's view
                // argument, which is why the field must already hold the ad passed to showFeedAd.
                if (mTTFeedAd != null) {
                    View adView = mTTFeedAd.getAdView();
                    fgMyMeBinding.rlAd.removeAllViews();
                    fgMyMeBinding.rlAd.addView(adView);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged, so the ad slot stays empty.
                Log.d("dev", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }
        };
    }

    /**
     * 广告交互
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        // Listener for self-drawn ads; every callback only logs, so clicks and impressions do not
        // change this page.
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("dev", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("dev", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("dev", "feed show");
            }
        };
    }

    /**
     * All three dislike callbacks are empty, so showing, cancelling or choosing a dislike reason
     * leaves the ad in place.
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }
        };
    }
}
