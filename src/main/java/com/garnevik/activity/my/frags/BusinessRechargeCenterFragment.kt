/*
 * Shows company VIP plans in a horizontal list, a fixed row of eight rights entries, a payment
 * method choice and agreement links, and forwards the chosen plan's price data to the hosting
 * activity. initView creates mBusinessVipData and the plan adapter, which getVipMoneyData (run
 * from initData) then fills. showVIPInfo preselects the first purchasable plan and calls
 * getPayType, which fetches that plan's price and hands mBusinessVipData to the host through
 * MyBusinessSendValue.business. Tapping another plan repeats the price request, and a failed
 * request ends in restoreSelection. The pay button calls the host's goPay only while the agreement
 * toggle is on.
 */
package com.garnevik.activity.my.frags

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View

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
import com.garnevik.common.newNetWork.bean.BusinessRechargeInfoBean
import com.garnevik.common.newNetWork.bean.BusinessVipData
import com.garnevik.common.newNetWork.bean.RechargeDataBean
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_business_recharge_center.*
import kotlinx.android.synthetic.main.fragment_business_recharge_center.view.*
import kotlinx.android.synthetic.main.item_business_vip_info_layout_new.view.*
import kotlinx.android.synthetic.main.item_vip_quanyi_layout.view.*

class BusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {
    // Payment method code: 0 after showWechatUI, 1 after showAliUI. It is copied into
    // mBusinessVipData.type_pay on every tap and on every successful price response.
    var type_paly = 0
    // Written from the saved user info after the plan list loads. If infoSave is null, the
    // nullable toString yields the text "null".
    var current_vipType = "1"
    // vipType of the currently selected plan, kept as a string. It is set by preselection, by a
    // plan tap and by restoreSelection, and it is what getPayType receives.
    var vip_type = ""
    // Sent with every price request and stored into mBusinessVipData on success.
    var couponId = ""
    // Flipped by the iv_xieyi toggle. While false, the pay button only shows a toast.
    var isAgree = false
    // Mirrors unusedCouponPrice from the latest successful price response.
    var unusedCouponPrice = "0"
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    // The host activity, set in onAttach. It receives price data through business() and the pay
    // action through goPay().
    lateinit var mMySendValue: MyBusinessSendValue
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<BusinessRechargeInfoBean>
    // Shared object that getPayType fills and pushes to the host. Its vipType is only written on a
    // successful price response, so restoreSelection uses it as the last confirmed plan.
    lateinit var mBusinessVipData: BusinessVipData
    // Plan rows from the server, each copied in with select reset to false. It is also the list
    // passed to the plan adapter.
    var list: MutableList<BusinessRechargeInfoBean> = ArrayList()

