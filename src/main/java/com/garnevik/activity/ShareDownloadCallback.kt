package com.garnevik.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.garnevik.common.utils.ToastUtil
import com.garnevik.h5.DownloadUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 日签列表（收藏页、分类页）下载图片：把响应写入相册，结束后重新启用下载按钮并提示结果。
 */
class ShareDownloadCallback(private val view: View, private val socialFragment: Fragment) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val context = socialFragment.activity?.applicationContext
        if (context == null || !response.isSuccessful || response.body() == null) {
            view.isEnabled = true
            if (context != null) ToastUtil.showTextToast(context, "下载失败")
            return
        }
        // The body is read off the main thread; the result is shown back on the view's thread.
        Thread {
            val saved = try {
                DownloadUtil.writePic2Disk(context, true, false, response) { }
                true
            } catch (e: Exception) {
                false
            }
            view.post {
                view.isEnabled = true
                ToastUtil.showTextToast(context, if (saved) "已保存到相册" else "保存失败")
            }
        }.start()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        view.isEnabled = true
        socialFragment.activity?.let { ToastUtil.showTextToast(it, "下载失败") }
    }
}
