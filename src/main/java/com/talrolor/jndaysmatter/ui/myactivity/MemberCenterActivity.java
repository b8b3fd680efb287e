/*
 * Runs the membership purchase screen: a swipeable banner, up to three price packages loaded from
 * the server, a choice between WeChat Pay and Alipay, and a submit button. When the user is logged
 * out, submitting first starts WeChat login. The code comes back through the wxcode_center event,
 * and OwnLogin trades it for a token and then places the order. The click handlers leave the
 * user's choice in payOrderId and mPayType, and the order requests read it from there. When the
 * server answers an order with 10020 or 10021, refreshToken is called and the order is retried;
 * the Alipay result comes back from a worker thread through mHandler. MyApplication's paying flag
 * is raised in onCreate and before each payment, and cleared on backing out or when a payment
 * result arrives.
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
import androidx.viewpager2.widget.ViewPager2;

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
import com.talrolor.jndaysmatter.databinding.ActivityMemberCenterBinding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.mydialog.DialogShowDiscount;
import com.talrolor.jndaysmatter.myutil.GsonUtils;
import com.talrolor.jndaysmatter.myutil.NoFastClickListener;
import com.talrolor.jndaysmatter.myutil.PUtil;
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

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MemberCenterActivity extends AppCompatActivity {
    /**
     * Views of activity_member_center, set first in onCreate and read by every handler, including
     * onDestroy when it unregisters the root view.
     */
    ActivityMemberCenterBinding binding;
    /**
     * WeChat auth code from the wxcode_center event; OwnLogin reads this field rather than taking
     * a parameter, so it must be set first.
     */
    String wxCode;
    /**
     * Chosen payment channel: 1 sends orders to getWXPay, 2 to getALiPay; it starts at 1, so
     * WeChat Pay is used until the Alipay row is clicked.
     */
    int mPayType = 1;
    /**
     * Same object as this, kept so anonymous listeners can pass the activity to getADConfigInfo
     * and refreshToken can read the package name.
     */
    Activity activity;
    /**
     * 支付宝支付结果消息标识
     */
    private static final int SDK_PAY_FLAG = 291;
    /**
     * Package id sent as the order id by both pay requests; it stays 0 until the server config
     * marks a package recommended or the user clicks a package row.
     */
    int payOrderId;
    /**
     * Ids of the first three server packages in list order, copied into payOrderId when the
     * matching row is clicked; each stays 0 before the config arrives or when the list is shorter.
     */
    int payOrderId_0;
    int payOrderId_1;
    int payOrderId_2;
    /**
     * Default MMKV store; OwnLogin writes the login response JSON into it under loginInfo.
     */
    private MMKV mmkv;
    /**
     * Builder and dialog made by dialogVipInit. The builder also hands out the dialog's image and
     * buttons. Every back handler calls show on the dialog, so it must exist before the user can
     * press anything.
     */
    DialogShowDiscount.Builder dialogShowDiscountbuilder;
    DialogShowDiscount dialogShowDiscount;

    /**
     * 退出提示框的图片
     */
    private ImageView dialog_img;

    /**
     * 退出提示框的 去会员中心按钮
     */
    private ImageView go_to_vip;

    /**
     * 退出提示框的 关闭按钮
     */
    private ImageView close_btn;

    /**
     * Opens this screen from the given context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemberCenterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through data binding, so the binding fields are ready for every step below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_center);
        //使状态栏透明并且设置字体颜色
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // 透明状态栏
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        //保存所有开启的页面
        MyApplication.getInstance().getSurviveActivityList().add(this);
        // Registers this activity and its root view in app-wide lists; onDestroy removes both, so
        // the two calls must stay paired.
        MyApplication.getInstance().getSurviveRootViewList().add(binding.rootView);
        mmkv = MMKV.defaultMMKV();
        activity = this;
        // Raises the app's paying flag while this screen runs the purchase flow; back handling and
        // payment results clear it again.
        MyApplication.getInstance().setPaying(true);
        initview();

        // Listeners set in initview refer to dialogShowDiscount, which dialogVipInit creates just
        // after. This order works because those listeners only run on user input or event
        // delivery, after onCreate returns.
        initClick();
        //会员中心-退出提示框
        dialogVipInit();
        //加载套餐包信息

        getVIPConfigueInfo();
    }

    /**
     * 按下返回键时弹出退出提示框
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Only the back key's down event is handled. It clears the paying flag, then shows the
        // discount dialog whether the ad config request succeeds or fails, and returns true to
        // mark the key consumed. Every other key returns false without calling super.
        if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplication.getInstance().setPaying(false);
            MyApplication.getInstance().getADConfigInfo(this, this, new MyApplication.OnHttpListener() {
                @Override
                public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                    dialogShowDiscount.show();
                }
                @Override
                public void onError(Throwable throwable) {
                    dialogShowDiscount.show();
                }
            });
            return true;
        }
        return false;
    }




    /**
     * Sets up the banner pager, the on-screen back button, and the event-bus observers that drive
     * login and WeChat payment. The observers are bound to this activity's lifecycle, so they stop
     * delivering once it is destroyed.
     */
    private void initview() {
        ViewPager2 viewPager2 = findViewById(R.id.vp2_content);
        RecyclerView recyclerView = null;//ViewPager2 内部的 RecyclerView
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Banner pages are image resource ids. Their order must match the cases in onPageSelected,
        // so page 0 (img_vip_vp1) pairs with img_vip_top1, page 1 with img_vip_top2, and so on.
        ArrayList<Integer> bannerList=new ArrayList<>();
        bannerList.add(R.mipmap.img_vip_vp1);
        bannerList.add(R.mipmap.img_vip_vp2);
        bannerList.add(R.mipmap.img_vip_vp3);
        //设置Adapter
        BannerAdapter adapter=new BannerAdapter(this,bannerList);
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Records the page index and swaps the header image. A position outside 0 to 2
                // leaves the header unchanged, so a fourth banner would need a new case.
                currentPos=position;
                switch(currentPos){
                    case 0:
                        binding.imgVipTop.setImageResource(R.mipmap.img_vip_top1);
                        break;
                    case 1:
                        binding.imgVipTop.setImageResource(R.mipmap.img_vip_top2);
                        break;
                    case 2:
                        binding.imgVipTop.setImageResource(R.mipmap.img_vip_top3);
                        break;
                }
            }
        });
        // ViewPager2 holds its pages in a RecyclerView that is its first child. Padding it by 60dp
        // left and right narrows the current page, and turning off clipToPadding lets the
        // neighbouring pages show inside that padding.
        recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(PUtil.dip2px(this,60),0, PUtil.dip2px(this,60), 0);
        //不剪切当前页面的子View(currentItem子View)
        recyclerView.setClipToPadding(false);
        //返回
        binding.ivBack.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                MyApplication.getInstance().setPaying(false);
                MyApplication.getInstance().getADConfigInfo(activity, activity, new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                        dialogShowDiscount.show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dialogShowDiscount.show();
                    }
                });
            }
        });
        Glide.with(this).load(R.drawable.img_confirm_btn).into(binding.tvSubmit);

        //微信支付成功回调
        LiveEventBus.get("wxPaySucceed", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                MyApplication.getInstance().setPaying(false);
                // JSONObject.put declares a checked JSONException, hence the try; with a constant
                // key and string value it is not expected to throw.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("WxPay","支付成功");
                }catch(Exception e){
                    e.printStackTrace();
                }
                AppLog.onEventV3("vip_pay",jsonObject);
                Log.i("林", "wxPaySucceed: ");
                ToastUtils.showToast(MemberCenterActivity.this,"充值成功");
                LiveEventBus.get("reflashVip").post("");
                MyApplication.getInstance().getADConfigInfo(activity, activity, new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        finish();
                    }
                });

            }
        });
        //微信登录后返回的code
        LiveEventBus.get("wxcode_center", String.class).observe(this, new Observer<String>() {
            // The login code arrives here after WXLogin. It is saved to wxCode before OwnLogin
            // runs, because OwnLogin sends that field.
            @Override
            public void onChanged(String wxcode) {
                Log.i("林", "wxcode: " + wxcode);
                wxCode = wxcode;
                //微信登录
                OwnLogin();
            }
        });
        //  微信用户信息，此处不做处理

        LiveEventBus.get("wxinfo", WXUserInfoBean.class).observe(this, new Observer<WXUserInfoBean>() {
            @Override
            public void onChanged(WXUserInfoBean wxUserInfoBean) {
            }
        });
    }

    /**
     * 会员中心-退出提示框
     */
    private void dialogVipInit() {
        // Creates the discount dialog once; every back press reuses it through show and dismiss.
        // Tapping outside the dialog cancels it.
        dialogShowDiscountbuilder = new DialogShowDiscount.Builder(this);
        dialogShowDiscount = dialogShowDiscountbuilder.create();
        dialogShowDiscount.setCanceledOnTouchOutside(true);
        dialog_img = dialogShowDiscountbuilder.getDialog_img();
        go_to_vip = dialogShowDiscountbuilder.getTv_go_to_vip();
        close_btn = dialogShowDiscountbuilder.getClose_btn();
        // The go-to-VIP button only dismisses the dialog, leaving the user on this screen to pick
        // a package.
        go_to_vip.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowDiscount.dismiss();
            }
        });
        // The close button dismisses the dialog, opens SunMainActivity and finishes this screen.
        // Dismissing comes first, so the dialog is not left attached to a finishing activity.
        close_btn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowDiscount.dismiss();
                SunMainActivity.launch(MemberCenterActivity.this);
                finish();
            }
        });
    }

    //初始化支付布局
    private void initPayLayout(VipConfigEntity vipConfigEntity) {
        // Maps list positions 0, 1 and 2 to the three package rows. Entries past index 2 are
        // ignored, and a shorter list leaves the unused rows as laid out. A package whose
        // isRecommend is "1" shows its badge, becomes payOrderId and is highlighted, so when
        // several are recommended the last one wins. For example, with two entries where only the
        // second is recommended, payOrderId_0 and payOrderId_1 are filled, payOrderId equals the
        // second id, and row 2 is highlighted.
        for (int mPos = 0; mPos < vipConfigEntity.getData().size(); mPos++) {
            if (mPos == 0) {
                payOrderId_0=vipConfigEntity.getData().get(mPos).getId();
                // equals is called on isRecommend, so each entry must carry that field.
                if(vipConfigEntity.getData().get(mPos).getIsRecommend().equals("1")){
                    payOrderId=vipConfigEntity.getData().get(mPos).getId();
                    binding.tvCommend1.setVisibility(View.VISIBLE);
                    setVipClick(0);
                }else{
                    binding.tvCommend1.setVisibility(View.GONE);
                }
                // Row text comes from the entry: the plan name, the shown price, the unit after a
                // slash, the original price after ￥, and a daily-price sentence.
                binding.tvYearType.setText(vipConfigEntity.getData().get(mPos).getPermanent());
                binding.tvYearNum.setText(vipConfigEntity.getData().get(mPos).getViewPrice());
                binding.tvYearUnit2.setText("/"+vipConfigEntity.getData().get(mPos).getViewUnit());
                binding.originalPrice1.setText("￥" + vipConfigEntity.getData().get(mPos).getOriginalPrice());
                binding.tvDailyPrice1.setText("每天仅需"+vipConfigEntity.getData().get(mPos).getAveragedailyPprice() + "元");
            } else if (mPos == 1) {
                payOrderId_1=vipConfigEntity.getData().get(mPos).getId();
                if(vipConfigEntity.getData().get(mPos).getIsRecommend().equals("1")){
                    payOrderId=vipConfigEntity.getData().get(mPos).getId();
                    binding.tvCommend2.setVisibility(View.VISIBLE);
                    setVipClick(1);
                }else{
                    binding.tvCommend2.setVisibility(View.GONE);
                }
                binding.tvMonthType.setText(vipConfigEntity.getData().get(mPos).getPermanent());
                binding.tvMonthNum.setText(vipConfigEntity.getData().get(mPos).getViewPrice());
                binding.tvMonthUnit2.setText("/"+vipConfigEntity.getData().get(mPos).getViewUnit());
                binding.originalPrice2.setText("￥" + vipConfigEntity.getData().get(mPos).getOriginalPrice());
                binding.tvDailyPrice2.setText("每天仅需" + vipConfigEntity.getData().get(mPos).getAveragedailyPprice() + "元");
            } else if (mPos == 2) {
                payOrderId_2=vipConfigEntity.getData().get(mPos).getId();
                if(vipConfigEntity.getData().get(mPos).getIsRecommend().equals("1")){
                    payOrderId=vipConfigEntity.getData().get(mPos).getId();
                    binding.tvCommend3.setVisibility(View.VISIBLE);
                    setVipClick(2);
                }else{
                    binding.tvCommend3.setVisibility(View.GONE);
                }
                binding.tvHlfyearType.setText(vipConfigEntity.getData().get(mPos).getPermanent());
                binding.tvHlfyearNum.setText(vipConfigEntity.getData().get(mPos).getViewPrice());
                binding.tvHlfyearUnit2.setText("/"+vipConfigEntity.getData().get(mPos).getViewUnit());
                binding.originalPrice3.setText("￥" + vipConfigEntity.getData().get(mPos).getOriginalPrice());
                binding.tvDailyPrice3.setText("每天仅需" + vipConfigEntity.getData().get(mPos).getAveragedailyPprice() + "元");
            }
        }
    }

    /**
     * 会员套餐价格接口
     */
    private void getVIPConfigueInfo() {
        // Sends the package name and channel name, and bindLife ties the request to this activity.
        // An error only toasts the server message, so the rows keep their layout defaults and
        // payOrderId stays 0.
        EasyHttp.post("/renren-api/api/getAppConfigMembersPricePackage")
                .bindLife(this)
                .json(MyInterF.getVIPConfigueInfo.packageName, getPackageName())
                .json(MyInterF.getVIPConfigueInfo.agentId, Utils.getChannelName())
                .execute(new MyOwnSimpleCallBack<VipConfigEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "getADConfigueInfo onError: " + e.getMessage());
                        ToastUtils.showToast(MemberCenterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(VipConfigEntity vipConfigEntity) {
                        Log.i("林", "getADConfigueInfo onSuccess: " + new Gson().toJson(vipConfigEntity));
                        initPayLayout(vipConfigEntity);
                    }
                });
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // Calls super first, which by default finishes the activity. It then clears the paying
        // flag and shows the discount dialog only if the ad config request succeeds; an error does
        // nothing here.
        super.onBackPressed();
        MyApplication.getInstance().setPaying(false);
        MyApplication.getInstance().getADConfigInfo(activity, activity, new MyApplication.OnHttpListener() {
            @Override
            public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                    dialogShowDiscount.show();
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
    /**
     * Index of the banner page last selected, written by the page-change callback in initview; it
     * starts at 0, the first page.
     */
    int currentPos=0;
    /**
     * Highlights exactly one of the three package backgrounds and stores each view's state in its
     * tag as the drawable id, because setTextRecommend reads the tags back. Callers pass only 0, 1
     * or 2.
     */
    private void setVipClick(int vipPos) {
        switch (vipPos) {
            case 0:
                binding.imgPackage1.setImageResource(R.mipmap.bg_package_choose);
                binding.imgPackage2.setImageResource(R.mipmap.bg_package_noch);
                binding.imgPackage3.setImageResource(R.mipmap.bg_package_noch);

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
        // Runs after all three tags are set. setTextRecommend needs that, since it casts each tag
        // to int.
        setTextRecommend();
    }

    /**
     * Shifts each visible recommend badge down by a 40-pixel top margin when its package is not
     * chosen, and back to 0 when it is, based on the image tags set by setVipClick. A hidden badge
     * is left alone. For example, with badges 1 and 3 visible and package 3 chosen, badge 1 gets a
     * top margin of 40 and badge 3 a margin of 0. The tags must already be set, or the int cast
     * fails.
     */
    private void setTextRecommend() {
        boolean package1Show = binding.tvCommend1.getVisibility() == View.VISIBLE;
        boolean package1Unchosen = (int) binding.imgPackage1.getTag() == R.mipmap.bg_package_noch;
        boolean package1Chosen = (int) binding.imgPackage1.getTag() == R.mipmap.bg_package_choose;
        {
            if (package1Show && package1Unchosen) {
                // New params are built from the badge's current ones each time, and only the
                // margins are set on them.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend1.getLayoutParams());
                layoutParams.setMargins(0, 40, 0, 0);
                binding.tvCommend1.setLayoutParams(layoutParams);
            }
            if (package1Show && package1Chosen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend1.getLayoutParams());
                layoutParams.setMargins(0, 0, 0, 0);
                binding.tvCommend1.setLayoutParams(layoutParams);
            }
        }

        boolean package2Show = binding.tvCommend2.getVisibility() == View.VISIBLE;
        boolean package2Unchosen = (int) binding.imgPackage2.getTag() == R.mipmap.bg_package_noch;
        boolean package2Chosen = (int) binding.imgPackage2.getTag() == R.mipmap.bg_package_choose;
        {
            if (package2Show && package2Unchosen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend2.getLayoutParams());
                layoutParams.setMargins(0, 40, 0, 0);
                binding.tvCommend2.setLayoutParams(layoutParams);
            }

            if (package2Show && package2Chosen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend2.getLayoutParams());
                layoutParams.setMargins(0, 0, 0, 0);
                binding.tvCommend2.setLayoutParams(layoutParams);
            }
        }


        boolean package3Show = binding.tvCommend3.getVisibility() == View.VISIBLE;
        boolean package3Unchosen = (int) binding.imgPackage3.getTag() == R.mipmap.bg_package_noch;
        boolean package3Chosen = (int) binding.imgPackage3.getTag() == R.mipmap.bg_package_choose;
        {
            if (package3Show && package3Unchosen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend3.getLayoutParams());
                layoutParams.setMargins(0, 40, 0, 0);
                binding.tvCommend3.setLayoutParams(layoutParams);
            }

            if (package3Show && package3Chosen) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.tvCommend3.getLayoutParams());
                layoutParams.setMargins(0, 0, 0, 0);
                binding.tvCommend3.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Wires the package rows, the two payment rows, the agreement link and the submit button.
     * Package clicks copy the cached id into payOrderId before highlighting, so the id sent
     * matches the highlighted row.
     */
    private void initClick() {
        binding.rlPackage1.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                payOrderId=payOrderId_0;
                setVipClick(0);
            }
        });

        binding.llPackage2.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                payOrderId=payOrderId_1;
                setVipClick(1);
            }
        });

        binding.llPackage3.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                payOrderId=payOrderId_2;
                setVipClick(2);
            }
        });

        // The payment rows swap backgrounds and check icons and set mPayType to 1 for WeChat or 2
        // for Alipay; nothing is sent until submit.
        binding.llWechatPay.setOnClickListener(new NoFastClickListener() {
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
            @Override
            protected void onSingleClick() {
                // Opens the agreement page at the URL that MyApplication returns from getmPayUrl.
                MyWebActivity.launch(MemberCenterActivity.this, MyApplication.getInstance().getmPayUrl());
            }
        });

        binding.tvSubmit.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                //登录没有
                if (MyApplication.getInstance().isLogin()) {
                    if (mPayType == 1)//微信支付
                    {
                        getWXPay();
                    } else {
                        getALiPay();
                    }
                } else {
                    //wx登录
                    WXLogin();
                }
            }
        });

    }

    //微信登录
    private void WXLogin() {
        //判断是否安装微信
        if (!MyApplication.getInstance().getIwxapi().isWXAppInstalled()) {
            // If the WeChat app is not installed, no auth request is sent, only a toast.
            ToastUtils.showToast(this, "您还未安装微信客户端！");
        } else {
            // Raises the paying flag before leaving for WeChat, then sends an auth request for the
            // snsapi_userinfo scope. This screen picks up the resulting code from the
            // wxcode_center event observed in initview.
            MyApplication.getInstance().setPaying(true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MyApplication.getInstance().getIwxapi().sendReq(req);
           //标记从哪个页面进入的，目的为了微信登录后正常跳转
            MyApplication.getInstance().setFromActivity("center");
        }
    }

    //重写微信后台登录
    private void OwnLogin() {
        // Trades wxCode for a token. Looking up this app's own package cannot normally fail, so
        // the checked NameNotFoundException is just rethrown unchecked.
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // The login body carries the code along with the SDK level, device id, app version name,
        // channel name and the value from SPUtils' getOaid.
        EasyHttp.post("/renren-api/api/weChatLogin")
                .bindLife(this)
                .json(MyInterF.WXLogin.packageName, getPackageName())
                .json(MyInterF.WXLogin.code, wxCode)
                .json(MyInterF.WXLogin.deviceVersion, android.os.Build.VERSION.SDK_INT)
                .json(MyInterF.WXLogin.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.WXLogin.versionNumber, versionName)
                .json(MyInterF.WXLogin.agentId, Utils.getChannelName())
                .json(MyInterF.WXLogin.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXLoginEntity>(MemberCenterActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "onError: " + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(WXLoginEntity wxLoginEntity) {
                        Log.i("林", "wx登录onSuccess");
                        //存储token值
                        MyApplication.getInstance().setToken(wxLoginEntity.getData().getToken());
                        MyApplication.getInstance().setLogin(true);
                        MyApplication.getInstance().setWxLoginEntity(wxLoginEntity);
                        //请求该用户的会员信息
                        getVipTime();

                        // The token goes into the app's shared header map, and that map is added
                        // to EasyHttp's common headers, so the order request started just below
                        // carries it. An empty token leaves the headers unchanged.
                        if (!TextUtils.isEmpty(wxLoginEntity.getData().getToken())) {
                            MyApplication.getInstance().getMyEasyhttpHeaders().put("token", wxLoginEntity.getData().getToken());
                            EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders());
                        }
                        if (mPayType == 1) {//微信支付
                             getWXPay();
                        } else {
                            getALiPay();
                        }
                        // Persists the login response as JSON under loginInfo, after the order
                        // request has been started.
                        mmkv.putString("loginInfo", new Gson().toJson(wxLoginEntity));
                    }
                });

    }

    //请求vip信息
    private void getVipTime() {
        // Fetches membership status and stores isIsMember in MyApplication. On code 10020 or 10021
        // it refreshes the token by user id, puts the new token and a JSON content type into the
        // common headers, and calls itself again; each further 10020 or 10021 repeats that cycle.
        // Other errors are only logged.
        EasyHttp.post("/renren-api/api/vipInfo")
                .bindLife(this)
                .execute(new MyOwnSimpleCallBack<VipEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "getVipTime onError: " + e.getMessage());
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            EasyHttp.post("/renren-api/api/refreshToken")
                                    .json(MyInterF.reflashToken.packageName, MemberCenterActivity.this.getPackageName())
                                    .json(MyInterF.reflashToken.userId, MyApplication.getInstance().getWxLoginEntity().getData().getId())
                                    .execute(new SimpleCallBack<String>() {
                                        @Override
                                        public void onError(ApiException e) {
                                            Log.i("林", "reflashToken onError: " + e.getMessage());
                                        }

                                        @Override
                                        public void onSuccess(String reflashToken) {
                                            Log.i("林", "reflashToken onSuccess");
                                            if (!TextUtils.isEmpty(reflashToken)) {
                                                //存储用户信息
                                                WXLoginEntity mWXLoginEntity = new Gson().fromJson(reflashToken, WXLoginEntity.class);
                                                String TokenString = mWXLoginEntity.getData().getToken();
                                                HttpHeaders httpHeaders = new HttpHeaders();
                                                httpHeaders.put("Content-Type", "application/json");
                                                httpHeaders.put("token", TokenString);
                                                EasyHttp.getInstance().addCommonHeaders(httpHeaders);
                                                getVipTime();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onSuccess(VipEntity vipEntity) {
                        Log.i("林", "getVipTime onSuccess: " + new Gson().toJson(vipEntity));
                        MyApplication.getInstance().setVip(vipEntity.getData().isIsMember());
                        WXLoginEntity mWXLoginEntity = MyApplication.getInstance().getWxLoginEntity();
                    }
                });
    }

    //获取微信支付信息   getWXPay
    private void getWXPay() {
        String mToken = EasyHttp.getInstance().getCommonHeaders().get("token");

        // Creates a WeChat Pay order for payOrderId with package, channel, device and analytics
        // ids. bdDid is AppLog's device id while MyApplication.bd_id still equals the literal
        // "bd_id", and bd_id itself otherwise.
        EasyHttp.post("/renren-api/api/wx/pay/createOrderByConfig")
                .bindLife(this)
                .json(MyInterF.getWXPay.packageName, this.getPackageName())
                .json(MyInterF.getWXPay.id, payOrderId)
                .json(MyInterF.getWXPay.agentId, Utils.getChannelName())
                .json(MyInterF.getWXPay.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.getWXPay.androidId, DeviceUtils.getAndroidID())
                .json(MyInterF.getWXPay.bdDid, MyApplication.getInstance().bd_id.equals("bd_id")?AppLog.getDid():MyApplication.getInstance().bd_id)
                .json(MyInterF.getWXPay.apiKey, "YOUR_API_KEY")
                .json(MyInterF.getWXPay.siteId, MyApplication.AD_App_id)
                .json(MyInterF.getWXPay.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXPayEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "getWXPay onError: " + e.getMessage());
                        // Code 10020 or 10021 triggers refreshToken("2"), which retries this
                        // request; any other error is shown as a toast.
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            refreshToken("2");
                        } else {
                            ToastUtils.showToast(MemberCenterActivity.this, e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(WXPayEntity wxPayEntity) {
                        Log.i("林", "getWXPay onSuccess: " + new Gson().toJson(wxPayEntity));
                        //充值
                        MyApplication.getInstance().setPaying(true);
                        openWXAppToPay(wxPayEntity);

                    }
                });
    }

    //获取阿里支付信息       getALiPay
    private void getALiPay() {
        // Same request body as getWXPay, sent to the Alipay endpoint; a 10020 or 10021 error
        // retries through refreshToken("1").
        EasyHttp.post("/renren-api/api/alipay/appAilPay")
                .bindLife(this)
                .json(MyInterF.getALiPay.packageName, this.getPackageName())
                .json(MyInterF.getALiPay.id, payOrderId)
                .json(MyInterF.getALiPay.agentId, Utils.getChannelName())
                .json(MyInterF.getALiPay.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.getALiPay.androidId, DeviceUtils.getAndroidID())
                .json(MyInterF.getALiPay.bdDid, MyApplication.getInstance().bd_id.equals("bd_id")?AppLog.getDid():MyApplication.getInstance().bd_id)
                .json(MyInterF.getALiPay.apiKey, "YOUR_API_KEY")
                .json(MyInterF.getALiPay.siteId, MyApplication.AD_App_id)
                .json(MyInterF.getALiPay.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<ALiPayEntity>(MemberCenterActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "getALiPay onError: " + e.getMessage());
                        if (e.getCode() == 10020 || e.getCode() == 10021) {
                            refreshToken("1");
                        } else {
                            ToastUtils.showToast(MemberCenterActivity.this, e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(ALiPayEntity aLiPayEntity) {
                        Log.i("林", "getALiPay onSuccess: " + new Gson().toJson(aLiPayEntity));
                        //阿里充值

                        MyApplication.getInstance().setPaying(true);
                        // Hands the order string in the response data to the Alipay SDK, which
                        // runs on a worker thread.
                        openAliAppToPay(aLiPayEntity);


                    }
                });
    }


    //刷新token
    private void refreshToken(String type) {
        //这个接口是通过userId重新刷新token的，是在token过期或者token不能使用的时候调用的，
        // 在调用完成重新刷新token后，拿到token后，需要放到请求头里面

        EasyHttp.post("/renren-api/api/refreshToken")
                .json(MyInterF.reflashToken.packageName, activity.getPackageName())
                .json(MyInterF.reflashToken.userId, MyApplication.getInstance().getWxLoginEntity().getData().getId())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("林", "reflashToken onError: " + e.getMessage());
                        e.getCode();
                    }

                    @Override
                    public void onSuccess(String reflashToken) {
                        Log.i("林", "reflashToken onSuccess");
                        if (!TextUtils.isEmpty(reflashToken)) {
                            //存储用户信息
                            WXLoginEntity mWXLoginEntity = new Gson().fromJson(reflashToken, WXLoginEntity.class);
                            String TokenString = mWXLoginEntity.getData().getToken();
                            // The new token is added to EasyHttp's common headers together with a
                            // JSON content type, so the retried order carries it.
                            HttpHeaders httpHeaders = new HttpHeaders();
                            httpHeaders.put("Content-Type", "application/json");
                            httpHeaders.put("token", TokenString);
                            EasyHttp.getInstance().addCommonHeaders(httpHeaders);
                            // type picks the retry: "2" repeats getWXPay, "1" repeats getALiPay,
                            // and any other value only updates the headers. An empty response or a
                            // request error changes no headers and retries nothing. The user id
                            // sent comes from the entity stored at login, so a prior successful
                            // login is required.
                            if (type.equals("2")) {
                                getWXPay();
                            }
                            if (type.equals("1")) {
                                getALiPay();
                            }
                        }
                    }
                });
    }

    //调起微信充值
    private void openWXAppToPay(WXPayEntity wxPayEntity) {
        // 创建微信 API 实例
        IWXAPI mapi = WXAPIFactory.createWXAPI(this, MyApplication.getInstance().getWX_APP_ID());
        JSONObject json = new JSONObject();

        // Copies the server's order fields into the pay request unchanged; packageValue is the
        // fixed "Sign=WXPay" value that WeChat app payments use.
        PayReq request = new PayReq();
        request.appId = wxPayEntity.getData().getAppid();
        request.partnerId = wxPayEntity.getData().getPartnerid();
        request.prepayId = wxPayEntity.getData().getPrepayid();
        request.nonceStr = wxPayEntity.getData().getNoncestr();
        request.timeStamp = wxPayEntity.getData().getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayEntity.getData().getSign();
        // The send callback ignores its result; this screen reacts to a successful payment only
        // through the wxPaySucceed event.
        mapi.sendReq(request, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean b) {
            }
        });

    }

    //支付宝支付结果处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the no-argument constructor while the activity is being
            // constructed on the main thread, so it runs there; openAliAppToPay posts results to
            // it from its worker thread. Only SDK_PAY_FLAG messages are handled.
            if (msg.what == SDK_PAY_FLAG) {
                MyApplication.getInstance().setPaying(false);
                LiveEventBus.get("reflashVip").post("");

                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                // result is the map from PayTask.payV2. Its "result" entry is a JSON string, and
                // the msg of alipay_trade_app_pay_response in it is toasted, with "Success" shown
                // as 支付成功. An empty map or an empty result string skips the toast.
                if (result.size() > 0) {
                    String code = result.get("result");
                    if (!TextUtils.isEmpty(code)) {
                        AliAccessTokenBean aliAccessTokenBean = GsonUtils.stringToObject(code, AliAccessTokenBean.class);
                        String message = aliAccessTokenBean.getAlipay_trade_app_pay_response().getMsg();
                        ToastUtils.showToast(MemberCenterActivity.this,message.equals("Success")?"支付成功":message);
                    }
                }
                // The vip_pay event and the close below follow every pay-result message, after the
                // toast step.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("AliPay","支付成功");
                }catch (Exception e){
                    e.printStackTrace();
                }
                AppLog.onEventV3("vip_pay",jsonObject);

                // The screen finishes when the ad config request ends, success or failure.
                MyApplication.getInstance().getADConfigInfo(activity, activity, new MyApplication.OnHttpListener() {
                    @Override
                    public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        finish();
                    }
                });
            }
        }
    };

    //调用支付宝充值
    private void openAliAppToPay(ALiPayEntity aLiPayEntity) {
        // payV2 does not return until the user leaves the Alipay flow, so it runs on a new thread;
        // its result map is wrapped in an SDK_PAY_FLAG message for mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberCenterActivity.this);
                // The second argument, true, asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(aLiPayEntity.getData(), true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a pending Alipay result from toasting or finishing after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        //移除当前页面
        MyApplication.getInstance().getSurviveActivityList().remove(this);
        //移除当前页面的根布局
        MyApplication.getInstance().getSurviveRootViewList().remove(binding.rootView);
    }

    /**
     * Adapter for the banner pager that shows one image resource id per page; it keeps the list it
     * was given, so that list's size is the page count.
     */
    public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<Integer> mBannerList = new ArrayList<>();

        public BannerAdapter(Context context, ArrayList<Integer> bannerList) {
            this.mContext = context;
            this.mBannerList = bannerList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every page uses the same item_vp_vip layout, so there is a single view type.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_vp_vip, parent, false);
            return new ItemHolder(v);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).iv_pic.setImageResource(mBannerList.get(position));
        }

        @Override
        public int getItemCount() {
            return mBannerList.size();
        }

        //轮播图条目的 ViewHolder
        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView tv_desc;
            public ImageView iv_pic;
            public View iv_bottom;


            public ItemHolder(View v) {
                super(v);
                // Only the image view is looked up here; onBindViewHolder sets its resource by
                // position.
                iv_pic = v.findViewById(R.id.iv_pic);
            }
        }


    }

}
