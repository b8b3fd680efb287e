/*
 * Full-screen web page viewer. launch puts the address in the "url" extra, and onCreate reads it
 * back, wires the back button and a title listener, applies the WebView settings and then loads
 * the page. The toolbar title follows the page's document title, except for titles that contain
 * ".com".
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.databinding.AcMyWebBinding;
import com.talrolor.jndaysmatter.ui.BaseActivity;

public class MyWebActivity extends BaseActivity {
    private AcMyWebBinding acMyWebBinding;
    String url;


    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        acMyWebBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_web);
        // rootView is set before super.onCreate so it is already in place when the base class's
        // onCreate runs.
        rootView = acMyWebBinding.myRoot;
        super.onCreate(savedInstanceState);
        initview();
        // initWebview returns early if the view or its settings are null, yet loadUrl below still
        // runs, in that case with default settings.
        initWebview(acMyWebBinding.mWeb);
        // url is read in initview, so initview must run before this load; a launch without the
        // extra passes null here.
        acMyWebBinding.mWeb.loadUrl(url);
    }

    private void initview() {
        url = getIntent().getStringExtra("url");
        acMyWebBinding.tBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        acMyWebBinding.mWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A null title is ignored, which leaves the previous text in tTitle.
                if (title == null) {
                    return;
                }
                // 标题含".com"时不显示
                if (title.contains(".com")) {
                    return;
                } else {
                    // For example, "Help center" reaches this branch and is shown, while
                    // "example.com/login" returned above and left the old title.
                    Log.i("孙", "onReceivedTitle: " + title);
                    acMyWebBinding.tTitle.setText(title);
                }
            }
        });
    }

    /**
     * webview的设置
     */
    private void initWebview(WebView webView) {
        if (webView == null) {
            return;
        }

        WebSettings webSetting = webView.getSettings();
        if (webSetting == null) {
            return;
        }

        // JavaScript stays on for every page loaded in this view.
        webSetting.setJavaScriptEnabled(true);//是否允许执行javascript脚本
        // This is a static, process-wide switch and affects every WebView in the app, not just
        // this one: on only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持JavaScript打开新的窗口

        webSetting.setLoadsImagesAutomatically(true);//支持自动加载图片

        webSetting.setAllowFileAccess(false);//不允许WebView使用File协议
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setBuiltInZoomControls(true);
        // Together with setLoadWithOverviewMode below, the page is laid out at its viewport width
        // and zoomed out to fit the screen.
        webSetting.setUseWideViewPort(true);//使用网页的viewport尺寸
        webSetting.setSupportMultipleWindows(false);//不支持多窗口
        webSetting.setGeolocationEnabled(true);//允许使用webview定位
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);//不支持缩放
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // DOM storage lets pages use localStorage and sessionStorage.
        webSetting.setDomStorageEnabled(true);
        //根据cache-control决定是否从网络上取数据。
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDisplayZoomControls(false);
        // Blocks http subresources on https pages.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    }
}
