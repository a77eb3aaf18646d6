// Stand-in for com.bytedance.sdk.open.aweme.base: share parameters (not the real SDK).
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {
    public TitleObject titleObject;
}
