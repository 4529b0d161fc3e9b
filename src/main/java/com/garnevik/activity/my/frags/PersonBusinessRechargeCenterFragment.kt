/*
 * Builds the purchase page for personal-business membership tiers: a fixed row of rights, a
 * server-loaded row of tiers, two payment-method options and agreement links. initData requests
 * the tiers, and showVIPInfo preselects the first buyable one and calls getPayType. Every price
 * result is copied into the shared mPersonBusinessVipData and handed to the host activity through
 * MyPersonBusinessSendValue. Tapping a buyable tier reselects it and requests a new price. The pay
 * button calls goPay on the host only after passing the unavailable, price-failure and agreement
 * checks, so the activity pays with the data it last received.
 */
package com.garnevik.activity.my.frags

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.activity.my.NewRechargeCenterActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.PersonBusinessRechargeInfoBean
import com.garnevik.common.newNetWork.bean.PersonBusinessVipData
import com.garnevik.common.newNetWork.bean.RechargeDataBean
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods
import java.util.ArrayList
import java.util.LinkedHashMap

class PersonBusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Tier adapter, created in showVipRecycle. The tier response and each row click both use it,
     * so initView has to run before any tier data arrives.
     */
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<PersonBusinessRechargeInfoBean>
    /**
     * State shared with the host. getPayType fills the price fields, the payment toggles set
     * type_pay, showUnEnableUI sets ishug and showVIPInfo sets hint.
     */
    lateinit var mPersonBusinessVipData: PersonBusinessVipData
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    /**
     * Only showWechatUI and showAliUI write this value. Each successful price response copies it
     * into mPersonBusinessVipData.type_pay.
     */
    var type_paly = 0 //0  微信 1 支付宝

    /**
     * Replaced after tiers load with the user's vip_type from App.app.infoSave. Through toString
     * this becomes the text "null" when infoSave is null.
     */
    var current_vipType = "1"
    /**
     * Starts false and is flipped by the iv_xieyi icon. The pay button refuses to proceed while it
     * is false.
     */
    var isAgree = false
    /**
     * vipType of the tier currently selected, as text. showVIPInfo and the row click set it, and
     * it is sent as the tier argument of getPayType.
     */
    var vip_type = ""
    /**
     * Passed unchanged to every price request and echoed into mPersonBusinessVipData.couponId.
     */
    var couponId = ""
    /**
     * Holds the unusedCouponPrice of the latest successful price response and starts at "0".
     */
    var unusedCouponPrice: String ="0"
    /**
     * Set after a failed price request and cleared by the next successful one. The pay button
     * checks it before goPay.
     */
    private var priceFailed = false

    /**
     * Host callback, assigned in onAttach before any request can answer.
     */
    lateinit var mMySendValue: MyPersonBusinessSendValue

    /**
     * Tiers gathered by showVIPInfo. It is only appended to, never cleared, and the same list
     * instance is handed to the adapter.
     */
    var list: MutableList<PersonBusinessRechargeInfoBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_person_business_recharge_center
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a NewRechargeCenterActivity can host this fragment. Any other context fails this
        // cast with a ClassCastException.
        mMySendValue = context as NewRechargeCenterActivity
    }

    companion object {
        const val TAG = "PersonBusinessRechargeCenterFragment"
    }

    /**
     * Builds the rights list, starts the tier request and fills the agreement links. The tier
     * callback needs the adapter and mPersonBusinessVipData that initView creates.
     */
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }

    override fun initView(view: View) {
        // Created before the click handlers and requests that write into it.
        mPersonBusinessVipData = PersonBusinessVipData()
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.bbbbbb).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.iv_xieyi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        showVipRecycle()
    }


    private fun showVipRecycle() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).layoutManager = mLayoutManager
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled = false
        // Each row takes one of three styles. A tier that cannot be bought is grey, and a buyable
        // tier looks different when selected and when not.
        mBusinessVipAdapter = object : SimpleBaseAdapter<PersonBusinessRechargeInfoBean>(
            requireContext(),
            R.layout.item_person_business_vip_info_layout_new
        ) {
            override fun bindData(containerView: View, position: Int, itemData: PersonBusinessRechargeInfoBean) {
                //会员标签
                if (itemData.saleSlogan != null && itemData.saleSlogan.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan!![0]
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                }
                //会员售价
                containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()
                //会员原价
                if (itemData.originPrice>0){
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }else{
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                }
                //首购提示
                if (!TextUtils.isEmpty(itemData.traitThird)){
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird
                }else{
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                }
                //具备第一行特权数量描述文字
                containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor
                //具备第二行特权数量描述文字
                containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor
                //会员时长描述文字
                containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name
                // A tier that cannot be bought gets the grey style even if its select flag is
                // true.
                if (!itemData.isBuy) {
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                    containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_d2d2d2))
                } else {
                    if (itemData.select) {
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_person_buss_bg2)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_person_buss_vip_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_5D3600))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))
                        // Binding the selected row also scrolls the list to it and sets the coupon
                        // banner from that tier. Every rebind, such as the one after a click,
                        // therefore brings the banner back in line with the selection.
                        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).scrollToPosition(position)
                        show85Fun(itemData.has_85_Coupon)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg5)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_person_buss_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_714200))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))
                    }

                }
                containerView.setOnClickListener {
                    // Taps on a tier that cannot be bought are dropped completely: no event is
                    // recorded, no price is requested and the selection stays.
                    if (!itemData.isBuy) {
                        return@setOnClickListener
                    }
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["s0"] = itemData.vipType.toString()
                    // Records a tracking event with the tier's vipType stored under key s0.
                    BuryUtils.getInstance(activity).setOtherBury("5887", map)
                    // The auto-renewal rules link is shown only for tiers with isMonthBuy. Its
                    // text is reset in both branches.
                    if (itemData.isMonthBuy) {
                        requireView().findViewById<TextView>(R.id.tv_user_protocol3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《图怪兽自动续费服务规则》"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_user_protocol3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《图怪兽自动续费服务规则》"
                    }
                    vip_type = itemData.vipType.toString()
                    // The price request goes out before the list is redrawn and answers later.
                    // Until it does, priceFailed and the host's data still describe the previous
                    // tier. For example, tapping a tier with vipType 3 sets vip_type to "3" and
                    // sends "3" with the current couponId.
                    getPayType(vip_type,couponId)
                    mBusinessVipAdapter.run {
                        // Exactly one row ends up selected. Tapping position 2 of four tiers
                        // leaves the flags as false, false, true, false. notifyDataSetChanged then
                        // rebinds every row, which runs show85Fun for the new choice.
                        for (i in originalData.indices) {
                            originalData[i].select = i == position
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).adapter = mBusinessVipAdapter
    }
    /**
     * Shows or hides the coupon banner rl_ticket_85_l. It is called from showVIPInfo and from the
     * binding of the selected row.
     */
    fun show85Fun(has85Coupon:Boolean){
        if (has85Coupon){
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.GONE
        }


    }

    //获取价格
    private fun getVipMoneyData() {
        // Requests the tier list and passes mDisposables to the observer.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type-------personBusiness------>doOnNext: $t")
                // Any exception thrown while showing the tiers is caught and logged.
                // current_vipType then keeps its old value, and list may stay partly filled.
                try {
                    showVIPInfo(t)
                    current_vipType = App.app.infoSave?.vip_type.toString()
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }

            }

            // A failed tier request is only logged, so no tiers appear and no price is requested.
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: ${e.message}")
            }
        })
    }


    private fun showVIPInfo(t: RechargeDataBean?) {
        t?.let {
            // With no tiers, nothing is added, the adapter is not updated and the payment UI is
            // not chosen. getPayType below still runs with the current vip_type.
            if (t.businessVIPRes.isNotEmpty()) {
                for (i in 0 until t.businessVIPRes.size) {
                    val bean: PersonBusinessRechargeInfoBean = t.businessVIPRes[i]
                    bean.select = false
                    list.add(bean)
                }
                // Preselects the first tier that can be bought. With isBuy values false, true,
                // true, index 1 is selected and its vipType becomes vip_type.
                for (j in list.indices){
                    if (list[j].isBuy){
                        vip_type = list[j].vipType.toString()
                        list[j].select = true
                        show85Fun(list[j].has_85_Coupon)
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                isBuyShow()
                // When userInfo is null, the hint becomes the text "null" through toString.
                mPersonBusinessVipData.hint = t.userInfo?.hint.toString()
            }
            // Asks for the price of the preselected tier. It sits outside the non-empty check, so
            // it runs for every response.
            getPayType(vip_type,couponId)
        }
    }

    /**
     * Finds the first buyable tier. The payment method is switched only when that tier is at index
     * 0: isMonthBuy selects the ll_zhifubao option and anything else selects ll_wechat. If the
     * first buyable tier is at index 1, the payment UI keeps its current state. If no tier can be
     * bought, the page switches to the unavailable state.
     */
    private fun isBuyShow() {
        if (list.size > 0) {
            var isCanBuy = false
            for (i in list.indices) {
                if (list[i].isBuy) {
                    isCanBuy = true
                    if (i == 0) {
                        if (list[i].isMonthBuy) {
                            showAliUI()
                        } else {
                            showWechatUI()
                        }
                    }
                    break
                }
            }
            if (!isCanBuy) {
                showUnEnableUI()
            }

        }
    }

    /**
     * Greys the pay button and sets ishug, which makes later pay clicks return at once. It then
     * pushes that state to the host.
     */
    private fun showUnEnableUI() {
        requireView().findViewById<TextView>(R.id.tv_pay).setBackgroundResource(R.mipmap.icon_person_pay_gray)
        mPersonBusinessVipData.ishug = true
        mMySendValue.personBusiness(mPersonBusinessVipData)
    }

    /**
     * Asks for the final price of tier "position" with coupon "couId". It copies the result,
     * together with the current payment method, into mPersonBusinessVipData and pushes it to the
     * activity. After a failed parse or a network error the activity keeps the last price it
     * received, and paying is blocked until a later price request succeeds.
     */
    fun getPayType(position: String, couId: String) {
        // The user id is sent as text, which is "null" when infoSave is null, together with the
        // tier and coupon.
        ApiMethods.instance.get_pay_price(App.app.infoSave?.id.toString(), position, couId, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                try {
                    // A malformed body or a missing data object throws here and lands in the catch
                    // below.
                    val payTypeBean: GetPayTypeBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                    unusedCouponPrice = payTypeBean.data.unusedCouponPrice
                    mPersonBusinessVipData.price = payTypeBean.data.price.toString()
                    mPersonBusinessVipData.discountDesc = payTypeBean.data.discountDesc
                    mPersonBusinessVipData.unusedCouponPrice = payTypeBean.data.unusedCouponPrice
                    mPersonBusinessVipData.couponId = couId
                    mPersonBusinessVipData.vipType = position
                    // Takes the payment method selected when the response arrives, not the one
                    // selected when the request was made.
                    mPersonBusinessVipData.type_pay = type_paly
                    mPersonBusinessVipData.isUpgradeKind = payTypeBean.data.isUpgradeKind
                    mPersonBusinessVipData.upgradeKindHint = payTypeBean.data.upgradeKindHint
                    // The host is told only after every field has been copied, so it never
                    // receives a half-updated price.
                    mMySendValue.personBusiness(mPersonBusinessVipData)
                    priceFailed = false

                } catch (e: Exception) {
                    priceFailed = true
                }
            }

            override fun doOnError(e: Throwable) {
                priceFailed = true
            }
        })
    }

    /**
     * The rights row is static. Its content depends only on each row's position.
     */
    private fun showVIpRightsAndInterests() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).layoutManager = mLayoutManager
        val list = ArrayList<String>()
        // The range 0..6 is inclusive, so this adds seven empty strings. bindData ignores the
        // strings and picks each icon and text by position.
        for (i in 0..6) {
            list.add("")
        }
        mVipInfoAdapter = object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren2)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "170万模板"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "支持个人商用"
                    }
                    1 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "无水印下载"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "高清下载"
                    }
                    2 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon99)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "买一送四"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "图片PPT视频H5"

                    }
                    3 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "个人商用"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "版权保障"
                    }
                    4 -> {

                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "云端管理"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "所有作品"
                    }
                    5 -> {

                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "高速通道"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "优先下载"
                    }
                    6 -> {

                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "提供发票"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "报销无忧"

                    }
                }
            }
        }
        mVipInfoAdapter.applyNewData(list)
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).adapter = mVipInfoAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pay -> {
                // Checks run in a fixed order: unavailable tiers, then a failed price, then
                // agreement. Only if all three pass does the host start payment.
                if (mPersonBusinessVipData.ishug) return
                if (priceFailed) {
                    toast("价格获取失败，请重新选择套餐")
                    return
                }
                if (!isAgree) {
                    toast("请先阅读并同意相关协议")
                    return
                }
                mMySendValue.goPay()
            }
            R.id.ll_wechat -> {
                showWechatUI()
            }
            R.id.ll_zhifubao -> {
                showAliUI()
            }
            R.id.bbbbbb -> {
                // Opens the membership explanation page through an ARouter route, passing the page
                // address as the url extra.
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString("url", "https://h5-test.app.example/ips_app_page?pagetype=vipexplain&current=commercial")
                    .navigation()
            }

            R.id.iv_xieyi -> {
                // Each tap flips agreement and swaps the checkbox image to match.
                isAgree = !isAgree
                if (isAgree) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.un_se_xieyi)
                }
            }
        }
    }

    /**
     * Selects the ll_wechat option as value 0 and updates both option visuals. It does not call
     * personBusiness, so the host only sees the new value through mPersonBusinessVipData.
     */
    private fun showWechatUI() {
        type_paly = 0
        mPersonBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setBackgroundResource(R.drawable.bg_pay_wechat)
        requireView().findViewById<ImageView>(R.id.iv_zhifubao).setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setBackgroundResource(R.drawable.bg_pay_normal)

    }

    /**
     * Selects the ll_zhifubao option as value 1, the mirror of showWechatUI, and likewise does not
     * notify the host.
     */
    private fun showAliUI() {
        type_paly = 1
        mPersonBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_zhifubao).setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setBackgroundResource(R.drawable.bg_pay_zhifubao)
        requireView().findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setBackgroundResource(R.drawable.bg_pay_normal)

    }

    private fun showUserProtocol() {
        // With no activity, help is null. The name is then shown as null inside the brackets, and
        // the link becomes the text "null".
        val help = activity?.let { SharePreferenceHelp(it) }
        val firmVipProtoName = help?.getStringValue("firmVipProtoName1")
        val firmVipProtoLink = help?.getStringValue("firmVipProtoLink1").toString()
        requireView().findViewById<TextView>(R.id.tv_user_protocol).text = "《$firmVipProtoName》"
        // Each agreement link opens MainActivity with a url and a title extra.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", firmVipProtoLink)
            intent.putExtra("title", firmVipProtoName)
            startActivity(intent)

        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = "《个人商用授权协议》"
        requireView().findViewById<TextView>(R.id.tv_user_protocol_privacy).text = "《隐私政策》"
        // This link starts with the layout's visibility. Only a tier click shows or hides it.
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《图怪兽自动续费服务规则》"

        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", "https://app.example/page/5")
            intent.putExtra("title", "个人商用授权协议")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol_privacy).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", "https://app.example/page/24")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", "https://app.example/page/33")
            intent.putExtra("title", "图怪兽自动续费服务规则")
            startActivity(intent)
        }

    }

    /**
     * Implemented by the host activity. personBusiness receives the latest tier, price and payment
     * state, and goPay asks the host to start payment once the pay checks have passed.
     */
    interface MyPersonBusinessSendValue{
        fun personBusiness(data : PersonBusinessVipData)

        fun goPay()
    }
}
