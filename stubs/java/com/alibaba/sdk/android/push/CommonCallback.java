// Stand-in for com.alibaba.sdk.android.push: result of a push-service call (not the real SDK).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
