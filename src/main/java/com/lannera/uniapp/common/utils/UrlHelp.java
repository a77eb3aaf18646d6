/*
 * Builds request URLs by appending a hand-written "&params={...}" query part to a base, and pairs
 * key and value arrays into a map. The URL builders are static and keep no state, so they can be
 * called without getInstance. Every value is joined into the text as given, with no escaping, so a
 * null argument shows up as the text null, except in getApplyRequestUrl, which strips that text.
 */
package com.lannera.uniapp.common.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlHelp {

    // 单例模式
    public static UrlHelp urlHelp;

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static UrlHelp getInstance() {
        if (urlHelp == null) {
            synchronized (ParserJsonUtil.class) {
                if (urlHelp == null) {
                    urlHelp = new UrlHelp();
                }
            }
        }
        return urlHelp;
    }

    /**
     * Builds Const.host + bottom followed by "&params={condition:{'id':'<id>'}}", so bottom must
     * already carry the "?" and earlier query parts. The id is inserted unescaped.
     */
    public static String getCancelReport(String bottom, String id) {
        String cancelreport = "";

        cancelreport = Const.host + bottom;

        String lastid = "condition:{'id':'" + id + "'}";
        String param = "&params={" + lastid + "}";
        cancelreport += param;
        return cancelreport;
    }

    /**
     * Appends "&params={licenseNo:'<licenseNo>'}" to a fixed endpoint, so "A1" gives
     * "...701_getCustomerByApp&params={licenseNo:'A1'}".
     */
    public static String getLicenseUrl(String licenseNo) {
        String customerUrl = "https://erp-service.example/erp/api/?apiNumber=701_getCustomerByApp";

        String lastid = "licenseNo:'" + licenseNo + "'";
        String param = "&params={" + lastid + "}";
        customerUrl += param;

        return customerUrl;
    }


    /**
     * values must be at least as long as keys, or the loop throws ArrayIndexOutOfBoundsException;
     * extra values are ignored, and a repeated key keeps the value paired with its last
     * occurrence.
     */
    public static Map<String, String> getRequestParams(String[] keys, String[] values) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }



    public static String getApplyRequestUrl(String code) {

        StringBuffer request = new StringBuffer();

        String params = "&params={code:'" + code + "'";
        request.append(params);
        String requestUrl = "https://erp-service.example/erp/api/?apiNumber=701_getDemoApplyStatus" + request.toString() + "}";

        // Removes every "null" substring anywhere in the URL, so a null code gives "code:''".
        requestUrl = requestUrl.replace("null", "");
        requestUrl = requestUrl.replace("\n", "");
        return requestUrl;
    }
}
