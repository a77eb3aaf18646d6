// Stand-in for com.bytedance.sdk.open.aweme.share: share request and answer (not the real SDK).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {

    public static class Request extends BaseReq {
        public boolean newShare;
        public String mState;
        public ArrayList<String> mHashTagList;
        public MediaContent mMediaContent;
        public ShareParam shareParam;
    }

    public static class Response extends BaseResp {

        @Override
        public int getType() {
            return 4;
        }
    }
}
