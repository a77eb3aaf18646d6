/*
 * Sends a finished call record to the server. submitCallSystemLogs decides whether to send, builds
 * the payload through CallSystemUtil, and hands it to requestCallSystemLogs, which posts it with
 * BaseService and reads the reply. Nothing is returned to the caller; the result is examined only
 * inside the response callback.
 */
package com.lannera.uniapp.common.savecalllog.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lannera.uniapp.common.savecalllog.bean.CallCustomerBean;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicRequest {

    //判断是否需要提交通话记录
    public static void submitCallSystemLogs(Context context, String phone, String soundUrl, String callBillId, int callerDuration, CallCustomerBean callCustomerBean, int callType) {
        // A record with callType 1 is dropped only when StaticData.trumpetNumber is set; callType
        // 0, as sent by MediaRecorderUtils, always continues.
        if (!TextUtils.isEmpty(StaticData.trumpetNumber)) {
            if (callType == 1) {
                return;
            }
        }
        String url = Const.host + Const.get701_saveCallRecord;
        // The data-source tag is read from the "LICENSE" preferences file under "DATASOURCE" and
        // becomes the payload's 'dc' value, or "" when unset.
        String dataSource = new SharedpreferencesUtil(context, "LICENSE", Context.MODE_PRIVATE).getString("DATASOURCE", "");
        String jsonCallLog = CallSystemUtil.getSystemCallLogs(phone, StaticData.phoneNumber, soundUrl, callBillId, callerDuration, callCustomerBean, dataSource);
        // An empty result or the "no" marker means there was no matching record, so no request is
        // sent.
        if (TextUtils.isEmpty(jsonCallLog) || "no".equals(jsonCallLog)) {

        } else {
            requestCallSystemLogs(context, url, callCustomerBean, jsonCallLog);
        }
    }


    public static void requestCallSystemLogs(Context context, String url, CallCustomerBean
            callCustomerBean, String jsonStr) {
        BaseService netWork = BaseService.getNetWorkUtil();
        netWork.postString(context, url, jsonStr, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
            }

            @Override
            public void Success(String response) {
                super.Success(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is missing, so a reply lacking
                    // resultType, resultData or STATE ends in the catch below. resultData is read
                    // as text and then parsed again as its own JSON object.
                    String resultType = jsonObject.getString("resultType");
                    if ("1".equals(resultType)) {
                        String resultData = jsonObject.getString("resultData");
                        JSONObject jsonObjectData = new JSONObject(resultData);
                        String state = jsonObjectData.getString("STATE");
                        if ("SUCCESS".equals(state)) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
