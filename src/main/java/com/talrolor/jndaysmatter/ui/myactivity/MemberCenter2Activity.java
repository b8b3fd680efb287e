/*
 * Shows a membership purchase screen: it fetches up to three price packages from the server, lets
 * the user pick one and choose WeChat Pay or Alipay, and on submit either pays at once or first
 * runs a WeChat login. The login code arrives through a LiveEventBus observer, OwnLogin exchanges
 * it for a token, and then the chosen payment starts. A payment request creates an order on the
 * server and hands its data to the WeChat SDK, or to Alipay's PayTask on a background thread whose
 * result returns through mHandler; WeChat success comes back as a bus event. A paying flag in
 * MyApplication is raised at several points, such as when the screen opens and when an order is
 * created, and cleared on exit or on a payment result. Error codes 10020 and 10021 on the order
 * calls trigger a token refresh followed by a repeat of the same order call.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.AliAccessTokenBean;
import com.talrolor.jndaysmatter.bean.WXUserInfoBean;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.beaninternet.ALiPayEntity;
import com.talrolor.jndaysmatter.beaninternet.VipConfigEntity;
import com.talrolor.jndaysmatter.beaninternet.VipEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.beaninternet.WXPayEntity;
import com.talrolor.jndaysmatter.databinding.ActivityMemberCenter2Binding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.myutil.GsonUtils;
import com.talrolor.jndaysmatter.myutil.NoFastClickListener;
import com.talrolor.jndaysmatter.myutil.SPUtils;
import com.talrolor.jndaysmatter.myutil.StatusBarUtil;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员中心
 */
public class MemberCenter2Activity extends AppCompatActivity {
    /**
     * Data binding for activity_member_center2; set in onCreate and used by all view code,
     * including onDestroy to unregister the root view.
     */
    ActivityMemberCenter2Binding binding;
    /**
     * The same object as this, assigned in onCreate; refreshToken reads the package name through
     * it.
     */
    Activity activity;
    private MMKV mmkv;
    /**
     * Authorization code last delivered on the wxcode_center bus channel; OwnLogin sends it to the
     * login endpoint, so it must be set before OwnLogin runs.
     */
    String wxCode;
    /**
     * Package id sent with each order request. It stays 0 until initPayLayout finds a recommended
     * package or the user taps a package, so a submit before then sends 0.
     */
    int payOrderId;
    /**
     * Ids of the first, second and third package from the config call, copied into payOrderId by
     * the package click listeners; a slot stays 0 when the server returns fewer packages.
     */
    int payOrderId_0;
    int payOrderId_1;
    int payOrderId_2;
    int mPayType = 1;//1=微信支付，2=支付宝支付
    int currentPos = 0;
    /**
     * Message.what value that tags the Alipay result posted from the pay thread to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 291;

    /**
     * Starts this screen with an empty intent; onCreate reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MemberCenter2Activity.class);
        context.startActivity(starter);
    }

    /**
     * Sets the layout and status bar, registers this activity and its root view with
     * MyApplication, raises the paying flag, installs the bus observers and click listeners, then
     * requests the package list that fills the cards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_center2);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // These two registrations pair with the removals in onDestroy; changing one without the
        // other leaves a stale entry in MyApplication's lists.
        MyApplication.getInstance().getSurviveActivityList().add(this);
        MyApplication.getInstance().getSurviveRootViewList().add(binding.rootView);
        // Default MMKV store; OwnLogin writes the login entity under loginInfo.
        mmkv = MMKV.defaultMMKV();
        activity = this;
        //标记正在支付
        MyApplication.getInstance().setPaying(true);
        initview();
        initClick();

        //获取配置
        getVIPConfigueInfo();

    }

    /**
     * Intercepts the back key on key-down: clears the paying flag and requests the ad
     * configuration with a listener whose callbacks do nothing. Returning true consumes the key,
     * and this method does not finish the activity itself; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplication.getInstance().setPaying(false);
            //广告配置接口
            MyApplication.getInstance().getADConfigInfo(this, this, new MyApplication.OnHttpListener() {
                @Override
                public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {

                }

                @Override
                public void onError(Throwable th) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Loads the submit button image and subscribes to three LiveEventBus channels. Each observer
     * is bound to this activity's lifecycle through observe(this), so it stops receiving once the
     * activity is destroyed.
     */
    private void initview() {
        Glide.with(this)
                .load(R.drawable.img_confirm_btn)
                .into(binding.tvSubmit);
        //微信支付成功
        LiveEventBus.get("wxPaySucceed", String.class).observe(this, new Observer<String>() {
            // Runs on a WeChat pay success event: clears paying, records a vip_pay analytics
            // event, shows a toast, posts an empty reflashVip event, then refetches the ad
            // configuration and calls finish from both its success and error callbacks, so the
            // screen closes only after that request ends.
            @Override
            public void onChanged(String s) {
                MyApplication.getInstance().setPaying(false);
                //打点
                JSONObject json = new JSONObject();
                // JSONObject.put declares a checked JSONException, hence the try; a failure only
                // prints the stack trace and the event is still sent.
                try {
                    json.put("WxPay", "支付成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Alipay result handler sends the same vip_pay event name, but with an AliPay
                // key instead of WxPay.
                AppLog.onEventV3("vip_pay", json);

                Log.i("MemberCenter", "wxPaySucceed: ");
                ToastUtils.showToast(MemberCenter2Activity.this, "充值成功");
                LiveEventBus.get("reflashVip").post("");
                //广告配置接口
                MyApplication.getInstance().getADConfigInfo(MemberCenter2Activity.this, MemberCenter2Activity.this, new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable th) {
                        finish();
                    }
                });
            }
        });
        //微信登录
        LiveEventBus.get("wxcode_center", String.class).observe(this, new Observer<String>() {
            // Stores the received code in wxCode and then calls OwnLogin, which reads that field,
            // so the assignment must come first.
            @Override
            public void onChanged(String s) {
                Log.i("MemberCenter", "wxcode received");
                wxCode = s;
                //调用自己的登录接口
                OwnLogin();
            }
        });
        //微信信息
        LiveEventBus.get("wxinfo", WXUserInfoBean.class).observe(this, new Observer<WXUserInfoBean>() {
            @Override
            public void onChanged(WXUserInfoBean wxUserInfoBean) {

            }
        });

    }

