/*
 * Holds service base URLs loaded from resources on first companion access, so App.app must already
 * exist, plus the url_name header lines that BaseUrlInterceptor uses for routing.
 */
package com.garnevik.common.network

import com.garnevik.App
import com.garnevik.R

class UrlManager {
    companion object {
        val base818ps: String
        val baseapi818ps: String
        @JvmField
        val url_api_818ps: String
        @JvmField
        val url_818ps: String

        init {
            base818ps = "url_name:818ps"
            baseapi818ps = "url_name:api818ps"
            url_api_818ps = App.app.resources.getString(R.string.app_service_host_api)
            url_818ps = App.app.resources.getString(R.string.app_service_host_api)
        }
    }


}
