/*
 * Shows a business VIP recharge page: a horizontal list of purchasable plans, a fixed row of eight
 * benefit cards, two payment-method toggles and agreement links. Loading starts with get_pay_type,
 * whose reply fills the plan list and preselects the first buyable plan, then get_pay_price prices
 * the selected plan and hands the filled BusinessVipData to the parent fragment through
 * business(). The fields vip_type, couponId, type_paly and mBusinessVipData carry the current
 * selection between clicks and network replies. set() must be called before any price reply or pay
 * tap, and initView must run before the plan reply arrives, because both paths use its lateinit
 * members.
 */
package com.garnevik.frags

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.BusinessRechargeInfoBean
import com.garnevik.common.newNetWork.bean.BusinessVipData
import com.garnevik.common.newNetWork.bean.RechargeDataBean
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods

/**
 * Each tap on a buyable plan or a payment option updates shared fields here, and the result is
 * passed upward to newRechargeCenterFragment rather than paid for here.
 */
class NewBusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Receives business() after every successful price reply and goPay() on the pay button; being
     * lateinit, touching it before set() throws UninitializedPropertyAccessException.
     */
    lateinit var newRechargeCenterFragment: NewRechargeCenterFragment
    fun set(newRechargeCenterFragment: NewRechargeCenterFragment) {
        this.newRechargeCenterFragment = newRechargeCenterFragment
    }


    /**
     * Created in showVipRecycle; its originalData is the list that clicks and restoreSelection
     * walk to move the selected flag.
     */
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<BusinessRechargeInfoBean>
    /**
     * Written after the plan reply with the text form of the saved user's vip_type, so a null
     * infoSave gives the text "null".
     */
    var current_vipType = "1"

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recharge_center
    }

    /**
     * The three calls are independent; only getVipMoneyData waits on the network, so the plan list
     * stays empty until its reply arrives.
     */
    override fun initData() {
        showVIpRightsAndInterests()//权益
        getVipMoneyData()//充值相关
        showUserProtocol()//客户服务协议
    }

    /**
     * 是否选择了协议
     */
    var isAgree = false
    /**
     * mBusinessVipData is created first, so payment toggles and price replies always have an
     * object to write into.
     */
    override fun initView(view: View) {
        mBusinessVipData = BusinessVipData()
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.pbbbbb).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_xieyi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        showVipRecycle()
    }

    /**
     * 显示 会员充值套餐
     */
    var list: MutableList<BusinessRechargeInfoBean> = ArrayList()
    /**
     * Builds the horizontal plan list; bindData chooses one of three styles per card: buyable and
     * selected, buyable and unselected, or not buyable (grey).
     */
    private fun showVipRecycle() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).layoutManager = manager
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled = false
        mBusinessVipAdapter =
            object : SimpleBaseAdapter<BusinessRechargeInfoBean>(requireContext(), R.layout.item_business_vip_info_layout_new) {
                override fun bindData(containerView: View, position: Int, itemData: BusinessRechargeInfoBean) {
                    // Only the first slogan is shown as the card's tag; an empty slogan list hides
                    // the tag.
                    if (itemData.saleSlogan.isNotEmpty()) {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan.get(0)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()//vip价格
                    containerView.findViewById<TextView>(R.id.several_downloads_account_number).text = itemData.admission//几个创作者账号

                    // A positive origin price is shown struck through, for example 199 shown as a
                    // struck "¥199"; zero or less leaves the field blank.
                    if (itemData.originPrice > 0) {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice//原价
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                    }

                    // traitThird is optional: null or empty hides its label.
                    if (!TextUtils.isEmpty(itemData.traitThird)) {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird//包月
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMajor//数量
                    containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.alias//元/月 或者 元/季
                    containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name//几个月 或者 几个季度
                    // isBuy decides whether the card can be chosen at all; select marks the one
                    // chosen card among the buyable ones.
                    if (itemData.isBuy) {
                        if (itemData.select) {//选中状态
                            // The selected card also rewrites the page-level tv_tip1, so that tip
                            // follows the vipPurposeType of whichever plan is selected, with 1
                            // taking the first text and any other value the second.
                            if (itemData.vipPurposeType == 1) {//布局是全用途的vip
                                //线上线下
                                requireView().findViewById<TextView>(R.id.tv_tip1).text ="享全用途VIP权益，支持线上线下全商业用途"
                                containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                                containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                            } else {//布局是线上用途的vip
                                requireView().findViewById<TextView>(R.id.tv_tip1).text = "享线上用途VIP权益，仅支持线上新媒体商业用途"
                                containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                                containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                            }

                            // A plan named "1个月" gets the gradient tag; every other name gets the
                            // default tag background.
                            if (itemData.name.equals("1个月")) {
                                containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.gradient_background)
                            } else {
                                containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                            }
                            containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            // Runs each time the selected card is bound, which keeps the chosen
                            // plan scrolled into view after the list is refreshed.
                            requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).scrollToPosition(position)
                        } else {
                            if (itemData.vipPurposeType == 1) {//布局是全用途的vip
                                //线上线下
                                containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                            } else {//布局是线上用途的vip
                                containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                            }

                            if (itemData.name.equals("1个月")) {
                                containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.gradient_background)
                            } else {
                                containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                            }
                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg5)
                            containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_59423D))
                            containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_333333))
                        }
                    } else {
                        //布局为灰色的样式
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@NewBusinessRechargeCenterFragment.resources.getColor(R.color.color_d2d2d2))
                    }
                    // Tap flow: skip non-buyable cards, log event 5220 with s0 set to the plan
                    // type, make this plan current in vip_type before requesting its price, then
                    // move the select flag. Example: with three plans and a tap at position 2,
                    // items 0 and 1 get false and item 2 gets true, and the whole list is rebound.
                    containerView.setOnClickListener {
                        if (!itemData.isBuy) {//不是权限的vip 则不能点击
                            return@setOnClickListener
                        }
                        val mapy: MutableMap<String, String> = java.util.LinkedHashMap()
                        mapy.put("s0", itemData.vipType.toString())
                        BuryUtils.getInstance(activity).setOtherBury("5220", mapy)
                        // vip_type must change before getPayType, because the price reply is
                        // dropped unless its plan type still equals vip_type; a later tap
                        // therefore makes an earlier reply stale.
                        vip_type = itemData.vipType.toString()
                        getPayType(vip_type!!, couponId!!)
                        for (i in mBusinessVipAdapter.originalData.indices) {
                            mBusinessVipAdapter.originalData.get(i).select = (i == position)
                        }
                        mBusinessVipAdapter.notifyDataSetChanged()
                    }
                }

            }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).adapter = mBusinessVipAdapter
    }



    /**
     * 获取支付用的vip商品信息
     */
    private fun getVipMoneyData() {
        // Requests the plan list; the observer is registered with mDisposables, which the base
        // class owns.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type------------->doOnNext: " + t)
                // Any exception thrown while filling the plans is only logged, and current_vipType
                // is then left unchanged.
                try {
                    showVIPInfo(t!!)
                    current_vipType = App.app.infoSave?.vip_type.toString()
                } catch (e:Exception){
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
            }

        })
    }

    /**
     * Copied into mBusinessVipData by the two payment toggles and by every successful price reply.
     */
    var type_paly = 0//1 阿里  0 微信
    /**
     * Sent as the coupon argument of every price request; the empty string is used when there is
     * no coupon.
     */
    var couponId: String = ""//优惠券id，没有为空
    var unusedCouponPrice: String = "0"//优惠券减免的金额，若无为0
    /**
     * The plan the user most recently asked to price; stale price replies and restoreSelection
     * compare against it.
     */
    var vip_type: String = ""//充值会员的类型

    /**
     * 基础vip 支付信息
     */
    lateinit var mBusinessVipData: BusinessVipData
    /**
     * A null bean does nothing. An empty companyVIPRes adds no plans but still requests a price
     * for the current vip_type, which starts as the empty string.
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        if (bean != null) {
            if (bean.companyVIPRes.isNotEmpty()) {
                for (date in bean.companyVIPRes) {
                    date!!.select = false
                    list.add(date)
                }

                //默认选中一个
                for (date in list.indices) {
                    if (list[date].isBuy) {
                        vip_type = list[date].vipType.toString()
                        list[date].select = true
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                // hint and userVip are only updated when the reply contains plans.
                mBusinessVipData.hint = (bean.userInfo?.hint).toString()
                mBusinessVipData.userVip = bean.userInfo.userVip
            }
            getPayType(vip_type!!, couponId!!)
        }
    }

    /**
     * 充值 获取返回的价格
     */
    fun getPayType(vipType: String, couponId: String) {
        val infoSave = App.app.infoSave
        ApiMethods.instance.get_pay_price(
            infoSave?.id.toString(),
            vipType, couponId, object : BaseObserver<String>(mDisposables) {
                // The raw JSON is parsed here. A reply for a plan that is no longer selected is
                // ignored. A parse or field error puts the selection back on the priced plan.
                override fun doOnNext(t: String) {
                    if (vipType != vip_type) return
                    try {
                        val bean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        unusedCouponPrice = bean.data.unusedCouponPrice
                        // The price is stored as text, whatever numeric type the reply uses.
                        mBusinessVipData.price = (bean.data.price.toString())
                        mBusinessVipData.discountDesc = (bean.data.discountDesc)
                        mBusinessVipData.unusedCouponPrice = (bean.data.unusedCouponPrice)
                        mBusinessVipData.couponId = (couponId)
                        mBusinessVipData.vipType = (vipType!!)
                        mBusinessVipData.isUpgradeKind = (bean.data.isUpgradeKind)
                        mBusinessVipData.upgradeKindHint = (bean.data.upgradeKindHint)
                        // Copies the current payment choice so the parent gets it together with
                        // the price.
                        mBusinessVipData.type_pay = type_paly//支付分类

                        // The parent is told only after every field has been read; an exception on
                        // any earlier line skips this call.
                        newRechargeCenterFragment.business(mBusinessVipData)
                    } catch (e: Exception) {
                        restoreSelection(vipType)
                    }
                }

                override fun doOnError(e: Throwable) {
                    restoreSelection(vipType)
                }
            })
    }

    /**
     * Undoes a selection whose price could not be fetched, but only if that request is still the
     * current one. Example: plan "2" priced, user taps "3", its request fails: vip_type returns to
     * "2", plan 2 is marked selected again and plan 3 is cleared. If no plan was ever priced and
     * vipType holds no value, vip_type becomes "" and no card stays selected.
     */
    private fun restoreSelection(vipType: String) {
        if (vipType != vip_type) return
        vip_type = mBusinessVipData.vipType ?: ""
        for (item in mBusinessVipAdapter.originalData) {
            item.select = (item.vipType.toString() == vip_type)
        }
        mBusinessVipAdapter.notifyDataSetChanged()
        "获取价格失败".toast()
    }


    /**
     * Adapter for the benefit row; its items carry no data and the cards are chosen by position.
     */
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    /**
     * The eight empty strings only give the adapter eight positions; bindData picks the icon and
     * the two texts by position, so the count has to match the eight branches, and a position past
     * 7 would keep the layout defaults.
     */
    private fun showVIpRightsAndInterests() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).layoutManager = manager


        // This local list shadows the plan list field of the same name.
        var list: MutableList<String> = ArrayList<String>()
        for (i in 0 until 8) {
            list.add("")
        }
        mVipInfoAdapter = object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon2)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("180万模板")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("支持多商业用途")
                    }
                    1 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("VRF授权")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("企业商用")
                    }
                    2 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("专业法务")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("版权保障")
                    }
                    3 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon4)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("正规发票")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("报销无忧")
                    }
                    4 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("授权证书")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("在线获取")
                    }
                    5 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("团队协作")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("多人使用")
                    }
                    6 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("团队空间")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("高速下载")
                    }
                    7 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon8)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("企业级客服")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("专属服务")
                    }
                }
            }
        }
        mVipInfoAdapter.applyNewData(list)
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).adapter = mVipInfoAdapter
    }


    /**
     * The pay button stops with a toast until the agreement is ticked; otherwise payment is left
     * to the parent, which works from the data last passed to business().
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pbbbbb -> {
                // Opens the VIP explanation page through an ARouter path, passing the page address
                // as the "url" extra.
                ARouter.getInstance().build("/view/VipInformationActivity").withString("url", "https://h5-test.vendor.example/ips_app_page?pagetype=vipexplain&current=business").navigation()
            }
            R.id.ll_wechat -> showWechatUI()
            R.id.ll_zhifubao -> showAliUI()
            // Each tap flips isAgree and swaps the tick image to match it.
            R.id.iv_xieyi -> {
                isAgree = !isAgree
                if (isAgree) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.un_se_xieyi)
                }
            }
            R.id.tv_pay -> {
                if (!isAgree) {
                    "请先同意相关协议".toast()
                    return
                }
                newRechargeCenterFragment.goPay()
            }

        }
    }

    /**
     * Writes type_paly and mBusinessVipData together, so the choice is current even before the
     * next price reply. type_paly starts at 0 and these toggles run only on taps, so the icons and
     * backgrounds change only after the first tap.
     */
    private fun showWechatUI() {
        type_paly = 0//微信
        mBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setBackgroundResource(R.drawable.bg_pay_wechat)
        requireView().findViewById<ImageView>(R.id.iv_zhifubao).setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setBackgroundResource(R.drawable.bg_pay_normal)
    }

    /**
     * Mirror of showWechatUI with type_paly 1; each toggle resets the other option's icon and
     * background to the normal look.
     */
    private fun showAliUI() {
        type_paly = 1//支付宝
        mBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_zhifubao).setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setBackgroundResource(R.drawable.bg_pay_zhifubao)
        requireView().findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setBackgroundResource(R.drawable.bg_pay_normal)
    }

    /**
     * Agreement titles and links are read from shared preferences under fixed keys. Without an
     * activity the helper is null, so the links become the text "null" and the first label reads
     * "《null》".
     */
    private fun showUserProtocol() {
        val sharePreferenceHelp = activity?.let { SharePreferenceHelp(it) }
        var title = sharePreferenceHelp?.getStringValue("firmVipProtoName1")
        var title1 = sharePreferenceHelp?.getStringValue("firmVipProtoName2")
        var xieyilink = sharePreferenceHelp?.getStringValue("firmVipProtoLink1").toString()
        var xieyilink2 = sharePreferenceHelp?.getStringValue("firmVipProtoLink2").toString()

        requireView().findViewById<TextView>(R.id.tv_user_protocol).setText("《" + title + "》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setText("《" + "企业商用授权协议" + "》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).setText("《" + "隐私政策" + "》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            // Each agreement opens MainActivity with a "url" and a "title" extra; the second and
            // third labels use fixed titles, and the third link is a fixed address.
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", xieyilink)
            intent.putExtra("title", title)
            startActivity(intent)

        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", xieyilink2)
            intent.putExtra("title", "企业商用授权协议")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", "https://vendor.example/page/24")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
    }

    /**
     * Fixed tag text; it differs from the class name.
     */
    companion object {
        const val TAG = "BusinessRechargeCenterFragment"
    }

    /**
     * Callback contract for a host of this page: business receives the priced plan data after each
     * successful price reply, and goPay starts payment once the agreement is accepted.
     */
    interface MyBusinessSendValue {
        fun business(data: BusinessVipData)
        fun goPay()
    }
}
