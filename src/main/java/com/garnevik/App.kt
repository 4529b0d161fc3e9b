/*
 * Serves as the process-wide Application: onCreate stores the instance and context in the
 * companion, registers route tables and starts ARouter, then starts Umeng and Bugly only after the
 * stored consent flag is set. The companion also holds mutable global values (button name, back
 * URL, OAID) that other code sets and reads. The OAID comes back through the AppIdsUpdater
 * callback and is cached in preferences, so later lookups can skip the device query. The instance
 * also shares a lazily built thread pool and getters for user info, login state and version name.
 */
package com.garnevik

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mobads.action.BaiduAction
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.garnevik.OaID.helpers.DevicesIDsHelper
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.PrefsAccessor
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.TimeUtil
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class App : MultiDexApplication(), DevicesIDsHelper.AppIdsUpdater {
    companion object {
        @JvmField
        var btn_name: String = ""

        @JvmStatic
        fun setBtnName(btn_name: String) {
            this.btn_name = btn_name
        }

        /**
         * Same pattern as btn_name: global, and empty until setBackUrl is called.
         */
        @JvmField
        var back_url: String = ""

        @JvmStatic
        fun setBackUrl(back_url: String) {
            this.back_url = back_url
        }

        private const val BACKGROUND_TIMEOUT = 10 * 60 * 1000L // 10 分钟
        private var lastActivityTime = TimeUtil.getRealCurrentTime()
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        /**
         * Pool sizes follow the core count; for 4 cores, the core size is 5 and the maximum is 9.
         */
        private val CORE_POOL_SIZE = CPU_COUNT + 1
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1

        lateinit var app: App

        // Kotlin callers write App.getApp(); the JVM name keeps it apart from app's own getter.
        @JvmName("requireApp")
        fun getApp(): App = app
        lateinit var context: Context
        /**
         * Unset until initOAID finds a cached value or OnIdsAvalid receives a non-empty id;
         * reading it earlier, as initBaiduAction does, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var APP_OAID:String
        private val TUGUAISHOU = "UserId"

        const val OAID = "oaid"
        const val android_2= "android"
    }

    private lateinit var mDevicesIDsHelper: DevicesIDsHelper

    override fun onCreate() {
        super.onCreate()
        Log.e("jp", "onCreate: ----------------------------------------->>>>>")
        // Assigned first, because ARouter.init(app) below reads it.
        app = this
        context = applicationContext

        ARouter.openLog()
        ARouter.openDebug()
        // Route tables are registered before the ARouter.init calls that follow.
        registerRouteTables()
        ARouter.init(app)
        ARouter.init(this)
        // SDK setup errors are logged and not rethrown, so they cannot abort application start.
        try {
            initSomeInfo()
        } catch (e: Exception) {
            LogUtils.e("--------initSomeInfo---------$e")
        }
    }

    /**
     * Registers the checked-in route tables and ARouter's own services (autowired, interceptor) as
     * ARouter's build plug-in would, for hosts whose dex ARouter cannot scan.
     */
    private fun registerRouteTables() {
        // register is private and static in LogisticsCenter, so it is made accessible and invoked
        // with a null receiver.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in arrayOf("Root\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
            // Produces class names such as com.alibaba.android.arouter.routes.ARouter$$Root$$app,
            // one per table.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
    }

    /**
     * 百度设置
     */
    fun initBaiduAction() {
        System.loadLibrary("msaoaidsec")
        BaiduAction.setOaid(App.APP_OAID)
        BaiduAction.setPrintLog(true)
        BaiduAction.enableClip(false)
        BaiduAction.init(this, AppKey.BAIDU_ID, AppKey.BAIDU_SECRET)
        BaiduAction.setActivateInterval(this, 7)
    }

    fun initSomeInfo() {
        val config = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        // Consent flag: only the exact value "1" starts the SDKs; a missing key falls back to the
        // default and nothing is initialized.
        val yisi = config.getString("xieyi", "")
        if ("1" == yisi) {
            LogUtils.e("走了--->App----》》》》》》》》》》》initSomeInfo()")
            // preInit runs before the full UMConfigure.init in initPushSDK, the order Umeng
            // requires.
            UMConfigure.preInit(this, AppKey.UMENG_KEY, "Umeng")
            initPushSDK()
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        }

    }

    private fun initPushSDK() {
        // The page collection mode is set before UMConfigure.init runs.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.init(this, AppKey.UMENG_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "")

    }


    // 懒加载的共享线程池
    var threadPool: ExecutorService? = null
        /**
         * Double-checked creation: the first caller builds the pool under the class lock, and
         * later callers get the same instance.
         */
        get () {
            if (field == null) {
                synchronized(App::class.java) {
                    if (field == null) {
                        field = ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE, 60L,
                            TimeUnit.SECONDS,
                            LinkedBlockingQueue()
                        )
                    }
                }
            }
            return field
        }

    private fun initOAID() {
        val preUtils = PrefsAccessor.getInstance(app)
        // A cached non-empty OAID ends the lookup early; otherwise the helper reports back through
        // OnIdsAvalid.
        val oaid: String = preUtils.getString(OAID, "")
        if(!TextUtils.isEmpty(oaid)){
            APP_OAID= oaid
            return
        }

        //拉取id
        mDevicesIDsHelper = DevicesIDsHelper(this)
        mDevicesIDsHelper.getOAID(app)
    }


    override fun OnIdsAvalid(ids: String) {
        // Empty ids are ignored, which leaves APP_OAID and the cache unchanged so a later lookup
        // can try again.
        if (!TextUtils.isEmpty(ids)) {
            APP_OAID= ids
            val preUtils = PrefsAccessor.getInstance(app)
            preUtils.saveString(OAID, APP_OAID)
        }
    }

    private fun initShanyanSDK(context:Context){
        //是否开启错误日志上传，false关闭错误日志上传
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getMaEnable(false)
        //是否开启运行日志，false关闭运行日志
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setDebug(false)
        // The init result is only logged; neither code nor result changes any state.
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID") { code, result ->
            Log.e("VVV", "初始化： code==" + code + "   result==" + result)
        }
    }

    /**
     * 获取用户信息
     *
     * @return LoginInfoSaveBean
     */
    val infoSave: LoginInfoSaveBean
        get() {
            return SpUtil.getUserInfo(this)
        }

    /**
     * 获取登录状态 true 已登陆  false 未登陆
     * @return Boolean
     */
    val loginStat: Boolean
        get() {
            // A missing key counts as logged out.
            return SpUtil.getBoolean(this, "IsLogin", false)
        }

    val appVersionName: String
        get() {
            // 当前应用的版本名称
            var versionName = ""
            try {
                val packageInfo: PackageInfo =
                    packageManager.getPackageInfo(packageName, 0)
                versionName = packageInfo.versionName
            } catch (e: Exception) {
                Log.e("VersionInfo", "Exception", e)
            }
            // Stays empty when the package lookup throws.
            return versionName
        }


}
