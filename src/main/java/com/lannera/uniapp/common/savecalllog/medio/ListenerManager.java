/*
 * A lazily created singleton that fans call events out to every registered IdleSuccessCallback.
 * PhoneStateReceiver sends incoming-call statuses through it, and a call to sendUpdateBroadCast
 * reaches CallOutEnd on each listener.
 */
package com.lannera.uniapp.common.savecalllog.medio;

import com.lannera.uniapp.common.listener.IdleSuccessCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {

    private List<IdleSuccessCallback> idleSuccessCallbacks;
    private static ListenerManager manager;

    private ListenerManager() {
        // Iteration walks a snapshot, so a callback may register or unregister listeners during a
        // broadcast without a ConcurrentModificationException.
        idleSuccessCallbacks = new CopyOnWriteArrayList<>();
    }

    public static ListenerManager getInstance() {
        if (manager == null) {
            manager = new ListenerManager();
        }

        return manager;
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice per event, and each
     * unregister removes one copy.
     */
    public void registerListener(IdleSuccessCallback idleSuccessCallback) {
        idleSuccessCallbacks.add(idleSuccessCallback);
    }

    public void unRegisterListener(IdleSuccessCallback idleSuccessCallback) {
        if (idleSuccessCallbacks.contains(idleSuccessCallback))
            idleSuccessCallbacks.remove(idleSuccessCallback);
    }

    public void sendCallSuccessBroadCast(boolean isSuccess, String number) {
        for (IdleSuccessCallback callback : idleSuccessCallbacks) {
            // With isSuccess false, no callback is invoked at all.
            if (isSuccess == true) {
                callback.callOutPhoneSuccess(number);
            }
        }
    }

    public void sendUpdateBroadCast(String number, String time) {
        for (IdleSuccessCallback callback : idleSuccessCallbacks) {
            callback.CallOutEnd(number, time);
        }
    }

    public void sendInComingBroadCast(int status) {
        for (IdleSuccessCallback callback : idleSuccessCallbacks) {
            callback.status(status);
        }
    }

}
