/*
 * Callback hooks that do nothing until overridden. Success(String) forwards to Success(Object), so
 * overriding the Object form also receives strings.
 */
package com.lannera.uniapp.common.utils.http.service;

import okhttp3.Response;

/**
 * 网络请求的回调，按需重写
 */
public class ParSrviceObject<T> {

    public ParSrviceObject() {
    }

    public void Error(Exception e) {
    }

    public void Success(String s) {
        Success((Object) s);
    }

    public void Success(Object o) {
    }

    public void Success(Response response) {
    }
}
