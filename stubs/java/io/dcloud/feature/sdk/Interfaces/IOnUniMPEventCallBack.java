// Stand-in for io.dcloud.feature.sdk.Interfaces: events sent by the mini program to the app (not the real SDK).
package io.dcloud.feature.sdk.Interfaces;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
