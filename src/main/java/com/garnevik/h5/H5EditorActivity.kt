/*
 * Shows a server-rendered preview of one template, identified by the launch extra `utid`, in an
 * embedded web view. It can send the user to a settings screen and then reload the preview with
 * the chosen options. It can also publish the template and hand off to a share screen. The fields
 * `pageType`, `isAuto`, `isLoop` and `isPageNum` carry the chosen options from the settings result
 * into both the preview request and the save request. Publishing runs in this order: check the
 * remaining count, confirm in a dialog, save with `isPublish` set, open the share screen with
 * request code 129, and finish on its OK result. Preview HTML goes into `mWebView`, which
 * `initView` fills; while it is null the safe calls skip loading.
 */
package com.garnevik.h5

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.my.NewRechargeCenterActivity
import com.garnevik.activity.my.ShareH5DialogActivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.dialog.H5DownDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.ShareLinkBean
import com.garnevik.common.newNetWork.bean.publishNumBean
import com.garnevik.common.newNetWork.bean.saveH5TmplBean
import com.garnevik.common.utils.LogE
import com.garnevik.h5.webview.BaseWebView
import com.garnevik.h5.webview.WebViewContainer
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods

class H5EditorActivity : BaseActivity(), View.OnClickListener {
    var type: String? = ""
    var title: String? = ""
    var utid: String? = ""
    var picPreview: String? = ""
    /**
     * These start as the values shown and are replaced only by the settings result (request 130).
     */
    var pageType: String = ""
    var isAuto = false
    var isLoop = true
    var isPageNum = true
    private var mWebView: BaseWebView? = null
    /**
     * Reads the launch extras and shows the title. It then asks for the first preview with only
     * `utid` and an empty flag map. The loading indicator is closed in whichever `getShareLink`
     * callback runs.
     */
    override fun initData() {
        BuryUtils.getInstance(this).setBury("3644")
        type = intent.getStringExtra(TYPE).toString()
        title = intent.getStringExtra(H5_TITLE).toString()
        utid = intent.getStringExtra(UTID).toString()
        picPreview = intent.getStringExtra(PIC_PREVIEW).toString()
        findViewById<TextView>(R.id.bar_title).text = title
        showLoading("预览加载中,请耐心等待")
        val map = LinkedHashMap<String, String>()
        map["utid"] = utid!!
        val map1 = LinkedHashMap<String, Boolean>()
        getShareLink(map, map1)
    }

