package com.garnevik.frags

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.OaID.Rom
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AliPayBean
import com.garnevik.common.entity.WexinOrderBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.bean.BusinessVipData
import com.garnevik.common.newNetWork.bean.PersonBusinessVipData
import com.garnevik.common.utils.ToastUtil
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiMethods
import com.garnevik.wxapi.WXPayEntryActivity
import com.garnevik.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员充值中心（可嵌入页面的版本）：企业协作版 / 个人协作版两个标签，子页面选好套餐和支付方式后
 * 通过 business()/personBusiness() 交回，goPay() 下单并拉起微信或支付宝支付。
 */
class NewRechargeCenterFragment : BaseFragment(), View.OnClickListener,
    NewBusinessRechargeCenterFragment.MyBusinessSendValue,
    NewPersonBusinessRechargeCenterFragment.MyPersonBusinessSendValue {

    private val SDK_PAY_FLAG = 1

    /** 1 企业协作版，2 个人协作版（与充值中心页的下标一致） */
    private var fragmentIndex = 1
    private var mCurrentFragment: BaseFragment? = null
    private var mBusinessFragment: NewBusinessRechargeCenterFragment? = null
    private var mPersonBusinessFragment: NewPersonBusinessRechargeCenterFragment? = null
    private var mBusinessVipData: BusinessVipData? = null
    private var mPersonBusinessVipData: PersonBusinessVipData? = null
    private var order_id = 0

    /** Alipay's PayTask blocks, so it runs on a thread and hands its result back here. */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String, String>)
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    ToastUtil.showTextToast(activity, "支付成功")
                    paySucceeded()
                } else {
                    ToastUtil.showTextToast(activity, "支付未完成")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_recharge_center
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_tab_business).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_tab_person_business).setOnClickListener(this)
    }

    /** Shows the tab last chosen (business at first); calling it again keeps the pages. */
    override fun initData() {
        if (fragmentIndex == 2) showPersonBusinessFragment() else showBusinessFragment()
    }

    private fun showBusinessFragment() {
        if (mBusinessFragment == null) {
            mBusinessFragment = childFragmentManager.findFragmentByTag("NewBusinessRechargeCenterFragment")
                    as? NewBusinessRechargeCenterFragment ?: NewBusinessRechargeCenterFragment()
        }
        mBusinessFragment!!.set(this)
        fragmentIndex = 1
        switchFragment(mBusinessFragment!!, "NewBusinessRechargeCenterFragment")
    }

    private fun showPersonBusinessFragment() {
        if (mPersonBusinessFragment == null) {
            mPersonBusinessFragment = childFragmentManager.findFragmentByTag("NewPersonBusinessRechargeCenterFragment")
                    as? NewPersonBusinessRechargeCenterFragment ?: NewPersonBusinessRechargeCenterFragment()
        }
        mPersonBusinessFragment!!.set(this)
        fragmentIndex = 2
        switchFragment(mPersonBusinessFragment!!, "NewPersonBusinessRechargeCenterFragment")
    }

    private fun switchFragment(to: BaseFragment, tag: String) {
        showTabs()
        if (mCurrentFragment === to) return
        val transaction = childFragmentManager.beginTransaction()
        mCurrentFragment?.let { transaction.hide(it) }
        if (to.isAdded) {
            transaction.show(to)
        } else {
            transaction.add(R.id.recharge_child_frameLayout, to, tag)
        }
        transaction.commitAllowingStateLoss()
        mCurrentFragment = to
        showPayUI()
    }

    private fun showTabs() {
        val view = view ?: return
        val selected = resources.getColor(R.color.color_202020)
        val normal = resources.getColor(R.color.color_999999)
        view.findViewById<TextView>(R.id.tv_tab_business).setTextColor(if (fragmentIndex == 1) selected else normal)
        view.findViewById<TextView>(R.id.tv_tab_person_business).setTextColor(if (fragmentIndex == 2) selected else normal)
    }

    /** 顶部提示使用当前标签的会员提示语 */
    private fun showPayUI() {
        val hint = if (fragmentIndex == 1) mBusinessVipData?.hint else mPersonBusinessVipData?.hint
        if (!TextUtils.isEmpty(hint)) {
            view?.findViewById<TextView>(R.id.tv_vip_tip)?.text = hint
        }
    }

    override fun business(data: BusinessVipData) {
        mBusinessVipData = data
        showPayUI()
    }

    override fun personBusiness(data: PersonBusinessVipData) {
        mPersonBusinessVipData = data
        showPayUI()
    }

    /** Upgrading to another kind of plan is confirmed first; otherwise the order is made at once. */
    override fun goPay() {
        val upgrade = if (fragmentIndex == 1) mBusinessVipData?.isUpgradeKind else mPersonBusinessVipData?.isUpgradeKind
        val upgradeHint = if (fragmentIndex == 1) mBusinessVipData?.upgradeKindHint else mPersonBusinessVipData?.upgradeKindHint
        if (upgrade == true) {
            ShowDialog.showBusinessVipUpBuyDialog(activity, upgradeHint) { toGetOrder() }
        } else {
            toGetOrder()
        }
    }

    /** type_pay 0 微信，1 支付宝 */
    private fun toGetOrder() {
        val typePay = (if (fragmentIndex == 1) mBusinessVipData?.type_pay else mPersonBusinessVipData?.type_pay) ?: return
        val vipType = (if (fragmentIndex == 1) mBusinessVipData?.vipType else mPersonBusinessVipData?.vipType) ?: ""
        val couponId = (if (fragmentIndex == 1) mBusinessVipData?.couponId else mPersonBusinessVipData?.couponId) ?: ""
        val isAli = typePay == 1
        val mapParams: MutableMap<String, String> = LinkedHashMap()
        mapParams["update"] = "1"
        mapParams["uid"] = App.app.infoSave.id ?: ""
        mapParams["pay_way"] = if (isAli) "alipay" else "wx"
        mapParams["pay_origin"] = "android"
        mapParams["type"] = vipType
        mapParams["couponId"] = couponId
        ApiMethods.instance.post_create_order(mapParams, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                ToastUtil.showTextToast(activity, "下单失败")
            }

            override fun doOnNext(t: String) {
                try {
                    if (isAli) {
                        val bean = Gson().fromJson(t, AliPayBean::class.java)
                        order_id = bean.order_id
                        if (needsIdentityCheck(bean.pop_tencent_flag)) return
                        toAliPay(bean.alipayIframe)
                    } else {
                        val bean = Gson().fromJson(t, WexinOrderBean::class.java)
                        order_id = bean.order_id
                        if (needsIdentityCheck(bean.pop_tencent_flag)) return
                        toWeixinPay(bean)
                    }
                } catch (e: Exception) {
                    ToastUtil.showTextToast(activity, "下单失败")
                }
            }
        })
    }

    /**
     * pop_tencent_flag 1-3 asks for a phone / identity check before paying; that flow lives in the
     * full recharge screen, so here the purchase stops with a hint.
     */
    private fun needsIdentityCheck(flag: Int): Boolean {
        if (flag in 1..3) {
            ToastUtil.showTextToast(activity, "请先完成身份验证后再购买")
            return true
        }
        return false
    }

    private fun toAliPay(orderInfo: String) {
        val act = activity ?: return
        Thread {
            val result = PayTask(act).payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()
    }

    /** The WeChat result comes back through WXPayEntryActivity as EVENT_PUSH_RECHARGE. */
    private fun toWeixinPay(bean: WexinOrderBean) {
        val api = WXAPIFactory.createWXAPI(activity, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUtil.showTextToast(activity, "请去安装微信，再进行支付")
            return
        }
        val appParameters = bean.wechatPay?.appParameters
        val req = PayReq()
        WXPayEntryActivity.setIsAi(false)
        req.appId = appParameters?.appid
        req.partnerId = appParameters?.partnerid
        req.prepayId = appParameters?.prepayid
        req.packageValue = appParameters?.`package`
        req.nonceStr = appParameters?.noncestr
        req.timeStamp = appParameters?.timestamp.toString()
        req.sign = appParameters?.paySign
        api.sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            paySucceeded()
        }
    }

    /** Reports activation and tells the app that the VIP state changed. */
    private fun paySucceeded() {
        trackActivate()
        val eventMyMessage = MyMessageEvent()
        eventMyMessage.tag = EVENT_PRIVILEGE_VIP
        EventBus.getDefault().post(eventMyMessage)
    }

    /** 付费激活上报：MIUI、vivo、OPPO 不上报，其余设备有 OAID 时上报三个渠道 */
    private fun trackActivate() {
        if (Rom.isMiui() || Rom.isVivo() || Rom.isOppo()) return
        val context = context ?: return
        val price = (if (fragmentIndex == 1) mBusinessVipData?.price else mPersonBusinessVipData?.price) ?: ""
        val oaid: String = DeviceIdentifier.getOAID(context) ?: ""
        if (TextUtils.isEmpty(oaid)) return
        ApiMethods.instance.trackActivate("OAID", oaid, "4", price, NewRechargeCenterTrackActivateObserver1(mDisposables))
        ApiMethods.instance.huaweiTrackActivate("OAID", oaid, "paid", price, NewRechargeCenterTrackActivateObserver2(mDisposables))
        ApiMethods.instance.honorTrackActivate("OAID", oaid, "10004", price, order_id.toString(),
            NewRechargeCenterTrackActivateObserver3(mDisposables))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_tab_business -> showBusinessFragment()
            R.id.tv_tab_person_business -> showPersonBusinessFragment()
        }
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
