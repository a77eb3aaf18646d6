/*
 * Static helpers over one shared GetCallLogInfoOne, created on first use by whichever method needs
 * it. Some read the device call log, polling a few times while it comes back empty. The two
 * getSystemCallLogs overloads turn the newest outgoing entry into the single-quoted payload string
 * that PublicRequest posts. They return the literal "no" instead of a payload when the entry does
 * not match the dialled number, and callers test for that marker.
 */
package com.lannera.uniapp.common.savecalllog.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lannera.uniapp.common.savecalllog.bean.CallCustomerBean;
import com.lannera.uniapp.common.utils.StaticData;

import java.util.List;

public class CallSystemUtil {
    private static GetCallLogInfoOne logInfoOne;

    /**
     * Returns null when the read throws, but an empty list when call-log permission is missing,
     * since getDataListAll checks permission itself.
     */
    public static List<CallCustomerBean> getAllCallList(Context context) {
        if (logInfoOne == null) {
            logInfoOne = new GetCallLogInfoOne();
        }
        try {
            return logInfoOne.getDataListAll(context);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static List<CallCustomerBean> getCallList(Context context) {
        if (logInfoOne == null) {
            logInfoOne = new GetCallLogInfoOne();
        }
        List<CallCustomerBean> callCustomerBeanList = null;
        // Polls up to 20 times back to back, with no pause, until an outgoing entry appears. Any
        // exception ends the loop and returns the last successful result: null if the first read
        // threw, or an empty list if an earlier read came back empty.
        for (int i = 0; i < 20; i++) {
            try {
                callCustomerBeanList = logInfoOne.getDataList(context);
                if (callCustomerBeanList.size() > 0) {
                    break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return callCustomerBeanList;
    }

    public static String getCallDate(Context context) {
        if (logInfoOne == null) {
            logInfoOne = new GetCallLogInfoOne();
        }
        List<CallCustomerBean> callCustomerBeanList = null;
        // Unlike getCallList, an exception does not end the loop; all five tries are made until a
        // non-empty list arrives.
        for (int i = 0; i < 5; i++) {
            try {
                callCustomerBeanList = logInfoOne.getDataList(context);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callCustomerBeanList != null && callCustomerBeanList.size() > 0) {
                break;
            }
        }
        // Returns "" when nothing was found; otherwise it returns the newest outgoing call's start
        // text, where "" + turns a null callDate into "null".
        if (callCustomerBeanList == null || callCustomerBeanList.isEmpty()) return "";
        else return "" + callCustomerBeanList.get(0).getCallDate();
    }

    public static String getCallDuration(Context context) {
        if (logInfoOne == null) {
            logInfoOne = new GetCallLogInfoOne();
        }
        List<CallCustomerBean> callCustomerBeanList = null;
        for (int i = 0; i < 5; i++) {
            try {
                callCustomerBeanList = logInfoOne.getDataList(context);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callCustomerBeanList != null && callCustomerBeanList.size() > 0) {
                break;
            }
        }
        // Falls back to "0"; otherwise returns the newest outgoing call's duration in seconds as
        // text, so 95 becomes "95".
        if (callCustomerBeanList == null || callCustomerBeanList.isEmpty()) return "0";
        else return "" + callCustomerBeanList.get(0).getDuration();
    }

    /**
     * Builds a reduced payload only when the newest outgoing call-log entry has exactly this
     * number. The comparison is a plain equals, so a stored number written with spaces or a prefix
     * gives "no".
     */
    public static String getSystemCallLogs(String phone, String callerPhone, Context context) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(phone)) {
            return "no";
        }
        if (logInfoOne == null) {
            logInfoOne = new GetCallLogInfoOne();
        }
        List<CallCustomerBean> callCustomerBeanList = null;
        // This loop has no try, so a failing read propagates to the caller.
        for (int i = 0; i < 5; i++) {
            callCustomerBeanList = logInfoOne.getDataList(context);
            if (callCustomerBeanList.size() > 0) {
                break;
            }
        }

        if (callCustomerBeanList.size() == 0) {
            return "no";
        } else {
            // Keys and values are wrapped in single quotes and joined by hand; the organisation
            // and person fields come from StaticData, not from the bean.
            if (phone.equals(callCustomerBeanList.get(0).getCustomerPhone())) {
                CallCustomerBean callCustomerBeanNow = callCustomerBeanList.get(0);
                builder.append("{")
                        .append("'personId':" + "'" + StaticData.id + "',")
                        .append("'personName':" + "'" + StaticData.name + "',")
                        .append("'orgName':" + "'" + StaticData.orgName + "',")
                        .append("'cuName':" + "'" + StaticData.cuName + "',")
                        .append("'orgId':" + "'" + StaticData.orgId + "',")
                        .append("'orgLongNumber':" + "'" + StaticData.orgLongNumber + "',")
                        .append("'cuId':" + "'" + StaticData.cuId + "',")
                        .append("'caller':" + "'" + callerPhone + "',")
                        .append("'callee':" + "'" + phone + "',")
                        .append("'callDate':" + "'" + callCustomerBeanNow.getCallDate() + "',")
                        .append("'startTime':" + "'" + callCustomerBeanNow.getStartTime() + "',")
                        .append("'endTime':" + "'" + callCustomerBeanNow.getEndTime() + "',")
                        .append("'duration':" + "'" + callCustomerBeanNow.getDuration() + "'")
                        .append("}");
                return builder.toString();

            } else {
                return "no";
            }
        }
    }

    /**
     * Builds the full upload payload from a bean the caller already holds. It returns "no" for an
     * empty phone, a null bean, or a bean whose customerPhone differs from phone.
     */
    public static String getSystemCallLogs(String phone, String callerPhone, String soundUrl, String callBillId, int callerDuration, CallCustomerBean callCustomerBean, String dataSource) {
        if (TextUtils.isEmpty(phone)) {
            return "no";
        }
        if (callCustomerBean == null) {
            return "no";
        }
        String callee = "";
        String dialSourceType = "";
        StringBuilder builder = new StringBuilder();
        if (phone.equals(callCustomerBean.getCustomerPhone())) {
            // dateType defaults to "", so these comparisons work on a bean read straight from the
            // call log; such a bean takes the plain callee form and gets no dialSourceType. For
            // "listing", the callee number is sent empty and the owner is identified through
            // calleeEnc.
            if (callCustomerBean.getDateType().equals("listing")) {
                callee = "'calleeEnc':{'id':'" + callCustomerBean.getOwnersId() + "','type':'" + callCustomerBean.getDateType() + "','field':'" + callCustomerBean.getChoosePhoneType() + "'},'callee':'',";
            } else {
                callee = "'callee':'" + phone + "',";
            }

            if (callCustomerBean.getDateType().equals("listing")) {
                dialSourceType = "OWNER";
            } else if (callCustomerBean.getDateType().equals("oldCustomer")) {
                dialSourceType = "OLDHOUSECUPRIVATE";
            } else if (callCustomerBean.getDateType().equals("oldPublicCustomer")) {
                dialSourceType = "OLDHOUSECUMALE";
            }

            // For example, dateType "oldCustomer" gives "'dialSourceType':'OLDHOUSECUPRIVATE',".
            // Any unmapped type leaves the key out entirely rather than sending it empty.
            if (dialSourceType.length() > 0) {
                dialSourceType = "'dialSourceType':'" + dialSourceType + "',";
            }

            // duration comes from callerDuration, not from the bean's own duration, and callBillId
            // is written twice, as callBillId and as sessionId; a null id or URL appears as
            // 'null'.
            builder.append("{")
                    .append("'personId':" + "'" + StaticData.id + "',")
                    .append("'personName':" + "'" + StaticData.name + "',")
                    .append("'orgName':" + "'" + StaticData.orgName + "',")
                    .append("'cuName':" + "'" + StaticData.cuName + "',")
                    .append("'orgId':" + "'" + StaticData.orgId + "',")
                    .append("'orgLongNumber':" + "'" + StaticData.orgLongNumber + "',")
                    .append("'cuId':" + "'" + StaticData.cuId + "',")
                    .append("'caller':" + "'" + callerPhone + "',")
                    .append(callee)
                    .append("'callDate':" + "'" + callCustomerBean.getCallDate() + "',")
                    .append("'startTime':" + "'" + callCustomerBean.getStartTime() + "',")
                    .append("'endTime':" + "'" + callCustomerBean.getEndTime() + "',")
                    .append("'duration':" + "'" + callerDuration + "',")
                    .append(dialSourceType)
                    .append("'comboId':" + "'" + StaticData.comboId + "',")
                    .append("'configId':" + "'" + StaticData.configId + "',")
                    .append("'callBillId':" + "'" + callBillId + "',")
                    .append("'sessionId':" + "'" + callBillId + "',")
                    .append("'clientType':" + "'" + "APPDIRECT" + "',")
                    .append("'instanceId':" + "'" + StaticData.instanceId + "',")
                    .append("'memebrId':" + "'" + StaticData.lineId + "',")
                    .append("'cityId':" + "'" + StaticData.cityId + "',")
                    .append("'recordUrl':" + "'" + soundUrl + "',")
                    .append("'dc':" + "'" + dataSource + "'")
                    .append("}");
            return builder.toString();

        } else {
            return "no";
        }
    }


}
