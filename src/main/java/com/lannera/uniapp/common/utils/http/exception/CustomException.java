/*
 * Maps any Throwable to an ApiException that carries one of this class's int codes and the
 * throwable's message. JSON and parse failures become PARSE_ERROR, failures to connect, resolve a
 * host or finish within the socket timeout become NETWORK_ERROR, and everything else becomes
 * UNKNOWN. The checks are instanceof tests, so subclasses of these exceptions map the same way.
 */
package com.lannera.uniapp.common.utils.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 异常管理类
 * 将异常统一转换成自己定义的类型
 */

public class CustomException {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络连接异常
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 将一些网络的异常映射
     */
    public static ApiException handleException(Throwable e){
        // Tests run top to bottom and the first match wins; ParseException here is
        // android.net.ParseException, not java.text.ParseException.
        if(e instanceof JsonParseException||e instanceof JSONException||e instanceof ParseException){
            return new ApiException(PARSE_ERROR,e.getMessage());
        }else if (e instanceof ConnectException){
            return new ApiException(NETWORK_ERROR,e.getMessage());
        }else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR,e.getMessage());
        }else{
            return new ApiException(UNKNOWN,e.getMessage());
        }
    }
}
