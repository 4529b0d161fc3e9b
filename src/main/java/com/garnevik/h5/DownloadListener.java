/*
 * Callback that receives the path of a file once it has been saved.
 */
package com.garnevik.h5;

public interface DownloadListener {
    void onFinish(String path);
}
