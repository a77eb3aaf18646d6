/*
 * Static settings: a mutable MiniProgramType starting at 0, final WeChat app id, secret and source
 * strings, and a mutable mini-program id.
 */
package com.lannera.uniapp.common;

/**
 * app中的一些配置
 */
public class AppConfig {
    public static int MiniProgramType=0;

    //微信相关
    public static final String createWXAPI = "YOUR_WX_APP_ID";//自己的应用的AppId
    public static final String createSe = "YOUR_WX_APP_SECRET";//自己应用的Secret
    public static final String AppSource = "APP";
    public static String WEIXIN_XIAOCHENGXU_ID_1 = "YOUR_MINI_PROGRAM_ID";  //小程序原始id
}
