/*
 * Holds service host strings read from app resources when the companion is first accessed, so
 * App.app must be initialized before that; url_mhapi, url_api_818ps and url_818ps all read the
 * same resource.
 */
package com.garnevik.common.newNetWork

import com.garnevik.App
import com.garnevik.R

class UrlNewManager
{
    companion object
    {

        val url_mhapi_test: String = App.app.resources.getString(R.string.app_service_host_api_test)
        val url_mhapi: String = App.app.resources.getString(R.string.app_service_host_api)
        val url_api_818ps: String = App.app.resources.getString(R.string.app_service_host_api)
        val url_818ps: String =
            App.app.resources.getString(R.string.app_service_host_api)
        val Test_url: String = App.app.resources.getString(R.string.test_app_service_host)
    }
}
