/*
 * Has no interface of its own: on creation, and on a new intent while it still exists, it passes
 * the intent to the shared IWXAPI, which calls back onReq or onResp, and then finishes. onReq does
 * nothing, and onResp forwards only granted sign-ins.
 */
package com.talrolor.jndaysmatter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers a sign-in here; a granted one hands its code on to the screen that asked
 * ("wxcode_" + fromActivity).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getIwxapi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        MyApplication.getInstance().getIwxapi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled or denied sign-ins and other response types post nothing, so the waiting
        // sign-in screen stays open. fromActivity is read at answer time and must still name the
        // screen that subscribed.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get("wxcode_" + MyApplication.getInstance().getFromActivity())
                    .post(((SendAuth.Resp) baseResp).code);
        }
    }
}
