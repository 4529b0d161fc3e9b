// Stand-in for the short-video platform's open SDK (not served): media of a share request.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public ImageObject mMediaObject;
}
