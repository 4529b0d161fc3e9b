/*
 * Receives download progress as bytes read so far, total content length and a done flag.
 */
package com.garnevik.common.network.download

/**
 * 进度回调
 */
interface DownloadProgressListener {

    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
