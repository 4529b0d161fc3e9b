/*
 * Drives a purchase screen for picture-count VIP packages, from picking a package through creating
 * an order and paying with Alipay or WeChat. getVipMoneyData loads the month and year package
 * lists. The tab adapter (mVipInfoAdapter) decides which list the package adapter (mVipAdapter)
 * shows, and every package choice stores its vipType in vip_sype and asks get_pay_price for the
 * price shown in tv_money_count. Paying needs the agreement toggle set, then creates an order for
 * the selected method; the order response's pop_tencent_flag can divert the user into phone
 * binding or identity-check dialogs before any payment starts. The Alipay result comes back
 * through mHandler, and an EVENT_PUSH_RECHARGE EventBus event also closes the screen; both set
 * result code 101 and report activation through trackActivate.
 */
package com.garnevik.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.OaID.MiitHelper
import com.garnevik.OaID.Rom
import com.garnevik.R
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.bean.GetUserInfoBeanNew
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.bean.OppoBean
import com.garnevik.bean.ThreeCheckBean
import com.garnevik.bean.ThridBindPhoneNewBean
import com.garnevik.bean.UniqueIdBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.dialog.NewPicDownLoadDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AliPayBean
import com.garnevik.common.entity.CheckBean
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.entity.WexinOrderBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.PictureVipMunBean
import com.garnevik.common.newNetWork.bean.picVip
import com.garnevik.common.utils.HmacSHA1
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.CenterToast
import com.garnevik.common.utils.setImageCircle
import com.garnevik.common.utils.toast
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.zhifubao.AuthResult
import com.garnevik.zhifubao.PayResult
import com.garnevik.common.utils.ScreenUtils
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.lang.reflect.InvocationTargetException

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_recharge_center_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeCenterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the unusedCouponPrice from the most recent get_pay_price response; each price request
     * overwrites it.
     */
    var unusedCouponPrice = "0"
    /**
     * Price text for the month tab card (price1) and the year tab card (price2). These defaults
     * show until a package is clicked; a click then replaces the value for whichever tab is
     * selected with that package's unitPrice.
     */
    var price1 = "0.52"
    var price2 = "0.88"
    private lateinit var mVipAdapter: SimpleBaseAdapter<picVip>
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<Boolean>
    /**
     * Month packages (list) and year packages (listyear) from get_pic_vip. showVIPInfo appends to
     * both, and the tab click handler hands one of them to mVipAdapter.
     */
    var list: MutableList<picVip> = ArrayList()
    var listyear: MutableList<picVip> = ArrayList()
    /**
     * Index of the selected tab, 0 for month and 1 for year. Set by the tab click handler and sent
     * as s0 in the package-click bury event.
     */
    var clickType = 0
    /**
     * vipType of the currently selected package. It is sent as vipType to get_pay_price and as the
     * "type" field of both create-order requests, so it must be set before paying.
     */
    var vip_sype = ""
    /**
     * Set from the saved user info in initData. A missing vip_type becomes the string "null"
     * through toString.
     */
    var current_vipType = "1"
    /**
     * Message codes that mHandler switches on. The Alipay worker thread sends SDK_PAY_FLAG with
     * the payV2 result map.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    var formto = ""
    var couponId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_center_new
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    var readStartTime = 0L

    override fun initData() {
        BuryUtils.getInstance(this).setBury("5718")
        readStartTime = System.currentTimeMillis()
        val info = App.app.infoSave
        current_vipType = info?.vip_type.toString()

        // Casting to String? and then calling toString turns a missing extra into the four-letter
        // string "null", not null.
        formto = (intent.getStringExtra("formto") as String?).toString()

        // Same conversion as formto. The check below turns the "null" string back into "" so the
        // price and order requests send an empty couponId rather than the literal text "null".
        couponId = (intent.getStringExtra("id") as String?).toString()
        if (couponId == "null") {
            couponId = ""
        }
        LogUtils.e("-----------------------" + "couponId---->>>>>>" + couponId)
        // Starts the async package load. Its callback uses mVipAdapter, so initView must have
        // created the adapters before the response arrives.
        getVipMoneyData()
        // 隐私政策
        tv_user_protocol_privacy.text = "《隐私政策》"
        // Opens MainActivity with url and title extras to show the privacy policy page.
        tv_user_protocol_privacy.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url", "https://app.example/page/24")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
    }

    var stime = 0L

    override fun initView() {
        stime = System.currentTimeMillis()
        setStatusBarColor(0, false)
        img_back.setOnClickListener(this)
        tv_to_pay.setOnClickListener(this)
        rl_wx_pay.setOnClickListener(this)
        rl_ali_pay.setOnClickListener(this)
        iv_xieyi.setOnClickListener(this)
        //初始化适配器
        showVipRecycle()
        //加载用户协议
        showUserProtocol()
        // 展示会员权益
        showVIpRightsAndInterests()
    }

    /**
     * Fetches both package lists. A network error is only logged, so the screen keeps empty lists
     * and the default prices.
     */
    private fun getVipMoneyData() {

        ApiNewMethods.instance.get_pic_vip(object :
            BaseNewObserver<PictureVipMunBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------" + "get_pay_type" + "------------>doOnError: " + e.message)
            }

            override fun doOnNext(t: PictureVipMunBean) {
                Log.e("JP", "---------" + "get_pay_type" + "------------->doOnNext: " + t)
                // Any exception thrown while filling the lists is caught here and logged as a
                // data-parse error, including an index error when the month list is empty.
                try {
                    showVIPInfo(t)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: " + "get_pay_type" + "-数据解析异常")
                }
            }
        })
    }

    private fun showVipRecycle() {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.HORIZONTAL
        recycle_vip_message.layoutManager = manager
        recycle_vip_message.isNestedScrollingEnabled = false

        // Binds each package cell. A selected cell gets the highlighted background, a visible tag
        // image and red count text; the others get the normal style with the tag hidden.
        mVipAdapter = object : SimpleBaseAdapter<picVip>(this, R.layout.item_vip_select_pic_num_layout) {
            override fun bindData(containerView: View, position: Int, itemData: picVip) {
                containerView.findViewById<TextView>(R.id.tv_times).text = "${itemData.mattingNum}张"
                if (itemData.select) {
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_num).setBackgroundResource(R.drawable.shap_vip_picture_num_bg2)
                    containerView.findViewById<ImageView>(R.id.tv_remark_tag).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_times).setTextColor(resources.getColor(R.color.color_ff1a2e))
                } else {
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_num).setBackgroundResource(R.drawable.shap_vip_picture_num_normal_bg2)
                    containerView.findViewById<ImageView>(R.id.tv_remark_tag).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.tv_times).setTextColor(resources.getColor(R.color.color_555555))
                }

                // On tap: report the bury event, store this package's vipType and request its
                // price, make it the only selected package, then copy its unitPrice onto the card
                // of the active tab.
                containerView.setOnClickListener {
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["s0"] = clickType.toString()
                    map["s1"] = itemData.mattingNum.toString()
                    BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("5720", map)
                    vip_sype = itemData.vipType.toString()
                    getPayType(vip_sype, couponId)
                    // Keeps exactly one selected item. For example, tapping position 2 of four
                    // leaves select = false, false, true, false.
                    for (i in (0 until mVipAdapter.originalData.size)) {
                        mVipAdapter.originalData[i].select = i == position
                    }
                    mVipAdapter.notifyDataSetChanged()

                    // Entry 0 of the tab adapter is true while the month tab is selected, so the
                    // unit price goes to price1; otherwise it goes to price2. The notify call then
                    // redraws the tab cards with the new value.
                    if (mVipInfoAdapter.originalData[0]) {
                        price1 = itemData.unitPrice.toString()
                    } else {
                        price2 = itemData.unitPrice.toString()
                    }

                    mVipInfoAdapter.notifyDataSetChanged()
                }
            }
        }
        recycle_vip_message.adapter = mVipAdapter
    }

    /**
     * Asks the server for the payable price of a package, using the logged-in user id, the vipType
     * and the coupon id. The response is a raw JSON string and is parsed here.
     */
    fun getPayType(vipType: String, couponId: String) {
        val info = App.app.infoSave
        ApiMethods.instance.get_pay_price(
            "${info?.id}",
            vipType,
            couponId,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------" + "get_pay_type" + "------------>doOnError: " + e.message)
                }

                override fun doOnNext(t: String) {
                    Log.e("JP", "---------" + "get_pay_type" + "------------->doOnNext: " + t)
                    try {

                        // Fills the total, the discount description and unusedCouponPrice from
                        // data. Malformed JSON or a missing data object lands in the catch and
                        // leaves the previous values on screen.
                        val loginResponse = Gson().fromJson(t, GetPayTypeBean::class.java)
                        tv_money_count.text = loginResponse.data.price.toString()
                        tv_youhui.text = loginResponse.data.discountDesc
                        unusedCouponPrice = loginResponse.data.unusedCouponPrice
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: " + "get_pay_type" + "-数据解析异常")
                    }
                }
            })
    }

    /**
     * Applies the package response: sets the header from its hint, builds both lists with the
     * first item of each selected, shows the month list, and starts a price request for the first
     * month package.
     */
    private fun showVIPInfo(loginResponse: PictureVipMunBean) {
        showUserInfo(loginResponse.hint)
        if (loginResponse != null) {
            // Only index 0 of each list is marked selected, so the default selection is the first
            // package of each tab.
            for (i in (0 until loginResponse.monthVipList.size)) {
                loginResponse.monthVipList[i].select = i == 0
                list.add(loginResponse.monthVipList[i])
            }

            for (i in (0 until loginResponse.yearVipList.size)) {
                loginResponse.yearVipList[i].select = i == 0
                listyear.add(loginResponse.yearVipList[i])
            }

            // The month list is shown first, which matches the month tab starting out selected
            // (dataList begins with true).
            mVipAdapter.setNewData(list)

            // Reads list[0] without a size check. An empty month list throws here, and the
            // exception is caught and logged in getVipMoneyData.
            vip_sype = list[0].vipType.toString()
            getPayType(vip_sype, couponId)

        }
    }

    /**
     * Fills the header from the saved user info (avatar, username and uniqueId in parentheses) and
     * shows the server hint text. A missing user info leaves these fields empty.
     */
    private fun showUserInfo(hint: String?) {
        val info = App.app.infoSave
        setImageCircle(img_user, this, info?.avatar)
        tv_user_name.text = info?.username
        tv_user_id.text = "(ID:${info?.uniqueId})"
        tv_vip_tip.text = hint
    }

    /**
     * 是否同意协议
     */
    var isAgree = false

    /**
     * 支付类型设置 0 微信 1 支付宝
     */
    var type_paly = 0
    /**
     * Routes the clicks for the back button, the agreement toggle, the two payment-method rows and
     * the pay button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                this.finish()
            }
            // Flips isAgree and swaps the checkbox image. isAgree starts false, so one tap is
            // needed before paying is allowed.
            R.id.iv_xieyi -> {
                isAgree = !isAgree
                if (isAgree) {
                    iv_xieyi.setImageResource(R.mipmap.se_xieyi)
                } else {
                    iv_xieyi.setImageResource(R.mipmap.un_se_xieyi)
                }
            }
            R.id.rl_ali_pay -> {
                showAliUI()
            }
            R.id.rl_wx_pay -> {
                showWechatUI()
            }
            // Paying is blocked with a toast until the agreement is checked. Only then is the bury
            // event sent and the order created for the method in type_paly.
            R.id.tv_to_pay -> {
                if (!isAgree) {
                    toast("请先阅读并同意相关协议")
                    return
                }
                BuryUtils.getInstance(this).setBury("5721")
                toGetOrder()
            }
        }
    }

    /**
     * Selects WeChat (type_paly 0, also the default) and swaps the two radio images. showAliUI
     * does the reverse with type_paly 1.
     */
    private fun showWechatUI() {
        type_paly = 0
        img_wechat.setImageResource(R.mipmap.selector_pay_koutu)
        img_alipay.setImageResource(R.mipmap.un_selector)
        //微信支付
        rl_wx_pay.visibility = View.VISIBLE
    }

    private fun showAliUI() {
        type_paly = 1
        img_alipay.setImageResource(R.mipmap.selector_pay_koutu)
        img_wechat.setImageResource(R.mipmap.un_selector)
    }

    /**
     * Saves the payment start time in epoch seconds under "pay_start", then creates an order for
     * the selected method. A type_paly value other than 0 or 1 creates no order.
     */
    private fun toGetOrder() {

        val sp = SharePreferenceHelp(this)
        sp.setStringValue("pay_start", "${System.currentTimeMillis() / 1000}")

        if (type_paly == 0) {
            getWeChatOrder()
        } else if (type_paly == 1) {
            getZhiFuBao()
        }
    }

    /**
     * pop_tencent_flag from the last create-order response. 1 means phone binding, 2 the
     * three-element check and 3 the four-element check; any other value goes straight to payment.
     * requestNetGetUserinfo and the retry buttons of the check error dialogs read it again later.
     */
    var pop_tencent_flag = 0

    /**
     * Builds the Alipay create-order request from the user id, vip_sype and couponId. Its response
     * picks either a verification flow or the Alipay payment.
     */
    private fun getZhiFuBao() {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["update"] = "1"
        params["uid"] = App.app.infoSave?.id?.toString() ?: ""
        params["pay_way"] = "alipay"
        params["pay_origin"] = "android"
        params["type"] = vip_sype
        params["couponId"] = couponId

        ApiMethods.instance.post_create_order(
            params,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    tv_to_pay.isClickable = true
                }

                override fun doOnNext(t: String) {
                    // Both callbacks make the pay button clickable again, whatever the outcome.
                    tv_to_pay.isClickable = true
                    try {
                        var loginResponse = Gson().fromJson(t, AliPayBean::class.java)
                        // pop_tencent_flag and order_id are stored in fields because later
                        // callbacks need them: the check retries read the flag, and trackActivate
                        // sends order_id.
                        pop_tencent_flag = loginResponse.pop_tencent_flag
                        order_id = loginResponse.order_id

                        // Flag 1 opens the phone-binding dialog. Flags 2 and 3 first fetch the
                        // user's phone number, and requestNetGetUserinfo then picks the three- or
                        // four-element dialog. No payment starts in these cases.
                        if (loginResponse.pop_tencent_flag == 1) {
                            showPhoneCheckDialog()
                        } else if (loginResponse.pop_tencent_flag == 2) {
                            requestNetGetUserinfo()
                        } else if (loginResponse.pop_tencent_flag == 3) {
                            requestNetGetUserinfo()
                        } else {
                            // Any other flag starts Alipay with the order's alipayIframe string
                            // and reports bury event 2361 with s0 "ali". A parse failure is
                            // swallowed by the empty catch, so nothing happens on screen.
                            toAliPay(loginResponse)
                            var aa = loginResponse.pop_tencent_flag
                            Log.e("aaaaaa", "${aa}")
                            // 埋点
                            val map: MutableMap<String, String> = LinkedHashMap()
                            map["s0"] = "ali"
                            BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("2361", map)
                        }

                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * 调用支付宝方法
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map is wrapped in a Message with what = SDK_PAY_FLAG and handed to mHandler, which
        // processes it on the main thread.
        val aliRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(aliRunnable)
        payThread.start()
    }

    /**
     * Created through the no-argument Handler constructor during activity construction, so it is
     * bound to the main thread's looper. It also runs the verification-code countdown.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // PayResult is built from the map that payV2 returned. Its resultStatus alone
                    // decides success or failure here.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // 支付宝返回此次支付结果及加签
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 埋点
                        val map: MutableMap<String, String> = BuryUtils.getMap()
                        // Adds the stored TEQUAN_LUJING value as s4 when one exists, then sends
                        // success bury event 3531.
                        addParmMethod(map)
                        BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("3531", map)

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        toast("支付成功")
                        // Reports "success" through upPoint and sends the activation reports,
                        // which use the amount currently shown in tv_money_count.
                        upPoint("success")
                        trackActivate()
                        // Closes the screen 1000 ms later with result code 101, the same code
                        // onMessageEvent sets.
                        val handler = Handler()
                        handler.postDelayed({
                            setResult(101, Intent())
                            finish()
                        }, 1000)
                    } else {
                        // Any status other than "9000", including a user cancel, counts as
                        // unfinished and is reported as "error".
                        toast("支付未完成")
                        upPoint("error")
                    }
                }
                // Authorization result: success needs both resultStatus "9000" and resultCode
                // "200"; the toast shows the whole AuthResult either way.
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        toast("auth_success:$authResult")
                    } else {
                        // 其他状态值则为授权失败
                        toast("auth_failed:$authResult")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Server order id from the last create-order response, sent with the third activation report
     * in trackActivate.
     */
    var order_id = 0

    /**
     * Fetches the user's info so the identity-check dialog can be prefilled with the stored phone
     * number (tel). The dialog's callback result is cast to CheckBean and passed on to
     * getUniqueId.
     */
    private fun requestNetGetUserinfo() {
        ApiNewMethods.instance.requestNetGetUserInfo(object : BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("bind", "获取用户信息onError" + e.message)
            }

            override fun doOnNext(t: GetUserInfoBeanNew) {
                // The flag is read when the response arrives, not when the request was made. Any
                // value other than 2 or 3 shows no dialog.
                if (pop_tencent_flag == 2) { //三要素
                    ShowDialog.showThreeCheckDialog(this@RechargeCenterActivity, t.tel) { o ->
                        getUniqueId(o as CheckBean)
                    }
                } else if (pop_tencent_flag == 3) { //四要素
                    ShowDialog.showFourCheckDialog(this@RechargeCenterActivity, t.tel) { o ->
                        getUniqueId(o as CheckBean)
                    }
                }
            }
        })
    }

    /**
     * The phone-binding dialog and its four views are kept in fields because the send-code request
     * and countDownTask read et_phone and tv_get_code after showPhoneCheckDialog returns. Each
     * call inflates a new dialog and replaces all five fields.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    // dialog的四个控件
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView
    /**
     * Shows the phone-binding dialog: Get Code sends a verification code to the typed number, and
     * Confirm binds the number with the typed code.
     */
    fun showPhoneCheckDialog() {
        val rootView: View = View.inflate(this, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this, rootView)
        et_phone = rootView.findViewById(R.id.et_phone)
        et_code = rootView.findViewById(R.id.et_code)
        tv_get_code = rootView.findViewById(R.id.tv_get_code)
        tv_confirm = rootView.findViewById(R.id.tv_confirm)
        tv_get_code.setOnClickListener {
            // The trim lambda strips spaces and control characters from both ends, and the only
            // check is a length of 11 characters. For example, " 13800000000 " passes, while a
            // 10-digit number shows the error toast.
            if (et_phone.text.toString().trim { it <= ' ' }.length == 11) {
                Log.e("bind", "success点击")
                requestNetThridSendCode()
            } else {
                CenterToast("请输入正确的手机号")
            }
        }

        // Confirm sends the raw, untrimmed phone and code text; the only check made here is the
        // length check on Get Code.
        tv_confirm.setOnClickListener {
            requestNetThridBindPhone(et_phone.text.toString(), et_code.text.toString())
        }
        downLoadDialog.show()
    }

    /**
     * First step of the identity check. It exchanges the mobile number and bank card for a
     * unique_id, which threeCheck needs together with name and ID card number.
     */
    private fun getUniqueId(checkBean: CheckBean) {
        ApiMethods.instance.getUniqueId(checkBean.mobile, checkBean.bank_card, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun doOnNext(t: String) {
                val commonResponse = Gson().fromJson(t, UniqueIdBean::class.java)
                // code 1 moves on to threeCheck. Any other code shows the check error dialog with
                // the server msg.
                if (commonResponse.code == 1) {
                    threeCheck(
                        checkBean.name,
                        checkBean.mobile,
                        checkBean.card_id,
                        checkBean.bank_card,
                        commonResponse.data.unique_id
                    )
                } else {
                    // In the error dialog, "1" opens the customer chat route through ARouter and
                    // "2" retries by re-opening the dialog that the current pop_tencent_flag
                    // selects.
                    ShowDialog.showCheckErrorDialog(
                        this@RechargeCenterActivity,
                        commonResponse.msg
                    ) { o ->
                        if (o == "1") { //联系客服
                            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                        } else if (o == "2") { //重试
                            if (pop_tencent_flag == 1) {
                                showPhoneCheckDialog()
                            } else if (pop_tencent_flag == 2) { //三要素
                                requestNetGetUserinfo()
                            } else if (pop_tencent_flag == 3) {
                                requestNetGetUserinfo()
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * Submits name, phone, ID card, bank card and unique_id for verification. code 1 shows the
     * success dialog; any other code shows the same contact-or-retry error dialog as getUniqueId.
     */
    private fun threeCheck(
        name: String,
        phone : String,
        idcard : String,
        bankcard  : String,
        uid : String,) {
        ApiMethods.instance.threeCheck(name, phone, idcard, bankcard, uid, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
            }
            override fun doOnNext(t: String) {
                val commonResponse = Gson().fromJson(t, ThreeCheckBean::class.java)
                if (commonResponse.code == 1) {
                    ShowDialog.showCheckSuccessDialog(this@RechargeCenterActivity)
                } else {
                    ShowDialog.showCheckErrorDialog(
                        this@RechargeCenterActivity,
                        commonResponse.msg
                    ) { o ->
                        if (o == "1") { //联系客服
                            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                        } else if (o == "2") { //重试
                            if (pop_tencent_flag == 1) {
                                showPhoneCheckDialog()
                            } else if (pop_tencent_flag == 2) { //三要素
                                requestNetGetUserinfo()
                            } else if (pop_tencent_flag == 3) {
                                requestNetGetUserinfo()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Binds the typed phone number to the account with the SMS code. The request carries signed
     * authentication fields plus the phone, the code and the bind type "verifyCode".
     */
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        var loginInfo = App.app.infoSave
        val mMapParam: MutableMap<String, String> = HashMap()
        val random = RandomUtils.getSuiji()
        val currentTime = System.currentTimeMillis() / 1000
        val bindMethod = "POST"
        val baseUrl = "/v4/user/bind/phone"
        //绑定手机号
        val bindPhone = "verifyCode"
        val token = ""
        // The signed string is method + path + "?accessToken=…&nonce=…&timestamp=…". The timestamp
        // is in seconds, and HMAC-SHA1 is keyed with auth_key. The nonce and timestamp sent in the
        // map must be the same values that were signed, so they are computed once and reused.
        val first =
            bindMethod + baseUrl + "?accessToken=" + loginInfo?.access_token + "&nonce=" + random + "&timestamp=" + currentTime
        val signString = HmacSHA1.hmacSha1(loginInfo?.auth_key, first + "")
        val authKey = loginInfo?.auth_key
        // Needs a saved user with a non-null auth_key; otherwise the !! throws before any request
        // is made.
        mMapParam["authKey"] = authKey!!
        mMapParam["nonce"] = random
        mMapParam["timestamp"] = "$currentTime"
        mMapParam["sign"] = signString

        // These fields are sent alongside the signature but are not part of the signed string.
        mMapParam["platform"] = "pic"
        mMapParam["appVersion"] = App.app.appVersionName
        mMapParam["deviceKey"] = loginInfo?.deviceKey ?: ""
        mMapParam["bindType"] = bindPhone
        mMapParam["token"] = token
        mMapParam["telNum"] = telNum
        mMapParam["telCode"] = telCode
        ApiNewMethods.instance
            .requestNetBindPhone(mMapParam, object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }

                // Only a response with isBind set closes the dialog. On failure the dialog stays
                // open so the user can try again.
                override fun doOnNext(bean: ThridBindPhoneNewBean) {
                    if (bean.isBind) {
                        downLoadDialog.dismiss()
                        Toast.makeText(applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Requests an SMS code for the number in et_phone. It uses the same signing scheme as
     * requestNetThridBindPhone, with its own path.
     */
    private fun requestNetThridSendCode() {
        val info = App.app.infoSave
        val mMapParam: MutableMap<String, String> = HashMap()
        val random = RandomUtils.getSuiji()
        val currentTime = System.currentTimeMillis() / 1000
        val method = "POST"
        val baseUrl = "/v4/login/bindPhoneCode"
        val params = ""
        // params is empty, so the signed string is method + path + query only. The phone number
        // goes into the request separately and is not signed.
        val first = "$method$baseUrl?accessToken=" + info?.access_token + "&nonce=" + random + "&timestamp=" + currentTime + params
        val signString = HmacSHA1.hmacSha1(info?.auth_key, "$first")
        val authKey = info?.auth_key
        mMapParam["authKey"] = authKey!!
        mMapParam["nonce"] = random
        mMapParam["timestamp"] = "$currentTime"
        mMapParam["sign"] = signString

        mMapParam["platform"] = "pic"
        mMapParam["appVersion"] = App.app.appVersionName
        mMapParam["deviceKey"] = info?.deviceKey ?: ""
        ApiNewMethods.instance.requestNetSendBindCode(
            mMapParam,
            et_phone.text.toString(),
            object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    // On error Get Code is enabled again so the user can retry right away.
                    tv_get_code.isEnabled = true
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun doOnNext(bean: NoDataBeanNew) {
                    try {
                        // On success Get Code is disabled, its background changes, and
                        // countDownTask starts at once on mHandler.
                        tv_get_code.isEnabled = false
                        tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                        mHandler.post(countDownTask)
                    } catch (e: Exception) {
                        Log.e("bind", "发送验证码:erro" + e.message)
                    }
                }
            })
    }

    /**
     * 获取微信订单
     */
    private fun getWeChatOrder() {
        // WeChat counterpart of getZhiFuBao: same fields, but pay_way is "wx".
        val params: MutableMap<String, String> = LinkedHashMap()
        params["update"] = "1"
        params["uid"] = App.app.infoSave?.id?.toString() ?: ""
        params["pay_way"] = "wx"
        params["pay_origin"] = "android"
        params["type"] = vip_sype
        params["couponId"] = couponId

        ApiMethods.instance.post_create_order(
            params,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    tv_to_pay.isClickable = true
                }

                override fun doOnNext(t: String) {
                    tv_to_pay.isClickable = true
                    try {
                        var loginResponse = Gson().fromJson(t, WexinOrderBean::class.java)
                        pop_tencent_flag = loginResponse.pop_tencent_flag
                        order_id = loginResponse.order_id
                        // Same flag handling as the Alipay order. Only a flag other than 1, 2 or 3
                        // starts WeChat Pay and reports bury event 2361 with s0 "wx".
                        if (loginResponse.pop_tencent_flag == 1) {
                            showPhoneCheckDialog()
                        } else if (loginResponse.pop_tencent_flag == 2) {
                            requestNetGetUserinfo()
                        } else if (loginResponse.pop_tencent_flag == 3) {
                            requestNetGetUserinfo()
                        } else {
                            toWeixinPay(loginResponse)
                            // 埋点
                            val map: MutableMap<String, String> = LinkedHashMap()
                            map["s0"] = "wx"
                            BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("2361", map)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * 微信支付调用
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        // Registers the WeChat API and, when the WeChat app is installed, sends a PayReq built
        // from the server's appParameters. The payment result is not handled in this method; the
        // screen closes on payment only through mHandler or onMessageEvent.
        var appId: String? = null
        val wxapi = WXAPIFactory.createWXAPI(this, appId)
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        // Without WeChat installed, no request is sent and only a toast is shown.
        if (wxapi.isWXAppInstalled) {
            val appParameters = wexinOrderBean?.wechatPay?.appParameters
            val req = PayReq()
            req.appId = appParameters?.appid
            req.partnerId = appParameters?.partnerid
            req.prepayId = appParameters?.prepayid
            req.packageValue = appParameters?.`package`
            req.nonceStr = appParameters?.noncestr
            // timeStamp needs a String, so the server value is converted with toString.
            req.timeStamp = appParameters?.timestamp.toString()
            req.sign = appParameters?.paySign
            wxapi.sendReq(req)
        } else {
            showToast("请去安装微信，再进行支付")
        }
    }

    /**
     * 验证码倒计时任务
     */
    private var time = 60
    /**
     * Counts down on the Get Code label once per second. Because of mHandler.post, the first run
     * happens immediately and shows 59; the run 59 seconds later shows 0.
     */
    private val countDownTask: Runnable = object : Runnable {
        override fun run() {
            --time
            tv_get_code.text = "(" + time + "s)后重新获取"
            // The next tick is queued before the end check. At -1 the counter goes back to 60,
            // removeCallbacks cancels the tick just queued, and the button returns to its enabled
            // "获取验证码" state, about 60 seconds after the code was sent.
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.text = "获取验证码"
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.isEnabled = true
            }
        }
    }

    /**
     * EventBus registration is paired with onStop, so onMessageEvent only receives events while
     * the screen is started. Registering again without unregistering would make EventBus throw.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A recharge event closes the screen with result 101, sends the data type "7" report and the
     * activation reports; this is the same result code the Alipay success path uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun onMessageEvent(event: MyMessageEvent) {

        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            setResult(101, Intent())
            reportedOppo("7")
            trackActivate()
            finish()
        }
    }

    /**
     * Only runs on devices where Rom.isOppo() is true. It reads device ids asynchronously and
     * reports data_type together with the OAID.
     */
    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun reportedOppo(data_type: String) {
        if (Rom.isOppo()) {
            // The ids arrive in this callback. When the OAID is null or empty, nothing is
            // reported.
            val siit = MiitHelper { oaid, vaid, aaid ->
                Log.d("LoginActivity", "OAID: $oaid-->VAID: $vaid-->AAID: $aaid")
                if (oaid == null || oaid == "" || oaid.length <= 0) {
                    return@MiitHelper
                }
                ApiNewMethods.instance.getOppoData(oaid, data_type, object : BaseNewObserver<OppoBean>(mDisposables) {
                    override fun doOnError(e: Throwable) {}
                    override fun doOnNext(t: OppoBean) {
                    }
                })
            }
            // Starts the id lookup; the report is sent later from the callback, not before this
            // call returns.
            siit.getDeviceIds(this)
        }
    }

    /**
     * Copies TEQUAN_LUJING from the "no_config" preferences into s4 when it is non-empty, so the
     * key is left out of the map when no value is stored.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        val prefs1 = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val pramrt1 = prefs1.getString("TEQUAN_LUJING", "")

        if (!TextUtils.isEmpty(pramrt1)) {
            map["s4"] = "$pramrt1"
        }
    }

    /**
     * 上报支付状态
     */
    private fun upPoint(mess: String) {
        // Reads the "pay_start" seconds that toGetOrder saved, for the payment-status report.
        val sp = SharePreferenceHelp(this)
        val stime = sp.getStringValue("pay_start")
        val time = if (stime != null) {
            ((System.currentTimeMillis() / 1000) - stime.toInt()).toInt()
        } else {
            0
        }
        // 埋点
        val map: MutableMap<String, String> = LinkedHashMap()
        // Sends bury event 2361 with s0 "ali" and s1 set to the given status, "success" or
        // "error".
        map["s0"] = "ali"
        map["s1"] = mess
        BuryUtils.getInstance(this).setOtherBury("2361", map)
    }

    /**
     * 获取会员权益
     */
    private fun showVIpRightsAndInterests() {

        // Builds the two tab cards, month at position 0 and year at position 1. The Boolean items
        // mark which card is selected.
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.HORIZONTAL
        recycleRightsAndInterests.layoutManager = manager
        // [true, false] starts with the month tab selected, matching the month list that
        // showVIPInfo loads first.
        var dataList: ArrayList<Boolean> = ArrayList()
        dataList.add(true)
        dataList.add(false)

        mVipInfoAdapter = object : SimpleBaseAdapter<Boolean>(this, R.layout.item_vip_picture_change_layout) {
            override fun bindData(containerView: View, position: Int, itemData: Boolean) {

                var screenWidth = ScreenUtils.getScreenWidth(this@RechargeCenterActivity)
                var layout = containerView!!.findViewById<ConstraintLayout>(R.id.cl_vip_select1)
                var layout_params = layout.layoutParams
                // Each card is half of the screen width minus 30dp, rounded. For example, a 1080
                // px screen at density 3 gives (1080 - 90) / 2 = 495 px.
                layout_params.width = ((screenWidth- SmartUtil.dp2px(30f))/2.0).roundToInt()
                containerView.setLayoutParams(layout_params)

                // Position alone decides each card's titles, price field and tag visibility:
                // position 0 shows price1 and the activity tag, position 1 shows price2 with the
                // tag hidden.
                if (position == 0) {
                    containerView!!.findViewById<TextView>(R.id.tv_title1).text = "月套餐，按月购买"
                    containerView!!.findViewById<TextView>(R.id.tv_title2).text = "适合每月抠图用户"
                    containerView!!.findViewById<TextView>(R.id.vip_price).text = price1
                    containerView!!.findViewById<TextView>(R.id.tv_activity_tag).visibility = View.VISIBLE
                } else {
                    containerView!!.findViewById<TextView>(R.id.tv_title1).text = "年套餐，按张购买"
                    containerView!!.findViewById<TextView>(R.id.tv_title2).text = "适合偶尔抠图用户"
                    containerView!!.findViewById<TextView>(R.id.vip_price).text = price2
                    containerView!!.findViewById<TextView>(R.id.tv_activity_tag).visibility = View.GONE
                }
                // The selected card gets the highlighted background with brown titles and red
                // price; the other gets the normal background with dark text.
                if (itemData) {
                    containerView!!.findViewById<ConstraintLayout>(R.id.cs_vip_select).setBackgroundResource(R.drawable.shap_vip_picture_change_bg2)
                    containerView!!.findViewById<TextView>(R.id.tv_title1).setTextColor(resources.getColor(R.color.color_823200))
                    containerView!!.findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.color_823200))
                    containerView!!.findViewById<TextView>(R.id.vip_price).setTextColor(resources.getColor(R.color.color_ff1a2e))
                    containerView!!.findViewById<TextView>(R.id.tv_vip_unit).setTextColor(resources.getColor(R.color.color_ff1a2e))
                } else {
                    containerView!!.findViewById<ConstraintLayout>(R.id.cs_vip_select).setBackgroundResource(R.drawable.shap_vip_picture_change_normal_bg2)
                    containerView!!.findViewById<TextView>(R.id.tv_title1).setTextColor(resources.getColor(R.color.color_202020))
                    containerView!!.findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.color_6F6F6F))
                    containerView!!.findViewById<TextView>(R.id.vip_price).setTextColor(resources.getColor(R.color.color_202020))
                    containerView!!.findViewById<TextView>(R.id.tv_vip_unit).setTextColor(resources.getColor(R.color.color_202020))
                }

                // A tap selects only this card, records it in clickType, sends bury event 5719
                // with the tab index, and switches mVipAdapter to that tab's package list.
                containerView!!.setOnClickListener {
                    for (i in (0 until mVipInfoAdapter.originalData.size)) {
                        mVipInfoAdapter.originalData[i] = i == position
                    }
                    mVipInfoAdapter.notifyDataSetChanged()

                    // clickType is later sent as s0 when a package is clicked.
                    clickType = position
                    if (position == 0) {
                        val map: MutableMap<String, String> = LinkedHashMap()
                        map["s0"] = "0"
                        BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("5719", map)
                        for (i in (0 until list.size)) {
                            list[i].select = i == 0
                        }
                        // Each tab change resets the selection to the first package of that tab
                        // and requests its price. No price is requested when that tab's list is empty.
                        mVipAdapter.setNewData(list)

                        if (list.isNotEmpty()) {
                            vip_sype = list[0].vipType.toString()
                            getPayType(vip_sype, couponId)
                        }


                    } else {
                        val map: MutableMap<String, String> = LinkedHashMap()
                        map["s0"] = "1"
                        BuryUtils.getInstance(this@RechargeCenterActivity).setOtherBury("5719", map)

                        for (i in (0 until listyear.size)) {
                            listyear[i].select = i == 0
                        }
                        mVipAdapter.setNewData(listyear)

                        if (listyear.isNotEmpty()) {
                            vip_sype = listyear[0].vipType.toString()
                            getPayType(vip_sype, couponId)
                        }
                    }
                    // Redraws the package list after the selection reset.
                    mVipAdapter.notifyDataSetChanged()

                }
            }
        }
        // The data is applied before the adapter is attached, so the first layout already shows
        // both cards.
        mVipInfoAdapter.applyNewData(dataList)
        recycleRightsAndInterests.adapter = mVipInfoAdapter
    }

    /**
     * 加载用户协议
     */
    private fun showUserProtocol() {
        // Builds the agreement line with two clickable titles in blue and without underline, each
        // opening MainActivity with its own url and title.
        val spanStr = SpannableString("开通即表示同意《星绘坊抠图服务协议》《星绘坊用户协议》")
        // Offsets count characters: 0–6 are the lead-in text, 7–17 the first bracketed title and
        // 18–26 the second. So the spans [7,18) and [18,27) each cover a whole title, brackets
        // included.
        spanStr.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2C7FFF")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@RechargeCenterActivity, MainActivity::class.java)
                intent.putExtra("url", "https://app.example/page/57")
                intent.putExtra("title", "星绘坊抠图服务协议")
                startActivity(intent)
            }

        }, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2C7FFF")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@RechargeCenterActivity, MainActivity::class.java)
                intent.putExtra("url", "https://app.example/page/23")
                intent.putExtra("title", "星绘坊用户协议")
                startActivity(intent)
            }

        }, 18, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A highlight color of 0 is fully transparent, so tapping a link leaves no background
        // flash.
        tv_user_protocol.setHighlightColor(0)
        tv_user_protocol.append(spanStr)
        // LinkMovementMethod is what passes taps on to the ClickableSpan objects; without it the
        // titles would not respond.
        tv_user_protocol.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends activation reports only when none of the three Rom checks matches. In that case it
     * reads the OAID, and if it is non-empty makes three report calls using the amount currently
     * shown in tv_money_count.
     */
    fun trackActivate() {
        if (Rom.isMiui()) {

        } else if (Rom.isVivo()) {

        } else if (Rom.isOppo()) {

        } else {
            val oaid = DeviceIdentifier.getOAID(this)
            if (!TextUtils.isEmpty(oaid)) {
                // The three calls differ only in their event codes; the third also sends order_id.
                // All results and errors are ignored.
                ApiMethods.instance.trackActivate(
                    "OAID", oaid,
                    "4", tv_money_count.text.toString(), object: BaseNewObserver<String>(mDisposables) {
                        override fun doOnError(e: Throwable) {
                        }

                        override fun doOnNext(t: String) {
                        }
                    })

                ApiMethods.instance.huaweiTrackActivate(
                    "OAID", oaid,
                    "paid", tv_money_count.text.toString(), object: BaseNewObserver<String>(mDisposables) {
                        override fun doOnError(e: Throwable) {
                        }

                        override fun doOnNext(t: String) {
                        }
                    })

                ApiMethods.instance.honorTrackActivate(
                    "OAID", oaid,
                    "10004", tv_money_count.text.toString(), order_id.toString(),
                    object: BaseNewObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                    }

                    override fun doOnNext(t: String) {
                    }
                })
            }
        }
    }
}
