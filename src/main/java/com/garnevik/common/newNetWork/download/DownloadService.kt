/*
 * Retrofit GET to a caller-given URL; @Streaming leaves the body unbuffered for writing to disk.
 */
package com.garnevik.common.newNetWork.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

}
