/*
 * Builds a Retrofit client whose OkHttp stack runs a DownloadProgressInterceptor for progress
 * reporting, then streams a remote file to disk. The constructor fixes the base URL, the listener
 * and the timeouts once. Each addDownload call creates a DownloadService proxy and fetches the
 * body on an io thread. It then writes the byte stream to the given file on a computation thread
 * and delivers the item, completion or error to the observer on the Android main thread.
 */
package com.garnevik.common.network.download

import com.garnevik.common.network.ApiException
import com.garnevik.common.utils.writeFile
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 构造方法
 * @param url 基础地址
 * @param listener 下载进度回调
 */
class DownloadAPI(url: String, listener: DownloadProgressListener?) {

    private val retrofit: Retrofit

    init {
        // The interceptor is added to the client, so every request made through this Retrofit
        // instance passes through it and the same listener.
        val interceptor = DownloadProgressInterceptor(listener)
        val client = OkHttpClient.Builder()
                //设置拦截器，用于监听下载进度
                .addInterceptor(interceptor)
                //失败重新连接
                .retryOnConnectionFailure(true)
                //设置超时
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .build()
        retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                //使用RxJava作为回调适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * 下载
     * @param url 下载地址
     * @param file 保存文件
     * @param observer 观察者
     */
    fun addDownload(url: String, file: File, observer: Observer<Any>) {
        // A new service proxy is made per call; the map step passes only the body's byte stream
        // on, so the data is read when writeFile consumes it.
        val service = retrofit.create(DownloadService::class.java)
        //定义OkHttp下载请求
        service.download(url)
                //在io线程中执行请求
                .subscribeOn(Schedulers.io())
                //在io线程中取消订阅
                .unsubscribeOn(Schedulers.io())
                .map { responseBody -> responseBody.byteStream() }
                //在计算线程中写文件
                .observeOn(Schedulers.computation())
                .doOnNext { inputStream ->
                    //将输入流写入文件
                    try {
                        writeFile(inputStream, file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Throwing inside doOnNext turns the IOException into an onError carrying
                        // code 201, so the observer never gets onNext for a failed write.
                        throw ApiException(201, e.message ?: "")
                    }
                }
                //回调运行于主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    companion object {
        /**
         * Connect timeout in seconds; reads use the longer READ_TIMEOUT of 60 seconds, which
         * applies between reads of the streamed body.
         */
        private const val DEFAULT_TIMEOUT = 15//超时时间
        private const val READ_TIMEOUT = 60//读写操作时间
    }
}
