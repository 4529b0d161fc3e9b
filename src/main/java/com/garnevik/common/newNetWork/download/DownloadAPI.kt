/*
 * Downloads a URL into a file through Retrofit and RxJava, with progress reported by an
 * interceptor. The constructor builds one client carrying the optional listener. Each addDownload
 * call fetches on the IO scheduler, writes on a computation thread and notifies the observer on
 * the main thread.
 */
package com.garnevik.common.newNetWork.download

import com.garnevik.common.network.ApiException
import com.garnevik.common.utils.writeFile
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class DownloadAPI (url: String, listener: DownloadProgressListener?){
    private val retrofit: Retrofit

    init {
        // Every response from this client passes through the interceptor, so progress reaches the
        // listener.
        val interceptor = DownloadProgressInterceptor(listener)

        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .build()

        retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

    }

    /**
     * 添加下载任务
     */
    fun addDownload(url: String, file: File, observer: Observer<Any>) {
        retrofit.create(DownloadService::class.java)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map {
                    // Passes the raw stream on; the endpoint is streamed, so bytes are read while
                    // the file is written.
                    it.byteStream()
                }
                .observeOn(Schedulers.computation())
                .doOnNext {
                    // An IOException while writing is rethrown as ApiException 201, so the
                    // observer gets onError instead of onNext.
                    try {
                        writeFile(it, file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        throw ApiException(201, e.message?:"")
                    }
                }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)


    }

    companion object {
        private const val DEFAULT_TIMEOUT = 15
        private const val READ_TIMEOUT = 60
    }

}
