/*
 * Drives a personal VIP purchase screen. It loads the purchasable plans, preselects one, asks the
 * server for that plan's price, and hands the result to the host activity through MySendValue.
 * initView builds the plan list, the benefit list and the protocol links. initData sets up the
 * agreement text, reads the intent extras and sends the get_pay_type request, whose reply handler
 * uses mVipAdapter and personalVipData from initView. That reply fills list, picks vip_sype and
 * calls getPayType; a plan click, the agreement toggle and a coupon picked from the ticket list
 * also recompute vip_sype or couponId and call getPayType again. Each getPayType reply refreshes
 * personalVipData and pushes it to the host, while EventBus messages received between onStart and
 * onStop finish the activity or check a monthly payment.
 */
package com.garnevik.activity.my.frags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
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
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.OaID.Rom
import com.garnevik.R
import com.garnevik.activity.WebActivity
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.activity.my.MemberLegalActivity
import com.garnevik.activity.my.NewRechargeCenterActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.PersonalVipData
import com.garnevik.common.newNetWork.bean.RechargeDataBean
import com.garnevik.common.newNetWork.bean.RechargeInfoBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for the personal recharge page. mVipAdapter, mMySendValue and personalVipData are
 * lateinit, so any path that touches them before onAttach and initView have run throws
 * UninitializedPropertyAccessException.
 */
class PersonalRechargeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Adapter for the horizontal benefit strip. Its data is seven placeholder strings; bindData
     * picks the icon and text by position alone.
     */
    private lateinit var  mVipInfoAdapter:SimpleBaseAdapter<String>
    /**
     * Adapter for the plan cards. Its originalData is the list that the click handler and
     * onActivityResult scan to move the single selected flag.
     */
    lateinit var  mVipAdapter: SimpleBaseAdapter<RechargeInfoBean>
    /**
     * Copied into personalVipData.isAgree on every toggle and on every getPayType reply, so the
     * host learns the agreement state from those pushes.
     */
    var isAgree = false  //是否同意
    /**
     * Read in onResume to decide whether to show the monthly-payment dialog. In this file it is
     * only ever set to false, by the EventBus success and fail handlers.
     */
    var isPayMonth = false  //是否支付包月
    /**
     * Callback into the host activity. It is set in onAttach and receives personalVipData from
     * getPayType and showUnEnableUI.
     */
    lateinit var mMySendValue: MySendValue
    /**
     * Single instance created in initView and mutated in place. The same object is passed to the
     * host on every push, so each push carries the latest field values.
     */
    lateinit var personalVipData: PersonalVipData
    /**
     * Layout inflated by BaseFragment for this page.
     */
    override fun getLayoutId(): Int {
       return R.layout.fragment_personal_recharge
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a NewRechargeCenterActivity, which must implement
        // MySendValue for this assignment to compile. Attaching to any other activity throws
        // ClassCastException here.
        mMySendValue = context as NewRechargeCenterActivity
    }

    override fun initData() {
       // The spans below index into this string. The two-character lead-in takes 0..1, the first
       // bracketed title takes 2..7 and the second takes 8..16, so the string is 17 characters
       // long.
       val  string = SpannableString("同意" + "《用户协议》" + "《个人VIP协议》")
        // Range 2..8 (end exclusive) covers exactly the six characters of the first bracketed
        // title, so only that title is clickable.
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                // Overrides the default link colour while keeping the rest of the default link
                // styling from super.
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                //点击用户协议跳转
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://vipapp.example/page/23")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                // context is the fragment's host context. The !! throws if the span is tapped
                // after the fragment has detached.
                context!!.startActivity(it)
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Range 8..17 covers the nine characters of the second bracketed title, ending at the
        // string's last character.
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://vipapp.example/page/56")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)
            }
        }, 8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight stops LinkMovementMethod from tinting the tapped span.
        requireView().findViewById<TextView>(R.id.tv_xieyi).highlightColor = Color.TRANSPARENT;
       // 移除高亮
        requireView().findViewById<TextView>(R.id.tv_xieyi).append(string)
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        requireView().findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
        BuryUtils.getInstance(activity).setBury("1364")
        // toString on a null chain yields the text "null". current_vipType is later parsed with
        // toInt, and that text would make the parse throw.
        current_vipType = App.app.infoSave?.vip_type.toString()
        // A missing extra becomes the text "null" here, because toString is applied to the
        // nullable result.
        formto = activity?.intent?.getStringExtra("formto").toString()
        // The coupon id arrives as an intent extra. A missing extra becomes "null", which the
        // check below turns back into an empty string.
        couponId = activity?.intent?.getStringExtra("id").toString()
        // Defaults to 0 when the extra is absent. The !! throws only if the fragment has no
        // activity.
        requiredAmount = activity?.intent?.getFloatExtra("requiredAmount",0f)!!
        // The empty string is what showVIPInfo and the ticket flow treat as "no coupon".
        if (couponId == "null") {
            couponId = ""
        }
        LogUtils.e("-----------------------couponId---->>>>>>"+couponId)
        // The request goes out last, after couponId and current_vipType are set, because the
        // reply's plan preselection reads both.
        getVipMoneyData()


    }

    /**
     * 是否是升级会员  还是新增会员
     */
    var current_vipType = "1";
    /**
     * 从哪里进入的
     */
    var formto = ""

    /**
     * 优惠卷ID
     * */
    var couponId = ""

    /**
     *最小抵扣金额
     */
    var unusedCouponPrice = "0";

    override fun initView(view: View) {
        // Creates the object that getPayType and showUnEnableUI fill and push to the host. It must
        // exist before any reply from getVipMoneyData arrives.
        personalVipData= PersonalVipData()
        // All six views route to this fragment's onClick, which dispatches on the view id.
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_ali_pay).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_ticket).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.vip_function).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tttttt).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_xieyi_bt).setOnClickListener(this)

        //显示vip充值档位
        showVipRecycle()
        //显示用户协议信息
        showUserProtocol()
        //显示VIP权益
        showVIpRightsAndInterests()

        // Skipped when the fragment has no activity.
        activity?.apply {

            val baseName = "no_config"
            val sharedPreferences = getSharedPreferences(baseName, Context.MODE_PRIVATE)
            // Overwrites TEQUAN_LUJING in the no_config preferences with an empty string each time
            // the view is built. commit writes synchronously on the calling thread.
            sharedPreferences?.edit()?.putString("TEQUAN_LUJING", "")?.commit()
        }
    }

    /**
     * 获取各种会员的充值金额
     */
    private fun getVipMoneyData() {
        // The observer is tied to mDisposables, so its lifetime follows whatever BaseFragment does
        // with that container.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
                override fun doOnNext(t: RechargeDataBean) {
                    Log.e("JP", "---------get_pay_type------------->doOnNext: $t")
                    try {
                        // hasCoupon from the server decides whether the coupon row rl_ticket is
                        // shown at all.
                        if (t.hasCoupon) {
                            requireView().findViewById<RelativeLayout>(R.id.rl_ticket).visibility=View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rl_ticket).visibility=View.GONE
                        }
                        // showVIPInfo runs before current_vipType is re-read on the next line, so
                        // the coupon branch of its preselection uses the value read in initData.
                        showVIPInfo(t)
                        current_vipType = App.app.infoSave?.vip_type.toString()
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                }
            })

    }

    /**
     * Turns the get_pay_type reply into plan cards and a default selection, then requests the
     * price for that selection. A null bean does nothing.
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        bean?.let {

            it?.apply {
                // The plan loop and adapter update run only for a non-empty res. getPayType below
                // runs for any non-null bean, with vip_sype possibly still empty.
                if (res.isNotEmpty()) {
                        // Plans are appended to list, which is not cleared here, and each one is
                        // first unselected.
                        for (i in 0 until res.size) {
                            it.res?.get(i)!!.select=false
                            list.add(it.res?.get(i)!!)
                        }
                        // Walks the plans until the first buyable one. That plan's index i drives
                        // the no-coupon branch; in the upgrade branch, the loop goes on to later
                        // buyable plans until one costs 299.
                        for (i in  0 until  list.size){
                            if (list.get(i).isBuy){//可以购买
                               // Without a coupon, the third plan (index 2) is the default when
                               // it exists and is buyable; otherwise the first buyable plan is.
                               if (couponId.isEmpty()){//无优惠卷
                                   // Example: four plans where index 0 is not buyable and indices
                                   // 1 and 2 are. Then i is 1, and d becomes 2 because index 2
                                   // exists and is buyable.
                                   val d = if (list.size > 2 && list.get(2).isBuy) 2 else i
                                   vip_sype  = list.get(d).vipType.toString()
                                   list.get(d).select=true
                                   // The 85 row's visibility comes from plan i, the first buyable
                                   // plan, which is not necessarily plan d.
                                   show85FUn( list.get(i).has_85_Coupon)

                                   break
                               }else{//有优惠卷
                                   // current_vipType of 2 or less selects index 2, as without a
                                   // coupon. Text that is not numeric throws, and the caller's
                                   // catch absorbs it.
                                   if (current_vipType.toInt() <= 2){
                                       // Index 2 is used without a size or isBuy check. A list
                                       // shorter than three makes get throw, and the catch in
                                       // getVipMoneyData absorbs it.
                                       vip_sype = list.get(2).vipType.toString()
                                       list.get(2).select=true
                                       show85FUn( list.get(i).has_85_Coupon)
                                       break
                                   }else{//升级
                                       // Example: buyable plans priced 99, 199 and 299 with
                                       // current_vipType 3. The loop passes 99 and 199 and selects
                                       // the 299 plan. If no buyable plan costs 299, nothing is
                                       // selected and vip_sype keeps its previous value.
                                       if (list.get(i).price == 299) {
                                           vip_sype = list.get(i).vipType.toString()
                                           list.get(i).select=true
                                           show85FUn(list.get(i).has_85_Coupon)
                                           break
                                       }
                                   }
                               }
                            }
                        }
                    // The adapter receives the same list instance that this method appended to.
                    mVipAdapter.setNewData(list)
                    // When userInfo or hint is null, toString makes hint the text "null".
                    personalVipData.hint=it.userInfo?.hint.toString()
                    isIosRenew=it.userInfo.isIosRenew
                    // Sets the default payment-method UI, and greys the rows out when no plan is
                    // buyable.
                    isBuyShow()//显示默认支付方式
                }
                // Requests the price for whichever plan was chosen above, together with the
                // current coupon.
                getPayType(vip_sype,couponId)
            }

        }
    }

    /**
     * Shows or hides the rl_ticket_85 row. It is also called from bindData whenever the selected
     * card is bound, so the selected plan's flag has the final say.
     */
    fun show85FUn(has_85_Coupon: Boolean){
        if (has_85_Coupon){
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility=View.VISIBLE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility=View.GONE
        }
    }

    /**
     * Finds the first buyable plan. Only when that plan is at index 0 does it pick a payment UI:
     * showAliUI for a monthly plan, showWechatUI otherwise. When the first buyable plan is later
     * in the list, the payment UI is left as it is. When no plan is buyable, everything is
     * disabled.
     */
    private fun isBuyShow() {
        list.let {
            if (list.size > 0) {
                var isHave = false
                for (i in 0 until list.size) {
                    if (list[i].isBuy) {
                        isHave = true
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
                // Reached only when the loop met no buyable plan. An empty list skips the whole
                // block.
                if (!isHave) {
                    showUnEnableUI()
                }
            }
        }
    }

    /**
     * 充值档位均不能点击
     */
    private fun showUnEnableUI() {

        //支付方式
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<ImageView>(R.id.img_wechat_hui).setImageResource(R.mipmap.wx_pay_icon_hui)
        requireView().findViewById<ImageView>(R.id.img_zhifubao_hui).setImageResource(R.mipmap.zhifubao_pay_hui)
        requireView().findViewById<TextView>(R.id.tv_wx_name).setTextColor(resources.getColor(R.color.color_5F5F5F))
        requireView().findViewById<TextView>(R.id.tv_ali_name).setTextColor(resources.getColor(R.color.color_5F5F5F))
        // Makes both payment rows unclickable, so their taps no longer reach onClick.
        requireView().findViewById<RelativeLayout>(R.id.rl_ali_pay).isClickable = false
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).isClickable = false

        // Marks the data as having no buyable plan and pushes it to the host right away, without
        // waiting for a getPayType reply.
        personalVipData.ishug=true
        mMySendValue.personal(personalVipData)
    }

    //显示VIP权益
    private fun showVIpRightsAndInterests() {
        val  manager = LinearLayoutManager(activity);
        manager.orientation=LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recycleRightsAndInterests).layoutManager = manager


        // Seven placeholder entries, one per branch of the when in bindData. Positions outside
        // 0..6 would bind with no content.
        var listss= ArrayList<String>()
        for(i in 0..6){
            listss.add("")
        }
        mVipInfoAdapter = object : SimpleBaseAdapter<String>(
                requireContext(),
                R.layout.item_vip_quanyi_layout
        ) {
            override fun bindData(containerView: View, position: Int, itemData: String) {


                when(position){
                    0->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("160万模板")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("个人学习使用")
                    }
                    1->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("无水印下载")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("高清下载")
                    }
                    2->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon99)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("买一送四")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("图片PPT视频H5")
                    }
                   3->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("云端管理")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("所有作品")
                    }
                    4->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("高速通道")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("优先下载")
                    }
                    5->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("多端同步")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("移动办公")
                    }
                    6->{
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon8)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("提供发票")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("报销无忧")
                    }

                }
            }
        }
        mVipInfoAdapter.applyNewData(listss)
        requireView().findViewById<RecyclerView>(R.id.recycleRightsAndInterests).adapter = mVipInfoAdapter
        // The scroll listener only reports the start of a user drag to BuryUtils. onScrolled adds
        // no behaviour.
        requireView().findViewById<RecyclerView>(R.id.recycleRightsAndInterests).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖动时埋点
                    BuryUtils.getInstance(activity).setBury("3337")
                }
            }
        })
    }

    /**
     * Fills the two protocol titles and links from saved preferences and wires the fixed
     * monthly-renewal protocol and the cancellation tutorial link.
     */
    private fun showUserProtocol() {
       // help is null when the fragment has no activity. Every value below then comes out as null,
       // or as the text "null" where toString is applied.
       val help = activity?.let { SharePreferenceHelp(it) }
        val regularVipProtoName1 = help?.getStringValue("regularVipProtoName1")
        val regularVipProtoName2 = help?.getStringValue("regularVipProtoName2")
        val regularVipProtoLink1 = help?.getStringValue("regularVipProtoLink1").toString()
        val regularVipProtoLink2 = help?.getStringValue("regularVipProtoLink2").toString()
        // A missing stored name shows as the text "null" between the brackets.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setText("《"+regularVipProtoName1+"》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol1).setText("《"+regularVipProtoName2+"》")

        // Protocol pages open in MainActivity with url and title extras, while the agreement spans
        // open WebActivity.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            //用户协议点击跳转
            val it = Intent(requireContext(), MainActivity::class.java)
            it.putExtra("url", regularVipProtoLink1)
            it.putExtra("title", regularVipProtoName1)
            startActivity(it)
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol1).setOnClickListener {
            //vip售买协议点击跳转
            val it = Intent(requireContext(), MainActivity::class.java)
            it.putExtra("url", regularVipProtoLink2)
            it.putExtra("title", regularVipProtoName2)
            startActivity(it)
        }
        // This view starts hidden or shown according to the plan click handler, which shows it
        // only for monthly plans.
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener{
            //连续包月协议
            val it = Intent(requireContext(), MainActivity::class.java)
            it.putExtra("url", "https://vipapp.example/page/33")
            it.putExtra("title", "云画盒自动续费服务规则")
            startActivity(it)

        }

        // The five-character prefix takes indices 0..4, so the span 5..13 covers all eight
        // characters of the bracketed tutorial title.
        var  string  =  SpannableString("图文教程：《取消包月教程》")
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2C7FFF")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val it = Intent(requireContext(), MainActivity::class.java)
                it.putExtra("url", "https://vipapp.example/page/53")
                it.putExtra("title", "取消包月教程")
                startActivity(it)

            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_jiaocheng).highlightColor = Color.TRANSPARENT;
        // 移除高亮
       requireView().findViewById<TextView>(R.id.tv_jiaocheng).append(string)
       requireView().findViewById<TextView>(R.id.tv_jiaocheng).movementMethod = LinkMovementMethod.getInstance()
    }

    //显示vip充值档位
    private fun showVipRecycle() {
        val  manager = LinearLayoutManager(activity);
        manager.orientation=LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_vip_message).layoutManager = manager
        // Nested scrolling is turned off so this horizontal list does not feed scroll events to
        // the enclosing scroll parent.
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_vip_message).setNestedScrollingEnabled(false)
        mVipAdapter = object : SimpleBaseAdapter<RechargeInfoBean>(
            requireContext(),
            R.layout.item_vip_info_layout_new
        ) {
            override fun bindData(containerView: View, position: Int, itemData: RechargeInfoBean) {

                //活动内容
                if (itemData.saleSlogan.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility=View.VISIBLE
                    // Only the first slogan is shown, even when saleSlogan has several entries.
                    containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan.get(0)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility=View.GONE
                }
                containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()
                // An originPrice of 0 or less hides the old price by clearing its text.
                if (itemData.originPrice > 0) {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice.toString()
                    // Assigning flags replaces the paint's existing flags with strike-through plus
                    // anti-alias.
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG;
                } else {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                }
                if (!TextUtils.isEmpty(itemData.traitThird)) {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird
                } else {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility=View.GONE
                }
                containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor
                containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor
                containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name

                // Unbuyable cards are drawn in the grey color_d2d2d2 with disabled backgrounds,
                // and the click handler below ignores them.
                if (!itemData.isBuy) {//不能购买
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                    containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_d2d2d2))

                } else {//可以购买
                    //选中
                    if (itemData.select) {
                        //活动
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg2)
                        //右侧信息背景
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_person_vip_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_942e00))
                        //月份
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))
                        //费用
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))
                        // Binding the selected card scrolls the list to it and applies its
                        // 85-coupon flag. This happens again every time the adapter rebinds that
                        // row, as after notifyDataSetChanged.
                        requireView().findViewById<BetterRecyclerView>(R.id.recycle_vip_message).scrollToPosition(position)
                        show85FUn(itemData.has_85_Coupon)

                    } else {
                        //活动
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        // An unselected buyable card differs from a selected one only in the card
                        // and tv_count2 backgrounds; the text colours are the same.
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg5)
                        //右侧信息背景
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_person_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_942e00))
                        //月份
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))
                        //费用
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(this@PersonalRechargeFragment.resources.getColor(R.color.color_333333))

                    }
                }
                // itemData and position are captured at bind time. They stay correct because every
                // data change goes through a full rebind.
                containerView.setOnClickListener{ v ->
                    if (!itemData.isBuy) {
                        return@setOnClickListener
                    }

                    val  params: MutableMap<String, String> = LinkedHashMap()
                    params["s0"] = itemData.vipType.toString()
                    // Reports the tapped plan's vipType under key s0 to BuryUtils.
                    BuryUtils.getInstance(activity).setOtherBury("3496", params)
                    // A monthly plan shows the renewal protocol link, switches to the type 1
                    // payment UI with the plan's desc, and hides rl_ticket_85. The rebind
                    // triggered below then reapplies show85FUn for this selected card.
                    if (itemData.isMonthBuy) {
                        //包月选项
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).visibility=View.VISIBLE
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).setText("《云画盒自动续费服务规则》")
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).isSelected=true
                        showAliUI2(itemData.desc)
                        requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility=View.GONE
                    } else {
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).visibility=View.GONE
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).setText("《云画盒自动续费服务规则》")
                        requireView().  findViewById<TextView>(R.id.tv_user_protocol2).isSelected=true
                        showWechatUI2()
                    }
                    vip_sype=itemData.vipType.toString()
                    // The price request is sent before the selection flags change. Its reply then
                    // pushes this plan's data to the host.
                    getPayType(vip_sype,couponId)

                    var data = mVipAdapter.originalData
                    // Keeps exactly one selected card. Example: tapping position 1 of three cards
                    // leaves select as false, true, false.
                    for (i  in 0 until   data.size) {
                        if (i == position) {
                            data[i].select = true
                        } else {
                            data[i].select = false
                        }
                    }
                    mVipAdapter.notifyDataSetChanged()

                }
            }
        }


        requireView().findViewById<BetterRecyclerView>(R.id.recycle_vip_message).adapter = mVipAdapter
       // Reports the start of a drag on the plan list. The other callback only defers to super.
       requireView().findViewById<BetterRecyclerView>(R.id.recycle_vip_message).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖动时埋点
                    BuryUtils.getInstance(activity).setBury("3338")
                }
            }
        })
    }


    /**
     * Sets payment type 0 and marks its row as chosen. Unlike showWechatUI2, it leaves the monthly
     * hints and agreement text as they are.
     */
    private fun showWechatUI() {
        type_paly = 0
        personalVipData.type_pay= type_paly
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).visibility=View.VISIBLE
    }

    /**
     * Non-monthly variant. It sets type 0, hides the monthly hint views and rebuilds tv_xieyi with
     * the two-link agreement text.
     */
    fun showWechatUI2() {
        type_paly = 0
        personalVipData.type_pay=type_paly
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).visibility=View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.ll_baoyue_hint).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.tv_baoyuejueshi).visibility=View.GONE
        // Same layout as in initData: the titles occupy 2..7 and 8..16, and the spans below use
        // the exclusive ends 8 and 17.
        var  string  =  SpannableString("同意" + "《用户协议》" + "《个人VIP协议》")

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://vipapp.example/page/23")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://vipapp.example/page/56")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)
            }
        }, 8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Clearing first keeps the appended agreement text from accumulating across repeated plan
        // taps.
        requireView().findViewById<TextView>(R.id.tv_xieyi).setText("")
        requireView().findViewById<TextView>(R.id.tv_xieyi).highlightColor = Color.TRANSPARENT;
        // 移除高亮
        requireView().findViewById<TextView>(R.id.tv_xieyi).append(string)
        requireView().findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets payment type 1 and swaps the selection icons. It does not change rl_wx_pay visibility
     * or the agreement text.
     */
    private fun showAliUI() {
          type_paly  = 1
        personalVipData.type_pay= type_paly
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
    }

 /**
  * Monthly variant. It sets type 1, shows desc in the hint text, hides the type 0 row, shows the
  * monthly hint views and rebuilds the agreement with a third link. A null desc shows as "null".
  */
 fun showAliUI2(desc: String?) {
     type_paly  = 1
     personalVipData.type_pay= type_paly
     requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.selector_pay)
     requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
     requireView().findViewById<TextView>(R.id.tv_hint_shuoming).setText("" + desc)
     requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).visibility=View.GONE

     requireView().findViewById<LinearLayout>(R.id.ll_baoyue_hint).visibility=View.VISIBLE
     requireView().findViewById<TextView>(R.id.tv_baoyuejueshi).visibility=View.VISIBLE
     // The third bracketed title is thirteen characters and starts at index 17, so its span is
     // 17..30 and the string is 30 characters long.
     var  string  =  SpannableString("同意" + "《用户协议》" + "《个人VIP协议》" + "《云画盒自动续费服务规则》")

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://vipapp.example/page/23")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)

            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://vipapp.example/page/56")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)

            }
        }, 8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { //设置文件颜色
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                // 去掉下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "云画盒自动续费服务规则")
                bundle.putString("url", "https://vipapp.example/page/33")
                val it = Intent(context, WebActivity::class.java)
                it.putExtras(bundle)
                context!!.startActivity(it)

            }
        }, 17, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Cleared for the same reason as in showWechatUI2: append would otherwise add a second
        // copy.
        requireView().findViewById<TextView>(R.id.tv_xieyi).setText("")
        requireView().findViewById<TextView>(R.id.tv_xieyi).highlightColor = Color.TRANSPARENT;
        // 移除高亮
        requireView().findViewById<TextView>(R.id.tv_xieyi).append(string)
        requireView().findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 获取支付方式
     */
    fun getPayType(vipSype:String,couponId:String) {
        // Asks the server for the price of plan vipSype under couponId, for the user id in
        // App.app.infoSave. A missing infoSave sends the text "null" as the id.
        ApiMethods.instance.get_pay_price(
          App.app.infoSave?.id.toString(), vipSype ,couponId,object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    try {
                        // The reply is raw JSON parsed with Gson. A parse failure or a null data
                        // field is caught below, and no push to the host happens.
                        var bean = Gson().fromJson<GetPayTypeBean>(t, GetPayTypeBean::class.java)
                        // Kept for the ticket-list navigation in onClick, which passes it on as
                        // priceDif.
                        unusedCouponPrice = bean.data.unusedCouponPrice // 最小抵扣金额
                        // Writes the companion flag, so every instance of this fragment sees the
                        // latest value.
                        isBuyMonth = bean.data.isMonthBuy  // 连续包月
                        personalVipData.price=bean.data.price.toString()
                        personalVipData.discountDesc=bean.data.discountDesc
                        personalVipData.unusedCouponPrice=bean.data.unusedCouponPrice
                        // The arguments are stored, so the pushed data names the plan and coupon
                        // this price belongs to, even if the fields changed in the meantime.
                        personalVipData.couponId=couponId
                        personalVipData.vipType=vipSype
                        personalVipData.isIosRenew=isIosRenew
                        personalVipData.isBuyMonth=isBuyMonth
                        // The agreement state and payment type are copied at reply time, so a
                        // toggle made before the reply arrives is still included.
                        personalVipData.isAgree=isAgree
                        personalVipData.type_pay=type_paly

                        // Every successful reply pushes the same personalVipData instance to the
                        // host.
                        mMySendValue.personal(personalVipData)
                    } catch (e: Exception) {
                    }
                }

                // Network errors are ignored. The host keeps the data from the previous push.
                override fun doOnError(e: Throwable) {
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_wx_pay -> {
                // isBuyMonth comes from the latest getPayType reply. While it is true, the type 0
                // row cannot be chosen and a toast is shown instead.
                if (isBuyMonth) {
                    toast("连续包月仅支持支付宝哦~")
                } else {
                    showWechatUI()
                }

            }
            R.id.rl_ali_pay -> {
                showAliUI()
            }
            R.id.rl_ticket -> {
                // Request code 101 is the one onActivityResult checks to apply the chosen coupon.
                ARouter.getInstance().build("/view/mine/TicketListActivity")
                    .withString("priceDif",unusedCouponPrice)
                    .navigation(activity,101);
            }
            R.id.tttttt -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString(
                        "url",
                        "https://h5-test.vipapp.example/ips_app_page?pagetype=vipexplain&current=dldversion"
                    )
                    .navigation()
            }

            R.id.vip_function->{
                //查看会员权益
                startActivity(Intent(requireContext(), MemberLegalActivity::class.java))
                BuryUtils.getInstance(requireContext()).setBury("4312")

            }
            R.id.iv_xieyi_bt->{
               // Toggles the agreement and then requests the price again, so the host receives the
               // new isAgree through the next push.
               isAgree = !isAgree
                personalVipData.isAgree=isAgree
                if (isAgree) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi_bt).setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi_bt).setImageResource(R.mipmap.un_se_xieyi)
                }
                getPayType(vip_sype,couponId)
            }
        }
    }

    private fun showMonthPayCallBackUI() {
        ShowDialog.showMonthVipPayDialog(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Only shows the dialog. isPayMonth itself is cleared by the EventBus result handlers.
        if (isPayMonth) {
            showMonthPayCallBackUI()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handlers below can touch views and finish the activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // Finishes the host activity and then sends channel tracking, which reads the price from
        // the last getPayType reply.
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            activity?.apply {
                finish()
            }
            //渠道统计
            trackActivate()
        } else if (event.tag == EventTag.EVENT_PUSH_RECHARGE_SUCCESS) {
            // Success and failure both clear isPayMonth and then query the payment status from the
            // server.
            isPayMonth = false
            //包月支付 开通成功
            MonthBuyIsSuccess()
        } else if (event.tag == EventTag.EVENT_PUSH_RECHARGE_FAIL) {
            isPayMonth = false
            MonthBuyIsSuccess()
        }
    }

    /**
     * 检测发起的连续包月状态
     */
    private fun MonthBuyIsSuccess() {
            // Reads the serial stored under pay_month_start. When none is stored, no request is
            // made.
            val serial =
                SharePreferenceHelp(requireContext()).getStringValue("pay_month_start")
            serial?.let {
                ApiMethods.instance.get_pay_status(serial,
                    object : BaseObserver<String>(mDisposables) {
                        // Any successful reply shows the success toast and finishes the activity.
                        // The body is only logged, not examined.
                        override fun doOnNext(t: String) {
                            Log.e("JP", "---------get_pay_status------------->doOnNext: $t")
                            try {
                              toast("扣款成功")
                              activity?.finish()
                            } catch (e: Exception) {
                                Log.e("JP", "---------------------->doOnNext: get_pay_status-数据解析异常")
                            }
                        }

                        // A request error shows the failure toast and leaves the page open.
                        override fun doOnError(e: Throwable) {
                            Log.e("JP", "----------get_pay_status------------>doOnError: " + e.message)
                            toast("扣款失败")
                        }
                    })
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //使用优惠卷
        if (requestCode === 101 && resultCode === Activity.RESULT_OK && data != null) {

            // A missing id becomes the text "null", which the next check turns back into an empty
            // string.
            couponId =  data.getStringExtra("id").toString()
            // This local shadows the requiredAmount field, so the field keeps the value read in
            // initData.
            val requiredAmount = data.getFloatExtra("requiredAmount", 0.0f)
            if (couponId.isEmpty() || couponId == "null") {
                couponId =  ""
            }
            LogUtils.e("jp==========couponId:  " + couponId +
                    "                requiredAmount:" + requiredAmount)
            // Only buyable plans are re-flagged. Unbuyable plans keep their select flag, and when
            // no plan matches, vip_sype keeps its previous value.
            for (i  in 0 until  mVipAdapter.originalData.size){
                if (mVipAdapter.originalData[i].isBuy){
                    // Example: current_vipType 3 selects the 299 plan. current_vipType 1 with
                    // requiredAmount 199.9 truncates to 199 and selects the plan priced 199. If
                    // several plans match, all are flagged and vip_sype takes the last one.
                    if (current_vipType.toInt() > 2) {//升级
                        if (mVipAdapter.originalData[i].price == 299) {
                            mVipAdapter.originalData[i].select = true
                            vip_sype =mVipAdapter.originalData[i].vipType.toString()
                        }else{
                            mVipAdapter.originalData[i].select = false
                        }
                    } else {
                        if (mVipAdapter.originalData[i].price == requiredAmount.toInt()) {
                            mVipAdapter.originalData[i].select = true
                            vip_sype = mVipAdapter.originalData[i].vipType.toString()
                        }else{
                            mVipAdapter.originalData[i].select = false
                        }
                    }
                }
            }
            mVipAdapter.notifyDataSetChanged()
            // Requests the price for the re-selected plan under the new coupon, so the host
            // receives both.
            getPayType(vip_sype,couponId)
        }
    }

    /**
     * 渠道统计
     */
    fun trackActivate() {
        // Tracking is sent only when none of the three Rom checks matches and DeviceIdentifier
        // returns a non-empty OAID.
        if (!Rom.isMiui() && !Rom.isVivo() && !Rom.isOppo()) {
            val oaid = DeviceIdentifier.getOAID(activity)
            if (!TextUtils.isEmpty(oaid)) {
                // The three tracking calls are independent and their results are ignored. Each
                // call reports personalVipData.price from the last getPayType reply.
                ApiMethods.instance.trackActivate(
                    "OAID",
                        oaid,
                  "4", personalVipData.price,
                    object : BaseNewObserver<String>(mDisposables) {
                        override fun doOnError(e: Throwable) {
                        }

                        override fun doOnNext(s: String) {

                        }
                    })
                ApiMethods.instance.huaweiTrackActivate(
                    "OAID",
                    oaid,
                    "paid", personalVipData.price,
                    object : BaseNewObserver<String>(mDisposables) {
                        override fun doOnError(e: Throwable) {
                        }

                        override fun doOnNext(s: String) {

                        }
                    })
                ApiMethods.instance.honorTrackActivate("OAID", oaid, "10004", personalVipData.price, "",
                    object : BaseNewObserver<String>(mDisposables) {

                        override fun doOnError(e: Throwable) {
                        }
                        override fun doOnNext(s: String) {
                        }
                    })

            }
        }
    }

    /**
     * 0 after showWechatUI or showWechatUI2, 1 after showAliUI or showAliUI2. It is copied into
     * personalVipData.type_pay.
     */
    var   type_paly: Int = 0
    var  isbuymonth: Int = 0
    var stime = 0L
    /**
     * vipType of the currently selected plan, as text. It stays empty until showVIPInfo or a card
     * tap picks a plan, and getPayType is then sent with that empty value.
     */
    var vip_sype: String = ""
    /**
     * Read from the intent in initData. onActivityResult uses its own local value rather than this
     * field.
     */
    var  requiredAmount =0f// 优惠卷最小抵扣金额

    companion object {
        const val TAG = "PersonalRechargeFragment"
        /**
         * Kept in the companion object, so the value is shared by every instance and outlives a
         * single fragment within the process.
         */
        var isBuyMonth = false // 是否可以连续包月
    }
    /**
     * Receives the plans appended by showVIPInfo and is the list handed to mVipAdapter.
     */
    var  list: MutableList<RechargeInfoBean> = mutableListOf()
    /**
     * Comes from userInfo in the get_pay_type reply and is copied into personalVipData on each
     * getPayType reply.
     */
    var isIosRenew = false // 是否开启包月

    //传值给宿主Activity
    interface MySendValue{

        /**
         * Called with the fragment's single PersonalVipData instance after each successful price
         * reply, and once by showUnEnableUI when no plan is buyable.
         */
        fun  personal(data :PersonalVipData)

    }
}
