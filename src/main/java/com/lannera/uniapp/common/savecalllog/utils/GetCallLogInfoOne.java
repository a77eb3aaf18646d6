/*
 * Reads the device call log through the CallLog content provider and turns outgoing-call rows into
 * CallCustomerBean objects, newest first. getDataList stops at the first outgoing row, so it
 * returns zero or one entry, while getDataListAll scans a bounded window of recent rows. Both
 * format times in the device's default time zone as "yyyy-MM-dd HH:mm:ss" and derive the end time
 * from start plus duration.
 */
package com.lannera.uniapp.common.savecalllog.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;

import androidx.core.app.ActivityCompat;

import com.lannera.uniapp.common.savecalllog.bean.CallCustomerBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetCallLogInfoOne {

    public List<CallCustomerBean> getDataList(Context context) {
        // There is no permission check here; without READ_CALL_LOG the provider rejects the query
        // with a SecurityException, which getCallList, getCallDate and getCallDuration catch.
        ContentResolver cr = context.getContentResolver();
        // Only six columns are requested, and DEFAULT_SORT_ORDER sorts by date descending, so the
        // first rows are the most recent calls.
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE}, null,
                null, CallLog.Calls.DEFAULT_SORT_ORDER);

        List<CallCustomerBean> callCustomerBeans = new ArrayList<>();
        // A null cursor yields an empty list, which the polling callers in CallSystemUtil treat as
        // "try again".
        if (cursor == null) {
            return callCustomerBeans;
        }
        int i = 0;
        // i counts only outgoing rows, so incoming and missed calls are skipped until the first
        // outgoing one. moveToNext runs before the i test, which moves the cursor one row further
        // before it is closed.
        while (cursor.moveToNext() && i != 1) {
            String _id, name, phoneNumber, callType;
            long calldate;
            SimpleDateFormat sfd;
            String callDate, callDuration, endTime;

            _id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
            name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            calldate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            callDate = sfd.format(new Date(calldate));
            int calllength = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            callDuration = calllength + "";
            int calltype = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            callType = "";
            // Only OUTGOING_TYPE is recognised; every other type leaves callType empty and the row
            // is dropped.
            switch (calltype) {
                case CallLog.Calls.OUTGOING_TYPE:
                    callType = "out";
                    break;
            }
            if ("out".equals(callType)) {
                CallCustomerBean callCustomerBean = new CallCustomerBean();
                // callDuration is the DURATION column in seconds, turned into text and parsed
                // back, so it equals calllength. For example, a start of 10:15:30 with 95 seconds
                // gives an end of 10:17:05.
                int calldurationSecond = Integer.parseInt(callDuration);
                // The end time is the start plus the duration, so a call that crosses midnight
                // ends on the next day.
                endTime = sfd.format(new Date(calldate + calldurationSecond * 1000L));

                callCustomerBean.setCallLogId(_id);
                callCustomerBean.setCallDate(callDate);
                callCustomerBean.setDuration(Integer.parseInt(callDuration));
                callCustomerBean.setEndTime(endTime);
                callCustomerBean.setStartTime(callDate);
                callCustomerBean.setCustomerName(name);
                callCustomerBean.setCustomerPhone(phoneNumber);
                callCustomerBeans.add(callCustomerBean);
                i++;
            }
        }
        cursor.close();
        return callCustomerBeans;
    }

    public List<CallCustomerBean> getDataListAll(Context context) {
        ContentResolver cr = context.getContentResolver();
        List<CallCustomerBean> callCustomerBeans = new ArrayList<>();

        // Missing permission gives an empty list rather than an exception, and getAllCallList
        // passes it on unchanged.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return callCustomerBeans;
        }
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE}, null,
                null, CallLog.Calls.DEFAULT_SORT_ORDER);


        int i = 0;
        // Here i rises for every row before filtering, so at most the 200 newest rows are
        // examined. The list holds only the outgoing ones among them, possibly far fewer than 200.
        while (cursor.moveToNext() && i != 200) {
            String _id, name, phoneNumber, callType;
            long calldate;
            SimpleDateFormat sfd;
            String callDate, callDuration, endTime;
            i++;
            _id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
            name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            calldate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            callDate = sfd.format(new Date(calldate));
            int calllength = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            callDuration = calllength + "";
            int calltype = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            callType = "";
            switch (calltype) {
                case CallLog.Calls.OUTGOING_TYPE:
                    callType = "out";
                    break;
            }
            if ("out".equals(callType)) {
                CallCustomerBean callCustomerBean = new CallCustomerBean();
                int calldurationSecond = Integer.parseInt(callDuration);
                endTime = sfd.format(new Date(calldate + calldurationSecond * 1000L));

                callCustomerBean.setCallLogId(_id);
                callCustomerBean.setCallDate(callDate);
                callCustomerBean.setDuration(Integer.parseInt(callDuration));
                callCustomerBean.setEndTime(endTime);
                callCustomerBean.setStartTime(callDate);
                callCustomerBean.setCustomerName(name);
                callCustomerBean.setCustomerPhone(phoneNumber);
                callCustomerBeans.add(callCustomerBean);
            }
        }
        cursor.close();
        return callCustomerBeans;
    }
}
