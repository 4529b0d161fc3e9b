/*
 * Shows a full-screen WebView page for a routed url, with a back button that closes the activity.
 * A settings button opens ChatActivity and passes the stored VIP name. initView finds the WebView,
 * and initData loads the url only if the WebView was found.
 */
package com.garnevik.h5

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.garnevik.App
import com.garnevik.R
import com.garnevik.activity.ChatActivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer

class AiAgreementiActivity : BaseActivity() {
    @Autowired
    lateinit var url: String

    private var mWebView: BaseWebView? = null
    override fun isFullScreen(): Boolean {
        return true
    }

    public override fun initData() {
        // The safe call makes this do nothing if initView has not set the WebView.
        mWebView?.loadUrl(url)

    }

    override fun initView() {
        val mWebViewContaineraiagreementi =
            findViewById<WebViewContainer>(R.id.mWebViewContaineraiagreementi)
        mWebView = mWebViewContaineraiagreementi.webView
        mWebView!!.settings.blockNetworkImage = false // 解决图片不显示
        mWebView!!.settings.textZoom = 100
        mWebView!!.settings.savePassword = false
        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.setOnClickListener(View.OnClickListener { finish() })
        val imgSetting = findViewById<ImageView>(R.id.img_setting)
        imgSetting.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@AiAgreementiActivity, ChatActivity::class.java)
            // The extra can be null when no user info is stored, because of the safe call on
            // infoSave.
            intent.putExtra("vipTypeName", App.getApp().infoSave?.vipName)
            startActivity(intent)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_agreementi
    }
}
