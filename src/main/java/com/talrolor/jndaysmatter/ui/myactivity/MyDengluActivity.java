/*
 * Binds the back, sign-in and two policy-link handlers, and subscribes to the bus channel named
 * from the application's fromActivity, so the screen closes when a code is posted there. Sign-in
 * goes ahead only if the checkbox is ticked and the shared IWXAPI reports the client installed; it
 * then sends an auth request with the user-info scope. No result comes back to this method: the
 * screen learns of success only through that bus channel.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.AcMyDengluBinding;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录: WeChat sign-in once the agreement is ticked. WeChat's answer reaches WXEntryActivity, which
 * posts the code to the screen that opened this one; then this screen closes.
 */
public class MyDengluActivity extends BaseActivity implements View.OnClickListener {

    private AcMyDengluBinding acMyDengluBinding;

    /**
     * isFromPay is accepted but not passed on; the intent carries no extras.
     */
    public static void launch(Context context, boolean isFromPay) {
        context.startActivity(new Intent(context, MyDengluActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        acMyDengluBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_denglu);
        rootView = acMyDengluBinding.myRoot;
        super.onCreate(savedInstanceState);
        acMyDengluBinding.pcBack.setOnClickListener(this);
        acMyDengluBinding.lLogin.setOnClickListener(this);
        acMyDengluBinding.tAgreement.setOnClickListener(this);
        acMyDengluBinding.tUser.setOnClickListener(this);
        // The channel name is fixed at creation, e.g. fromActivity "me" gives "wxcode_me", the
        // channel AdsTest posts to. The code itself is ignored here; its arrival alone closes the
        // screen.
        LiveEventBus.get("wxcode_" + MyApplication.getInstance().getFromActivity(), String.class)
                .observe(this, code -> finish());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pc_back) {
            finish();
        } else if (view.getId() == R.id.t_agreement) {
            MyWebActivity.launch(this, MyApplication.getInstance().getmUserUrl());
        } else if (view.getId() == R.id.t_user) {
            MyWebActivity.launch(this, MyApplication.getInstance().getmPrivacyUrl());
        } else if (view.getId() == R.id.l_login) {
            // The agreement is checked before the client, so an unticked box is reported even when
            // WeChat is missing.
            if (!acMyDengluBinding.ckb.isChecked()) {
                ToastUtils.showToast(this, "请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (!MyApplication.getInstance().getIwxapi().isWXAppInstalled()) {
                ToastUtils.showToast(this, "您还未安装微信客户端！");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // After sending, this screen stays open until the bus event arrives; a cancelled or
            // failed request leaves it as it is.
            MyApplication.getInstance().getIwxapi().sendReq(req);
        }
    }
}
