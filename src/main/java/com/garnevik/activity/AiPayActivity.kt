/*
 * Shows an AI package purchase screen: the signed-in user's remaining usage counts, a three-column
 * grid of packages loaded from the server, and a bottom popup that creates a WeChat or Alipay
 * order for the selected package. Tapping a grid cell marks it selected, stores its vipType and
 * copies its price into ai_tv_money, which the popup and the tracking calls later read back. Order
 * creation may answer with pop_tencent_flag 1, 2 or 3 instead of payment data. That flag is kept
 * in a field so the phone-binding dialog, the three- or four-check dialogs and their retry buttons
 * send the user through verification before paying. Alipay results return through mHandler on the
 * main thread, and a successful payment posts a recharge event that refreshes the counts and
 * closes the screen two seconds later.
 */
package com.garnevik.activity

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.OaID.Rom
import com.garnevik.R
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.bean.GetUserInfoBeanNew
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.bean.ThreeCheckBean
import com.garnevik.bean.ThridBindPhoneNewBean
import com.garnevik.bean.UniqueIdBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.dialog.NewPicDownLoadDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AliPayBean
import com.garnevik.common.entity.AppParameters
import com.garnevik.common.entity.CheckBean
import com.garnevik.common.entity.WexinOrderBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.AiNumberBean
import com.garnevik.common.newNetWork.bean.AiVip
import com.garnevik.common.newNetWork.bean.AiVipData
import com.garnevik.common.utils.HmacSHA1
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.SpUtilExceptUser
import com.garnevik.common.utils.ToastUtilsImage
import com.garnevik.common.utils.CenterToast
import com.garnevik.common.utils.setImageCircleAi
import com.garnevik.common.utils.toast
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.wxapi.WXPayEntryActivity
import com.garnevik.zhifubao.AuthResult
import com.garnevik.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The back, agreement and pay buttons go through onClick; grid cells and popup views get their own
 * lambdas instead.
 */
class AiPayActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val TAG = "AiPayActivity"
    }

    lateinit var downLoadDialog: NewPicDownLoadDialog
    lateinit var et_code: EditText
    lateinit var et_phone: EditText
    /**
     * Created only when a recharge event arrives. It holds the pending delayRunnable so a repeat
     * event or onDestroy can cancel it.
     */
    private var handler: Handler? = null
    /**
     * Assigned in showAiPayItemData. showVIPInfo and the cell click listener both read it, so it
     * must be assigned before the package list response lands, or the lateinit access throws.
     */
    private lateinit var mAiPayItemAdapter: SimpleBaseAdapter<AiVip>
    /**
     * Order id from the latest create-order response; trackActivate sends it with its third
     * tracking call.
     */
    var order_id = 0
    /**
     * Verification mode from the latest create-order response: 1 opens phone binding, 2 the
     * three-check dialog, 3 the four-check dialog, and any other value pays directly. It is stored
     * so later callbacks and the error dialog's retry option can reopen the same step.
     */
    var pop_tencent_flag = 0

    lateinit var popupWindow: PopupWindow
    lateinit var tv_confirm: TextView
    lateinit var tv_get_code: TextView
    /**
     * 0 places a WeChat order and 1 an Alipay order; reset to 0 every time the payment popup
     * opens.
     */
    var type_paly = 0

    /**
     * message.what codes for mHandler; toAliPay sends SDK_PAY_FLAG together with the PayTask
     * result map.
     */
    private val SDK_AUTH_FLAG = 2
    private val SDK_PAY_FLAG = 1
    /**
     * Starts the package-list request and the usage-count request; both fill views asynchronously
     * when their responses arrive.
     */
    override fun initData() {
        showAiPayItemRecycle()
        getAiNumber()
    }

    /**
     * Last known auth key. It keeps its previous value, initially empty, whenever the saved login
     * info has none.
     */
    var auth_key: String = ""
    /**
     * Backing list handed to the adapter. showVIPInfo appends to it rather than replacing it.
     */
    var list: MutableList<AiVip> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_ai_pay

    }

    /**
     * Counts are fetched again on every resume, so returning to this screen from any other
     * activity shows fresh numbers.
     */
    override fun onResume() {
        super.onResume()
        getAiNumber()
    }


    /**
     * Posts auth_key and pt=pic, parses the raw JSON into AiNumberBean and writes num, fix_num and
     * word_num into the three counter views, then refreshes the avatar and name. A parse failure
     * or missing field is only logged, and the previous numbers stay on screen.
     */
    fun getAiNumber() {
        if (App.app.infoSave?.auth_key != null)
            auth_key = App.app.infoSave?.auth_key!!
        var map: MutableMap<String, String> = HashMap()
        map.put("auth_key", auth_key)
        map.put("pt", "pic")
        ApiMethods.instance.aiNumber(map, object : BaseNewObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JQ", "---------aiNumberBean------>doOnNext: " + t)
                try {
                    var aiNumberBean: AiNumberBean = Gson().fromJson<AiNumberBean>(t, AiNumberBean::class.java)
                    findViewById<TextView>(R.id.ai_shengyu_dianshu).setText(aiNumberBean.data.num.toString())
                    findViewById<TextView>(R.id.ai_shengyu_huitu).setText(aiNumberBean.data.fix_num.toString())
                    findViewById<TextView>(R.id.ai_shengyu_xiezuo).setText(aiNumberBean.data.word_num.toString())
                    showUserInfo()
                } catch (e: Exception) {
                    Log.e("JQ", "---------------------->doOnNext: aiNumberBean-数据解析异常")

                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JQ", "----------aiNumberBean------------>doOnError: " + e.message)
            }
        })
    }

    /**
     * Wires the three buttons and builds the empty grid; the grid's data arrives later from
     * showAiPayItemRecycle.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ai_img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.ai_tv_to_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.ai_xieyi).setOnClickListener(this)
        showAiPayItemData()
    }

    /**
     * Reads the saved login info on each call. With no login info the avatar call gets null and
     * the label shows the text null after the prefix.
     */
    private fun showUserInfo() {
        var user: LoginInfoSaveBean? = App.app.infoSave
        setImageCircleAi(findViewById<ImageView>(R.id.ai_img_head), this, user?.avatar)
        findViewById<TextView>(R.id.ai_user_name).setText("用户名: " + user?.username)
    }

    /**
     * Builds a three-column grid with nested scrolling off. Its adapter draws each package and
     * handles single selection.
     */
    private fun showAiPayItemData() {
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message).setLayoutManager(layoutManager)
        findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message).setNestedScrollingEnabled(false)
        mAiPayItemAdapter = object : SimpleBaseAdapter<AiVip>(App.context, R.layout.item_ai_price) {
            // Styles a cell from isSelect. A value of 1 gets the highlighted background, a check
            // mark and a white title, and also copies the price into ai_tv_money; any other value
            // gets the plain style. vipType is not set here, so a package that arrives
            // pre-selected shows its price while vipType keeps its old value until a cell is
            // clicked.
            override fun bindData(containerView: View, position: Int, itemData: AiVip) {
                // 更新 UI：
                containerView.findViewById<TextView>(R.id.tv_ai_count_str).text = itemData.packageName
                containerView.findViewById<TextView>(R.id.tv_ai_price).text = "￥" + itemData.price
                containerView.findViewById<TextView>(R.id.tv_ai_huitu_number).text = itemData.drawNum.toString()
                containerView.findViewById<TextView>(R.id.tv_ai_xiezuo_number).text = itemData.writeNum.toString()
                if (itemData.isSelect == 1) {
                    containerView.findViewById<RelativeLayout>(R.id.ai_pay_item).setBackgroundResource(R.drawable.shape_ai_pay_item_2)
                    containerView.findViewById<View>(R.id.ai_xian).setBackgroundColor(ContextCompat.getColor(containerView.context, R.color.color_F5D9E1))
                    containerView.findViewById<ImageView>(R.id.ai_duigou).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_ai_count_str).setTextColor(ContextCompat.getColor(containerView.context, R.color.white))
                    containerView.findViewById<TextView>(R.id.tv_ai_count_str).setBackgroundResource(R.drawable.shape_ai_pay_taocan_item)
                    findViewById<TextView>(R.id.ai_tv_money).text = itemData.price.toString()
                } else {
                    containerView.findViewById<RelativeLayout>(R.id.ai_pay_item).setBackgroundResource(R.drawable.shape_ai_pay_item)
                    containerView.findViewById<View>(R.id.ai_xian).setBackgroundColor(ContextCompat.getColor(containerView.context, R.color.color_CCCCCC))
                    containerView.findViewById<ImageView>(R.id.ai_duigou).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.tv_ai_count_str).setTextColor(ContextCompat.getColor(containerView.context, R.color.black))
                    containerView.findViewById<TextView>(R.id.tv_ai_count_str).setBackgroundResource(R.drawable.shape_ai_pay_taocan_item2)
                }

                // Keeps a single selection: the clicked position gets isSelect 1 and every other
                // item 0. Example: clicking position 2 of three items sets the flags to 0,0,1,
                // sets vipType to item 2's vipType and sets the money text to item 2's price. An
                // empty list gives the empty range 0..-1, so nothing changes.
                containerView.setOnClickListener(View.OnClickListener {
                    Log.i("JQ", position.toString())
                    for (i in 0..mAiPayItemAdapter.originalData.size - 1) {
                        if (i == position) {
                            mAiPayItemAdapter.originalData.get(i).isSelect = 1
                            vipType = mAiPayItemAdapter.originalData.get(i).vipType
                            findViewById<TextView>(R.id.ai_tv_money).setText(mAiPayItemAdapter.originalData.get(i).price.toString())
                        } else {
                            mAiPayItemAdapter.originalData.get(i).isSelect = 0
                        }
                    }
                    // Rebinds every cell so the new styles and freshly captured positions take
                    // effect.
                    mAiPayItemAdapter.notifyDataSetChanged()
                })
            }
        }
        (findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message)).adapter = mAiPayItemAdapter
    }

    /**
     * Fetches the package list. Any exception while filling the adapter is logged, and the grid
     * stays as it was.
     */
    private fun showAiPayItemRecycle() {
        ApiNewMethods.instance.aiPayVipList(object : BaseNewObserver<AiVipData>(mDisposables) {
            override fun doOnNext(t: AiVipData) {
                Log.e("JQ", "---------aiPayVipList------>doOnNext: " + t)
                try {
                    showVIPInfo(t)
                } catch (e: Exception) {
                    Log.e("JQ", "---------------------->doOnNext: aiPayVipList-数据解析异常")

                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JQ", "----------aiPayVipList------------>doOnError: " + e.message)
            }
        })
    }


    /**
     * A null response is ignored. Otherwise the packages are appended to list and the whole
     * accumulated list is handed to the adapter.
     */
    private fun showVIPInfo(bean: AiVipData?) {
        if (bean != null) {
            list.addAll(bean.vipList)
            mAiPayItemAdapter.setNewData(list)
        }
    }

    /**
     * Package type sent as the order's type field; 273 is used until the user clicks a cell.
     */
    var vipType = 273
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ai_img_back -> {
                finish()
            }
            R.id.ai_xieyi -> {
                // Opens the agreement screen through ARouter, passing a fixed url extra.
                ARouter.getInstance().build("/view/AiAgreementiActivity").withString("url", "https://www.app.example/page/70").navigation()
            }
            R.id.ai_tv_to_pay -> {//立即支付
                BuryUtils.getInstance(this).setBury("8268")
                showPoPuWindows()
            }

        }
    }

    /**
     * Builds a new full-screen payment popup on each call, shows the total and lets the user pick
     * WeChat or Alipay before ordering. The selector images change only on taps; type_paly alone
     * decides which order request runs.
     */
    private fun showPoPuWindows() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.popu_vip_pay, null, false)
        popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        //是否可以外部点击
        popupWindow.isOutsideTouchable = false
        //是否可以触摸
        popupWindow.isTouchable = true
        val view = LayoutInflater.from(this).inflate(R.layout.activity_ai_pay, null)
        //PopWindow设置展示的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)

        // The total is whatever ai_tv_money shows at this moment, which is the price of the last
        // selected or pre-selected package.
        rootView.findViewById<TextView>(R.id.vip_pay_total_money).text = findViewById<TextView>(R.id.ai_tv_money).text.toString()
        rootView.findViewById<ImageView>(R.id.img_vip_pay_delete).setOnClickListener {
            popupWindow.dismiss()
        }

        // WeChat is the default each time, which matches the else branch in toGetOrder.
        type_paly = 0
        rootView.findViewById<RelativeLayout>(R.id.new_rl_ali_pay).setOnClickListener {
            type_paly = 1
            rootView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
            rootView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
        }
        rootView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).setOnClickListener {
            type_paly = 0
            rootView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
            rootView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))

        }


        // Closes the popup first, then places the order with the payment method picked last.
        rootView.findViewById<TextView>(R.id.goto_vip_pay).setOnClickListener {
            popupWindow.dismiss()
            toGetOrder(type_paly)
        }
    }


    /**
     * 1 goes to the Alipay order; every other value, including the default 0, goes to WeChat.
     */
    private fun toGetOrder(type_paly: Int) {
        if (type_paly == 1) {
            getZhiFuBao()
        } else {
            getWeChatOrder()
        }
    }

    /**
     * Creates a WeChat order for the current vipType and the saved user id, which is empty when no
     * login info exists. pop_tencent_flag 1, 2 or 3 leads to verification instead of payment.
     * Otherwise the WeChat payment request is sent, and if the response lists pay_ways, a wx event
     * is recorded. Parse and network errors are ignored without any message.
     */
    private fun getWeChatOrder() {
        // LinkedHashMap keeps the form fields in insertion order.
        var map: MutableMap<String, String> = LinkedHashMap()
        map.put("update", "1")
        map.put("uid", App.app.infoSave?.getId()?.toString() ?: "")
        map.put("pay_way", "wx")
        map.put("pay_origin", "android")
        map.put("type", vipType.toString())
        ApiMethods.instance.post_create_order(map, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: " + t)
                try {
                    var wexinOrderBean = Gson().fromJson<WexinOrderBean>(t, WexinOrderBean::class.java)
                    // Both values are stored before branching so the verification callbacks and
                    // trackActivate can read them later.
                    pop_tencent_flag = wexinOrderBean.pop_tencent_flag
                    order_id = wexinOrderBean.order_id
                    if (wexinOrderBean.pop_tencent_flag == 1) {
                        //验证码弹窗
                        showPhoneCheckDialog()
                    } else if (wexinOrderBean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (wexinOrderBean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        toWeixinPay(wexinOrderBean)
                        if (wexinOrderBean.pay_ways != null) {
                            var map: MutableMap<String, String> = LinkedHashMap()
                            map.put("s0", "wx")
                            BuryUtils.getInstance(this@AiPayActivity).setOtherBury("2361", map)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    //获取用户信息
    private fun requestNetGetUserinfo() {
        // Fetches the user's phone number and opens the dialog chosen by the stored
        // pop_tencent_flag: 2 opens the three-check dialog, 3 the four-check dialog, and any other
        // value opens nothing. The dialog result is cast to CheckBean and passed to getUniqueId.
        ApiNewMethods.instance.requestNetGetUserInfo(object : BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("tian", "获取用户信息onError" + e.message)
            }

            override fun doOnNext(bean: GetUserInfoBeanNew) {
                if (pop_tencent_flag == 2) {
                    ShowDialog.showThreeCheckDialog(this@AiPayActivity, bean.tel) { o ->
                        getUniqueId(o as CheckBean)
                    }

                } else if (pop_tencent_flag == 3) {
                    ShowDialog.showFourCheckDialog(this@AiPayActivity, bean.tel) { o ->
                        getUniqueId(o as CheckBean)
                    }

                }

            }
        })
    }

    //显示绑定第三方弹窗
    fun showPhoneCheckDialog() {
        // Each call builds a new dialog and rebinds et_phone, et_code, tv_get_code and tv_confirm.
        // The send-code request and countDownTask read these lateinit fields afterwards, so this
        // method must run before either of them.
        val contentView = View.inflate(this, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this, contentView)
        et_phone = contentView.findViewById(R.id.et_phone)
        et_code = contentView.findViewById(R.id.et_code)
        tv_get_code = contentView.findViewById(R.id.tv_get_code)
        tv_confirm = contentView.findViewById(R.id.tv_confirm)
        tv_get_code.setOnClickListener {
            // Only checks that the trimmed input is exactly 11 characters long; the characters
            // themselves are not checked.
            if (et_phone.text.toString().trim { it <= ' ' }.length == 11) {
                Log.e("tian", "success点击")
                requestNetThridSendCode()
            } else {
                CenterToast("请输入正确的手机号")
            }
        }

        //确定
        tv_confirm.setOnClickListener {
            // Sends the raw, untrimmed text of both fields.
            requestNetThridBindPhone(et_phone.text.toString(), et_code.text.toString())
        }
        downLoadDialog.show()
    }

    //网络请求绑定手机号
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        // Requires saved login info; the !! throws when there is none.
        var info: LoginInfoSaveBean = App.app.infoSave!!
        val configMap = HashMap<String, String>()
        val nonce = RandomUtils.getSuiji()
        // Whole seconds: for example, 1700000000123 ms becomes 1700000000.
        val timestamp = System.currentTimeMillis() / 1000
        // The signed text is POST, then the path, then a query holding the access token, nonce and
        // timestamp in that order, keyed with auth_key. The phone number and code travel outside
        // the signature.
        val temp = "POST" + "/v4/user/bind/phone?accessToken=" + info.access_token + "&nonce=" + nonce + "&timestamp=" + timestamp
        val sign = HmacSHA1.hmacSha1(info.auth_key, temp)
        configMap["authKey"] = info.auth_key
        configMap["nonce"] = nonce
        configMap["timestamp"] = "" + timestamp
        configMap["sign"] = sign
        configMap["platform"] = "pic"
        configMap["appVersion"] = App.app.appVersionName
        // A null or empty deviceKey is sent as an empty string.
        configMap["deviceKey"] = if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(info.deviceKey)) "" else info.deviceKey
        configMap["bindType"] = "verifyCode"
        configMap["token"] = ""
        configMap["telNum"] = telNum
        configMap["telCode"] = telCode

        ApiNewMethods.instance.requestNetBindPhone(configMap, object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(this@AiPayActivity.applicationContext, e.message, Toast.LENGTH_SHORT).show()

                }
            }

            // Only a successful bind closes the dialog; a failed bind leaves it open for another
            // try.
            override fun doOnNext(bean: ThridBindPhoneNewBean) {
                if (bean.isIsBind) {
                    downLoadDialog.dismiss()
                    Toast.makeText(this@AiPayActivity.applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()

                } else {
                    Toast.makeText(this@AiPayActivity.applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    //发送验证码
    private fun requestNetThridSendCode() {
        // Uses the same signing scheme as the bind request, over the send-code path. The phone
        // number is passed apart from the signed fields.
        var info: LoginInfoSaveBean = App.app.infoSave!!
        val configMap = HashMap<String, String>()
        val nonce = RandomUtils.getSuiji()
        val timestamp = System.currentTimeMillis() / 1000
        val temp = "POST" + "/v4/login/bindPhoneCode?accessToken=" + info.access_token + "&nonce=" + nonce + "&timestamp=" + timestamp + ""
        val sign = HmacSHA1.hmacSha1(info.auth_key, temp)
        configMap["authKey"] = info.auth_key
        configMap["nonce"] = nonce
        configMap["timestamp"] = "" + timestamp
        configMap["sign"] = sign
        configMap["platform"] = "pic"
        configMap["appVersion"] = App.app.appVersionName
        configMap["deviceKey"] = info.deviceKey ?: ""

        ApiNewMethods.instance.requestNetSendBindCode(configMap, et_phone.text.toString(), object : BaseNewObserver<NoDataBeanNew>(mDisposables) {

            override fun doOnError(e: Throwable) {
                // Re-enables the button so the user can ask again after a failure.
                tv_get_code.isEnabled = true
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(this@AiPayActivity.applicationContext, e.message, Toast.LENGTH_SHORT).show()

                }
            }

            // On success the button is locked and the 60-second countdown starts on mHandler;
            // countDownTask re-enables the button when it ends.
            override fun doOnNext(bean: NoDataBeanNew) {
                try {
                    tv_get_code.isEnabled = false
                    tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                    mHandler.post(countDownTask)
                } catch (e: Exception) {
                    Log.e("tian", "发送验证码:erro" + e.message)
                }
            }

        })

    }

    /**
     * 获取 unique_id
     */
    private fun getUniqueId(checkBean: CheckBean) {
        // Requests a unique_id using the mobile number and bank card from the dialog result, then
        // runs threeCheck with all the details. Any code other than 1 shows the error dialog: its
        // option 1 opens customer chat, and option 2 reopens the verification step that matches
        // pop_tencent_flag.
        ApiMethods.instance.getUniqueId(checkBean.mobile, checkBean.bank_card, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(this@AiPayActivity.applicationContext, e.message, Toast.LENGTH_SHORT).show()

                }
            }

            override fun doOnNext(t: String) {
                var bean = Gson().fromJson<UniqueIdBean>(t, UniqueIdBean::class.java)
                if (bean.code == 1) {
                    threeCheck(checkBean.name, checkBean.mobile, checkBean.card_id, checkBean.bank_card, bean.data.unique_id)
                } else {
                    ShowDialog.showCheckErrorDialog(this@AiPayActivity, bean.msg) { o ->
                        if (o == "1") {//联系客服
                            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                        } else if (o == "2") {
                            if (pop_tencent_flag == 1) {
                                //验证码弹窗
                                showPhoneCheckDialog()
                            } else if (pop_tencent_flag == 2) {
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
     * 验证 三要素/四要素
     */
    private fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String) {
        // Submits name, mobile, ID card, bank card and unique_id. Code 1 shows the success dialog;
        // any other code shows the same error dialog and retry routing as getUniqueId.
        ApiMethods.instance.threeCheck(name, mobile, card_id, bank_card, unique_id, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(this@AiPayActivity.applicationContext, e.message, Toast.LENGTH_SHORT).show()

                }
            }

            override fun doOnNext(t: String) {
                val bean = Gson().fromJson(t, ThreeCheckBean::class.java)
                if (bean.code == 1) {
                    ShowDialog.showCheckSuccessDialog(this@AiPayActivity)
                } else {

                    ShowDialog.showCheckErrorDialog(this@AiPayActivity, bean.msg) { o ->
                        if (o == "1") {//联系客服
                            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                        } else if (o == "2") {
                            if (pop_tencent_flag == 1) {
                                //验证码弹窗
                                showPhoneCheckDialog()
                            } else if (pop_tencent_flag == 2) {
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

    // 微信支付宝支付

    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        // Registers with the WeChat SDK and, only when WeChat is installed, sends a PayReq built
        // from the order's appParameters; otherwise it shows a toast. The result of sendReq is not
        // read here.
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (api.isWXAppInstalled) {
            val datas: AppParameters? = wexinOrderBean?.wechatPay?.appParameters
            val req = PayReq()
            WXPayEntryActivity.setIsAi(true)
            req.appId = datas?.appid //你appid
            req.partnerId = datas?.partnerid
            req.prepayId = datas?.prepayid
            req.packageValue = datas?.`package`
            req.nonceStr = datas?.noncestr
            req.timeStamp = datas?.timestamp.toString()
            req.sign = datas?.paySign
            api.sendReq(req)
        } else {
            showToast("请去安装微信，再进行支付")
        }

    }

    /**
     * Mirrors getWeChatOrder with pay_way alipay: the same verification branches on
     * pop_tencent_flag, otherwise PayTask runs and an ali event is recorded when pay_ways is
     * present.
     */
    private fun getZhiFuBao() {
        var map: MutableMap<String, String> = LinkedHashMap()
        map.put("update", "1")
        map.put("uid", App.app.infoSave?.getId()?.toString() ?: "")
        map.put("pay_way", "alipay")
        map.put("pay_origin", "android")
        map.put("type", vipType.toString())
        ApiMethods.instance.post_create_order(map, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
            }

            override fun doOnNext(t: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: " + t)
                try {
                    val aliPayBean = Gson().fromJson<AliPayBean>(t, AliPayBean::class.java)
                    // Stored before branching, as in the WeChat path.
                    pop_tencent_flag = aliPayBean.pop_tencent_flag
                    order_id = aliPayBean.order_id

                    if (aliPayBean.pop_tencent_flag == 1) {
                        //验证码弹窗
                        showPhoneCheckDialog()
                    } else if (aliPayBean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (aliPayBean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        toAliPay(aliPayBean)
                        if (aliPayBean.pay_ways != null) {
                            var map: MutableMap<String, String> = LinkedHashMap()
                            map.put("s0", "ali")
                            BuryUtils.getInstance(this@AiPayActivity).setOtherBury("2361", map)
                        }

                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The true argument asks
     * the SDK to show its loading UI. The result map goes to mHandler, which handles it on the
     * main thread where views and toasts can be used.
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        val mRunnable =
                Runnable {
                    val alipay = PayTask(this@AiPayActivity)
                    val result = alipay.payV2(aliPayBean?.alipayIframe, true)
                    Log.i("msp", result.toString())
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }

        // 必须异步调用
        val payThread = Thread(mRunnable)
        payThread.start()
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built on the
     * main thread. Its messages and posted runnables, including countDownTask, therefore run on
     * the main looper.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Only resultStatus 9000 counts as success; every other status shows 支付未完成 and
                    // records an error event.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo: String = payResult.result // 同步返回需要验证的信息
                    val resultStatus: String = payResult.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success: record event 3531 with the optional s4 path, show a toast,
                        // record the success event, call trackActivate, then post
                        // EVENT_PUSH_RECHARGE one second later. onMessageEvent turns that event
                        // into a refresh, a second trackActivate call and a delayed finish.
                        var map = BuryUtils.getMap()
                        addParmMethod(map)
                        BuryUtils.getInstance(this@AiPayActivity).setOtherBury("3531", map)
                        ToastUtilsImage.showCustomToastCenter("充值成功")
                        upPoint("success")
                        trackActivate()
                        Handler().postDelayed(Runnable {
                            var myMessageEvent: MyMessageEvent = MyMessageEvent()
                            myMessageEvent.tag = EventTag.EVENT_PUSH_RECHARGE
                            EventBus.getDefault().post(myMessageEvent)
                        }, 1000)

                        // The point and pointM preferences are reported once with this purchase
                        // and then cleared, so a later purchase does not report them again.
                        val point = SpUtilExceptUser.getString(this@AiPayActivity, "point")
                        val pointM = SpUtilExceptUser.getString(this@AiPayActivity, "pointM")
                        var pointMap: MutableMap<String, String> = HashMap()
                        pointMap["s0"] = point
                        pointMap["s1"] = pointM
                        BuryUtils.getInstance(this@AiPayActivity.application).setOtherBury("6541", pointMap)

                        SpUtilExceptUser.putString(this@AiPayActivity, "point", "")
                        SpUtilExceptUser.putString(this@AiPayActivity, "pointM", "")
                    } else {
                        toast("支付未完成")
                        upPoint("error")

                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus: String = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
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
     * Records event 2361 with s0 set to ali and the given outcome as s1; it is called only from
     * the Alipay result branch of mHandler.
     */
    private fun upPoint(mess: String) {
        val sharePreferenceHelp = SharePreferenceHelp(this)
        var beginTime = sharePreferenceHelp.getStringValue("pay_start")
        if (beginTime != null) {
            var nowTime = System.currentTimeMillis() / 1000
            beginTime.toInt()
        }
        var map: MutableMap<String, String> = LinkedHashMap()
        map.put("s0", "ali")
        map.put("s1", mess)
        BuryUtils.getInstance(this).setOtherBury("2361", map)
    }

    override fun isFullScreen(): Boolean {
        return true
    }


    //验证码短信
    private var time = 60
    /**
     * Each run decrements time, shows the remaining seconds and reposts itself one second later.
     * When time reaches -1, it removes the repost, restores 获取验证码 and the button, and resets time
     * to 60 for the next request. Trace: the first run shows 59s, the sixtieth shows 0s, and the
     * sixty-first resets everything.
     */
    private val countDownTask: Runnable = object : Runnable {
        override fun run() {
            time--
            tv_get_code.setText("(" + time + "s)后重新获取")
            // The repost happens before the end check, which is why the end branch must call
            // removeCallbacks to stop the final repost.
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.setText("获取验证码")
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.isEnabled = true
            }
        }
    }

    /**
     * Adds the TEQUAN_LUJING value from the no_config preferences as s4, only when it is
     * non-empty; the map passed in is changed in place.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        var pathName = getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(pathName)) {
            map.put("s4", pathName.toString())
        }
    }

    /**
     * Closes the screen. onMessageEvent schedules it, and onDestroy cancels it so it cannot run
     * after the activity is gone.
     */
    private val delayRunnable = Runnable {
        finish()
    }


    /**
     * Runs on the main thread. A recharge event refreshes counts and tracking, then schedules
     * finish two seconds later. A repeat event first cancels the pending finish, so only the
     * latest one fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        when (event.tag) {
            EventTag.EVENT_PUSH_RECHARGE -> {
                getAiNumber()
                trackActivate()
                handler?.removeCallbacks(delayRunnable)
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(delayRunnable, 2000)
            }
            else -> {
            }
        }
    }

    /**
     * Registered only between onStart and onStop, so events posted while the screen is not visible
     * are not delivered here; the count refresh in onResume still runs when the screen returns.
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
     * Drops any pending finish so it does not fire on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacks(delayRunnable)
        handler = null
    }

    //OAID
    fun trackActivate() {
        // Runs only when none of the three Rom checks match and a non-empty OAID is available. It
        // then sends three tracking calls with the amount text from ai_tv_money, the third also
        // carrying order_id. Their responses and errors are ignored.
        if (!Rom.isMiui() && !Rom.isVivo() && !Rom.isOppo()) {
            val oaid = DeviceIdentifier.getOAID(this)
            if (!TextUtils.isEmpty(oaid)) {
                ApiMethods.instance.trackActivate("OAID", oaid, "4", findViewById<TextView>(R.id.ai_tv_money).text.toString(), object : BaseNewObserver<String>(mDisposables) {
                    override fun doOnNext(s: String) {}
                    override fun doOnError(e: Throwable) {}
                })

                ApiMethods.instance.huaweiTrackActivate("OAID", oaid, "paid", findViewById<TextView>(R.id.ai_tv_money).text.toString(), object : BaseNewObserver<String>(mDisposables) {
                    override fun doOnNext(s: String) {}
                    override fun doOnError(e: Throwable) {}
                })

                ApiMethods.instance.honorTrackActivate("OAID", oaid, "10004", findViewById<TextView>(R.id.ai_tv_money).text.toString(), order_id.toString(), object : BaseNewObserver<String>(mDisposables) {
                    override fun doOnNext(s: String) {}
                    override fun doOnError(e: Throwable) {}
                })
            }
        }
    }

}
