package com.talrolor.jndaysmatter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.talrolor.jndaysmatter.wxapi.WXEntryActivity;
import com.talrolor.jndaysmatter.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays WeChat's part, as its app is absent: answers a sign-in or a payment by starting the app's
 * own entry activity with the intent the WeChat SDK's IWXAPI.handleIntent accepts, and can make
 * the SDK see WeChat as installed.
 */
public final class WeChatPlay {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WeChatPlay() {
    }

    /** WeChat's answer to a SendAuth request; a granted one (errCode 0) carries the code. */
    public static ActivityController<WXEntryActivity> answerSignIn(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 (ERR_OK) grants the sign-in; any other code makes WXEntryActivity post nothing.
        resp.errCode = errCode;
        resp.code = code;
        return answer(WXEntryActivity.class, ".wxapi.WXEntryActivity", resp);
    }

    /** WeChat's answer to a PayReq. */
    public static ActivityController<WXPayEntryActivity> answerPay(int errCode) {
        PayResp resp = new PayResp();
        // Only 0 (ERR_OK) makes WXPayEntryActivity post its events.
        resp.errCode = errCode;
        return answer(WXPayEntryActivity.class, ".wxapi.WXPayEntryActivity", resp);
    }

    /**
     * WeChat answers into "<app package><entry class>". handleIntent takes an intent only with
     * WeChat's token key, a non-empty sender package, and a checksum over content, sdk version and
     * sender package (made here by the SDK's own checksum function; the content is read for nothing
     * else); the command type and the answer come from the response's bundle.
     */
    private static <T extends Activity> ActivityController<T> answer(Class<T> cls, String entry, BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum covers this exact string, so the two must stay in step.
        String content = "weixin://sendresp?appid=" + MyApplication.getInstance().getWX_APP_ID();
        Intent intent = new Intent()
                .setClassName(app.getPackageName(), app.getPackageName() + entry)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT_PACKAGE)
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, WECHAT_PACKAGE));
        // setup runs onCreate, where the entry activity calls handleIntent, so onResp fires before
        // this returns.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Makes WeChat look installed to the SDK: isWXAppInstalled and sendReq look up the package
     * com.tencent.mm and compare its signature with the certificate held in the SDK (read here
     * from the SDK's class file).
     */
    public static void installWeChat() throws Exception {
        String cert;
        try (InputStream in = IWXAPI.class.getResourceAsStream("WXApiImplComm.class")) {
            // The class file is read as ISO-8859-1, one char per byte, and the first long hex run
            // with this prefix is taken. If there is none, m.group throws IllegalStateException.
            Matcher m = Pattern.compile("308202[0-9a-f]{200,}")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            m.find();
            cert = m.group();
        }
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT_PACKAGE;
        // Signature(String) takes the hex text as the signature bytes.
        info.signatures = new Signature[]{new Signature(cert)};
        // WeChat names its pay entry in its meta-data; the SDK sends a PayReq only then.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT_PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // The package stays installed in Robolectric's package manager for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
