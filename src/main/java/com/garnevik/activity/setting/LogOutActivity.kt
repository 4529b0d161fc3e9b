/*
 * Lets the user cancel their account. Typing an exact confirmation phrase enables the logout
 * button, and clicking it asks the server whether cancellation is allowed. Depending on the
 * returned status, the flow verifies a bound phone through a dialog, cancels directly, or only
 * shows a VIP-related dialog. After a successful cancellation it clears the "config" preferences,
 * signs in again as a guest, stores that guest as logged out, posts an exit-login event and opens
 * MainActivity. Network calls go through ApiNewMethods with observers built on mDisposables.
 */
package com.garnevik.activity.setting

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.App
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.bean.YoukeLoginBeanNew
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.cancellationCheckBean
import com.garnevik.common.newNetWork.bean.delCheckBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.CenterToast
import com.garnevik.common.utils.toast
import com.garnevik.content.HttpHeadUtils
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.selectPhoto.utils.StringUtils

import org.greenrobot.eventbus.EventBus

class LogOutActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_log_out
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel_logout).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "注销账户"
        initEditFun()
        val id = App.getApp().infoSave?.uniqueId
        // uniqueId is read with a safe call, so when infoSave is null the Kotlin string template
        // puts the text null inside the brackets.
        findViewById<TextView>(R.id.tv_id).text = "（ID：$id）"
    }

    override fun initData() {

    }

    /**
     * Keeps tv_logout inert until the field holds exactly the confirmation phrase. The click
     * listener is attached only on an exact match and set to null for any other text, so taps on
     * the button do nothing otherwise.
     */
    private fun initEditFun() {
        val editCon = findViewById<AppCompatEditText>(R.id.edit_content)
        editCon.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The comparison is exact, so a trailing space or any extra character returns the
                // button to its grey, unclickable state.
                if (s.toString() == "确认注销") {
                    findViewById<TextView>(R.id.tv_logout).setBackgroundResource(R.drawable.bg_logout_tag_select)
                    findViewById<TextView>(R.id.tv_logout).setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_logout).setOnClickListener(this@LogOutActivity)
                } else {
                    findViewById<TextView>(R.id.tv_logout).setBackgroundResource(R.drawable.bg_logout_tag_normal)
                    findViewById<TextView>(R.id.tv_logout).setTextColor(resources.getColor(R.color.color_888888))
                    findViewById<TextView>(R.id.tv_logout).setOnClickListener(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tv_cancel_logout -> {
                finish()
            }
            // This branch is reachable only while the typed phrase matches, since tv_logout gets
            // this listener only then.
            R.id.tv_logout -> {
                LogUtils.e("------》tv_logout")
                getDataBean()
            }
        }
    }

    /**
     * Asks the server whether the account may be cancelled and branches on status. A null status
     * does nothing, and a network error is only logged, so in both cases the user sees no
     * feedback.
     */
    private fun getDataBean() {
        ApiNewMethods.instance
            .cancellationCheck(object : BaseNewObserver<cancellationCheckBean>(mDisposables) {
                public override fun doOnNext(cancellationCheckBean: cancellationCheckBean) {
                    cancellationCheckBean.status?.let {
                        when (it) {
                            // For status 1, a non-empty bindTel means the phone must be verified
                            // by code before cancelling. An empty bindTel goes straight to the
                            // direct cancellation request.
                            1 -> {
                                if (cancellationCheckBean.bindTel != "") {
                                    TOBindTelFun(cancellationCheckBean.bindTel)
                                } else {
                                    doDelectFun()
                                }
                            }
                            // Status 2 only shows the monthly VIP dialog with the server's
                            // prompts. Its callback just logs, so no cancellation happens on this
                            // path.
                            2 -> {
                                ShowDialog.showLogoutMonthVip(
                                    this@LogOutActivity,
                                    cancellationCheckBean.prompts
                                ) {
                                    LogUtils.e("包月VIP")
                                }
                            }
                            else -> {
                                // Any other status shows the team VIP dialog. If the callback
                                // returns "1", the chat screen opens with the current username as
                                // vipTypeName; any other value only logs.
                                ShowDialog.showLogoutTeamVip(
                                    this@LogOutActivity,
                                    cancellationCheckBean.prompts
                                ) {
                                    if (it == "1") {
                                        ARouter.getInstance().build("/view/mine/chatActivity")
                                            .withString("vipTypeName", App.getApp().infoSave?.username)
                                            .navigation()
                                    }
                                    LogUtils.e("团队")
                                }
                            }
                        }
                    }
                }

                override fun doOnError(tt: Throwable) {
                    LogUtils.e(tt.message)
                }
            })
    }

    /**
     * Shows a code-check dialog for bindTel. Only a callback value of "1" counts as success, after
     * which the same steps as doDelectFun run: toast, clear config, then guest login.
     */
    private fun TOBindTelFun(bindTel: String) {
        ShowDialog.showPhoneCheckCode(this, bindTel) {
            if (it == "1") {
                CenterToast("账号注销成功")
                // commit() writes synchronously, so the config preferences are already empty when
                // the guest login request is built.
                getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit()
                requetNetYouKeLogin()
            }
        }
    }

    /**
     * Sends the cancellation request with an empty first argument. A true status clears local
     * state and logs in as a guest, false shows a contact-support toast, and network errors are
     * only logged.
     */
    private fun doDelectFun() {
        ApiNewMethods.instance
            .requestNetcancellation("", object : BaseNewObserver<delCheckBean>(mDisposables) {
                override fun doOnNext(delcheckBean: delCheckBean) {
                    if (delcheckBean.status) {
                        CenterToast("账号注销成功")
                        getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit()
                        requetNetYouKeLogin()
                    } else {
                        toast("注销失败，清联系客服")
                    }
                }

                override fun doOnError(tt: Throwable) {
                    LogUtils.e(tt.message)
                }
            })
    }

    /**
     * Replaces the cancelled account with a guest session. A random nonce and the current time in
     * seconds are embedded in a fixed GET path string with an empty accessToken and passed to
     * StringUtils.hmacSha1. The same nonce and timestamp are sent alongside the sign so the two
     * match.
     */
    private fun requetNetYouKeLogin() {
        val hashMap = HashMap<String, String>()
        val strings = RandomUtils.getSuiji()
        // The timestamp is in seconds, not milliseconds; for example, 1234567 ms becomes "1234".
        val string = (System.currentTimeMillis() / 1000).toString()
        val endsign = StringUtils.hmacSha1("GET/v4/visitor/userInfo?accessToken=&nonce=$strings&timestamp=$string")
        // authKey is sent empty, matching the empty accessToken inside the signed string.
        hashMap["authKey"] = ""
        hashMap["nonce"] = strings
        hashMap["timestamp"] = string
        hashMap["sign"] = endsign
        hashMap["platform"] = "pic"
        val quDaoId = HttpHeadUtils.getQuDaoId(this)
        hashMap["userSource"] = quDaoId
        hashMap["appVersion"] = App.getApp().appVersionName
        ApiNewMethods.instance.requsetNetYoukeLogin(hashMap, object : BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
            public override fun doOnNext(youkeLoginBeanNew: YoukeLoginBeanNew) {
                try {
                    // The guest credentials are saved under userInfo with is_login false, and
                    // IsLogin is also set to false, so reads of either value see a user who is not
                    // logged in.
                    val userInfoSave = LoginInfoSaveBean()
                    userInfoSave.setAuth_key(youkeLoginBeanNew.authKey)
                    userInfoSave.setAccess_token(youkeLoginBeanNew.accessToken)
                    userInfoSave.setAvatar(youkeLoginBeanNew.avatar)
                    userInfoSave.setId(youkeLoginBeanNew.id)
                    userInfoSave.setIs_login(false)
                    userInfoSave.setUsername(youkeLoginBeanNew.username)
                    SpUtil.putBoolean(application, "IsLogin", false)
                    SpUtil.putObject(application, "userInfo", userInfoSave)
                    // EVENT_REFRESH_EXIT_LOGIN is posted to the default EventBus before
                    // MainActivity is started, so any registered subscriber can react to the
                    // logged-out state.
                    val messageEvent = MyMessageEvent()
                    messageEvent.tag = EVENT_REFRESH_EXIT_LOGIN
                    EventBus.getDefault().post(messageEvent)
                    val intent = Intent(this@LogOutActivity, MainActivity::class.java)
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("tian", "游客登录erro:${e.message}")
                }
            }

            override fun doOnError(tt: Throwable) {
                Log.e("tian", "游客登录onError${tt.message}")
            }
        })
    }
}
