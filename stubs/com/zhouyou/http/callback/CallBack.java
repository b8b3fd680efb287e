// Stand-in for RxEasyHttp's CallBack (com.zhouyou.http, not served): what a request reports to.
// The answer type T is read from the subclass's generic superclass; a String T gets the raw body.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
