/*
 * Turns system call broadcasts into a small call-state machine. An outgoing-call broadcast records
 * the dialled number, and each phone-state broadcast is interpreted against flags saved from
 * earlier ones. Incoming calls are reported to ListenerManager listeners as status 1 when ringing,
 * 2 when answered and 0 when ended. An outgoing call going off-hook starts ThreadTimeCountUtils
 * timing, and the return to idle ends it.
 */
package com.lannera.uniapp.common.savecalllog.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lannera.uniapp.common.savecalllog.medio.ListenerManager;
import com.lannera.uniapp.common.savecalllog.utils.ThreadTimeCountUtils;
import com.lannera.uniapp.common.utils.LogerHelp;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "DJ:";
    /**
     * Kept static so the flags and numbers survive between broadcasts, whichever receiver object
     * handles each one; they are the only link between the ringing, off-hook and idle events.
     */
    private static boolean incomingFlag = false;
    private static boolean isCallSuccess ;
    private static String incoming_number = null;
    private static String out_number;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "action===" + intent.getAction());

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This broadcast arrives before the dialled call goes off-hook, so clearing incomingFlag
        // here makes the next OFFHOOK count as outgoing.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            incomingFlag = false;
            out_number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            Log.e(TAG, "call out:" + out_number);
        }
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            // The state is read from TelephonyManager at delivery time rather than from the
            // intent's own state extra.
            int state = tm.getCallState();
            phoneState(state, intent);
        }
    }

    private void phoneState(int state, Intent intent) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                LogerHelp.i(TAG, "----响铃---");
                incoming_number = intent.getStringExtra("incoming_number");
                Log.e(TAG, "call in:" + incoming_number);
                incomingFlag = true;
                ListenerManager.getInstance().sendInComingBroadCast(1);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogerHelp.i(TAG, "----接通---");
                if (incomingFlag) {
                    Log.e(TAG, "call in offhook :" + incoming_number);
                    ListenerManager.getInstance().sendInComingBroadCast(2);
                } else {
                    Log.e(TAG, "call out offhook :" + out_number);
                    ThreadTimeCountUtils.startTimeCount(out_number);
                    isCallSuccess = true;
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                LogerHelp.i(TAG, "----挂断---");
                // Reached on hang-up of any incoming call, answered or not, as long as no outgoing
                // call is marked off-hook, so status 0 follows status 1 or 2.
                if(incomingFlag && !isCallSuccess){
                    Log.e(TAG, "call in idle :" + incoming_number);
                    ListenerManager.getInstance().sendInComingBroadCast(0);
                    incomingFlag = false;
                }

                // isCallSuccess is set only on an outgoing off-hook, so the timer is stopped once
                // per such call and the flag is then cleared.
                if (isCallSuccess) {
                    Log.e(TAG, "call out idle :" + out_number);
                    ThreadTimeCountUtils.endTimeCount();
                    isCallSuccess = false;
                }
                break;
        }
    }
}
