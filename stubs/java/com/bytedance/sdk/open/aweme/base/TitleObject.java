// Stand-in for com.bytedance.sdk.open.aweme.base: title of a share with its markers (not the real SDK).
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;

import java.util.ArrayList;
import java.util.List;

public class TitleObject {
    public String title;
    private final List<HashtagTitleMarker> markers = new ArrayList<>();

    public void addMarker(HashtagTitleMarker marker) {
        markers.add(marker);
    }
}
