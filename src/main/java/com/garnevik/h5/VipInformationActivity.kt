/*
 * Shows a membership information page from `url` in a web view; `url` must be assigned before
 * `initData` reads it, which the generated injector does from the "url" extra. The title bar
 * background is first chosen from a marker in `url` and can later be switched by the page. The
 * page talks to the app through the bridge handler "h5SendData". Its "goToOpen" messages open the
 * recharge center and close this page, and its "headerType" messages change the header. The
 * settings icon opens the chat screen with the user's VIP name.
 */
package com.garnevik.h5

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.R
import com.garnevik.activity.ChatActivity
import com.garnevik.activity.my.NewRechargeCenterActivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.h5.javascript.VipDataBean
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer
import com.pic.jsbridge.BridgeHandler
import com.pic.jsbridge.CallBackFunction

class VipInformationActivity : BaseActivity() {
    private var mWebView: BaseWebView? = null

    lateinit var url: String
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_information
    }

    override fun initData() {
        // The markers are checked in order and the first match wins; a URL with none of them keeps
        // the layout's default background.
        if (url.contains("current=dldversion")){
         findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.p_top)
        }else if (url.contains("current=commercial")){
            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.pb_top)
        }else if (url.contains("current=business")){
            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.b_top)
        }
        mWebView?.loadUrl(url)
        // The page sends a JSON string through the bridge, which is parsed into `VipDataBean`.
        // Only the `type` values "goToOpen" and "headerType" cause any action.
        mWebView!!.registerHandler("h5SendData", object : BridgeHandler {
            override fun handler(s: String, callBackFunction: CallBackFunction) {
                Log.e("jp", "VipInformationActivity  传参:$s")
                val bean = Gson().fromJson(s, VipDataBean::class.java)
                if (bean.type == "goToOpen") {
                    //升级
                    val intent = Intent(
                        this@VipInformationActivity,
                        NewRechargeCenterActivity::class.java
                    )
                    // Maps the page's tier name to `jumpType` 1, 2 or 3. An unknown name opens the
                    // recharge center with no `jumpType` extra.
                    when (bean.current) {
                        "dldversion" -> {
                            intent.putExtra("jumpType", 1)
                        }
                        "commercial" -> {
                            intent.putExtra("jumpType", 2)
                        }
                        "business" -> {
                            intent.putExtra("jumpType", 3)
                        }
                    }
                    startActivity(intent)
                    // After the recharge center starts, this page is removed from the back stack.
                    finish()
                }else if (bean.type == "headerType") {
                    // Uses the same tier-to-background mapping as the URL check in `initData`; an
                    // unknown tier leaves the header unchanged.
                    when (bean.current) {
                        "dldversion" -> {
                            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.p_top)
                        }
                        "commercial" -> {
                            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.pb_top)
                        }
                        "business" -> {
                            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundResource(R.mipmap.b_top)
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        val mWebViewContainer = findViewById<WebViewContainer>(R.id.mWebViewContainer1)
        mWebView = mWebViewContainer.webView
        // Images are allowed to load from the network. Text zoom is fixed at 100 percent, so the
        // system font scale does not resize the page text.
        mWebView?.settings!!.blockNetworkImage = false
        mWebView!!.settings.textZoom = 100
        mWebView!!.settings.savePassword = false

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_setting).setOnClickListener {
            val intent = Intent(
                this@VipInformationActivity,
                ChatActivity::class.java
            )
            // `vipName` is passed through safe calls and may be null if no user info is stored.
            intent.putExtra("vipTypeName", App.app.infoSave?.vipName)
            startActivity(intent)
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
