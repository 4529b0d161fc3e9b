/*
 * Shows whether the user's phone, WeChat and QQ accounts are bound, and lets the user bind or
 * unbind the two social accounts or reach support about the phone. On start it fetches binding
 * details and the VIP type list, and repaints each row from the server flags. onClick routes taps.
 * QQ binding goes through Tencent login, then onComplete, initOpenidAndToken and
 * requestNetBindThrid. WeChat binding goes through sendAuth, then a WxSendBean event in
 * receiveIsLogin, then requestNetBindThrid. Shared boolean flags decide which platform the shared
 * request and popup methods act on, so each tap sets them before any request or popup starts.
 */
package com.garnevik.activity.my

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.ThridBindActivity
import com.garnevik.bean.BindThridDetailBean
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.bean.VipTypeBeanNew
import com.garnevik.common.bean.WxSendBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.utils.AccessTokenUtil
import com.garnevik.common.utils.DensityUtils
import com.garnevik.common.utils.PopuWindowUtils
import com.garnevik.common.utils.ToastUtil
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiNewMethods
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class UserAllBindAcitivity : BaseActivity(), View.OnClickListener, IUiListener {
    /**
     * Gates every WeChat and QQ action in onClick. It stays false until the bind-details response
     * arrives, so an earlier tap only shows the "bind phone first" toast.
     */
    private var mIsBindPhone = false
    /**
     * Both social flags start true. They are overwritten by requsetNetBindDetails and flipped by
     * the bind and unbind success callbacks.
     */
    private var mIsBindWeIxin = true
    private var mIsBindQQ = true

    /**
     * APP_ID goes to Tencent.createInstance and SCOPE to Tencent.login.
     */
    private val APP_ID = "YOUR_QQ_APP_ID"
    private val SCOPE = "all"
    private lateinit var mTencent: Tencent
    private lateinit var api: IWXAPI
    private lateinit var req: SendAuth.Req
    /**
     * Copied into the SendAuth.Req built in sendAuth.
     */
    private val WEIXIN_SCOPE = "snsapi_userinfo"
    private val WEIXIN_STATE = "login_state"
    /**
     * Selects "qq" or "wx" in requestNetBindThrid and which row its success repaints. It is set
     * true before QQ login and false before WeChat auth.
     */
    private var mIsQQBangDing = false
    /**
     * Holds the openid parsed from the QQ auth response in onComplete.
     */
    private var mOpenid: String? = null
    /**
     * Selects "qq" or "wx" in requestNetJIeBangThrid and which row is reset on success. It is set
     * by the WeChat and QQ unbind taps.
     */
    private var mIsQQJieBang = false
    /**
     * Chooses between the unbind confirmation and the contact-support prompt, both in
     * showPopuMethod and in the tv_ok handler.
     */
    private var mIsJieBang = false
    /**
     * Created on the first showPopuMethod call and reused afterwards.
     */
    private var mInstanceHint: PopuWindowUtils? = null
    /**
     * A single inflated view serves every prompt, and its texts are rewritten before each show.
     */
    private lateinit var mPopuHintView: View
    private lateinit var mTvTitlePopu: TextView
    private lateinit var mTvContentPopu: TextView
    private lateinit var mTvCancelPopu: TextView
    private lateinit var mTvOkPopu: TextView
    /**
     * Filled by rquestNetGetVipType and passed to the chat screen. It stays empty if the request
     * fails or no entry matches.
     */
    var vipTypeName: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_user_all_bind_acitivity
    }

    /**
     * Paints the status bar, starts the bind-detail request, and fetches the VIP list only when
     * the cached user info has a vip_type.
     */
    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        requsetNetBindDetails()
        //VIP类型
        val infoSave = App.app.infoSave
        val vip_type = infoSave?.vip_type

        if (vip_type != null) {
            rquestNetGetVipType(vip_type)
        }
    }

    /**
     * Copies the three isBind flags and repaints every row. Example: phone bound, WeChat not, QQ
     * bound gives the number with "已绑定", WeChat in the red add style and QQ in the grey bound
     * style. On error it only toasts, so the flags keep their previous values.
     */
    private fun requsetNetBindDetails() {
        ApiNewMethods.instance.requestNetBindinfoDetails(object : BaseNewObserver<BindThridDetailBean>(mDisposables) {
            override fun doOnNext(bean: BindThridDetailBean) {
                Log.e("tian", "绑定信息详情success手机绑定状态" + bean.tel.isBind)
                //手机绑定状态
                mIsBindPhone = bean.tel.isBind
                //微信绑定状态
                mIsBindWeIxin = bean.wechat.isBind
                //qq绑定状态
                mIsBindQQ = bean.qq.isBind
                //绑定了手机则显示号码
                if (mIsBindPhone) {
                    findViewById<TextView>(R.id.tv_phone).text = bean.tel.tel.toString()
                    findViewById<TextView>(R.id.tv_phone_bind).text = "已绑定"
                } else {
                    findViewById<TextView>(R.id.tv_phone).text = ""
                    findViewById<TextView>(R.id.tv_phone_bind).text = "去绑定"
                }
                DensityUtils.dp2px(this@UserAllBindAcitivity, 2f)
                //如果绑定了微信
                if (mIsBindWeIxin) {
                    setWeiXinBindStatus()
                } else {
                    setWeiXinUnBindStatus()
                }
                //如果绑定了QQ
                if (mIsBindQQ) {
                    setBindQQStatus()
                } else {
                    setUnbindQQStatus()
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "绑定信息详情onError" + e.message)
                ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
            }

        })
    }


    /**
     * Applies the grey bound style. setCompoundDrawables draws nothing without bounds, so the icon
     * is first sized to its intrinsic minimum.
     */
    private fun setWeiXinBindStatus() {
        findViewById<ImageView>(R.id.iv_weixin).setImageResource(R.mipmap.weixin_bind)
        findViewById<TextView>(R.id.tv_wexin_bind).text = "已绑定"
        findViewById<TextView>(R.id.tv_wexin_bind).setTextColor(Color.parseColor("#FF999999"))
        val drawable2 = resources.getDrawable(R.mipmap.ok_bind)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        findViewById<TextView>(R.id.tv_wexin_bind).setCompoundDrawables(drawable2, null, null, null)
        findViewById<TextView>(R.id.tv_wexin_bind).setBackgroundResource(R.drawable.shape_all_bind_bac)
    }

    //未绑定微信状态
    private fun setWeiXinUnBindStatus() {
        // Mirrors setWeiXinBindStatus with the red text, add icon and second background. Each call
        // fully overwrites the other's styling, so the two can alternate freely.
        findViewById<ImageView>(R.id.iv_weixin).setImageResource(R.mipmap.weixin_unbind)
        findViewById<TextView>(R.id.tv_wexin_bind).text = "绑定"
        findViewById<TextView>(R.id.tv_wexin_bind).setTextColor(Color.parseColor("#FFFF4555"))
        val drawable2 = resources.getDrawable(R.mipmap.add_bind)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        findViewById<TextView>(R.id.tv_wexin_bind).setCompoundDrawables(drawable2, null, null, null)
        findViewById<TextView>(R.id.tv_wexin_bind).setBackgroundResource(R.drawable.shape_all_bind_bac2)
    }

    //绑定QQ 状态
    private fun setBindQQStatus() {
        // Applies the same bound styling as WeChat, on the QQ row.
        findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.qq_bind)
        findViewById<TextView>(R.id.tv_qq_bind).text = "已绑定"
        findViewById<TextView>(R.id.tv_qq_bind).setTextColor(Color.parseColor("#FF999999"))
        val drawable2 = resources.getDrawable(R.mipmap.ok_bind)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        findViewById<TextView>(R.id.tv_qq_bind).setCompoundDrawables(drawable2, null, null, null)
        findViewById<TextView>(R.id.tv_qq_bind).setBackgroundResource(R.drawable.shape_all_bind_bac)
    }

    //未绑定QQ状态
    private fun setUnbindQQStatus() {
        // The QQ counterpart of setWeiXinUnBindStatus.
        findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.qq_unbind)
        findViewById<TextView>(R.id.tv_qq_bind).text = "绑定"
        findViewById<TextView>(R.id.tv_qq_bind).setTextColor(Color.parseColor("#FFFF4555"))
        val drawable2 = resources.getDrawable(R.mipmap.add_bind)
        DensityUtils.dp2px(this, 2f)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        findViewById<TextView>(R.id.tv_qq_bind).setCompoundDrawables(drawable2, null, null, null)
        findViewById<TextView>(R.id.tv_qq_bind).setBackgroundResource(R.drawable.shape_all_bind_bac2)
    }

    override fun initView() {
        // Registration lets receiveIsLogin get WeChat codes; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_return).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wexin_bind).setOnClickListener(this)
        //qq绑定
        findViewById<TextView>(R.id.tv_qq_bind).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_phone).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_zhuxiao).setOnClickListener(this)

        // mTencent is lateinit, so qqLoginMethod depends on this call having run.
        initQQ()
        //对弹窗进行操作的view
        val from = LayoutInflater.from(this)
        // Inflated without a parent, so its size comes from the WRAP_CONTENT values passed when
        // the popup is shown.
        mPopuHintView = from.inflate(R.layout.popu_gen_hint_layout, null)
        mPopuHintView.findViewById<View>(R.id.rl_cancel)
        mTvTitlePopu = mPopuHintView.findViewById<View>(R.id.tv_title) as TextView
        mTvContentPopu = mPopuHintView.findViewById<View>(R.id.tv_content) as TextView
        mTvCancelPopu = mPopuHintView.findViewById<View>(R.id.tv_cancel) as TextView
        mTvOkPopu = mPopuHintView.findViewById<View>(R.id.tv_ok) as TextView

        // These defaults match the unbind prompt, and showPopuMethod rewrites them before every
        // show anyway.
        mTvTitlePopu.text = "解绑提示"
        mTvCancelPopu.text = "取消"
        mTvOkPopu.text = "解除绑定"
        mTvCancelPopu.setTextColor(Color.parseColor("#666666"))
        //如果是解绑状态的弹窗，提示和确认按钮都是灰色
        mTvOkPopu.setTextColor(Color.parseColor("#666666"))

        // The popup buttons share this activity's listener, so tv_ok and tv_cancel are handled in
        // onClick.
        mTvCancelPopu.setOnClickListener(this)
        mTvOkPopu.setOnClickListener(this)
    }

    private fun initQQ() {
        mTencent = Tencent.createInstance(APP_ID, applicationContext, "com.ips_app.fileProviderqq")
    }

    private fun regisWX() {
        // Called on every WeChat bind tap, creating and registering a fresh IWXAPI before sendAuth
        // uses it.
        api = WXAPIFactory.createWXAPI(this@UserAllBindAcitivity, "YOUR_WX_APP_ID", false)
        api.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * Nothing is returned here. This class takes the resulting code through receiveIsLogin.
     */
    private fun sendAuth() {
        req = SendAuth.Req()
        req.scope = WEIXIN_SCOPE
        req.state = WEIXIN_STATE
        api.sendReq(req)
    }

    /**
     * Scans the list and compares each vipType string with vip_type.toString(), so vip_type 3
     * matches an entry whose vipType is "3". The last match wins. Exceptions are logged and
     * swallowed, which leaves vipTypeName unchanged.
     */
    private fun rquestNetGetVipType(vip_type: Int) {
        ApiNewMethods.instance.requetNetAllVipType(object : BaseNewObserver<VipTypeBeanNew>(mDisposables) {
            override fun doOnNext(bean: VipTypeBeanNew) {
                try {
                    Log.e("tian", "vip类型" + bean)
                    val size: List<VipTypeBeanNew.ListBean>? = bean.list
                    if (size != null) {
                        val size1 = size.size
                        for (j in 0 until size1) {
                            if (size[j].vipType == vip_type.toString()) {
                                vipTypeName = size[j].name
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("tian", "会员类型:" + e.message)
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "获取vip类型onError" + e.message)
            }
        })
    }
    /**
     * Both social rows follow the same rule: with no phone bound only a toast appears; when bound,
     * a tap opens the unbind prompt, otherwise it starts platform auth.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_wexin_bind -> {
                //必须先绑定手机号才能进行
                if (mIsBindPhone) {
                    if (mIsBindWeIxin) {
                        // Clearing this makes the later tv_ok confirmation unbind "wx".
                        mIsQQJieBang = false
                        mTvContentPopu.text = "解绑微信账号后将无法继续使用它登录示例画板哦~"
                        mIsJieBang = true
                        showPopuMethod()
                    } else {
                        // Cleared so the code arriving through receiveIsLogin is sent as "wx".
                        mIsQQBangDing = false
                        weixinBindMethod()
                    }
                } else {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "请先绑定手机号")
                }
            }
            R.id.tv_qq_bind -> {
                if (mIsBindPhone) {
                    if (mIsBindQQ) {
                        //解绑的状态
                        mIsQQJieBang = true
                        mTvContentPopu.text = "解绑QQ账号后将无法继续使用它登录示例画板哦~"
                        mIsJieBang = true
                        showPopuMethod()
                    } else {
                        //绑定QQ
                        Log.e("tian", "绑定qq")
                        // Set before login so the onComplete path sends "qq".
                        mIsQQBangDing = true
                        qqLoginMethod()
                    }
                } else {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "请先绑定手机号")
                }
            }
            R.id.iv_return -> {
                finish()
            }

            // Without a bound phone this opens ThridBindActivity with request code 101, and
            // onActivityResult refreshes the details when it returns. With a bound phone it shows
            // the contact-support prompt.
            R.id.rl_phone -> {
                if (!mIsBindPhone) {
                    val bean = App.app.infoSave
                    val intent = Intent(this, ThridBindActivity::class.java)
                    intent.putExtra("bean", bean as Serializable?)
                    intent.putExtra("isFinish", true)
                    intent.putExtra("isMain", false)
                    intent.putExtra("downLimit", false)
                    intent.putExtra("isBind", true)
                    startActivityForResult(intent, 101)

                } else {
                    mIsJieBang = false
                    showPopuMethod()
                }
            }
            R.id.cl_zhuxiao -> {
                ARouter.getInstance().build("/view/mine/LogOutActivity").navigation()
            }
            // Dismisses the popup first. Both unbind branches call the same method, which reads
            // mIsQQJieBang itself to pick the platform. The support path opens the chat screen
            // with vipTypeName and records a bury event.
            R.id.tv_ok -> {
                mInstanceHint?.dismiss()
                //解绑操作
                if (mIsJieBang) {
                    if (mIsQQJieBang) {
                        //qq解绑
                        requestNetJIeBangThrid();
                    } else {
                        //微信解绑
                        requestNetJIeBangThrid()
                    }
                } else {
                    Log.e("tian", vipTypeName)
                    //进行客服
                    ARouter.getInstance().build("/view/mine/chatActivity").withString("vipTypeName", vipTypeName).withSerializable("bean", null).navigation()
                    BuryUtils.getInstance(this@UserAllBindAcitivity).setBury("1541")
                }
            }
            R.id.tv_cancel -> {
                mInstanceHint?.dismiss()
            }
        }
    }

    //弹起弹窗的封装方法
    private fun showPopuMethod() {
        // Unbind mode keeps the content text the caller set, while support mode writes its own.
        // With no instance or window it builds the popup through showPopuWindow. Otherwise it
        // calls showAtLocation only when the popup is not already showing, so repeat taps do not
        // stack it.
        if (mIsJieBang) {
            mTvOkPopu.setTextColor(Color.parseColor("#FF666666"))
            mTvOkPopu.text = "解除绑定"
            mTvTitlePopu.text = "解绑提示"
        } else {
            mTvOkPopu.setTextColor(Color.parseColor("#FFFF4555"))
            mTvOkPopu.text = "联系客服"
            mTvTitlePopu.text = "温馨提示"
            mTvContentPopu.text = "如需解绑手机或更换手机号码，请联系客服为您服务。"
        }
        if (mInstanceHint == null || mInstanceHint?.popuWindow == null) {
            mInstanceHint = PopuWindowUtils.getInstance(this)
            mInstanceHint!!.showPopuWindow(
                    this,
                    mPopuHintView,
                    findViewById(R.id.ll_all_bind_layout),
                    Gravity.CENTER_VERTICAL,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

        } else {
            if (!mInstanceHint!!.popuWindow.isShowing) {
                mInstanceHint!!.showAtLocation(
                        this,
                        mPopuHintView,
                        findViewById(R.id.ll_all_bind_layout),
                        Gravity.CENTER_VERTICAL,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )


            }
        }


    }

    private fun requestNetJIeBangThrid() {
        // Example: confirming the QQ prompt sends "qq". On success it toasts, resets the QQ row
        // and clears mIsBindQQ, so the next tap offers binding. On error it toasts the message and
        // leaves the UI unchanged.
        ApiNewMethods.instance.requsetNetUnBindThrid(if (mIsQQJieBang) "qq" else "wx", object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
            override fun doOnNext(t: NoDataBeanNew) {
                Log.e("tian", "解绑第三方success")
                if (mIsQQJieBang) {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "QQ解绑成功")
                } else {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "微信解绑成功")
                }
                if (mIsQQJieBang) {
                    setUnbindQQStatus()
                    mIsBindQQ = false
                } else {
                    setWeiXinUnBindStatus()
                    mIsBindWeIxin = false
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "解绑第三方onError" + e.message)
                ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
            }
        })
    }


    private fun qqLoginMethod() {
        // A valid session is logged out and its saved token cleared first, so login always asks
        // for fresh auth. The result reaches this listener through onActivityResult and
        // Tencent.onActivityResultData.
        if (mTencent.isSessionValid()) {
            mTencent.logout(this)
            AccessTokenUtil.clearAccessToken(this)
            mTencent.login(this, SCOPE, this)
        } else {
            mTencent.login(this, SCOPE, this)
        }
        BuryUtils.getInstance(this@UserAllBindAcitivity).setBury("1915")
    }

    /**
     * The response is cast to JSONObject, and its token starts the bind request. The openid is
     * parsed again separately into mOpenid.
     */
    override fun onComplete(p0: Any?) {
        Log.e("tian", "qq授权完成")
        //qq登录(授权)结果回调方法
        initOpenidAndToken(p0 as JSONObject)
        try {
            mOpenid = JSONObject(p0.toString()).getString("openid")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * QQ auth errors, cancels and warnings are ignored, and the rows keep their current state.
     */
    override fun onError(p0: UiError?) {

    }

    override fun onCancel() {

    }

    override fun onWarning(p0: Int) {

    }

    /**
     * 获取登录凭证的方法
     * @param jsonObject
     */
    private fun initOpenidAndToken(jsonObject: JSONObject) {
        // getString throws JSONException when a field is missing. The empty catch then skips the
        // bind request. The token is stored in the SDK and AccessTokenUtil only when all three
        // values are non-empty, yet the bind request is sent whenever parsing succeeds.
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")
            Log.e("tian", "qqtoken received")
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)
            ) {
                mTencent.setAccessToken(token, expires)
                mTencent.openId = openId
                AccessTokenUtil.keepAccessToken(this, openId, token, expires)
            }
            //用token绑定QQ
            requestNetBindThrid(token)
        } catch (e: Exception) {
        }
    }


    private fun showResult(tag: String, msg: String) {
        Log.d("tian", "$tag：$msg")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded so QQ login callbacks reach this listener. Code 101 comes from
        // the phone binding screen and triggers a details refresh.
        Tencent.onActivityResultData(requestCode, resultCode, data, this)
        if (requestCode == 101) {
            requsetNetBindDetails()
        }
    }

    private fun weixinBindMethod() {
        regisWX()
        // If WeChat is missing only a toast appears, and the bury event is recorded either way.
        val installizeFlag = LoginActivity.isWeixinAvilible(this)
        Log.e("tian", "是否安装" + installizeFlag)
        if (installizeFlag) {
            sendAuth()
            Log.e("tiantian", "授权登陆")
        } else {
            Toast.makeText(this, "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show()
        }
        BuryUtils.getInstance(this@UserAllBindAcitivity).setBury("1917")
    }

    private fun requestNetBindThrid(code: String) {
        // One code parameter serves both platforms. mIsQQBangDing places it in the second argument
        // for QQ or the third for WeChat, with an empty string in the other, so a WeChat bind
        // sends ("wx", "", code).
        ApiNewMethods.instance.requsetNetBindThrid(
                if (mIsQQBangDing) "qq" else "wx",
                if (mIsQQBangDing) code else "",
                if (mIsQQBangDing) "" else code,
                object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    override fun doOnNext(t: NoDataBeanNew) {
                        Log.e("tian", "绑定成功")
                        if (mIsQQBangDing) {
                            ToastUtil.showTextToast(this@UserAllBindAcitivity, "QQ绑定成功")
                        } else {
                            ToastUtil.showTextToast(this@UserAllBindAcitivity, "微信绑定成功")
                        }

                        if (mIsQQBangDing) {
                            setBindQQStatus()
                            mIsBindQQ = true
                        } else {
                            setWeiXinBindStatus()
                            mIsBindWeIxin = true
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        Log.e("tian", "解绑第三方onError" + e.message)
                        ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
                    }
                })
    }

    /**
     * Runs on the main thread and acts only on the WX_LOGIN tag. It passes the code on and relies
     * on weixinBindMethod's path having cleared mIsQQBangDing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIsLogin(bean: WxSendBean) {
        val tag = bean.tag
        Log.e("tian", "获取微信tag" + tag)
        if (EventTag.WX_LOGIN == tag) {
            val code = bean.code
            Log.e("tian", "获取微信code:" + code)
            requestNetBindThrid(code)
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this)
    }

}
