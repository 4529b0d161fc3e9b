/*
 * Hosts the app's web fragment and runs startup only after the user accepts the privacy dialog,
 * whose acceptance is stored as "xieyi" = "1" in the "no_config" preferences. initView either
 * continues at once or shows the dialog first. Continuing adds the WebFragment, opens any "url"
 * extra from the intent in it, and once per activity runs realInitView, which sets up UMeng link
 * handling, the X5 web engine and device identifiers. Intent routes and UMeng links all end in
 * mWebFragment.openExternalUrl, so the fragment has to exist before they arrive. A back press goes
 * to the web fragment first, then to App.back_url, then to a double-press exit.
 */
package com.garnevik

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.meituan.android.walle.WalleChannelReader
import com.garnevik.OaID.Rom
import com.garnevik.OaID.helpers.DevicesIDsHelper
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.PrefsAccessor
import com.garnevik.common.utils.SpUtil
import com.garnevik.frags.WebFragment
import com.garnevik.netApi.ApiMethods
import com.garnevik.selectPhoto.server.LocalFileServer
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

import java.util.HashMap

/**
 * Implements AppIdsUpdater so that DevicesIDsHelper can deliver its result through OnIdsAvalid.
 */
class MainActivity : BaseActivity(), DevicesIDsHelper.AppIdsUpdater {
    private var mWebFragment: WebFragment? = null
    private var mCurrentFragment: BaseFragment? = null
    private var mDevicesIDsHelper: DevicesIDsHelper? = null
    /**
     * Time of the last back press that reached the exit check, in milliseconds.
     */
    private var mExitTime: Long = 0
    lateinit var umlinkAdapter: UMLinkListener
    /**
     * Set by realInitView, so a second startup call does not repeat the one-time setup.
     */
    private var isRealViewInitialized = false

    @JvmField
    var type = 0

    val OAID = "oaid"
    lateinit var APP_OAID: String

