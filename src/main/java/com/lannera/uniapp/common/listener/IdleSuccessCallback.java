package com.lannera.uniapp.common.listener;

/**
 * status passes an int state; the other two methods pass call details as strings.
 */
public interface IdleSuccessCallback {
    public void status(int waitServing);
    public void callOutPhoneSuccess(String call);
    public void CallOutEnd(String phoneNumber,String callVoice);
}