    /**
     * Fills the three package cards from the config list: index 0 drives the first card, 1 the
     * second and 2 the third; items past index 2 are ignored and cards for missing indexes keep
     * their layout contents. A package whose isRecommend is the string "1" becomes payOrderId,
     * shows its recommend label and is highlighted through setVipClick. Example: ids 11, 12, 13
     * with only the second recommended give payOrderId_0..2 of 11, 12, 13, payOrderId 12 and card
     * two selected. With several recommended the last wins; with none, nothing is selected and
     * payOrderId stays 0.
     */
    private void initPayLayout(VipConfigEntity entity) {
        for (int i = 0; i < entity.getData().size(); i++) {
            if (i == 0) {
                payOrderId_0 = entity.getData().get(i).getId();
                // Requires a non-null isRecommend, since equals is called on it; the same holds at
                // the other two indexes.
                if (entity.getData().get(i).getIsRecommend().equals("1")) {
                    payOrderId = entity.getData().get(i).getId();
                    // Visibility is set before setVipClick because setTextRecommend reads it to
                    // pick the label margin; labels of later indexes have not yet been updated at
                    // this point.
                    binding.tvCommend1.setVisibility(View.VISIBLE);
                    setVipClick(0);
                } else {
                    binding.tvCommend1.setVisibility(View.GONE);
                }
                // Each card shows the server's permanent text, display price, a "/"-prefixed unit,
                // the original price after a yuan sign and a per-day price sentence, whether or
                // not the item is recommended.
                binding.tvYearType.setText(entity.getData().get(i).getPermanent());
                binding.tvYearNum.setText(entity.getData().get(i).getViewPrice());
                binding.tvYearUnit2.setText("/" + entity.getData().get(i).getViewUnit());
                binding.originalPrice1.setText("￥" + entity.getData().get(i).getOriginalPrice());
                binding.tvDailyPrice1.setText("每天仅需" + entity.getData().get(i).getAveragedailyPprice() + "元");
            }
            if (i == 1) {
                payOrderId_1 = entity.getData().get(i).getId();
                if (entity.getData().get(i).getIsRecommend().equals("1")) {
                    payOrderId = entity.getData().get(i).getId();
                    binding.tvCommend2.setVisibility(View.VISIBLE);
                    setVipClick(1);
                } else {
                    binding.tvCommend2.setVisibility(View.GONE);
                }
                binding.tvMonthType.setText(entity.getData().get(i).getPermanent());
                binding.tvMonthNum.setText(entity.getData().get(i).getViewPrice());
                binding.tvMonthUnit2.setText("/" + entity.getData().get(i).getViewUnit());
                binding.originalPrice2.setText("￥" + entity.getData().get(i).getOriginalPrice());
                binding.tvDailyPrice2.setText("每天仅需" + entity.getData().get(i).getAveragedailyPprice() + "元");
            }
            if (i == 2) {
                payOrderId_2 = entity.getData().get(i).getId();
                if (entity.getData().get(i).getIsRecommend().equals("1")) {
                    payOrderId = entity.getData().get(i).getId();
                    binding.tvCommend3.setVisibility(View.VISIBLE);
                    setVipClick(2);
                } else {
                    binding.tvCommend3.setVisibility(View.GONE);
                }
                binding.tvHlfyearType.setText(entity.getData().get(i).getPermanent());
                binding.tvHlfyearNum.setText(entity.getData().get(i).getViewPrice());
                binding.tvHlfyearUnit2.setText("/" + entity.getData().get(i).getViewUnit());
                binding.originalPrice3.setText("￥" + entity.getData().get(i).getOriginalPrice());
                binding.tvDailyPrice3.setText("每天仅需" + entity.getData().get(i).getAveragedailyPprice() + "元");
            }
        }
    }

