/*
 * Shows a questionnaire page in a full-screen WebView, with its own title bar in place of the
 * container's. Navigations from the page are intercepted through getUrl. A url without
 * "completemobile" is loaded in the same WebView, while the completion url shows a thank-you toast
 * and sends the submit request. The activity closes after that request whether it succeeds or
 * fails. Leaving through the back button or the back key destroys the WebView first.
 */
package com.garnevik.h5

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.toast
import com.garnevik.h5.webview.AppWebViewClient
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer
import com.garnevik.netApi.ApiNewMethods

class H5CommonActivity : BaseActivity(), View.OnClickListener, AppWebViewClient.OnInterceptUrlListener {

    @Autowired
    lateinit var url: String

    private var mWebView: BaseWebView? = null
    override fun isFullScreen(): Boolean {
        return true
    }
    override fun initData() {
        // 获取网页数据
        mWebView?.client?.setOnInterceptUrlListener(this)
        mWebView?.loadUrl(url)

    }

    private fun sommitQuestionFun() {//提交问卷
        doSubmitFun()
    }

    /**
     * Both success and error close the page, so a failed submission gives the user no further
     * feedback.
     */
    private fun doSubmitFun() {//提交问卷 提交完 直接关闭页面
        ApiNewMethods.instance.requestQuestionFun(object :BaseNewObserver<String>(mDisposables){
            override fun doOnNext(t: String) {
               finish()
            }

            override fun doOnError(e: Throwable) {
                finish()
            }

        })
    }

    override fun initView() {
        setStatusBarColor(isLightModel = true)
        mWebView = findViewById<WebViewContainer>(R.id.mWebViewContainer).webView
        // The container's built-in title bar is hidden in favour of the layout's img_back and
        // bar_title.
        findViewById<WebViewContainer>(R.id.mWebViewContainer).titlebar.visibility=View.GONE
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text="问卷调查"
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> {
                if (mWebView != null) mWebView!!.destroy()
                finish()
            }
            else -> {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The WebView is destroyed before the key goes to the default handling, which can then
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                mWebView!!.destroy()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returning true tells the client the url was handled here, so every navigation goes through
     * this method; a null url throws at urlq!!.
     */
    override fun getUrl(urlq: String?): Boolean {
        LogUtils.e("url--------拦截----------->>>>$urlq")
        if (!urlq!!.contains("completemobile")) {
            if (mWebView != null) {
                mWebView!!.loadUrl(urlq)
            }
        } else {
            toast("问卷已收到，感谢您对我们支持")
            sommitQuestionFun()
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_common
    }
}
