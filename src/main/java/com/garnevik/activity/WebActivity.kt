package com.garnevik.activity

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer

/**
 * 通用网页页（协议等）：extras "title" 为标题，"url" 为要打开的地址。
 */
open class WebActivity : BaseActivity() {

    private var mWebView: BaseWebView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        val container = findViewById<WebViewContainer>(R.id.mWebViewContainer_web)
        container.titlebar.visibility = View.GONE
        mWebView = container.webView
        mWebView?.settings?.blockNetworkImage = false
        mWebView?.settings?.textZoom = 100
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.bar_title).text = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) mWebView?.loadUrl(url)
    }

    /** Back steps through the page history first. */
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
