// Stand-in for com.bytedance.sdk.open.aweme.base: media of a share request (not the real SDK).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
