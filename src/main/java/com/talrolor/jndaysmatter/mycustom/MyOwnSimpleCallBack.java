/*
 * Base HTTP callback that implements only onError, showing the exception message as a toast on the
 * context it was built with.
 */
package com.talrolor.jndaysmatter.mycustom;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.utils.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 网络请求回调：出错时在还在显示的页面上提示错误信息
 */
public abstract class MyOwnSimpleCallBack<T> extends SimpleCallBack<T> {

    private Context context;

    public MyOwnSimpleCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onError(ApiException e) {
        // Any other context, including null or a finishing Activity, gets no toast.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ToastUtils.showToast(context, e.getMessage());
        }
    }
}