    /**
     * 获取会员价格套餐配置
     */
    private void getVIPConfigueInfo() {
        // Posts the app package name and channel name to the package price config endpoint; on
        // success the response fills the cards, on failure its message is shown as a toast and the
        // cards keep their layout contents.
        EasyHttp.post("/renren-api/api/getAppConfigMembersPricePackage")
                .bindLife(this)
                .json(MyInterF.getVIPConfigueInfo.packageName, getPackageName())
                .json(MyInterF.getVIPConfigueInfo.agentId, Utils.getChannelName())
                .execute(new MyOwnSimpleCallBack<VipConfigEntity>(this) {
                    @Override
                    public void onSuccess(VipConfigEntity entity) {
                        Log.i("MemberCenter", "getADConfigueInfo onSuccess: " + new Gson().toJson(entity));
                        initPayLayout(entity);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "getADConfigueInfo onError: " + e.getMessage());
                        ToastUtils.showToast(MemberCenter2Activity.this, e.getMessage());
                    }
                });
    }

    /**
     * The superclass call comes first, then RESULT_OK is set with a data_return extra and finish
     * is called. The paying flag is not cleared on this path, unlike the back key and back arrow
     * paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtra("data_return", "the data of returning to FirstActivity");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Highlights one package card: pos 0, 1 or 2 gets the chosen background and the other two the
     * unchosen one, then setTextRecommend adjusts the recommend labels to match.
     */
    private void setVipClick(int pos) {
        switch (pos) {
            case 0:
                binding.imgPackage1.setImageResource(R.mipmap.bg_package_choose);
                binding.imgPackage2.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage3.setImageResource(R.mipmap.bg_package_noch);

                // Tags mirror the image resources because an ImageView cannot report which
                // resource it shows; setTextRecommend casts these tags to int, so they must be set
                // before it runs.
                binding.imgPackage1.setTag(R.mipmap.bg_package_choose);
                binding.imgPackage2.setTag(R.mipmap.bg_package_noch);
                binding.imgPackage3.setTag(R.mipmap.bg_package_noch);
                break;
            case 1:
                binding.imgPackage1.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage2.setImageResource(R.mipmap.bg_package_choose);
                binding.imgPackage3.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage1.setTag(R.mipmap.bg_package_noch);
                binding.imgPackage2.setTag(R.mipmap.bg_package_choose);
                binding.imgPackage3.setTag(R.mipmap.bg_package_noch);


                break;
            case 2:
                binding.imgPackage1.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage2.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage3.setImageResource(R.mipmap.bg_package_choose);
                binding.imgPackage1.setTag(R.mipmap.bg_package_noch);
                binding.imgPackage2.setTag(R.mipmap.bg_package_noch);
                binding.imgPackage3.setTag(R.mipmap.bg_package_choose);
                break;

        }
        setTextRecommend();
    }

    /**
     * For each visible recommend label, sets a 40px top margin when its card is unchosen and 0
     * when chosen; hidden labels are left untouched. Example: after setVipClick(1) with labels one
     * and two visible, label one moves down 40px and label two sits flush. It is only called from
     * setVipClick, which sets all three tags first, so the int casts always meet a set tag.
     */
    private void setTextRecommend() {

        boolean tvcommend1 = binding.tvCommend1.getVisibility() == View.VISIBLE;
        boolean imgcommen1nochoose = ((int) binding.imgPackage1.getTag()) == R.mipmap.bg_package_noch;
        boolean imgcommen1choose = ((int) binding.imgPackage1.getTag()) == R.mipmap.bg_package_choose;
        if (tvcommend1 && imgcommen1nochoose) {//推荐位未选中
            // New params are built from the current ones, then all four margins are replaced, so
            // left, right and bottom become 0.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend1.getLayoutParams());
            layoutParams1.setMargins(0, 40, 0, 0); // 上边距 40px
            binding.tvCommend1.setLayoutParams(layoutParams1);
        }
        if (tvcommend1 && imgcommen1choose) {//推荐位已选中
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend1.getLayoutParams());
            layoutParams1.setMargins(0, 0, 0, 0);
            binding.tvCommend1.setLayoutParams(layoutParams1);
        }


        boolean tvcommend2 = binding.tvCommend2.getVisibility() == View.VISIBLE;
        boolean imgcommen2nochoose = ((int) binding.imgPackage2.getTag()) == R.mipmap.bg_package_noch;
        boolean imgcommen2choose = ((int) binding.imgPackage2.getTag()) == R.mipmap.bg_package_choose;
        if (tvcommend2 && imgcommen2nochoose) {//推荐位未选中
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend2.getLayoutParams());
            layoutParams1.setMargins(0, 40, 0, 0); // 上边距 40px
            binding.tvCommend2.setLayoutParams(layoutParams1);
        }
        if (tvcommend2 && imgcommen2choose) {//推荐位已选中
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend2.getLayoutParams());
            layoutParams1.setMargins(0, 0, 0, 0);
            binding.tvCommend2.setLayoutParams(layoutParams1);
        }

        boolean tvcommend3 = binding.tvCommend3.getVisibility() == View.VISIBLE;
        boolean imgcommen3nochoose = ((int) binding.imgPackage3.getTag()) == R.mipmap.bg_package_noch;
        boolean imgcommen3choose = ((int) binding.imgPackage3.getTag()) == R.mipmap.bg_package_choose;
        if (tvcommend3 && imgcommen3nochoose) {//推荐位未选中
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend3.getLayoutParams());
            layoutParams1.setMargins(0, 40, 0, 0); // 上边距 40px
            binding.tvCommend3.setLayoutParams(layoutParams1);
        }
        if (tvcommend3 && imgcommen3choose) {//推荐位已选中
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(binding.tvCommend3.getLayoutParams());
            layoutParams1.setMargins(0, 0, 0, 0);
            binding.tvCommend3.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Wires the click listeners; each one is a NoFastClickListener whose onSingleClick holds the
     * action.
     */
    private void initClick() {
        binding.ivBack.setOnClickListener(new NoFastClickListener() {
            // Back arrow: clears the paying flag and sets RESULT_OK with the data_return extra
            // before finish, so the caller receives the result.
            @Override
            protected void onSingleClick() {
                MyApplication.getInstance().setPaying(false);
                Intent intent = new Intent();
                intent.putExtra("data_return", "the data of returning to FirstActivity");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.rlPackage1.setOnClickListener(new NoFastClickListener() {
            // Package taps copy the stored id into payOrderId before highlighting; the id is 0 if
            // the config call has not filled that slot.
            @Override
            protected void onSingleClick() {
                payOrderId = payOrderId_0;
                setVipClick(0);

            }
        });
        binding.llPackage2.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                payOrderId = payOrderId_1;
                setVipClick(1);
            }
        });
        binding.llPackage3.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                payOrderId = payOrderId_2;
                setVipClick(2);
            }
        });
        binding.llWechatPay.setOnClickListener(new NoFastClickListener() {
            // Pay method taps swap the backgrounds and check icons between the two rows and set
            // mPayType, which the submit button and OwnLogin read to choose the order call.
            @Override
            protected void onSingleClick() {
                binding.llWechatPay.setBackgroundResource(R.drawable.bg_pay_choose);
                binding.llAliPay.setBackgroundResource(R.drawable.bg_pay_noch);
                binding.ivWechat.setImageResource(R.mipmap.pc_choose);
                binding.ivAlipay.setImageResource(R.drawable.bg_nochoose);
                mPayType = 1;
            }
        });
        binding.llAliPay.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                binding.llWechatPay.setBackgroundResource(R.drawable.bg_pay_noch);
                binding.llAliPay.setBackgroundResource(R.drawable.bg_pay_choose);
                binding.ivWechat.setImageResource(R.drawable.bg_nochoose);
                binding.ivAlipay.setImageResource(R.mipmap.pc_choose);
                mPayType = 2;

            }
        });
        binding.tvAgreement.setOnClickListener(new NoFastClickListener() {
            // Opens the pay agreement URL held by MyApplication in MyWebActivity.
            @Override
            protected void onSingleClick() {
                //跳转url
                MyWebActivity.launch(MemberCenter2Activity.this, MyApplication.getInstance().getmPayUrl());
            }
        });

        //确认支付
        binding.tvSubmit.setOnClickListener(new NoFastClickListener() {
            // A logged-in user goes straight to the order call for mPayType (1 for WeChat, any
            // other value for Alipay); otherwise WXLogin starts authorization, and OwnLogin makes
            // the same choice once login succeeds.
            @Override
            protected void onSingleClick() {
                //判断是否登录，未登录就登录
                if (MyApplication.getInstance().isLogin()) {
                    //支付
                    if (mPayType == 1) {
                        //微信支付
                        getWXPay();
                    } else {
                        //支付宝支付
                        getALiPay();
                    }
                } else {
                    WXLogin();
                }
            }
        });
    }

    //微信登录，发起授权请求获取code
    private void WXLogin() {
        // Stops with a toast when the WeChat client is missing, before the paying flag is raised
        // or any request is sent.
        if (!MyApplication.getInstance().getIwxapi().isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端！");
            return;
        }
        //标记正在支付
        MyApplication.getInstance().setPaying(true);
        // Builds the authorization request with the snsapi_userinfo scope and a fixed state
        // string, sends it through the shared IWXAPI from MyApplication, and records "center" as
        // the origin screen.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MyApplication.getInstance().getIwxapi().sendReq(req);
        //将当前登录页面需要记录下来
        MyApplication.getInstance().setFromActivity("center");

    }

    //登录接口
    private void OwnLogin() {
        // Reads the installed version name for the login request; a missing package is rethrown as
        // a RuntimeException.
        String versionName = null;
        try {
            versionName = MemberCenter2Activity.this.getPackageManager().getPackageInfo(MemberCenter2Activity.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Sends the stored wxCode with the package name, SDK level, device id, version name,
        // channel and the SPUtils getOaid() value to the login endpoint.
        EasyHttp.post("/renren-api/api/weChatLogin")
                .bindLife(this)
                .json(MyInterF.WXLogin.packageName, getPackageName())
                .json(MyInterF.WXLogin.code, wxCode)
                .json(MyInterF.WXLogin.deviceVersion, Build.VERSION.SDK_INT)
                .json(MyInterF.WXLogin.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.WXLogin.versionNumber, versionName)
                .json(MyInterF.WXLogin.agentId, Utils.getChannelName())
                .json(MyInterF.WXLogin.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXLoginEntity>(this) {
                    // On login: stores the token, login flag and entity in MyApplication, starts
                    // the membership query, adds the token to the shared EasyHttp headers, starts
                    // the payment for mPayType, and finally saves the entity as JSON under
                    // loginInfo in MMKV. The header update is made before the payment request is
                    // built.
                    @Override
                    public void onSuccess(WXLoginEntity wxLoginEntity) {
                        Log.i("MemberCenter", "wx登录onSuccess");
                        //将token保存，下次网络请求的时候在header里面携带
                        MyApplication.getInstance().setToken(wxLoginEntity.getData().getToken());
                        MyApplication.getInstance().setLogin(true);
                        MyApplication.getInstance().setWxLoginEntity(wxLoginEntity);
                        getVipTime();
                        // An empty token is still stored in MyApplication but is not added as a
                        // header.
                        if (!TextUtils.isEmpty(wxLoginEntity.getData().getToken())) {
                            MyApplication.getInstance().getMyEasyhttpHeaders().put("token", wxLoginEntity.getData().getToken());
                            EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders());
                        }
                        //支付
                        if (mPayType == 1) {
                            //微信支付
                            getWXPay();
                        } else {
                            //支付宝支付
                            getALiPay();
                        }
                        //将登录数据保存起来
                        mmkv.putString("loginInfo", new Gson().toJson(wxLoginEntity));
                    }

                    // Login failures are only logged; no message is shown and no payment starts.
                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "onError: " + e.getMessage());
                    }
                });

    }

    /**
     * Queries membership status and stores isIsMember in MyApplication. On codes 10020 or 10021 it
     * posts the saved user id to the refresh endpoint, installs the returned token with a JSON
     * content type as common headers, and calls itself again; an empty refresh body or a refresh
     * error stops there.
     */
    private void getVipTime() {
        EasyHttp.post("/renren-api/api/vipInfo")
                .bindLife(this)
                .execute(new MyOwnSimpleCallBack<VipEntity>(this) {
                    @Override
                    public void onSuccess(VipEntity entity) {
                        Log.i("MemberCenter", "getVipTime onSuccess: " + new Gson().toJson(entity));
                        MyApplication.getInstance().setVip(entity.getData().isIsMember());
                        WXLoginEntity wxLoginEntity = MyApplication.getInstance().getWxLoginEntity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "getVipTime onError: " + e.getMessage());
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            //请求刷新token的接口
                            EasyHttp.post("/renren-api/api/refreshToken")
                                    .json(MyInterF.reflashToken.packageName, getPackageName())
                                    .json(MyInterF.reflashToken.userId, MyApplication.getInstance().getWxLoginEntity().getData().getId())
                                    .execute(new SimpleCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            Log.i("MemberCenter", "reflashToken onSuccess");
                                            if (!TextUtils.isEmpty(s)) {
                                                Gson gson = new Gson();
                                                // The refresh reply is parsed as a full login entity
                                                // but only its token is used; the entity held by
                                                // MyApplication is not replaced.
                                                WXLoginEntity wxLoginEntity = gson.fromJson(s, WXLoginEntity.class);
                                                String token = wxLoginEntity.getData().getToken();
                                                HttpHeaders headers = new HttpHeaders();
                                                headers.put("Content-Type", "application/json");
                                                headers.put("token", token);
                                                EasyHttp.getInstance().addCommonHeaders(headers);
                                                getVipTime();
                                            }
                                        }

                                        @Override
                                        public void onError(ApiException e) {
                                            Log.i("MemberCenter", "reflashToken onError: " + e.getMessage());
                                        }
                                    });
                        }
                    }
                });
    }

    //微信支付
    private void getWXPay() {
        String token = EasyHttp.getInstance().getCommonHeaders().get("token");
        // Creates a WeChat order for payOrderId, sending package, channel, device and Android ids,
        // site id and the getOaid() value. If MyApplication's bd_id still equals the literal
        // "bd_id", the AppLog device id is sent in its place.
        EasyHttp.post("/renren-api/api/wx/pay/createOrderByConfig")
                .bindLife(this)
                .json(MyInterF.getWXPay.packageName, getPackageName())
                .json(MyInterF.getWXPay.id, payOrderId)
                .json(MyInterF.getWXPay.agentId, Utils.getChannelName())
                .json(MyInterF.getWXPay.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.getWXPay.androidId, DeviceUtils.getAndroidID())
                .json(MyInterF.getWXPay.bdDid, MyApplication.getInstance().bd_id.equals("bd_id") ? AppLog.getDid() : MyApplication.getInstance().bd_id)
                .json(MyInterF.getWXPay.apiKey, "YOUR_API_KEY")
                .json(MyInterF.getWXPay.siteId, MyApplication.AD_App_id)
                .json(MyInterF.getWXPay.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXPayEntity>(this) {
                    // On an order response, raises the paying flag and hands the order fields to
                    // the WeChat SDK.
                    @Override
                    public void onSuccess(WXPayEntity wxPayEntity) {
                        Log.i("MemberCenter", "getWXPay onSuccess: " + new Gson().toJson(wxPayEntity));
                        //标记正在支付
                        MyApplication.getInstance().setPaying(true);
                        openWXAppToPay(wxPayEntity);
                    }

                    // Codes 10020 and 10021 lead to refreshToken("2"), which repeats this call
                    // after a new token arrives; any other error is shown as a toast.
                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "getWXPay onError: " + e.getMessage());
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            refreshToken("2");
                        } else {
                            ToastUtils.showToast(MemberCenter2Activity.this, e.getMessage());
                        }
                    }
                });

    }

    //支付宝支付
    private void getALiPay() {
        // Same request fields as getWXPay, sent to the Alipay order endpoint; the response data is
        // the order string passed to PayTask.payV2.
        EasyHttp.post("/renren-api/api/alipay/appAilPay")
                .bindLife(this)
                .json(MyInterF.getALiPay.packageName, getPackageName())
                .json(MyInterF.getALiPay.id, payOrderId)
                .json(MyInterF.getALiPay.agentId, Utils.getChannelName())
                .json(MyInterF.getALiPay.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.getALiPay.androidId, DeviceUtils.getAndroidID())
                .json(MyInterF.getALiPay.bdDid, MyApplication.getInstance().bd_id.equals("bd_id") ? AppLog.getDid() : MyApplication.getInstance().bd_id)
                .json(MyInterF.getALiPay.apiKey, "YOUR_API_KEY")
                .json(MyInterF.getALiPay.siteId, MyApplication.AD_App_id)
                .json(MyInterF.getALiPay.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<ALiPayEntity>(this) {
                    @Override
                    public void onSuccess(ALiPayEntity aLiPayEntity) {
                        Log.i("MemberCenter", "getALiPay onSuccess: " + new Gson().toJson(aLiPayEntity));
                        //标记正在支付
                        MyApplication.getInstance().setPaying(true);
                        openAliAppToPay(aLiPayEntity);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "getALiPay onError: " + e.getMessage());
                        // The retry uses type "1" for Alipay while getWXPay uses "2", the reverse
                        // of mPayType's numbering.
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            refreshToken("1");
                        } else {
                            ToastUtils.showToast(MemberCenter2Activity.this, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the package name and saved user id to the refresh endpoint; a non-empty reply is
     * parsed for its token, which becomes a common header with a JSON content type, and the order
     * call named by type is repeated: "2" calls getWXPay, "1" calls getALiPay, any other value
     * only installs the token. A saved login entity is required, since its id is read while
     * building the request. Errors are only logged.
     */
    private void refreshToken(String type) {
        //请求刷新token的接口
        EasyHttp.post("/renren-api/api/refreshToken")
                .json(MyInterF.reflashToken.packageName, activity.getPackageName())
                .json(MyInterF.reflashToken.userId, MyApplication.getInstance().getWxLoginEntity().getData().getId())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i("MemberCenter", "reflashToken onSuccess");
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            WXLoginEntity wxLoginEntity = gson.fromJson(s, WXLoginEntity.class);
                            String token = wxLoginEntity.getData().getToken();
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("Content-Type", "application/json");
                            headers.put("token", token);
                            EasyHttp.getInstance().addCommonHeaders(headers);
                            if (type.equals("2"))
                                getWXPay();
                            if (type.equals("1"))
                                getALiPay();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("MemberCenter", "reflashToken onError: " + e.getMessage());
                        int code = e.getCode();
                    }
                });
    }

    /**
     * 调起微信支付的方法
     **/
    private void openWXAppToPay(WXPayEntity wxPayEntity) {
        // Builds a PayReq from the server's order fields (app id, partner id, prepay id, nonce,
        // timestamp, signature) with the fixed package value "Sign=WXPay", and sends it through a
        // new IWXAPI for the app id. The send callback is empty; this screen reacts to success
        // only through the wxPaySucceed observer in initview.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, MyApplication.getInstance().getWX_APP_ID());
        JSONObject json = new JSONObject();
        PayReq req = new PayReq();
        req.appId = wxPayEntity.getData().getAppid();
        req.partnerId = wxPayEntity.getData().getPartnerid();
        req.prepayId = wxPayEntity.getData().getPrepayid();
        req.nonceStr = wxPayEntity.getData().getNoncestr();
        req.timeStamp = wxPayEntity.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayEntity.getData().getSign();
        //获得调用结果
        wxapi.sendReq(req, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean success) {
            }
        });

    }

    /**
     * 调用支付宝支付
     **/
    private void openAliAppToPay(ALiPayEntity aLiPayEntity) {

        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread; its
        // result map is posted to mHandler tagged with SDK_PAY_FLAG so the UI work happens on the
        // main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberCenter2Activity.this);
                Map<String, String> result = alipay.payV2(aLiPayEntity.getData(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付结果处理
    private Handler mHandler = new Handler() {
        // The Handler is built with the no-argument constructor while the activity is constructed,
        // so it uses the main thread's Looper and handleMessage runs there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Clears paying and posts reflashVip; if the map has a non-empty result entry it
                // parses it and shows the response message, turning "Success" into the local
                // success text. Then, for every result message, it logs the vip_pay event and
                // refetches the ad configuration, finishing the activity in both callbacks.
                // Example: a map without a result entry shows no toast but still closes the
                // screen.
                case SDK_PAY_FLAG: {
                    MyApplication.getInstance().setPaying(false);
                    LiveEventBus.get("reflashVip").post("");
                    // The cast matches the Map<String, String> that the pay thread stored in
                    // msg.obj.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    if (map.size() > 0) {
                        String result = map.get("result");
                        if (!TextUtils.isEmpty(result)) {
                            AliAccessTokenBean aliAccessTokenResult = GsonUtils.stringToObject(result, AliAccessTokenBean.class);
                            String showText = aliAccessTokenResult.getAlipay_trade_app_pay_response().getMsg();
                            if (showText.equals("Success")) {
                                showText = "支付成功";
                            }
                            ToastUtils.showToast(MemberCenter2Activity.this, showText);
                        }
                    }
                    //打点
                    JSONObject json = new JSONObject();
                    try {
                        json.put("AliPay", "支付成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppLog.onEventV3("vip_pay", json);
                    //广告配置接口
                    MyApplication.getInstance().getADConfigInfo(MemberCenter2Activity.this, MemberCenter2Activity.this, new MyApplication.OnHttpListener() {
                        @Override
                        public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                            finish();
                        }

                        @Override
                        public void onError(Throwable th) {
                            finish();
                        }
                    });
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued Alipay result messages so handleMessage does not run after destruction,
        // then removes the entries added in onCreate.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        MyApplication.getInstance().getSurviveActivityList().remove(this);
        MyApplication.getInstance().getSurviveRootViewList().remove(binding.rootView);
    }

    /**
     * RecyclerView adapter showing one image per drawable resource id in its list, inflating
     * item_vp_vip for each row.
     */
    public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<Integer> mBannerList = new ArrayList<>();

        /**
         * Replaces the empty default list with the one passed in; the adapter keeps that
         * reference, so later changes to it appear after a notify call.
         */
        public BannerAdapter(Context mContext, ArrayList<Integer> mBannerList) {
            this.mContext = mContext;
            this.mBannerList = mBannerList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vp_vip, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Casts to ItemHolder, the only holder type onCreateViewHolder creates, and sets the image
         * from the resource id at position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).iv_pic.setImageResource(mBannerList.get(position));
        }

        @Override
        public int getItemCount() {
            return mBannerList.size();
        }

        /**
         * Holder for one item_vp_vip row; the constructor binds iv_pic.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public View iv_bottom;
            public TextView tv_desc;
            public ImageView iv_pic;

            public ItemHolder(View view) {
                super(view);
                iv_pic = view.findViewById(R.id.iv_pic);
            }
        }
    }

}
