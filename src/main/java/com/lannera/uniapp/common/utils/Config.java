/*
 * Mutable static settings: the preferences file name for the stored user name and a request
 * timeout of 10,000 ms.
 */
package com.lannera.uniapp.common.utils;

public class Config {

    // 本地保存用户名的 SharedPreferences 文件名
    public static String dj_user_info_sp = "dj_user_info";

    // 网络请求超时时间（毫秒）
    public static int requestTimeSetAll = 10 * 1000;
}
