package com.garnevik.h5

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer

/**
 * 隐私与个人信息相关的网页（如个人信息收集清单），由页面通过路由打开，带 title 与 url。
 */
@Route(path = "/view/PrivateInformationActivity")
class PrivateInformationActivity : BaseActivity() {

    /** Extra "title"; named apart from Activity.getTitle(). */
    @Autowired(name = "title")
    var barTitle: String = ""

    /**
     * Must arrive as the "url" extra. Otherwise it stays unset, and reading it throws.
     */
    @Autowired
    lateinit var url: String

    private var mWebView: BaseWebView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_private_information
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        val container = findViewById<WebViewContainer>(R.id.mWebViewContainer_private)
        container.titlebar.visibility = View.GONE
        mWebView = container.webView
        mWebView?.settings?.blockNetworkImage = false
        mWebView?.settings?.textZoom = 100
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.bar_title).text = barTitle
        mWebView?.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }
}
