// Stand-in for com.bytedance.sdk.open.aweme.base.openentity: a hashtag in a share title (not the real SDK).
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagTitleMarker {
    public String name;
    public int start;
}