    override fun initView() {
        setStatusBarColor(Color.TRANSPARENT, true)
        // The container's inner view is kept so that the preview callback and the back handlers
        // can reach it.
        mWebView = findViewById<WebViewContainer>(R.id.mWebViewContainer).webView
        // The container's own title bar is hidden because this layout draws its own bar with back,
        // settings and publish controls.
        findViewById<WebViewContainer>(R.id.mWebViewContainer).titlebar.visibility = View.GONE
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_setting).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_publish_do).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with the result of a fresh `findViewById`, so
        // matching depends on the view ids staying unique in this layout.
        when (v) {
            findViewById<ImageView>(R.id.img_back) -> {
                if (null != mWebView) {
                    mWebView!!.destroy()
                }
                finish()
            }
            findViewById<TextView>(R.id.iv_setting) -> {
                // Templates whose `type` is "7" get a toast instead of the settings screen.
                if (type=="7"){
                    showToast("长页H5模板无法设置")
                }else{
                    doSetting()
                }
            }
            findViewById<TextView>(R.id.tv_publish_do) -> {
                getPublishNum()
            }
        }
    }

    private fun doSetting() {
        // Passes the current options as extras and starts the screen with request code 130. An OK
        // result from it is handled in `onActivityResult`, which reloads the preview.
        ARouter.getInstance().build("/view/mine/H5EditActivity")
            .withString("pageType", pageType)
            .withBoolean("isAuto", isAuto)
            .withBoolean("isLoop", isLoop)
            .withBoolean("isPageNum", isPageNum)
            .navigation(this, 130)
    }

    //专属权益-发布次数
    fun getPublishNum(){
        ApiNewMethods.instance.getPublishNum(object :BaseNewObserver<publishNumBean>(mDisposables){
            override fun doOnNext(t: publishNumBean) {
               // A positive count opens the confirm dialog, which publishes on confirm. Zero or
               // less opens the upgrade dialog instead. For example, `publishCnt` 3 calls
               // `showConsume(3)`, while 0 calls `showRecharge(0)`.
               if (t!!.publishCnt>0){
                   BuryUtils.getInstance(this@H5EditorActivity).setBury("3647")
                   showConsume(t!!.publishCnt)
               }else{
                   BuryUtils.getInstance(this@H5EditorActivity).setBury("3650")
                   showRecharge(t!!.publishCnt)
               }
            }

            override fun doOnError(e: Throwable) {

            }

        })
    }
    private fun showRecharge(num: Int) {
        // Confirming opens the recharge center; this activity stays open underneath it.
        H5DownDialog.showNoCanDialog(this,"您的发布次数不足\n升级VIP后即可完成发布",num,1,"立即升级","取消") {
            BuryUtils.getInstance(this@H5EditorActivity).setBury("3652")
            startActivity(Intent(this@H5EditorActivity, NewRechargeCenterActivity::class.java))
        }
    }
    private fun showConsume(num: Int) {
        H5DownDialog.showCanDialog(this,"H5发布也会消耗每日次数",num,1,"确定","取消") {
            // The loading indicator is shown before the request and closed by either callback in
            // `publish`.
            showLoading("发布中...")
            BuryUtils.getInstance(this@H5EditorActivity).setBury("3649")
            publish(true,true)
        }
    }
    /**
     * Sends `utid` and `pageType` as strings, plus the two arguments and the three current options
     * as booleans. On success the response goes to `doPublish`. The only caller here passes
     * `true`, `true`.
     */
    fun publish(isPublish: Boolean,isUpdate:Boolean) {
        val map = HashMap<String, String>()
        map["utid"] = utid.toString()
        map["pageType"] = pageType
        val map1 = HashMap<String, Boolean>()
        map1["isUpdate"] = isUpdate
        map1["isPublish"] = isPublish
        map1["isAuto"] = isAuto
        map1["isLoop"] = isLoop
        map1["isPageNum"] = isPageNum
        ApiNewMethods.instance.saveH5Tmpl(map,map1,object : BaseNewObserver<saveH5TmplBean>(mDisposables){

            override fun doOnNext(t: saveH5TmplBean) {
                closeLoading()
                doPublish(t)
            }

            override fun doOnError(e: Throwable) {
                showToast("发布失败，请重新再试")
                closeLoading()
            }

        })
    }
    /**
     * Forwards the saved template's title, cover, description and id to the share screen. Request
     * code 129 ties its OK result to the finish branch in `onActivityResult`.
     */
    private fun doPublish(bean: saveH5TmplBean) {
        BuryUtils.getInstance(this).setBury("3645")
        val map = HashMap<String, String>()
        map["s0"]="3645"
        BuryUtils.getInstance(this).setOtherBury("3646",map)
        val intent = Intent(this, ShareH5DialogActivity::class.java)
        intent.putExtra("title", bean.title)
        intent.putExtra("imgUrl", bean.cover)
        intent.putExtra("content", bean.desc)
        intent.putExtra("temId", bean.utid)
        // A null or empty share link is sent as an empty string, so the `shareUrl` extra is always
        // present.
        if (!TextUtils.isEmpty(bean.shareLink)){
            intent.putExtra("shareUrl", bean.shareLink)
        }else{
            intent.putExtra("shareUrl", "")
        }
        startActivityForResult(intent,129)
    }

    //改H5数据
    fun getShareLink(H5mapInt: HashMap<String, String>, H5map: HashMap<String, Boolean>) {
        // The response arrives as a raw JSON string and is parsed here into `ShareLinkBean`. The
        // loading indicator is closed before parsing, so it goes away whether or not the parse
        // succeeds.
        ApiMethods.instance.getShareLink(H5mapInt, H5map,object : BaseObserver<String>(mDisposables){
            override fun doOnNext(t: String) {
                LogE(msg = t)
                closeLoading()
                try {
                    var html=Gson().fromJson<ShareLinkBean>(t, ShareLinkBean::class.java)
                    mWebView?.settings?.defaultTextEncodingName = "utf-8"
                    // The HTML is loaded with a fixed base URL so that relative links and assets
                    // in the page resolve against that host. Any exception from parsing or loading
                    // is caught, and the view keeps its earlier content.
                    mWebView?.loadDataWithBaseURL("https://818ps.com/", html.data.html, "text/html", "utf-8", null)
                }catch (e:Exception){}

            }

            override fun doOnError(e: Throwable) {
                closeLoading()
                showToast("合成失败，请重新再试")
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogE(msg = "jp-----------------requestCode-------------->>>>$requestCode")

        when{
            // Result of the settings screen. Options missing from the result default to false. The
            // preview is then requested again with `isUpdate` true, and `isPublish` is left out.
            requestCode == 130 && resultCode == Activity.RESULT_OK -> {
                showLoading("预览加载中,请耐心等待")
                pageType = data?.getStringExtra("pageType").toString()
                isAuto = data!!.getBooleanExtra("isAuto", false)
                isLoop = data!!.getBooleanExtra("isLoop", false)
                isPageNum = data!!.getBooleanExtra("isPageNum", false)
                val map = LinkedHashMap<String, String>()
                map["utid"] = utid!!
                map["pageType"] = pageType
                val map1 = LinkedHashMap<String, Boolean>()
                map1["isUpdate"] = true
                map1["isAuto"] = isAuto
                map1["isLoop"] = isLoop
                map1["isPageNum"] = isPageNum
                getShareLink(map, map1)
            }
            // The share screen reported OK, so publishing is complete: the web view is destroyed
            // and the editor closes.
            requestCode == 129 && resultCode == Activity.RESULT_OK->{
                showToast("发布成功了哦~")
                if (null != mWebView) {
                    mWebView!!.destroy()
                }
                finish()
            }
        }

    }

    companion object {
        /**
         * These are the extra keys for launching this activity. Callers should use the constants,
         * since the value of `PIC_PREVIEW` differs in case from its name.
         */
        const val H5_URL = "H5_URL"
        const val H5_TITLE = "H5_TITLE"
        const val UTID = "UTID"
        const val PIC_PREVIEW = "PiC_PREVIEW"
        const val TYPE = "TYPE"
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_h5_editor
    }

    override fun isFullScreen(): Boolean {
       return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On the back key the web view is destroyed first. The key is then passed to the base
        // class in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mWebView) {
                mWebView!!.destroy()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
