/*
 * OkHttp interceptor that lets a request choose its host through a url_name header.
 */
package com.garnevik.common.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var oldRequest: Request = chain.request()
        var oldUrl: HttpUrl = oldRequest.url()
        var re = oldRequest.newBuilder();
        var headerValues = oldRequest.headers("url_name")

        // Only the first url_name value counts, and the header is removed before sending.
        // "api818ps" and "818ps" swap in scheme, host and port from UrlManager while path and
        // query stay the same; any other value keeps the original URL. The configured URLs must
        // parse, or the !! throws.
        if (headerValues.isNotEmpty()) {
            re.removeHeader("url_name")
            val headerValue = headerValues[0]
            val newUrl: HttpUrl?
            if ("api818ps" == headerValue) {
                newUrl = HttpUrl.parse(UrlManager.url_api_818ps)
            } else if ("818ps" == headerValue) {
                newUrl = HttpUrl.parse(UrlManager.url_818ps)
            } else {
                newUrl = oldUrl
            }
            val newFullUrl = oldUrl.newBuilder()
                .scheme(newUrl!!.scheme())
                .host(newUrl.host())
                .port(newUrl.port())
                .build()
            return chain.proceed(re.url(newFullUrl).build())
        } else {
            return chain.proceed(oldRequest)
        }

    }

}
