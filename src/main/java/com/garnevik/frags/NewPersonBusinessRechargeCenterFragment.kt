/*
 * Shows a purchase screen for personal-business VIP plans: a horizontal list of plans loaded from
 * get_pay_type, a fixed seven-item benefits strip, a toggle between WeChat Pay and Alipay, an
 * agreement checkbox and protocol links. Loading the plans preselects the first buyable one, and
 * each selection asks get_pay_price for a price using the current vip_type and couponId. Results
 * are gathered into the shared mPersonBusinessVipData and pushed to the parent
 * NewRechargeCenterFragment through personBusiness, while the pay button hands off to its goPay.
 * The parent must be supplied through set before any price response or pay click reaches it, and
 * initView must run before initData because the data object and the plan adapter are created
 * there.
 */
package com.garnevik.frags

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

/**
 * Handles its own clicks through onClick, so every view registered in initView is routed there by
 * id.
 */
class NewPersonBusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the plan items whose select flags drive highlighting; clicks rewrite these flags on
     * originalData and then rebind every row.
     */
    internal lateinit var mBusinessVipAdapter: SimpleBaseAdapter<PersonBusinessRechargeInfoBean>
    /**
     * Flipped by the agreement icon; while false the pay button only shows a toast.
     */
    var isAgree: Boolean = false
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    /**
     * Copied into mPersonBusinessVipData.type_pay whenever the payment UI is switched and again on
     * every price response.
     */
    var type_paly = 0 // 0 微信支付 1支付宝
    /**
     * A single instance created in initView and reused: each price response and the disabled state
     * overwrite its fields and resend the same object to the parent.
     */
    lateinit var mPersonBusinessVipData: PersonBusinessVipData

    /**
     * Filled after plans load from the saved user info; if infoSave is null, toString turns it
     * into the text "null".
     */
    var current_vipType = "1"
    /**
     * Stays empty until a buyable plan is preselected or tapped, and is sent as the plan id in
     * every price request.
     */
    var vip_type = ""
    /**
     * Sent with vip_type in every price request and echoed into mPersonBusinessVipData.couponId.
     */
    var couponId = ""
    /**
     * Overwritten from each successful price response.
     */
    var unusedCouponPrice = "0"

    override fun getLayoutId(): Int {
        return R.layout.fragment_person_business_recharge_center
    }

    /**
     * Builds the benefits strip, starts the plan request and fills the protocol links; the plan
     * request finishes later, asynchronously.
     */
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }

    /**
     * Each of these five views is dispatched by id in onClick.
     */
    override fun initView(view: View) {
        mPersonBusinessVipData = PersonBusinessVipData()
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.bbbbbb).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_xieyi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)

        showVipRecycle()
    }

    /**
     * Sets up the horizontal plan list, and its adapter styles each row from the item's isBuy and
     * select flags.
     */
    private fun showVipRecycle() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).layoutManager = layoutManager
        // Nested scrolling is turned off, so the list is not linked to an enclosing scrolling
        // parent.
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled = false


        mBusinessVipAdapter =
            object : SimpleBaseAdapter<PersonBusinessRechargeInfoBean>(requireContext(), R.layout.item_person_business_vip_info_layout_new) {
                override fun bindData(containerView: View, position: Int, itemData: PersonBusinessRechargeInfoBean) {

                    // Only the first slogan is shown; a null or empty slogan list hides the tag.
                    if (itemData.saleSlogan != null && itemData.saleSlogan.isNotEmpty()) {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan[0]
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()
                    // A positive original price is shown struck through, for example originPrice
                    // 199 gives "¥199" with a line through it; zero or less leaves the text empty.
                    if (itemData.originPrice > 0) {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥${itemData.originPrice}"
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                    }

                    if (!TextUtils.isEmpty(itemData.traitThird)) {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor
                    containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor
                    containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name
                    // Three styles, checked in this order: an unbuyable plan is greyed out even if
                    // it is flagged as selected, then a selected plan is highlighted, and any
                    // other plan gets the normal look.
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
                    } else if (itemData.select) {
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_person_buss_bg2)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_person_buss_vip_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_5D3600))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))

                        // Runs each time the selected row is bound, so after a tap the rebind
                        // scrolls to that plan and shows or hides the 85 coupon banner to match
                        // it.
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

                    // A tap on a plan reports it, updates the auto-renew link, requests a new
                    // price and moves the single selection to this row.
                    containerView.setOnClickListener {
                        // Unbuyable plans ignore taps entirely: no tracking, no price request and
                        // no change of selection.
                        if (!itemData.isBuy) {
                            return@setOnClickListener
                        }
                        val params = LinkedHashMap<String, String>()
                        // The tapped plan's vipType is reported to BuryUtils under the key s0.
                        params["s0"] = itemData.vipType.toString()
                        BuryUtils.getInstance(activity).setOtherBury("5887", params)

                        // Monthly plans show the auto-renew rules link and others hide it; both
                        // branches reset the same link text.
                        if (itemData.isMonthBuy) {
                            requireView().findViewById<TextView>(R.id.tv_user_protocol3).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《云图自动续费服务规则》"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_user_protocol3).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《云图自动续费服务规则》"
                        }

                        // vip_type is stored before the request, so later requests and the parent
                        // data use the tapped plan.
                        vip_type = itemData.vipType.toString()
                        getPayType(vip_type, couponId)

                        // Keeps exactly one selected row: tapping position 2 of four plans sets
                        // the flags to false, false, true, false, and notifyDataSetChanged then
                        // rebinds every row into its new style.
                        for (i in 0 until mBusinessVipAdapter.originalData.size) {
                            mBusinessVipAdapter.originalData[i].select = i == position
                        }
                        mBusinessVipAdapter.notifyDataSetChanged()
                    }
                }
            }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).adapter = mBusinessVipAdapter


    }

    /**
     * Shows the 85 coupon banner when the flag is true and hides it otherwise; called from
     * preselection and from binding the selected row.
     */
    internal fun show85Fun(s: Boolean) {
        if (s) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.GONE
        }
    }

    /**
     * Fetches the plan list and user info; a successful response feeds showVIPInfo, which also
     * triggers the first price request.
     */
    private fun getVipMoneyData() {
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type-------personBusiness------>doOnNext: $t")
                try {
                    //开通会员获取自己现在的会员和商务版的
                    showVIPInfo(t)
                    // Runs only if showVIPInfo did not throw; any exception there is caught and
                    // only logged.
                    current_vipType = App.app.infoSave?.vip_type.toString()
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            // On failure the error is only logged, no price is requested and the parent is not
            // updated.
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
            }

        })
    }

    /**
     * Backs the plan adapter; showVIPInfo appends to it without clearing it first.
     */
    var list = mutableListOf<PersonBusinessRechargeInfoBean>()
    /**
     * Copies the returned plans into list, preselects the first buyable one, sets up the pay
     * button state and then requests a price.
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        if (bean == null) {
            return
        }

        // With no plans, list, selection, payment UI and hint are all skipped, but getPayType is
        // still called with the current vip_type.
        if (!bean.businessVIPRes.isEmpty()) {
            for (en in bean.businessVIPRes) {
                // Selection flags from the server are cleared so that only the preselection below
                // is marked.
                en.select = false
                list.add(en)
            }
            // Preselects the first buyable plan: with isBuy values false, true, true, index 1 is
            // selected and its vipType becomes vip_type. If none is buyable, vip_type keeps its
            // previous value.
            for (i in list.indices) {
                if (list[i].isBuy) {
                    vip_type = list[i].vipType.toString()
                    list[i].select = true
                    show85Fun(list[i].has_85_Coupon)
                    break
                }
            }

            // The adapter receives list itself, so later select flag changes affect the same items
            // it displays.
            mBusinessVipAdapter.setNewData(list)

            //预选选项（是否允许支付按钮置灰）

            isBuyShow()

            // If userInfo or its hint is null, toString stores the text "null".
            mPersonBusinessVipData.hint = bean.userInfo?.hint.toString()
        }
        // Runs for any non-null bean, so the parent gets a price even when the plan list is empty.
        getPayType(vip_type, couponId)
    }

    /**
     * Chooses the initial payment UI only when the first buyable plan is at index 0: a monthly
     * plan selects Alipay and any other plan selects WeChat Pay. If the first buyable plan sits
     * later, the payment UI is left unchanged. If no plan is buyable, the disabled state is shown,
     * and an empty list does nothing.
     */
    private fun isBuyShow() {
        if (list.size > 0) {
            var isEnable = false
            for (i in list.indices) {
                if (list[i].isBuy) {
                    isEnable = true
                    if (i == 0) {
                        //包月调用支付宝，其他微信
                        if (list[i].isMonthBuy) {
                            showAliUI()
                        } else {
                            showWechatUI()
                        }
                    }
                    break
                }
            }
            if (!isEnable) {
                showUnEnableUI()
            }
        }
    }

    /**
     * Greys the pay button, sets ishug so that onClick ignores pay taps, and sends the data to the
     * parent at once; nothing in this class sets ishug back to false.
     */
    private fun showUnEnableUI() {
        requireView().findViewById<TextView>(R.id.tv_pay).setBackgroundResource(R.mipmap.icon_person_pay_gray)
        mPersonBusinessVipData.ishug = true
        newRechargeCenterFragment.personBusiness(mPersonBusinessVipData)
    }


    /**
     * Requests the price for the given plan and coupon along with the user id, which is the text
     * "null" when infoSave is null. It parses the raw body into GetPayTypeBean, copies price,
     * discount, coupon and upgrade fields into the shared data and pushes it to the parent.
     */
    internal fun getPayType(vipType: String, couponId: String) {
        ApiMethods.instance.get_pay_price(
            App.app.infoSave?.id.toString(),
            vipType,
            couponId,
            object : BaseObserver<String>(mDisposables) {

                override fun doOnNext(t: String) {
                    try {
                        val getPayTypeBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        unusedCouponPrice = getPayTypeBean.data.unusedCouponPrice
                        mPersonBusinessVipData.price = getPayTypeBean.data.price.toString()
                        mPersonBusinessVipData.discountDesc = getPayTypeBean.data.discountDesc
                        mPersonBusinessVipData.unusedCouponPrice = getPayTypeBean.data.unusedCouponPrice
                        mPersonBusinessVipData.couponId = couponId
                        mPersonBusinessVipData.vipType = vipType
                        // The payment type is taken at response time, so it reflects whichever
                        // method was last chosen before the response arrived.
                        mPersonBusinessVipData.type_pay = type_paly

                        mPersonBusinessVipData.isUpgradeKind = getPayTypeBean.data.isUpgradeKind
                        mPersonBusinessVipData.upgradeKindHint = getPayTypeBean.data.upgradeKindHint
                        // Any parse failure or missing field throws before this call and is
                        // swallowed, so the parent then keeps its previous data.
                        newRechargeCenterFragment.personBusiness(mPersonBusinessVipData)

                    } catch (e: Exception) {
                    }
                }

                // Network errors are ignored silently.
                override fun doOnError(e: Throwable) {}
            })
    }


    /**
     * Builds the fixed benefits strip; the list items are empty placeholders, and each row's icon
     * and texts come only from its position.
     */
    private fun showVIpRightsAndInterests() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).layoutManager = layoutManager

        val mVIpList = mutableListOf<String>()
        // Seven placeholders match positions 0 to 6 in the when in bindData.
        for (i in 0 until 7) {
            mVIpList.add("")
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

        mVipInfoAdapter.applyNewData(mVIpList)
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).adapter = mVipInfoAdapter
    }

    /**
     * Routes the clicks registered in initView by view id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_zhifubao -> {
                showAliUI()
            }
            R.id.ll_wechat -> {
                showWechatUI()
            }
            // Opens the VIP information page through ARouter, passing the page address as the url
            // extra.
            R.id.bbbbbb -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString(
                        "url",
                        "https://h5-test.designsite.example/ips_app_page?pagetype=vipexplain&current=commercial"
                    )
                    .navigation()
            }
            // Toggles agreement and swaps the icon to match the new state.
            R.id.iv_xieyi -> {
                isAgree = !isAgree
                if (isAgree) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi).setImageResource(R.mipmap.un_se_xieyi)
                }
            }
            // The disabled state is checked first and blocks silently; only then is agreement
            // required, and a tap passing both checks hands payment to the parent.
            R.id.tv_pay -> {
                if (mPersonBusinessVipData.ishug) {
                    return
                }

                if (!isAgree) {
                    toast("请先阅读并同意相关协议")
                    return
                }


                newRechargeCenterFragment.goPay()
            }
        }
    }

    /**
     * Selects WeChat Pay as type 0 and updates both buttons; no new price is requested, and the
     * parent only receives the change with the next personBusiness call.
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
     * Selects Alipay as type 1, mirroring showWechatUI with the button styles swapped.
     */
    private fun showAliUI() {
        type_paly = 1

        mPersonBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_zhifubao).setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setBackgroundResource(R.drawable.bg_pay_zhifubao)
        requireView().findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setBackgroundResource(R.drawable.bg_pay_normal)
    }


    /**
     * Must be assigned through set before a price response, the disabled state or a pay tap uses
     * it, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var newRechargeCenterFragment: NewRechargeCenterFragment
    fun set(
        newRechargeCenterFragment: NewRechargeCenterFragment
    ) {
        this.newRechargeCenterFragment = newRechargeCenterFragment
    }

    /**
     * Reads the first protocol's name and link from shared preferences. Without an attached
     * activity both are null, so the link shows "《null》" and the link extra becomes "null". Each
     * protocol text then opens MainActivity with url and title extras.
     */
    private fun showUserProtocol() {
        val help = activity?.let { SharePreferenceHelp(it) }
        val firmVipProtoName1 = help?.getStringValue("firmVipProtoName1")
        val firmVipProtoLink1 = help?.getStringValue("firmVipProtoLink1").toString()

        requireView().findViewById<TextView>(R.id.tv_user_protocol).text = "《$firmVipProtoName1》"
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = "《个人商用授权协议》"
        requireView().findViewById<TextView>(R.id.tv_user_protocol_privacy).text = "《隐私政策》"
        // Only this text is set here; its visibility changes later, when a plan is tapped.
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).text = "《云图自动续费服务规则》"


        // The name and link are captured when this method runs, so later changes to the
        // preferences are not picked up by this listener.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("url", firmVipProtoLink1)
            intent.putExtra("title", firmVipProtoName1)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra(
                "url",
                "https://designsite.example/page/5"
            )
            intent.putExtra("title", "个人商用授权协议")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol_privacy).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra(
                "url",
                "https://designsite.example/page/24"
            )
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra(
                "url",
                "https://designsite.example/page/33"
            )
            intent.putExtra("title", "云图自动续费服务规则")
            startActivity(intent)
        }
    }

    /**
     * Declares the two calls the fragment makes on its parent: personBusiness receives the
     * refreshed plan and price data, and goPay starts the payment.
     */
    interface MyPersonBusinessSendValue {
        fun personBusiness(data: PersonBusinessVipData)
        fun goPay()
    }

    companion object {
        const val TAG = "PersonBusinessRechargeCenterFragment"
    }


}
