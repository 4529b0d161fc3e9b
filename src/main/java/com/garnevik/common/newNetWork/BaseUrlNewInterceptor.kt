/*
 * OkHttp interceptor that lets each request proceed unchanged. On an HTTP 200 response it reads
 * the Devicekey header and, when that header is present and non-empty, writes it into the saved
 * user info.
 */
package com.garnevik.common.newNetWork

import com.garnevik.App
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.SpUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 从响应头中读取Devicekey并更新本地保存的用户信息
 */
class BaseUrlNewInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val proceed = chain.proceed(request)

        // Only status 200 is checked; other successful codes such as 204 skip the header read.
        if (proceed.code() == 200){
            LogUtils.e("help------------------------》》》》》》请求返回是否成功：  "+proceed.isSuccessful)
            LogUtils.e("help------------------------》》》》》》proceed.headers().toString()   "+proceed.headers())

            LogUtils.e("help------------------------》》》》》》Devicekey   "+proceed.headers()["Devicekey"])
            var deviceKey = proceed.headers()["Devicekey"]

            // A missing or empty header leaves the stored user info untouched; otherwise the saved
            // bean is loaded, updated and written back under the userInfo key on the thread
            // running the call.
            if (!deviceKey.isNullOrEmpty()){
                LogUtils.e("help------------------------》》》》》》更换本地deviceKey：   "+deviceKey)
                val loginBean: LoginInfoSaveBean = SpUtil.getUserInfo(App.app)
                loginBean.deviceKey = deviceKey
                SpUtil.putObject(App.app,"userInfo",loginBean)
            }
        }

        // The original response is returned as is, so callers still receive its body.
        return proceed
    }
}
