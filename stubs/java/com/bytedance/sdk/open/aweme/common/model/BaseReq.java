// Stand-in for com.bytedance.sdk.open.aweme.common.model: a request to the share app (not the real SDK).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
