// Stand-in for com.bytedance.sdk.open.aweme.base: videos of a share request (not the real SDK).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
