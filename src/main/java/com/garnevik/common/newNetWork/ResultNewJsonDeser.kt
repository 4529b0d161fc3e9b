/*
 * A Gson deserializer that turns a server response into an HttpNewResult based on its stat field,
 * and reacts to session errors as a side effect. Stat 1 yields typed data, and 40001 opens the
 * login route. For 40002 and 40003, youke replaces the stored login with a visitor account, and
 * after a delay a dialog is shown on the main thread; confirming it opens the login route. The
 * count field is shared across calls so that only one such dialog is pending at a time, and it is
 * reset when the dialog reports back. Other stats carry a reason text that HttpNewResultFunc turns
 * into an ApiNewException.
 */
package com.garnevik.common.newNetWork

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.garnevik.App
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.bean.RefreshMyFragmentBean
import com.garnevik.common.bean.YoukeLoginBeanNew
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.utils.AppManager
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.content.EventTag
import com.garnevik.content.HttpHeadUtils
import com.garnevik.netApi.ApiNewMethods
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap

class ResultNewJsonDeser : JsonDeserializer<HttpNewResult<*>> {
    /**
     * Dialog guard shared by every response parsed with this instance: 0 means no dialog is
     * pending, it is set to 1 when one is scheduled, and it is set back to 0 in the dialog
     * callback.
     */
    var count = 0

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HttpNewResult<*> {
        // Starts with stat 0, an empty reason and null data; any path that never sets stat leaves
        // 0, which HttpNewResultFunc treats as a failure.
        val result: HttpNewResult<Any> = HttpNewResult()
        if (json.isJsonObject) {
            val jsonObject = json.getAsJsonObject()
            LogE(msg = "-----------start------------")
            LogUtils.e(jsonObject.toString())
            LogE(msg = "------------end-----------")
            // A JSON object without stat keeps stat 0 and uses its whole text as the reason.
            if (jsonObject.has("stat")) {
                val stat:Int = jsonObject.get("stat").asInt
                LogE(msg = "-----------------------${stat}")
                LogE(msg = "-----------------------$count")

                result.stat = stat
                when (stat) {
                    1 -> if (jsonObject.has("data")) {
                        // For a declared type such as HttpNewResult<UserBean>, the first type
                        // argument is UserBean, so data is parsed into that class; if there is no
                        // data key, data stays null.
                        val actualType: Type = (typeOfT as ParameterizedType).actualTypeArguments[0]
                        val data: Any? = context.deserialize<Any>(jsonObject.get("data"), actualType)
                        result.data = data
                    }
                    // Expired session: sets a fixed reason and opens the login route with
                    // IsShiXiao true, without posting to the main thread.
                    40001 -> {
                        result.reason = "登录状态已失效,请重新登录"
                        ARouter.getInstance().build("/view/LoginActivity")
                            .withBoolean("IsShiXiao", true).navigation()
                    }
                    // Session replaced by another login: if loginTime is missing, get returns null
                    // and the resulting exception is caught and logged, so neither youke nor the
                    // dialog runs, but the reason is still set.
                    40002 -> {
                        try {
                            val time = jsonObject.get("loginTime").asString
                            LogE(msg = "-----------40002------------$time")
                            youke(time)
                            // Only a response that arrives while count is 0 schedules a dialog;
                            // later ones in that window still run youke but add no dialog.
                            if (count <= 0) {
                                count++
                                Handler(Looper.getMainLooper()).postDelayed({
                                    ShowDialog.showTicketDialog(time) { result ->
                                        count = 0
                                        // A callback result whose string form is 1 means the user
                                        // chose to log in again, and the route then opens with
                                        // IsShiXiao false.
                                        if (result.toString() == "1") {
                                            ARouter.getInstance().build("/view/LoginActivity")
                                                .withBoolean("IsShiXiao", false).navigation()
                                        }
                                    }
                                }, 1500)
                            }
                        } catch (e: Exception) {
                            LogE(msg = "-----------40002----Exception--------$e")
                        }
                        result.reason = "单点登录，请重新登录"
                    }
                    // Same flow as 40002, but youke gets an empty time and the dialog is a ban
                    // notice on the current activity, built from the ban_notice string.
                    40003 -> {
                        try {
                            youke("")
                            if (count <= 0) {
                                count++
                                Handler(Looper.getMainLooper()).postDelayed({
                                    ShowDialog.showBanDialog(
                                        AppManager.appManager.currentActivity(), "账号异常",
                                        App.app.getString(R.string.ban_notice), "换号登陆"
                                    ) { result ->
                                        count = 0
                                        if (result.toString() == "1") {
                                            ARouter.getInstance().build("/view/LoginActivity")
                                                .withBoolean("IsShiXiao", false).navigation()
                                        }
                                    }
                                }, 1500)
                            }
                        } catch (e: Exception) {
                            LogE(msg = "-----------40003----Exception--------$e")
                        }
                        result.reason = "账号异常，请重新登录"
                    }
                    else -> result.reason = if (jsonObject.has("reason") && !jsonObject.get("reason").isJsonNull) {
                        jsonObject.get("reason").getAsString()
                    } else if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull) {
                        jsonObject.get("msg").getAsString()
                    } else if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull) {
                        jsonObject.get("message").getAsString()
                    } else {
                        jsonObject.toString()
                    }
                }
            } else {
                result.reason = jsonObject.toString()
            }
        } else {
            // A non-object element such as an array keeps stat 0 and stores its JSON text as data.
            result.data = json.toString()
        }
        return result
    }

    /**
     * Clears the config preferences of the current activity, then requests visitor user info with
     * a signed query; on success it saves the visitor profile and posts refresh events. The time
     * argument is not read here.
     */
    private fun youke(time: String) {
        val cont = AppManager.appManager.currentActivity()
        // If no activity is current, cont is null and the clear is skipped.
        val userInfo: SharedPreferences? = cont?.getSharedPreferences("config", Context.MODE_PRIVATE)
        userInfo?.edit()?.clear()?.commit()
        val map = HashMap<String, String>()
        val nonce = RandomUtils.getSuiji()
        // Timestamp in seconds, for example 1700000000123 ms becomes 1700000000.
        val time1 = System.currentTimeMillis() / 1000
        // The signed text is the request path with an empty accessToken plus this nonce and
        // timestamp, and the same nonce and time1 go into the map so that the signature and the
        // parameters match.
        val sign = ShowDialog.hmacSha1("GET/v4/visitor/userInfo?accessToken=&nonce=" + nonce
                + "&timestamp=" + time1)
        map["authKey"] = ""
        map["nonce"] = nonce
        map["timestamp"] = time1.toString() + ""
        map["sign"] = sign
        map["platform"] = "pic"
        map["userSource"] = HttpHeadUtils.getQuDaoId(AppManager.appManager.currentActivity())
        map["appVersion"] = App.app.appVersionName
        ApiNewMethods.instance.requsetNetYoukeLogin(map, object : BaseNewObserver<YoukeLoginBeanNew>(null) {
            override fun doOnNext(bean: YoukeLoginBeanNew) {
                try {
                    val exitLogData: LoginInfoSaveBean? = LoginInfoSaveBean()
                    exitLogData?.auth_key = bean.authKey
                    exitLogData?.access_token = bean.accessToken
                    exitLogData?.avatar = bean.avatar
                    exitLogData?.id = bean.id
                    // The profile is marked as not logged in, matching the IsLogin false flag
                    // written just below.
                    exitLogData?.isIs_login = false
                    exitLogData?.username = bean.username

                    //保存用户信息到本地
                    SpUtil.putBoolean(App.app, "IsLogin", false)
                    SpUtil.putObject(App.app, "userInfo", exitLogData)
                    val mRefreshLoginStateBean: RefreshMyFragmentBean? = RefreshMyFragmentBean()
                    mRefreshLoginStateBean!!.tag = (EventTag.REFRESH_INFO)
                    // Two events are posted in turn, one tagged REFRESH_INFO and one tagged
                    // EVENT_REFRESH_EXIT_LOGIN.
                    EventBus.getDefault().post(mRefreshLoginStateBean)
                    val mMyMessageEvent: MyMessageEvent? = MyMessageEvent()
                    mMyMessageEvent!!.tag = (EVENT_REFRESH_EXIT_LOGIN)
                    EventBus.getDefault().post(mMyMessageEvent)
                } catch (e: Exception) {
                    Log.e("tian", "游客登录erro:" + e.message)
                }
            }

            // Failures of the visitor request are ignored, so the preferences stay cleared and no
            // profile is saved.
            override fun doOnError(e: Throwable) {}
        })
    }
}
