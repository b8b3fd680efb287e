/*
 * Runs the splash screen: a chain of server requests decides whether to set up the ad SDK, asks
 * for privacy consent, gets the device OAID, reports device and usage flags, and loads the ad
 * config before moving on to an open-screen ad, a guide or the main screen. The chain goes
 * onCreate, then getfeatureList, then getAppInfo, which also fires the agreement and pay URL
 * requests and then shows either the consent dialog or, once agreed, the progress loop together
 * with initAD or getOaIdContent. getOaIdContent leads through initOaid to the onIdsValid callback,
 * which uploads user info and calls twoPoint. Every twoPoint branch ends in getADConfigInfo, and
 * its listeners set the application's SDK-success flag. mHandler's progress loop waits on that
 * flag near 90 and picks the next screen at 100. State is shared through MyApplication fields,
 * MMKV for the agreement, and the SPUtils helpers for the OAID, SDK-init, VPN and guide flags.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.GuideConfigResult;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.beaninternet.BeianhaoBean;
import com.talrolor.jndaysmatter.beaninternet.FeatureBean;
import com.talrolor.jndaysmatter.beaninternet.JSONFeature;
import com.talrolor.jndaysmatter.beaninternet.OaidConfigResult;
import com.talrolor.jndaysmatter.beaninternet.PrivacyEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.databinding.AcMyWelcBinding;
import com.talrolor.jndaysmatter.databinding.DlMyPrivBinding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.mydialog.MyDialogPriv;
import com.talrolor.jndaysmatter.myutil.AppTools;
import com.talrolor.jndaysmatter.myutil.CertUtil;
import com.talrolor.jndaysmatter.myutil.GsonUtils;
import com.talrolor.jndaysmatter.myutil.OAIDHelper;
import com.talrolor.jndaysmatter.myutil.TTAdManagerHolder;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

/**
 * Implements OAIDHelper.AppIdsUpdater so that the id fetched in initOaid comes back to onIdsValid
 * on this activity.
 */
public class MyWelcomeActivity extends BaseActivity implements OAIDHelper.AppIdsUpdater {

