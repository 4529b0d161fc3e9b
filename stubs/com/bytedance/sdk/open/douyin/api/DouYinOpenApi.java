// Stand-in for the short-video platform's open SDK (not served): the API handle.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean isAppSupportShareToPublish();

    /** False when the request could not be handed to the app. */
    boolean share(Share.Request request);
}
