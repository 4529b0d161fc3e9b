// Stand-in for the short-video platform's open SDK (not served): images of a share request.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject {
    public ArrayList<String> mImagePaths;
}
