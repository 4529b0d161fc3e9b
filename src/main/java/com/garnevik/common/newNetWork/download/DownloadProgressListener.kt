/*
 * Callback receiving the bytes read so far, the total length and a completion flag.
 */
package com.garnevik.common.newNetWork.download

interface DownloadProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