    override fun getLayoutId() = R.layout.fragment_business_recharge_center
    // The context is cast to NewRechargeCenterActivity, so attaching this fragment to any other
    // host throws a ClassCastException.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMySendValue = (context as NewRechargeCenterActivity)
    }

    // Uses mBusinessVipAdapter and mBusinessVipData through getVipMoneyData, so initView must
    // already have created them.
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }


    // Creates mBusinessVipData before any network callback can write into it. It also registers
    // this fragment as the click handler for the payment rows, the info link, the agreement toggle
    // and the pay button.
    override fun initView(view: View) {
        mBusinessVipData = BusinessVipData()
        ll_wechat.setOnClickListener(this)
        ll_zhifubao.setOnClickListener(this)
        pbbbbb.setOnClickListener(this)
        iv_xieyi.setOnClickListener(this)
        tv_pay.setOnClickListener(this)

        showVipRecycle()
    }


    // Builds the horizontal plan list. Nested scrolling is disabled so the list does not compete
    // with the page's own scrolling.
    @SuppressLint("SetTextI18n")
    private fun showVipRecycle() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recycle_business_vip_message.layoutManager = layoutManager
        recycle_business_vip_message.isNestedScrollingEnabled = false
        mBusinessVipAdapter =
            object : SimpleBaseAdapter<BusinessRechargeInfoBean>(
                requireContext(),
                R.layout.item_business_vip_info_layout_new
            ) {
                // Styles each plan card in one of three ways: greyed out when isBuy is false,
                // highlighted when selected, and plain otherwise. Because views are recycled,
                // every branch resets the backgrounds and colors it relies on.
                override fun bindData(
                    containerView: View,
                    position: Int,
                    itemData: BusinessRechargeInfoBean
                ) {
                    // Only the first slogan is shown. An empty slogan list hides the tag.
                    if (itemData.saleSlogan.isNotEmpty()) {
                        containerView.tv_activity.visibility = View.VISIBLE
                        containerView.tv_activity.text = itemData.saleSlogan[0]
                    } else {
                        containerView.tv_activity.visibility = View.GONE
                    }
                    containerView.tv_vip_price.text = itemData.price.toString()
                    containerView.several_downloads_account_number.text = itemData.admission
                    // A positive originPrice is shown struck through with a currency sign. For
                    // example, 299 becomes the text ¥299 with STRIKE_THRU_TEXT_FLAG set. Zero or
                    // less clears the text.
                    if (itemData.originPrice > 0) {
                        containerView.tv_vip_old_price.text = "¥" + itemData.originPrice
                        containerView.tv_vip_old_price.paint.flags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    } else {
                        containerView.tv_vip_old_price.text = ""
                    }
                    if (!TextUtils.isEmpty(itemData.traitThird)) {
                        containerView.tv_hint_baoyue.visibility = View.VISIBLE
                        containerView.tv_hint_baoyue.text = itemData.traitThird
                    } else {
                        containerView.tv_hint_baoyue.visibility = View.GONE
                    }
                    containerView.tv_count.text = itemData.traitMajor
                    containerView.tv_count2.text = itemData.alias
                    containerView.tv_time.text = itemData.name
                    if (!itemData.isBuy) {
                        containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                        containerView.tv_vip_price.setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.tv_vip_old_price.setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.tv_count.setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.tv_count2.setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_info_bg9)
                        containerView.tv_count2.setBackgroundResource(
                            R.drawable.shap_vip_info_bg8
                        )
                        containerView.tv_time.setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.tv_vip_price_unit.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    } else {
                        // The selected card also rewrites tv_tip1, which sits in the fragment
                        // layout rather than on the card. A vipPurposeType of 1 shows the
                        // all-purpose text; any other value shows the online-only text.
                        if (itemData.select) {
                            if (itemData.vipPurposeType == 1) {
                                requireView().tv_tip1.text = "享全用途VIP权益，支持线上线下全商业用途"
                                containerView.tv_count2.setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                                containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                            } else {
                                requireView().tv_tip1.text = "享线上用途VIP权益，仅支持线上新媒体商业用途"
                                containerView.tv_count2.setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                                containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                            }
                            // Plans whose name equals the one-month label get the gradient tag
                            // background. All others get the regular tag background.
                            if (itemData.name == "1个月") {
                                containerView.tv_activity.setBackgroundResource(R.drawable.gradient_background)
                            } else {
                                containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                            }
                            containerView.tv_count2.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_time.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price_unit.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price_unit_time.setTextColor(
                                resources.getColor(
                                    R.color.color_333333
                                )
                            )
                            // Scrolls the list so the selected card is on screen whenever it is
                            // bound.
                            requireView().recycle_business_vip_message.scrollToPosition(position)
                        } else {
                            if (itemData.vipPurposeType == 1) {
                                containerView.tv_count2.setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                            } else {
                                containerView.tv_count2.setBackgroundResource(
                                    R.drawable.shap_vip_buss_info_bg3
                                )
                            }
                            if (itemData.name == "1个月") {
                                containerView.tv_activity.setBackgroundResource(R.drawable.gradient_background)
                            } else {
                                containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                            }
                            containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_info_bg5)
                            containerView.tv_count2.setTextColor(resources.getColor(R.color.color_59423D))
                            containerView.tv_time.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price_unit.setTextColor(resources.getColor(R.color.color_333333))
                            containerView.tv_vip_price_unit_time.setTextColor(
                                resources.getColor(
                                    R.color.color_333333
                                )
                            )
                        }
                    }



                    // Taps on plans that cannot be bought are ignored. Otherwise the tap logs a
                    // tracking event with the vipType under key s0 and starts the price request.
                    // Before the price returns, it marks only the tapped position as selected. For
                    // example, with 3 plans and position 1, the select flags become false, true,
                    // false.
                    containerView.setOnClickListener {
                        if (!itemData.isBuy) {
                            return@setOnClickListener
                        } else {
                            val map: MutableMap<String, String> = LinkedHashMap()
                            map["s0"] = itemData.vipType.toString()
                            BuryUtils.getInstance(activity).setOtherBury("5220", map)
                            vip_type = itemData.vipType.toString()
                            getPayType(vip_type, couponId)
                            val count: Int = mBusinessVipAdapter.originalData.size
                            for (i in 0 until count) {
                                mBusinessVipAdapter.originalData[i].select = i == position
                            }
                            mBusinessVipAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        requireView().recycle_business_vip_message.adapter = mBusinessVipAdapter
    }


    // Loads the plan list. A failure while building the list is caught and logged, so no price
    // request is made after such a failure.
    private fun getVipMoneyData() {
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
                override fun doOnNext(t: RechargeDataBean) {
                    Log.e("JP", "---------get_pay_type------------->doOnNext: " + t)

                    try {
                        showVIPInfo(t)
                        current_vipType = App.getApp().infoSave?.vip_type.toString()
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                }
            })
    }

    // Does nothing for a null bean. When companyVIPRes is empty, no list or user info is set, but
    // getPayType still runs with the current vip_type.
    private fun showVIPInfo(bean: RechargeDataBean?) {
        if (bean == null) return
        if (bean.companyVIPRes.isNotEmpty()) {
            val count: Int = bean.companyVIPRes.size
            for (i in 0 until count) {
                val rechargeInfo: BusinessRechargeInfoBean = bean.companyVIPRes[i]
                rechargeInfo.select = false
                list.add(rechargeInfo)
            }


            // Preselects the first purchasable plan. For example, with isBuy flags false, true,
            // true, index 1 is selected and its vipType goes to vip_type. If no plan can be
            // bought, nothing is selected and vip_type keeps its earlier value.
            for (i in 0 until list.size) {
                if (list[i].isBuy) {
                    vip_type = list[i].vipType.toString()
                    list[i].select = true
                    break
                }
            }
            mBusinessVipAdapter.setNewData(list)
            // The safe-call chain converts a null hint into the text "null".
            mBusinessVipData.hint = bean?.userInfo?.hint.toString()
            mBusinessVipData.userVip = bean.userInfo.userVip
        }
        getPayType(vip_type, couponId)
    }

    // Fetches the price for one plan and coupon, then pushes the whole mBusinessVipData to the
    // host through business(). On parse and network failures the host keeps the last
    // successfully sent values and the selection returns to that plan.
    fun getPayType(vipType: String, couponId: String) {
        // The user id is sent as text, so a missing infoSave or id is sent as "null".
        val saveBean = App.getApp().infoSave
        ApiMethods.instance.get_pay_price(saveBean?.id.toString(), vipType,  couponId,
                object : BaseObserver<String>(mDisposables) {
                    override fun doOnNext(t: String) {
                        try {
                            // The response arrives as a raw string and is parsed here. A malformed
                            // body or a missing data field throws, and the catch below routes that
                            // into restoreSelection.
                            val bean = Gson().fromJson(t, GetPayTypeBean::class.java)
                            unusedCouponPrice = bean.data.unusedCouponPrice
                            mBusinessVipData.price = bean.data.price.toString()
                            mBusinessVipData.discountDesc = bean.data.discountDesc
                            mBusinessVipData.unusedCouponPrice = bean.data.unusedCouponPrice
                            mBusinessVipData.couponId = couponId
                            mBusinessVipData.vipType = vipType
                            mBusinessVipData.isUpgradeKind = bean.data.isUpgradeKind
                            mBusinessVipData.upgradeKindHint = bean.data.upgradeKindHint
                            // Copies the current payment method, so each push to the host reflects
                            // the latest choice.
                            mBusinessVipData.type_pay = type_paly
                            mMySendValue.business(mBusinessVipData)
                        } catch (e: Exception) {
                            restoreSelection()
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        restoreSelection()
                    }

                })
    }

    // Called from network callbacks that can arrive after the view is destroyed. The view check
    // keeps it from showing a toast or touching the adapter then. It reselects the plan whose
    // vipType equals mBusinessVipData.vipType and resets vip_type to match. If no plan matches,
    // every plan ends up unselected.
    private fun restoreSelection() {
        if (view == null) return
        toast("获取价格失败，请重试")
        val data = mBusinessVipAdapter.originalData
        for (i in 0 until data.size) {
            data[i].select = data[i].vipType.toString() == mBusinessVipData.vipType
            if (data[i].select) vip_type = data[i].vipType.toString()
        }
        mBusinessVipAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun showVIpRightsAndInterests() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        businessRecycleRightsAndInterests.layoutManager = layoutManager
        // one empty placeholder per rights entry; the content is chosen by position in bindData
        val bean = ArrayList<String>()
        // The count must match the when branches below. A ninth placeholder would have no branch
        // and keep whatever the recycled view last showed.
        for (i in 0..7) {
            bean.add("")
        }
        mVipInfoAdapter =
            object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
                override fun bindData(containerView: View, position: Int, itemData: String) {
                    when (position) {
                        0 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon2)
                            containerView.tv_vip_info.text = "180万模板"
                            containerView.tv_vip_info_next.text = "支持多商业用途"
                        }
                        1 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon1)
                            containerView.tv_vip_info.text = "VRF授权"
                            containerView.tv_vip_info_next.text = "企业商用"
                        }
                        2 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon3)
                            containerView.tv_vip_info.text = "专业法务"
                            containerView.tv_vip_info_next.text = "版权保障"
                        }
                        3 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon4)
                            containerView.tv_vip_info.text = "正规发票"
                            containerView.tv_vip_info_next.text = "报销无忧"
                        }
                        4 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon5)
                            containerView.tv_vip_info.text = "授权证书"
                            containerView.tv_vip_info_next.text = "在线获取"
                        }
                        5 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon6)
                            containerView.tv_vip_info.text = "团队协作"
                            containerView.tv_vip_info_next.text = "多人使用"
                        }
                        6 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon7)
                            containerView.tv_vip_info.text = "团队空间"
                            containerView.tv_vip_info_next.text = "高速下载"
                        }
                        7 -> {
                            containerView.iv_quanyi.setImageResource(R.mipmap.bus_quanyi_icon8)
                            containerView.tv_vip_info.text = "企业级客服"
                            containerView.tv_vip_info_next.text = "专属服务"
                        }
                    }
                }
            }
        mVipInfoAdapter.applyNewData(bean)
        requireView().businessRecycleRightsAndInterests.adapter = mVipInfoAdapter
    }

    // Implemented by the host activity. business() receives each successful price result, and
    // goPay() is called when the user taps pay after agreeing.
    interface MyBusinessSendValue {
        fun business(mBusinessVipData: BusinessVipData)
        fun goPay()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pay -> {
                // Payment is blocked until the agreement toggle is on. The host's goPay gets no
                // plan or price here, only the call.
                if (!isAgree) {
                    toast("请先阅读并同意相关协议")
                    return
                }
                mMySendValue.goPay()

            }
            R.id.iv_xieyi -> {
                // Each tap flips the flag and swaps the checkbox image to match.
                isAgree = !isAgree
                if (isAgree) {
                    requireView().iv_xieyi.setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().iv_xieyi.setImageResource(R.mipmap.un_se_xieyi)
                }
            }
            R.id.ll_wechat -> {
                showWechatUI()
            }
            R.id.ll_zhifubao -> {
                showAliUI()
            }
            // Opens the VIP explanation page through ARouter, with the page address passed as the
            // url extra.
            R.id.pbbbbb -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString(
                        "url",
                        "https://h5-test.appvendor.example/ips_app_page?pagetype=vipexplain&current=business"
                    )
                    .navigation()
            }
        }
    }

    private fun showWechatUI() {//微信
        // Updates both the field and mBusinessVipData, then marks the ll_wechat row as selected
        // and the other row as normal.
        type_paly = 0
        mBusinessVipData.type_pay = type_paly
        requireView().iv_wechat.setImageResource(R.mipmap.icon_pay_selected)
        requireView().ll_wechat.setBackgroundResource(R.drawable.bg_pay_wechat)
        requireView().iv_zhifubao.setImageResource(R.mipmap.icon_pay_normal)
        requireView().ll_zhifubao.setBackgroundResource(R.drawable.bg_pay_normal)
    }

    private fun showAliUI() {//支付宝
        // The same as showWechatUI, with code 1 and the selected styling moved to the ll_zhifubao
        // row.
        type_paly = 1
        mBusinessVipData.type_pay = type_paly
        requireView().ll_zhifubao.setBackgroundResource(R.drawable.bg_pay_zhifubao)
        requireView().iv_zhifubao.setImageResource(R.mipmap.icon_pay_selected)
        requireView().iv_wechat.setImageResource(R.mipmap.icon_pay_normal)
        requireView().ll_wechat.setBackgroundResource(R.drawable.bg_pay_normal)
    }


    // Fills the three agreement links. Each tap opens MainActivity with url and title extras.
    private fun showUserProtocol() {
        val spUtil = activity?.let { SharePreferenceHelp(it) }
        // The values come from SharedPreferences. If activity is null, the names stay null and the
        // links become the text "null". A null first name is also shown as null inside the
        // brackets.
        val firmVipProtoName1 = spUtil?.getStringValue("firmVipProtoName1")
        // This value is read but discarded. The second link uses a fixed title instead.
        spUtil?.getStringValue("firmVipProtoName2")
        val firmVipProtoLink1 = spUtil?.getStringValue("firmVipProtoLink1").toString()
        val firmVipProtoLink2 = spUtil?.getStringValue("firmVipProtoLink2").toString()
        requireView().tv_user_protocol.text = "《$firmVipProtoName1》"
        requireView().tv_user_protocol2.text = "《企业商用授权协议》"
        requireView().tv_user_protocol3.text = "《隐私政策》"
        requireView().tv_user_protocol.setOnClickListener {
            val mIntent = Intent(requireContext(), MainActivity::class.java)
            mIntent.putExtra("url", firmVipProtoLink1)
            mIntent.putExtra("title", firmVipProtoName1)
            startActivity(mIntent)
        }
        requireView().tv_user_protocol2.setOnClickListener {
            val mIntent = Intent(requireContext(), MainActivity::class.java)
            mIntent.putExtra("url", firmVipProtoLink2)
            mIntent.putExtra("title", "企业商用授权协议")
            startActivity(mIntent)
        }
        requireView().tv_user_protocol3.setOnClickListener {
            val mIntent = Intent(requireContext(), MainActivity::class.java)
            mIntent.putExtra("url", "https://appvendor.example/page/24")
            mIntent.putExtra("title", "隐私政策")
            startActivity(mIntent)
        }
    }

    companion object {
        /**
         * Fixed identifier string for this fragment.
         */
        const val TAG = "BusinessRechargeCenterFragment"


    }


}
