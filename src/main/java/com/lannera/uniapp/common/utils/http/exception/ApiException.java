/*
 * Checked exception that carries an error code alongside its message; the message is also passed
 * up to Exception.
 */
package com.lannera.uniapp.common.utils.http.exception;

/**
 * 统一的网络请求异常，code 为 CustomException 中定义的类型
 */
public class ApiException extends Exception {

    private int code;
    private String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