    override fun isFullScreen(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.translate))

        // When consent is already stored, startup continues directly. Otherwise it waits for the
        // dialog, and initData is called in the callback so the channel source is sent once the
        // flag reads "1".
        if (hasPrivacyConsent()) {
            continueStartupAfterPrivacyConsent()
        } else {
            showPrivacyPopViewWithCallback {
                continueStartupAfterPrivacyConsent()
                initData()
            }
        }
    }

    override fun initData() {
        val mSharedPreferences = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val str = mSharedPreferences.getString("xieyi", "0")
        // A missing value counts as "0", so no request goes out before consent.
        if ((str ?: "0") == "1") {
            submitUserResource()
        }
    }

    private fun submitUserResource() {
        try {
            // When there is no channel info, nothing is sent, and a missing channel name is sent
            // as an empty source id. Both outcomes of the request are ignored, and an exception is
            // only logged.
            val channelInfo = WalleChannelReader.getChannelInfo(applicationContext)
            if (channelInfo != null) {
                val sourceId = channelInfo.channel ?: ""
                ApiMethods.instance.change_usersource("ip", sourceId, object : BaseObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        // 静默处理错误
                    }

                    override fun doOnNext(t: String) {
                        // 静默处理成功
                    }
                })
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "submitUserResource error: ${e.message}")
        }
    }

    private fun showWebFragment() {
        if (mWebFragment == null) {
            // Looking the fragment up by tag first reuses one the manager already holds instead of
            // adding a second one.
            mWebFragment = supportFragmentManager.findFragmentByTag("WebFragment") as? WebFragment
        }
        if (mWebFragment == null) {
            mWebFragment = WebFragment()
        }
        switchFragment(mCurrentFragment, mWebFragment!!, "WebFragment")
    }

    private fun hasPrivacyConsent(): Boolean {
        val prefs = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        return (prefs.getString("xieyi", "0") ?: "0") == "1"
    }

    private fun continueStartupAfterPrivacyConsent() {
        // On a repeat call only the intent's url is routed, because the fragment and the one-time
        // setup already exist.
        if (isRealViewInitialized) {
            handleIntentWebRoute(intent)
            return
        }
        // The order matters: the fragment is added before the route so that openExternalUrl has a
        // target.
        showWebFragment()
        handleIntentWebRoute(intent)
        realInitView()
    }

    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        // Switching to the current fragment, or switching while the activity is finishing, does
        // nothing.
        if (from == to || isFinishing) {
            return
        }
        val trans = supportFragmentManager.beginTransaction()
        if (from != null) {
            trans.hide(from)
        }
        if (to.isAdded) {
            trans.show(to).commitAllowingStateLoss()
        } else {
            trans.add(R.id.framelayout, to, tag).commitAllowingStateLoss()
        }
        // Runs the commit now rather than later, so the fragment is already attached when the
        // caller's next step uses it.
        supportFragmentManager.executePendingTransactions()
        mCurrentFragment = to
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理本地文件服务器缓存
        LocalFileServer.getInstance(this).cleanCache()
    }

    override fun onBackPressed() {
        val fragment = mCurrentFragment
        // If the web fragment reports that it handled the press, nothing else happens.
        if (fragment is WebFragment) {
            if (fragment.onBackPressed()) {
                return
            }
        }
        // A non-empty App.back_url is opened as a VIEW intent in a new task instead of exiting. A
        // failure to start it is only printed.
        if (!TextUtils.isEmpty(App.back_url)) {
            val uri = Uri.parse(App.back_url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Example: with mExitTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // second press at 11500 ms is 1500 ms later, which is within the window, so
            // finishAffinity runs.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            } else {
                finishAffinity()
            }
            mExitTime = System.currentTimeMillis()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to every fragment the manager holds, not only the visible one.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent lets later reads of intent see its extras. Without consent
        // nothing is routed now, but this intent is routed once the dialog is accepted.
        setIntent(intent)
        if (hasPrivacyConsent()) {
            handleIntentWebRoute(intent)
        }
    }

    // 处理 WebView 路由的 URL 参数
    private fun handleIntentWebRoute(sourceIntent: Intent?) {
        // Only a non-empty "url" extra is opened, and it is dropped if the fragment does not exist
        // yet.
        val targetUrl = sourceIntent?.getStringExtra("url")
        if (!targetUrl.isNullOrEmpty()) {
            mWebFragment?.openExternalUrl(targetUrl)
        }
    }

    private fun showPrivacyPopViewWithCallback(onComplete: () -> Unit) {
        val mSharedPreferences = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val str = mSharedPreferences.getString("xieyi", "0")
        // The flag is checked again here, so calling this with consent already stored just runs
        // onComplete.
        if ((str ?: "0") != "1") {
            // "cancel" only closes the dialog and leaves the flag unset, so startup stays stopped
            // until the dialog is accepted on a later initView.
            ShowDialog.xieyiDialog(this) { type, privacyTips1 ->
                if (type == "ok") {
                    val edit = mSharedPreferences.edit()
                    edit.putString("xieyi", "1")
                    edit.apply()
                    privacyTips1.dismiss()
                    onComplete()
                } else if (type == "cancel") {
                    privacyTips1.dismiss()
                }
            }
        } else {
            onComplete()
        }
    }

    private fun realInitView() {
        isRealViewInitialized = true

        umlinkAdapter = object : UMLinkListener {
            override fun onLink(path: String?, query_params: HashMap<String, String>?) {
                if (null != query_params && !query_params.isEmpty()) {
                    var link =  query_params.get("link")
                    val data =  query_params.get("data")
                    val from =  query_params.get("from")
                    // Only a page of the app's own home site gets the user's keys and opens in its web view.
                    if (Uri.parse(link ?: "").host != Uri.parse(WebFragment.HOME_URL).host) return
                    try {
                        link += "&from=$from"
                        val userInfo: LoginInfoSaveBean? = SpUtil.getUserInfo(this@MainActivity)
                        val authKey = userInfo?.auth_key
                        if (!authKey.isNullOrEmpty()) {
                            link += "&authkey=" + authKey
                        }
                        val userInfo1: LoginInfoSaveBean? = SpUtil.getUserInfo(this@MainActivity)
                        val accessToken = userInfo1?.access_token
                        if (!accessToken.isNullOrEmpty()) {
                            link += "&accessToken=" + accessToken
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    if (!link.isNullOrEmpty()) {
                        mWebFragment?.openExternalUrl(link)
                    }

                }
            }

            override fun onInstall(install_params: HashMap<String, String>?, uri: Uri?) {
                // A non-empty uri is handed back to MobclickLink.handleUMLinkURI with this same
                // listener.
                if (null != install_params && (!install_params.isEmpty() || uri.toString().isNotEmpty())) {
                    if (uri != null && uri.toString().isNotEmpty()) {
                        MobclickLink.handleUMLinkURI(this@MainActivity, uri, umlinkAdapter)
                    }
                }
                // Set on every call, so later launches stop requesting install params after the
                // first answer.
                SpUtil.putBoolean(this@MainActivity, "key_Has_Get_InstallParams", true)
            }

            override fun onError(error: String) {
                LogUtils.e("umeng onError: $error")
            }
        }

        initX5WebView()

        // 检查是否是从app_link启动的
        MobclickLink.handleUMLinkURI(this, intent.data, umlinkAdapter)
        // Install params are requested 2 seconds after start, until onInstall has stored the flag.
        if (!SpUtil.getBoolean(this, "key_Has_Get_InstallParams", false)) {
            Handler().postDelayed({
                MobclickLink.getInstallParams(this@MainActivity, umlinkAdapter)
            }, 2000)
        }

        try {
            // The OAID lookup runs only above Android 9, that is from API 29 on. Any exception is
            // swallowed so that the rest of the setup still runs.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                initOAID()
            }
        } catch (e: Exception) {
        }

        // DeviceIdentifier is registered with the application except on MIUI, as reported by
        // Rom.isMiui.
        if (!Rom.isMiui()) {
            DeviceIdentifier.register(App.app)
        }
    }

    private fun initOAID() {
        // A cached id is reused. Only an empty cache starts DevicesIDsHelper, with this activity
        // as its updater.
        val str = PrefsAccessor.getInstance(this).getString(OAID, "")
        if (!TextUtils.isEmpty(str)) {
            APP_OAID = str
            return
        }
        mDevicesIDsHelper = DevicesIDsHelper(this)
        mDevicesIDsHelper!!.getOAID(this)
    }

    /**
     * An empty id is ignored. A non-empty one is kept in APP_OAID and cached for later launches.
     */
    override fun OnIdsAvalid(ids: String) {
        if (!TextUtils.isEmpty(ids)) {
            APP_OAID = ids
            PrefsAccessor.getInstance(this).saveString(OAID, APP_OAID)
        }
    }

    private fun initX5WebView() {
        // Both init callbacks are empty, so nothing here waits for the X5 core to finish.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}
            override fun onViewInitFinished(arg0: Boolean) {}
        })
        // From API 28 on, a process whose name differs from the package name gets its own web view
        // data directory suffix, because Android does not let processes share a web view data
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val packageName = packageName
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