    /**
     * Layout binding; its myRoot becomes rootView and is also the container that the open-screen
     * ads are drawn into.
     */
    private AcMyWelcBinding acMyWelcBinding;
    /**
     * Driven only by mHandler, which moves it from 1 in steps of 6.
     */
    ProgressBar progressBar;
    /**
     * Created in dialoginit on the getAppInfo answer and null before that, so show() may only run
     * after dialoginit.
     */
    MyDialogPriv myDialogPriv;
    MyDialogPriv.Builder myDialogPrivbuilder;
    /**
     * Taken from the builder so that the dialog's text and buttons can be set up in dialoginit.
     */
    DlMyPrivBinding dlMyPrivBinding;
    /**
     * Both handles are the default MMKV instance; the consent choice is kept there under the key
     * "agreement".
     */
    private MMKV myMmkv, popTimes_kv;
    /**
     * Cached copy of the stored agreement; true makes getAppInfo skip the dialog and start the
     * loop directly.
     */
    private boolean isAgree;
    String type;
    /**
     * goVPN and goTwoPoint hold twoPoint's last decision. isUsedVpn is a snapshot, read once in
     * onCreate, of whether a VPN report got through on an earlier run.
     */
    private boolean goVPN, goTwoPoint, isUsedVpn;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyWelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and rootView is assigned before super.onCreate, so the root view
        // is already set during that call.
        acMyWelcBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_welc);
        rootView = acMyWelcBinding.myRoot;
        super.onCreate(savedInstanceState);
        myMmkv = MMKV.defaultMMKV();
        popTimes_kv = MMKV.defaultMMKV();
        // Read before any request starts, so getAppInfo, which may answer much later, knows
        // whether to show the dialog.
        isAgree = myMmkv.getBoolean("agreement", false);
        // This field is not updated again in this class, so a VPN report that succeeds during this
        // run only changes twoPoint's choice on the next launch.
        isUsedVpn = com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getIsUsedVpn();
        // Clears the flag at every launch. The progress loop in mHandler holds at 90 or above
        // until a later getADConfigInfo answer, or its failure, sets it back to true.
        MyApplication.getInstance().setSDKSuccess(false);
        progressBar = findViewById(R.id.progressBar);
        // Everything else in the startup chain waits on this request. A failed feature request
        // keeps the stored SDK-init flag and goes on to getAppInfo.
        getfeatureList(new OnFeatureListener() {
            @Override
            public void onSuccess(JSONFeature entity) {
                // Only a code of "0" is read. Each entry with scene 5 stores SDK-init true for
                // status "1" and false for any other status; with no scene-5 entry the value
                // stored on an earlier run stays.
                if ("0".equals(entity.getCode())){
                    for (FeatureBean featureBean : entity.getData()){
                        if (featureBean.getScene() == 5){
                            if (featureBean.getStatus().equals("1")){
                                com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().setSDKInit(true);
                            }else {
                                com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().setSDKInit(false);
                            }
                        }
                    }
                }
                com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getSDKInit();
                // Both outcomes go on to getAppInfo, so the splash continues whatever the feature
                // list said.
                getAppInfo();
            }

            @Override
            public void onError(Throwable e) {
                getAppInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress loop reposts itself every 200 ms; it ends with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    //获取配置
    private void getfeatureList(OnFeatureListener listener) {
        // Asks for the feature switches for this package, app version, channel and the OAID held
        // by the SPUtils helper.
        PostRequest request = EasyHttp.post("/renren-api/api/getfeatureList")
                .bindLife(this)
                .json(MyInterF.getfeatureList.packageName, getPackageName())
                .json(MyInterF.getfeatureList.vsersion, Utils.getVersionName(this))
                .json(MyInterF.getfeatureList.agentId, Utils.getChannelName())
                .json(MyInterF.getfeatureList.personnel, com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
        request.execute(new MyOwnSimpleCallBack<JSONFeature>(this) {
            @Override
            public void onError(ApiException e) {
                Log.i("Dev", "getPay onError: " + e.getMessage());
                // The listener may be null; then both outcomes are only logged.
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onSuccess(JSONFeature result) {
                Log.i("Dev", "getPay onSuccess: " + new Gson().toJson(result));
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * Callback pair for getfeatureList; the one in onCreate goes on to getAppInfo from both
     * methods.
     */
    public interface OnFeatureListener {

        void onError(Throwable e);

        void onSuccess(JSONFeature entity);
    }

    /**
     * Reached only when the stored SDK-init flag is true; the ad SDK start then continues with
     * getOaIdContent.
     */
    private void initview() {
        initAD();
    }

    /**
     * FUNCTION:   获取APP
     */
    private void getAppInfo() {
        // Fetches app info keyed by package name; its answer is where the splash forks between the
        // consent dialog and the progress loop.
        PostRequest request = EasyHttp.post("/renren-api/api/getAppInfo")
                .bindLife(this);

        request.json(MyInterF.getBeianhao.packageName, getPackageName());
        request.execute(new MyOwnSimpleCallBack<BeianhaoBean>(this) {
            @Override
            public void onError(ApiException e) {
                Log.i("Dev", "getBeianhao onError: " + e.getMessage());
                // Goes on as an answer without data: the product id stays empty.
                onSuccess(new BeianhaoBean());
            }

            @Override
            public void onSuccess(BeianhaoBean result) {
                Log.i("Dev", "getBeianhao onSuccess: " + result);
                // PRODUCT_ID is sent later by saveAppUserInfo and by the vpnAndTwoDot reports, so
                // it is set before those run.
                if (result.getData() != null) {
                    MyApplication.PRODUCT_ID = result.getData().getId();
                }
                // dialoginit must come before the branch below, which shows the dialog it builds.
                dialoginit();
                // These four requests run alongside the rest of the chain and only fill URLs in
                // MyApplication. The dialog links read the user and privacy URLs at tap time, so a
                // tap before an answer arrives opens whatever value the application holds then.
                getUser_2();
                getPrivacy();
                getPay();
                if (!isAgree) {
                    myDialogPriv.show();
                } else {
                    // what starts at 1; mHandler treats what as the progress value.
                    Message message1 = Message.obtain();
                    message1.what = 1;
                    mHandler.sendMessage(message1);
                    // The same fork as the dialog's agree button: with SDK init on, the ad SDK
                    // starts first and then the OAID is fetched; otherwise the OAID is fetched at
                    // once.
                    boolean sdkInit = com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getSDKInit();
                    if (sdkInit){
                        initview();
                    }else {
                        getOaIdContent();
                    }
                }
            }
        });
    }


    private void initAD() {
        // 穿山甲初始化
        TTAdManagerHolder.init(this, new TTAdManagerHolder.OnGromoreInitListener() {
            @Override
            public void onSuccess(String success) {
                Log.i("Dev", "success: " + TTAdSdk.isSdkReady());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOaIdContent();
                    }
                });

            }

            @Override
            public void onError(String error) {
                Log.d("TTAdManagerHolder", "TTAdManagerHolder_init_error=" + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOaIdContent();
                    }
                });
            }
        });
    }

    /**
     * Builds an ad SDK config from MyApplication.AD_App_id with mediation and multi-process
     * support turned on.
     */
    private TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(MyApplication.AD_App_id)
                .useMediation(true)
                .supportMultiProcess(true)
                .build();
    }

    /**
     * Uploads package, product id, channel, device id, OS version name, app version and the OAID
     * under fileId. The answer is only logged, and nothing in the chain waits on it.
     */
    private void saveAppUserInfo() {
        PostRequest request = EasyHttp.post("/renren-api/api/saveAppUserInfo")
                .bindLife(this);
        request.json(MyInterF.saveAppUserInfo.packageName, getPackageName());
        request.json(MyInterF.saveAppUserInfo.productId, MyApplication.PRODUCT_ID);
        request.json(MyInterF.saveAppUserInfo.agentId, Utils.getChannelName());
        request.json(MyInterF.saveAppUserInfo.deviceId, DeviceUtils.getUniqueDeviceId());
        request.json(MyInterF.saveAppUserInfo.deviceVersion, DeviceUtils.getSDKVersionName());
        request.json(MyInterF.saveAppUserInfo.versionNumber, AppTools.getVersionName(this));
        request.json(MyInterF.saveAppUserInfo.fileId, com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                Log.e("save_app_info", e.toString());
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                Log.i("Dev", "save_app_info" + new Gson().toJson(result));
            }
        });
    }



    /**
     * Library name passed to each OAIDHelper created in initOaid.
     */
    private String lib = "msaoaidsec";

    /**
     * Chooses the OAID certificate. An empty server URL, missing data or a request error falls
     * back to the bundled asset cert.
     */
    private void getOaIdContent() {
        PostRequest request = EasyHttp.post("/renren-api/api/getOaIdContent")
                .bindLife(this);
        request.json(MyInterF.getOaIdContent.packageName, getPackageName());
        request.execute(new MyOwnSimpleCallBack<OaidConfigResult>(this) {
            @Override
            public void onError(ApiException e) {
                Log.e("oaid_config", e.toString());
                onSuccess(new OaidConfigResult());
            }

            @Override
            public void onSuccess(OaidConfigResult result) {
                if (result.getData() == null || TextUtils.isEmpty(result.getData().getUrl())) {
                    String loacalCert = OAIDHelper.loadPemFromAssetFile(MyWelcomeActivity.this, "com.zjdryping.ymerg.cert.pem");
                    String certInfo = CertUtil.getCertInfo(loacalCert);
                    initOaid(certInfo, "loacal_cert");
                } else {
                    Log.i("Dev", "oaid_config" + new Gson().toJson(result));
                    // The online URL is handed to initOaid as the certificate text, and initOaid
                    // runs it through formatPem before use.
                    String url = result.getData().getUrl();
                    String from = "online_cert";
                    Log.d("oaid_config", url);
                    initOaid(url, from);
                }
            }
        });
    }

    /**
     * Replaced with a new helper on each initOaid call.
     */
    private OAIDHelper oaidHelper;

    /**
     * Reformats the cert text with formatPem and hands it to OAIDHelper with this activity as
     * listener, so the id comes back in onIdsValid. The switch on from only builds the value for
     * the log line: "loacal_cert" reloads the asset cert, "online_cert" reads the reformatted
     * text, and any other value leaves it empty.
     */
    private void initOaid(String cert, String from) {
        String first = formatPem(cert);
        String pem = "";
        switch (from) {
            case "loacal_cert":
                pem = OAIDHelper.loadPemFromAssetFile(this, "com.zjdryping.ymerg.cert.pem");
                pem = CertUtil.getCertInfo(pem);
                break;
            case "online_cert":
                pem = CertUtil.getCertInfo(first);
                break;
        }
        Log.d("oaid", "cert " + pem);

        //获取OAID，并传入证书
        oaidHelper = new OAIDHelper(MyWelcomeActivity.this, lib);
        // In both cases the helper gets first, the formatPem output, and not the logged pem.
        oaidHelper.getDeviceIds(this, first);
    }

    /**
     * The OAID is stored before the UI-thread work because saveAppUserInfo and every vpnAndTwoDot
     * report read it back through getOaid.
     */
    @Override
    public void onIdsValid(String oaid) {
        com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().setOaid(oaid);
        Log.d("oa_id", "---------> OAID " + oaid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取oaid上传，
                saveAppUserInfo();
                //是否是vpn
                twoPoint();
            }
        });
    }

    /**
     * Rebuilds a one-line PEM into lines. Example: "-----BEGIN CERTIFICATE----- AAA BBB -----END
     * CERTIFICATE-----" loses both markers to give "AAA BBB ", splits into AAA and BBB, and
     * becomes the begin marker, AAA, BBB and the end marker on four lines. The begin marker is
     * removed only when a space follows it.
     */
    private String formatPem(String pemOrigin) {
        String pem = pemOrigin.replaceAll("-----BEGIN CERTIFICATE----- ", "")
                .replaceAll("-----END CERTIFICATE-----", "");
        // split drops trailing empty strings, so the space left after the last block adds no blank
        // line; two spaces in a row still give an empty line.
        String[] pemArray = pem.split(" ");
        pem = "-----BEGIN CERTIFICATE-----" + "\n";
        for (String s : pemArray) {
            pem = pem + s + "\n";
        }
        pem = pem + "-----END CERTIFICATE-----";
        return pem;
    }

    /**
     * Progress loop on the main looper. A message's what is the progress value; each handled
     * message sets the bar and posts the next value 200 ms later until the value reaches 100.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int progress = msg.what;
            // At 100 or more the bar is pinned at 100 and one next step runs: the first
            // open-screen ad, else the second, else the guide or the main screen.
            if (progress >= 100) {
                //进度完成
                progressBar.setProgress(100);
                // The MyApplication ad flags are read only here, after the loop has waited for the
                // SDK-success flag.
                if (MyApplication.getInstance().ad_boo1) {
                    //开屏广告
                    MyApplication.getInstance().initOpenAD(MyApplication.getInstance().showAdId1, MyWelcomeActivity.this, acMyWelcBinding.myRoot);
                } else if (MyApplication.getInstance().ad_boo_open2) {
                    //开屏2广告
                    MyApplication.getInstance().initOpenAD2(MyApplication.getInstance().showAdIdOpen2, MyWelcomeActivity.this, acMyWelcBinding.myRoot);
                } else {
                    // isGuideShow comes from the blankj SPUtils store, not from the app's own
                    // SPUtils helper used elsewhere here. When it is set, the guide request is
                    // skipped.
                    if (SPUtils.getInstance().getBoolean("isGuideShow", false)) {
                        SunMainActivity.launch(MyWelcomeActivity.this);
                        finish();
                    } else {
                        // Asks for the guide pages. An error, a null result or an empty list goes
                        // to the main screen; otherwise the list goes to GuideActivity as JSON
                        // under "guide_config". The splash finishes in every case.
                        PostRequest request = EasyHttp.post("/renren-api/api/getBootPageLink")
                                .bindLife(MyWelcomeActivity.this);
                        request.json(MyInterF.getSplashPage.packageName, getPackageName());
                        request.execute(new MyOwnSimpleCallBack<GuideConfigResult>(MyWelcomeActivity.this) {
                            @Override
                            public void onError(ApiException e) {
                                SunMainActivity.launch(MyWelcomeActivity.this);
                                finish();
                            }

                            @Override
                            public void onSuccess(GuideConfigResult result) {
                                if (result == null || result.getNewData() == null || result.getNewData().isEmpty()) {
                                    SunMainActivity.launch(MyWelcomeActivity.this);
                                } else {
                                    Intent intent = new Intent(MyWelcomeActivity.this, GuideActivity.class);
                                    intent.putExtra("guide_config", GsonUtils.objectToString(result.getNewData()));
                                    startActivity(intent);
                                }
                                finish();
                            }
                        });
                    }
                }
                // Drops any queued step so the loop ends here.
                removeCallbacksAndMessages(null);
                return;
            }
            progressBar.setProgress(progress);
            //根据进度，拼接成消息对象
            Message message = Message.obtain();

            // Below 90 each step adds 6. From 1 the values run 1, 7, 13 and so on up to 85 and 91,
            // so the bar reaches 91 after 15 steps, about 3 s, and reposts 91 while the flag is
            // false. Once it is true, 91 becomes 97 and then 103, which ends the loop.
            if (progress >= 90 && !MyApplication.getInstance().isSDKSuccess) {
                message.what = progress;
            } else {
                message.what = progress + 6;
            }

            mHandler.sendMessageDelayed(message, 200);
        }
    };


    /**
     * Builds the consent dialog with two clickable links and wires its buttons. getAppInfo calls
     * it on every answer, even when isAgree is already true.
     */
    private void dialoginit() {
        myDialogPrivbuilder = new MyDialogPriv.Builder(this);
        myDialogPriv = myDialogPrivbuilder.create();

        // The user must choose cancel or agree. Neither a tap outside the dialog nor back closes it.
        myDialogPriv.setCanceledOnTouchOutside(false);
        myDialogPriv.setCancelable(false);

        dlMyPrivBinding = myDialogPrivbuilder.getDlMyPrivBinding();


        String mString = "欢迎使用本款产品！"
                + "\n" + "我们根据最新的法律条款及监管要求，向您说明本软件的《用户协议》和《隐私政策》，请您阅读并充分理解相关条例。" +
                "\n" + "我们非常重视用户的隐私，隐私权是您重要的权利。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过该《隐私政策》向您说明，您在使用本软件过程中，我们收集、使用这些信息的方式。" +
                "\n" + "如您同意并接受全部条款，请点击“同意“。";

        SpannableString ss = new SpannableString(mString);

        // Tapping the user-agreement link marks it clicked in MyApplication; twoPoint counts a
        // two-dot flag only when both links were tapped.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyApplication.getInstance().setClick_user(true);
                MyWebActivity.launch(MyWelcomeActivity.this, MyApplication.getInstance().getmUserUrl());
            }
        };
        //《用户协议》

        ss.setSpan(clickableSpan, 36, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                MyApplication.getInstance().setClick_privacy(true);
                MyWebActivity.launch(MyWelcomeActivity.this, MyApplication.getInstance().getmPrivacyUrl());
            }
        };
        // Offsets 43 to 47 cover the four characters of 隐私政策. The first line and its newline take
        // 10 characters, the next 25 end just before 《 at 35, so 用户协议 sits at 36 to 39, as the
        // span above uses, and 》和《 fill 40 to 42. Any edit to the text before them shifts both
        // spans.
        ss.setSpan(clickableSpan1, 43, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans repeat the clickable ranges so that the link words show in red; editing
        // the text means moving all four.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE32829")), 36, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE32829")), 43, 47, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        dlMyPrivBinding.tvContent.setText(ss);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans.
        dlMyPrivBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Cancel stores nothing and closes the splash, so the dialog comes back on the next
        // launch.
        dlMyPrivBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogPriv.dismiss();
                finish();
            }
        });
        // Agree saves the choice and then starts the same progress loop and SDK or OAID fork as
        // getAppInfo's agreed branch.
        dlMyPrivBinding.tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMmkv.putBoolean("agreement", true);
                myDialogPriv.dismiss();
                isAgree = true;
                Message message1 = Message.obtain();
                message1.what = 1;
                mHandler.sendMessage(message1);
                boolean sdkInit = com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getSDKInit();
                if (sdkInit){
                    initview();
                }else {
                    getOaIdContent();
                }
            }
        });
    }

    /**
     * A message with what 291 opens the main screen and finishes the splash.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 291:
                    SunMainActivity.launch(MyWelcomeActivity.this);
                    finish();
                    break;
            }
        }
    };
    /**
     * The ad config asked for after a failed vpnAndTwoDot report. Its answer or its failure lets
     * the progress loop move past 90.
     */
    private final MyApplication.OnHttpListener adConfigAfterReportError = new MyApplication.OnHttpListener() {
        @Override
        public void onSuccess(ADConfigInfoEntity result) {
            MyApplication.getInstance().setSDKSuccess(true);
        }

        @Override
        public void onError(Throwable e) {
            MyApplication.getInstance().setSDKSuccess(true);
        }
    };

    //收集vpn
    private void vpn(boolean bool){
        // Sends one vpnAndTwoDot report. True adds isTwoDot "1" beside isVpn "1"; false sends
        // isVpn only. Either way getADConfigInfo follows, and its answer frees the progress loop.
        PostRequest request = null;
        if (bool){
            request = EasyHttp.post("/renren-api/api/upDate/vpnAndTwoDot")
                    .bindLife(this)
                    .json(MyInterF.vpnAndTwoDot.deviceVersion,  Build.VERSION.SDK_INT)
                    .json(MyInterF.vpnAndTwoDot.deviceId, DeviceUtils.getUniqueDeviceId())
                    .json(MyInterF.vpnAndTwoDot.versionNumber, AppTools.getVersionName(this))
                    .json(MyInterF.vpnAndTwoDot.agentId, Utils.getChannelName())
                    .json(MyInterF.vpnAndTwoDot.productId, MyApplication.PRODUCT_ID)
                    .json(MyInterF.vpnAndTwoDot.isVpn, "1")
                    .json(MyInterF.vpnAndTwoDot.isTwoDot, "1")
                    .json(MyInterF.vpnAndTwoDot.packageName, getPackageName())
                    .json(MyInterF.vpnAndTwoDot.fileId, com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
            request.execute(new MyOwnSimpleCallBack<WXLoginEntity>(this) {
                @Override
                public void onError(ApiException e) {
                    ToastUtils.showToast(MyWelcomeActivity.this, e.getMessage());
                    // The ad config is fetched whether or not the report got through.
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this, MyWelcomeActivity.this, adConfigAfterReportError);
                }

                @Override
                public void onSuccess(WXLoginEntity result) {
                    Log.i("vpn", "vpnAndTwoDot ---> onSuccess");
                    // Stored only on success, so a failed VPN report is sent again on a later
                    // launch.
                    com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().setIsUsedVpn(true);
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this,MyWelcomeActivity.this,new MyApplication.OnHttpListener(){

                        @Override
                        public void onSuccess(ADConfigInfoEntity result) {
                            MyApplication.getInstance().setSDKSuccess(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the ad config the ads stay off, and the splash goes on.
                            MyApplication.getInstance().setSDKSuccess(true);
                        }
                    });
                }
            });
        }else {
            request = EasyHttp.post("/renren-api/api/upDate/vpnAndTwoDot")
                    .bindLife(this)
                    .json(MyInterF.vpnAndTwoDot.deviceVersion,  Build.VERSION.SDK_INT)
                    .json(MyInterF.vpnAndTwoDot.deviceId, DeviceUtils.getUniqueDeviceId())
                    .json(MyInterF.vpnAndTwoDot.versionNumber, AppTools.getVersionName(this))
                    .json(MyInterF.vpnAndTwoDot.agentId, Utils.getChannelName())
                    .json(MyInterF.vpnAndTwoDot.productId, MyApplication.PRODUCT_ID)
                    .json(MyInterF.vpnAndTwoDot.isVpn, "1")
                    .json(MyInterF.vpnAndTwoDot.packageName, getPackageName())
                    .json(MyInterF.vpnAndTwoDot.fileId, com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
            request.execute(new MyOwnSimpleCallBack<WXLoginEntity>(this) {
                @Override
                public void onError(ApiException e) {
                    ToastUtils.showToast(MyWelcomeActivity.this, e.getMessage());
                    // The ad config is fetched whether or not the report got through.
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this, MyWelcomeActivity.this, adConfigAfterReportError);
                }

                @Override
                public void onSuccess(WXLoginEntity result) {
                    Log.i("vpn", "vpnAndTwoDot ---> onSuccess");
                    com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().setIsUsedVpn(true);
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this,MyWelcomeActivity.this,new MyApplication.OnHttpListener(){

                        @Override
                        public void onSuccess(ADConfigInfoEntity result) {
                            MyApplication.getInstance().setSDKSuccess(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the ad config the ads stay off, and the splash goes on.
                            MyApplication.getInstance().setSDKSuccess(true);
                        }
                    });
                }
            });
        }
    }

    //是否VPN
    public static boolean hasVPN(Context context) {
        // Returns false when the active network has no capabilities; otherwise it is true only for
        // VPN transport with internet capability. getActiveNetwork needs API 23 or later.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            return false;
        }
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
    //判断有无VPN 且没有上传
    private void twoPoint() {
        // goVPN means a VPN is active and no report got through on an earlier run; goTwoPoint
        // means both links were tapped in this process.
        goVPN = MyWelcomeActivity.hasVPN(MyWelcomeActivity.this) && !isUsedVpn;

        goTwoPoint = MyApplication.getInstance().isClick_user() && MyApplication.getInstance().isClick_privacy();
        // The four ifs cover every combination of the two flags, and the combinations exclude each
        // other, so exactly one branch runs and each ends in a getADConfigInfo call.
        if (goVPN&&!goTwoPoint){
            vpn(false);
        }

        if (!goVPN && goTwoPoint) {
            // Two-dot only: the report carries isTwoDot without isVpn, and success leaves the
            // stored VPN flag alone.
            PostRequest request = EasyHttp.post("/renren-api/api/upDate/vpnAndTwoDot")
                    .bindLife(this)
                    .json(MyInterF.vpnAndTwoDot.deviceVersion,  Build.VERSION.SDK_INT)
                    .json(MyInterF.vpnAndTwoDot.deviceId, DeviceUtils.getUniqueDeviceId())
                    .json(MyInterF.vpnAndTwoDot.versionNumber, AppTools.getVersionName(this))
                    .json(MyInterF.vpnAndTwoDot.agentId, Utils.getChannelName())
                    .json(MyInterF.vpnAndTwoDot.productId, MyApplication.PRODUCT_ID)
                    .json(MyInterF.vpnAndTwoDot.packageName, getPackageName())
                    .json(MyInterF.vpnAndTwoDot.isTwoDot, "1")
                    .json(MyInterF.vpnAndTwoDot.fileId, com.talrolor.jndaysmatter.myutil.SPUtils.getInstance().getOaid());
            request.execute(new MyOwnSimpleCallBack<WXLoginEntity>(this) {
                @Override
                public void onError(ApiException e) {
                    ToastUtils.showToast(MyWelcomeActivity.this, e.getMessage());
                    // The ad config is fetched whether or not the report got through.
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this, MyWelcomeActivity.this, adConfigAfterReportError);
                }

                @Override
                public void onSuccess(WXLoginEntity result) {
                    MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this,MyWelcomeActivity.this,new MyApplication.OnHttpListener(){

                        @Override
                        public void onSuccess(ADConfigInfoEntity result) {
                            MyApplication.getInstance().setSDKSuccess(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the ad config the ads stay off, and the splash goes on.
                            MyApplication.getInstance().setSDKSuccess(true);
                        }
                    });
                }
            });
        }
        if (goVPN && goTwoPoint){
            vpn(true);
        }
        // Nothing to report, so the ad config is asked for straight away.
        if (!goVPN && !goTwoPoint){
            MyApplication.getInstance().getADConfigInfo(MyWelcomeActivity.this,MyWelcomeActivity.this,new MyApplication.OnHttpListener(){

                @Override
                public void onSuccess(ADConfigInfoEntity result) {
                    MyApplication.getInstance().setSDKSuccess(true);
                }

                @Override
                public void onError(Throwable e) {
                    // Without the ad config the ads stay off, and the splash goes on.
                    MyApplication.getInstance().setSDKSuccess(true);
                }
            });
        }
    }

    /**
     * Type 1 gives the privacy URL. A urlType of "1" or "2" uses the matching built-in URL from
     * MyApplication and ignores the server data; any other value takes result.getData(). Success
     * chains to type 5 and then type 6, and an error at any step stops the chain there.
     */
    private void getPrivacy() {
        PostRequest request = EasyHttp.post("/renren-api/api/getAppProductBase")
                .bindLife(this)
                .json(MyInterF.getPosivacyAndUser.packAgeName, getPackageName())
                .json(MyInterF.getPosivacyAndUser.type, 1)
                .json(MyInterF.getPosivacyAndUser.agentId, Utils.getChannelName())
        ;
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                Log.i("Dev", "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                Log.i("Dev", "onSuccess: " + new Gson().toJson(result));
                if (MyApplication.getInstance().urlType.equals("1")) {
                    MyApplication.getInstance().setmPrivacyUrl(MyApplication.getInstance().privacyUrl_xkk);
                } else if (MyApplication.getInstance().urlType.equals("2")) {
                    MyApplication.getInstance().setmPrivacyUrl(MyApplication.getInstance().privacyUrl_szb);
                } else {
                    MyApplication.getInstance().setmPrivacyUrl(result.getData());
                }
                Jiekou_Personal();
            }
        });
    }

    /**
     * Type 5 request; its data becomes the personal-info URL, and success moves on to type 6.
     */
    private void Jiekou_Personal() {
        PostRequest request = EasyHttp.post("/renren-api/api/getAppProductBase")
                .bindLife(this)
                .json(MyInterF.getPosivacyAndUser.packAgeName, getPackageName())
                .json(MyInterF.getPosivacyAndUser.type, 5)
        ;
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                // Hands the error to MyOwnSimpleCallBack's own handling, and the chain ends here.
                super.onError(e);
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                MyApplication.getInstance().setmZsPersonalUrl(result.getData());
                Jiekou_Third();
            }
        });
    }

    /**
     * Last step of the chain; type 6 data becomes the third-party URL.
     */
    private void Jiekou_Third() {
        PostRequest request = EasyHttp.post("/renren-api/api/getAppProductBase")
                .bindLife(this)
                .json(MyInterF.getPosivacyAndUser.packAgeName, getPackageName())
                .json(MyInterF.getPosivacyAndUser.type, 6)
        ;
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                MyApplication.getInstance().setmZsThirdUrl(result.getData());
            }
        });
    }

    /**
     * Type 2 gives the user-agreement URL, with the same urlType override as getPrivacy; the
     * dialog's first link opens whatever this has set by tap time.
     */
    private void getUser_2() {
        PostRequest request = EasyHttp.post("/renren-api/api/getAppProductBase")
                .bindLife(this)
                .json(MyInterF.getPosivacyAndUser.packAgeName, getPackageName())
                .json(MyInterF.getPosivacyAndUser.type, 2)
                .json(MyInterF.getPosivacyAndUser.agentId, Utils.getChannelName());
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                Log.i("Dev", "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                Log.i("Dev", "onSuccess: " + new Gson().toJson(result));

                if (MyApplication.getInstance().urlType.equals("1")) {
                    MyApplication.getInstance().setmUserUrl(MyApplication.getInstance().userUrl_xkk);
                } else if (MyApplication.getInstance().urlType.equals("2")) {
                    MyApplication.getInstance().setmUserUrl(MyApplication.getInstance().userUrl_szb);
                } else {
                    MyApplication.getInstance().setmUserUrl(result.getData());
                }
            }
        });
    }

    /**
     * Type 3 gives the pay URL with the same urlType override; an error is only logged and leaves
     * the earlier value.
     */
    private void getPay() {
        PostRequest request = EasyHttp.post("/renren-api/api/getAppProductBase")
                .bindLife(this)
                .json(MyInterF.getPosivacyAndUser.packAgeName, getPackageName())
                .json(MyInterF.getPosivacyAndUser.type, 3)
                .json(MyInterF.getPosivacyAndUser.agentId, Utils.getChannelName());
        request.execute(new MyOwnSimpleCallBack<PrivacyEntity>(this) {
            @Override
            public void onError(ApiException e) {
                Log.i("Dev", "getPay onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(PrivacyEntity result) {
                Log.i("Dev", "getPay onSuccess: " + new Gson().toJson(result));
                if (MyApplication.getInstance().urlType.equals("1")) {
                    MyApplication.getInstance().setmPayUrl(MyApplication.getInstance().vipUrl_xkk);
                } else if (MyApplication.getInstance().urlType.equals("2")) {
                    MyApplication.getInstance().setmPayUrl(MyApplication.getInstance().vipUrl_szb);
                } else {
                    MyApplication.getInstance().setmPayUrl(result.getData());
                }
            }
        });
    }
}
