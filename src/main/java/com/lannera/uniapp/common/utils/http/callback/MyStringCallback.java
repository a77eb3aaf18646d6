/*
 * Base StringCallback that only logs errors and response bodies through LogerHelp; subclasses keep
 * that logging by calling super before their own handling.
 */
package com.lannera.uniapp.common.utils.http.callback;

import com.lannera.uniapp.common.utils.LogerHelp;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 网络请求回调，BaseService 的匿名子类在每个方法里都先调用 super；
 * onBefore/onAfter 用 StringCallback 的。四个方法都在主线程执行。
 */
public class MyStringCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        LogerHelp.i("onError:" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        LogerHelp.i("onResponse:" + response);
    }
}
