/*
 * Opens this app's details page through a market: URI so the user can rate it, and shows a toast
 * when no installed app handles the link. Access goes through one eagerly created shared instance.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.utils.ToastUtils;

/**
 * 跳转应用市场给本应用评分
 */
public class MyMarketUtils {

    private static final MyMarketUtils tools = new MyMarketUtils();

    public static MyMarketUtils getTools() {
        return tools;
    }

    public void startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets this start the activity from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "未找到应用市场");
        }
    }
}
