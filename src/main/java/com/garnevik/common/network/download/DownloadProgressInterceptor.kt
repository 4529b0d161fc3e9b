package com.garnevik.common.network.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

/**
 * 下载进度拦截器：包装响应体，读取时把已读字节数回调给 listener
 */
open class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        return response.newBuilder().body(ProgressResponseBody(body)).build()
    }

    private inner class ProgressResponseBody(private val body: ResponseBody) : ResponseBody() {
        private val source: BufferedSource = Okio.buffer(object : ForwardingSource(body.source()) {
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                if (bytesRead != -1L) totalBytesRead += bytesRead
                listener?.update(totalBytesRead, body.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        })

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
