package com.garnevik.common.newNetWork.download

import com.garnevik.common.network.download.DownloadProgressListener as ProgressListener

/**
 * 下载进度拦截器，进度回调给本包的 DownloadProgressListener
 */
class DownloadProgressInterceptor(listener: DownloadProgressListener?) :
    com.garnevik.common.network.download.DownloadProgressInterceptor(listener?.let {
        object : ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) = it.update(bytesRead, contentLength, done)
        }
    })
