/*
 * Holds the server endpoint strings the app calls and builds full request URLs from a saved
 * license entry. Relative paths, such as the login path and the mobile basedata paths, are meant
 * to be spliced into a stored base URL by getUrl. A few of the constants are already complete
 * addresses. host and the LICENSE preferences are mutable state that other utilities read.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;

public class Const {

    /**
     * Set at runtime. getLoginElement builds its request URL from this value by swapping the api?
     * segment, so while it is empty that URL is empty too.
     */
    public static String host = "";
    /**
     * Prefix for query-style endpoints: get701_editDemoApply, for example, evaluates to
     * apiNumber=701_editDemoApply.
     */
    public static final String apiStr = "apiNumber=";

    //==== 域名服务器设置
    public static final String domainName = "https://p.erp-cloud.example/app";

    //--logo背景
    public static final String get001_getAppLog = "basedata/basedataMobile/getAppLogo";

    public static final String getCheckPhone = "basedata/basedataMobile/checkPhone";

    //登录
    public static final String logingCon = "basedata/framework/login";

    //注册
    public static final String ConExistPersonByPhone = "https://www.erp-cloud.example/erpsys/projectm/demoApply/existPersonByPhone";


    //验证码（阿里云）
    public static final String sendAliyunSms = "basedata/basedataMobile/sendAliyunSms";

    //验证码确认
    public static final String checkAliyunSms = "basedata/basedataMobile/checkAliyunSms";

    //上传图片
    public static final String uploadPhotoURL = "basedata/basedataMobile/uploadPhoto";


    public static final String get701_editDemoApply = Const.apiStr + "701_editDemoApply";
    public static final String get701_getDemoApplyStatus = Const.apiStr + "701_getDemoApplyStatus";
    public static final String get701_saveCallRecord = Const.apiStr + "701_saveCallRecord";


    public static final String getIsHasMobileAddMac = "basedata/basedataMobile/isHasMobileAddMac";

    //login mac
    public static final String getMobileAddMac = "basedata/basedataMobile/mobileAddMacV2";

    //mac 状态
    public static final String getMacApplStatus = "basedata/basedataMobile/macApplStatus";

    //WEB人脸核验
    public static final String getFaceValidate = "basedata/basedataMobile/faceValidate";


    //license 获取域名和公司名
    public static final String licenseHost = "https://www.erp-cloud.example/erpsys/api/?";
    public static final String licenseHostNew = "https://www.erp-cloud.example/erpsys";

    //域名  公司名
    public static final String getLinceseCon = licenseHost + "apiNumber=701_getCustomerByApp";

    //版本号
    public static final String VERSION = "https://www.erp-soft.example/mobile/version.html";

    /**
     * Reads apiurl from the LICENSE preferences and replaces its api? segment with the interface
     * name followed by ?. A stored base/api?k=v with basedata/framework/login gives
     * base/basedata/framework/login?k=v. With nothing stored the result is an empty string, and a
     * stored URL without api? comes back unchanged.
     */
    public static String getUrl(Context context, String infaceName) {

        SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, "LICENSE", Context.MODE_PRIVATE);
        String url = sharedpreferencesUtil.getString("apiurl", "");
        return url.replace("api?", infaceName + "?");
    }


    public static final String OLDHOUSECUMALE = "OLDHOUSECUMALE";
    public static final String OLDHOUSECUPRIVATE = "OLDHOUSECUPRIVATE";
}
