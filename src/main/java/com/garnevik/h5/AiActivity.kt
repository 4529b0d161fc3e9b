/*
 * Hosts a WebView page whose url comes from routing, loads it in initData and reloads it on every
 * resume. A JavaScript bridge handler, "h5SendData", parses the page's JSON and opens
 * AiPayActivity when the type is "AIVipPage". The window is set not to resize for the keyboard. A
 * global layout listener instead measures the keyboard from changes in the visible frame height
 * and sends the page "keyBoardHight" as "<keyboard height>_<webview height>". initData
 * dereferences mWebView with !!, so initView must run first.
 */
package com.garnevik.h5

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.gson.Gson
import com.garnevik.R
import com.garnevik.activity.AiPayActivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.utils.LogUtils
import com.garnevik.h5.javascript.AiH5Bean
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer

class AiActivity : BaseActivity() {
    /**
     * Filled by ARouter injection; being lateinit, it throws if read before injection.
     */
    @Autowired
    lateinit var url: String

    private var mWebView: BaseWebView? = null

    override fun initData() {
        Log.i("jq", url)
        if (mWebView != null) {
            mWebView!!.loadUrl(url)
        }
        // The bridge payload is parsed as JSON into AiH5Bean; any type other than "AIVipPage" is
        // ignored.
        mWebView!!.registerHandler("h5SendData") { data, function ->
                Log.e("jq", "Ai     传参:$data")
                val aiH5Bean = Gson().fromJson(data, AiH5Bean::class.java)
                if (aiH5Bean.type == "AIVipPage") {
                    startActivity(Intent(this, AiPayActivity::class.java))
                }
            }

    }

    override fun initView() {
        val mAiWebViewContainer = findViewById<WebViewContainer>(R.id.mAiWebViewContainer)
        mWebView = mAiWebViewContainer.webView
        mWebView!!.settings.blockNetworkImage = false // 解决图片不显示
        mWebView!!.settings.textZoom = 90
        mWebView!!.settings.savePassword = false
        window.statusBarColor = resources.getColor(R.color.ai_bg_color)
        // ADJUST_NOTHING keeps the window from resizing, so the page must reposition itself using
        // the height sent by mGlobalLayoutListener.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        window.navigationBarColor = resources.getColor(R.color.black)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
        val imgBack = findViewById<ImageView>(R.id.ai_img_back)
        imgBack.setOnClickListener { finish() }

        Log.i("okhttp==", getKeyboardHeight(this).toString() + "aaa")
    }

    /**
     * For example, a screen height of 2400, a visible frame bottom of 1500 and a top of 80 give
     * 2400 - 1500 - 80 = 820.
     */
    fun getKeyboardHeight(activity: Activity): Int {
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top
        return screenHeight - rect.bottom - statusBarHeight
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ai
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.loadUrl(url)
        }
    }

    /**
     * Baseline visible height from the first layout pass; 0 means it has not been measured yet.
     */
    private var mWindowHeight = 0

    private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        //获取当前界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(r)
        //获取可视部分的高度
        val screenHeight = r.height()
        if (mWindowHeight == 0) {
            mWindowHeight = screenHeight
        } else {
            if (mWindowHeight != screenHeight) {
                // For example, a baseline of 2300 and a visible height of 1500 send "800_"
                // followed by the WebView's height; a return to the baseline height sends nothing.
                val softKeyboardHeight = mWindowHeight - screenHeight
                val screenHeight1 = mWebView ?.height
                LogUtils.e("----------->>>>.softKeyboardHeight:" + softKeyboardHeight + "        --------------   >>screenHeight:  " + screenHeight1)
                mWebView!!.callHandler("keyBoardHight",
                    "" + softKeyboardHeight + "_" + screenHeight1)
                {
                }

            }
        }
    }
}
