// Stand-in for com.bytedance.sdk.open.douyin: creates the open api (not the real SDK).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
