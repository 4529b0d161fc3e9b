// Stand-in for the short-video platform's open SDK (not served): share request.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {
    public static class Request {
        public String mState;
        public MediaContent mMediaContent;
        public boolean shareToPublish;
    }
}
