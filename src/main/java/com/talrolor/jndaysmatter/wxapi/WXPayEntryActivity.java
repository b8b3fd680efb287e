/*
 * Has no interface of its own: each intent, on creation or as a new intent, is passed to the
 * shared IWXAPI, which calls back onReq or onResp, and the activity finishes right after. onReq
 * does nothing; onResp acts only on a successful payment, posting two events with empty payloads.
 */
package com.talrolor.jndaysmatter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talrolor.jndaysmatter.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers a payment here; a done one is posted to the member centre ("wxPaySucceed") and
 * to the tab that opened it ("wxPaySucceed_" + fromActivity2).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // The type is checked by command constant, not by class; a failed or cancelled payment
        // posts nothing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get("wxPaySucceed").post("");
            // fromActivity2 is kept apart from the sign-in's fromActivity, so a payment and a
            // sign-in can each answer a different screen.
            LiveEventBus.get("wxPaySucceed_" + MyApplication.getInstance().getFromActivity2()).post("");
        }
    }
}
