/*
 * Declares one streaming GET whose full URL is passed per call, so the body is not buffered whole.
 */
package com.garnevik.common.network.download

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
