/*
 * Shows a horizontal list of VIP plans inside one list row and sends the row's four buttons to a
 * pay callback, the recharge screen or the login screen. The constructor finds the buttons and the
 * inner RecyclerView, makes this holder their click listener and sizes the main buy button from
 * the screen width. Each setData call builds a new adapter, picks the first bought plan as the
 * selection and hands the list to that adapter. Tapping a plan card updates the shared item,
 * vip_type and price fields and moves the select flag to that card. onClick picks its action from
 * the button that was pressed and from the stored login state.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.activity.my.NewRechargeCenterActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.newNetWork.bean.Vip
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.view.BetterRecyclerView

/**
 * A row whose data is a List<Vip>. The activity passed in is kept as mactivity and used to build
 * layout managers, read resources and launch screens.
 */
class PrivilegeVIpInfoHolder(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(
    activity,
    itemView
), View.OnClickListener {

    /**
     * Receives the pay request built when a logged-in user presses the main buy button.
     */
    var callBack: OnclickCallBack
    /**
     * The plan that is currently chosen. It is null until setData runs, and stays null if the list
     * is empty. setData never clears it, so a value from an earlier bind carries over.
     */
    var item: Vip? = null
    var mactivity: Activity
    /**
     * String forms of the chosen plan's vipType and price. Both stay empty until a bought plan is
     * found or a card is tapped.
     */
    var vip_type: String
    var price: String

    var tv_vip_buy: TextView
    var tv_vip_buy1: TextView
    var tv_vip_buy2: TextView
    var tv_vip_buy3: TextView
    /**
     * Every initRecycle call creates a new adapter. Because the field is lateinit, initRecycle
     * must run before showDataUI reads it.
     */
    lateinit var vipadaper: SimpleBaseAdapter<Vip>
    var privilege_vip_recycle: BetterRecyclerView

    init {
        this.callBack = callBack
        this.mactivity = activity
        vip_type = ""
        price = ""
        tv_vip_buy = itemView.findViewById<TextView>(R.id.tv_vip_buy)
        // Every button gets this holder as its listener, and onClick tells them apart by
        // reference.
        tv_vip_buy.setOnClickListener(this)
        tv_vip_buy1 = itemView.findViewById<TextView>(R.id.tv_vip_buy1)
        tv_vip_buy1.setOnClickListener(this)
        tv_vip_buy2 = itemView.findViewById<TextView>(R.id.tv_vip_buy2)
        tv_vip_buy2.setOnClickListener(this)
        tv_vip_buy3 = itemView.findViewById<TextView>(R.id.tv_vip_buy3)
        tv_vip_buy3.setOnClickListener(this)
        privilege_vip_recycle =
            itemView.findViewById<BetterRecyclerView>(R.id.privilege_vip_recycle)

        //立即购买按钮宽高
        val vipBuyParams =
            tv_vip_buy.layoutParams as ConstraintLayout.LayoutParams
        // Example: on a 1080 px screen where 30 dp converts to 90 px, the width is 990. The height
        // is 990 * 86 / 690 = 123, since integer division drops the fraction.
        vipBuyParams.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(
            mactivity,
            30f
        )
        vipBuyParams.height = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(
            mactivity,
            30f
        )) * 86 / 690
        tv_vip_buy.layoutParams = vipBuyParams
    }

    /**
     * The unchecked cast throws if obj is null or not a List. The element type is not checked at
     * runtime. initRecycle runs first so the lateinit adapter exists before showDataUI uses it.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        val list: List<Vip> = obj as List<Vip>
        initRecycle()
        showDataUI(list)
    }

    private fun showDataUI(list: List<Vip>) {
        // Only the first plan marked as bought becomes selected. The loop stops there, so any
        // later bought plan keeps its own select value.
        for (i in list.indices) {
            if (list[i].isBuy) {
                vip_type = list[i].vipType.toString()
                price = list[i].price.toString()
                list[i].select = true
                item = list[i]
                break
            }
        }
        // 没有已购买的套餐时默认取第一个
        if (item == null) {
            // This fallback sets only item. It leaves vip_type, price and every select flag
            // untouched.
            item = list.firstOrNull()
        }

        // The adapter draws the list with whatever select flags it holds after the loop.
        vipadaper.applyNewData(list)
    }

    /**
     * Each call gives the RecyclerView a new horizontal layout manager and a new adapter,
     * replacing those from any earlier bind.
     */
    private fun initRecycle() {
        val mLayoutManager = LinearLayoutManager(mactivity)
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        privilege_vip_recycle.setLayoutManager(mLayoutManager)
        vipadaper =
            object : SimpleBaseAdapter<Vip>(
                this.mactivity,
                R.layout.item_privilege_vip_info_item_layout
            ) {


                override fun bindData(
                    containerView: View,
                    position: Int,
                    item: Vip
                ) {
                    // Each card is a quarter of the screen width minus 32 dp, and 1.5 times as
                    // tall as it is wide. Example: on a 1080 px screen where 32 dp converts to 96
                    // px, a card is 984 / 4 = 246 px wide and 369 px tall.
                    val containerWidth =
                        (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(
                            activity,
                            32F
                        )) / 4f

                    val cslLayoutParams =
                        containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams
                    cslLayoutParams.width = containerWidth.toInt()
                    cslLayoutParams.height = (containerWidth * 1.5).toInt()
                    containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams =
                        cslLayoutParams
                    // Only the first slogan is shown. An empty slogan list hides the tag.
                    if (item.saleSlogan.isNotEmpty()) {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility =
                            View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_activity).text =
                            item.saleSlogan[0]
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility =
                            View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.tv_vip_price).text =
                        item.price.toString()
                    // The original price appears only when it is above zero, drawn with a ¥ sign
                    // and a strike-through. Assigning paint.flags replaces the existing flags with
                    // just these two.
                    if (item.originPrice > 0) {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text =
                            "\u00a5" + item.originPrice

                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    } else {
                        // A price of zero or less clears the text, so nothing from a recycled view
                        // stays on screen.
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                    }
                    containerView.findViewById<TextView>(R.id.tv_count).text = item.traitMinor
                    containerView.findViewById<TextView>(R.id.tv_count2).text = item.traitMajor
                    containerView.findViewById<TextView>(R.id.tv_privilege_time).text = item.name


                    // Selected and normal cards differ in card background, tip background and text
                    // colours. The tag background is the same in both branches.
                    if (item.select) {

                        containerView.findViewById<TextView>(R.id.tv_activity)
                            .setBackgroundResource(R.mipmap.ic_pay_tag)
                        containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select)
                            .setBackgroundResource(R.drawable.shap_privilege_vip_info_select_bg)
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_select)
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setTextColor(mactivity.resources.getColor(R.color.color_482614))
                        containerView.findViewById<TextView>(R.id.tv_privilege_time)
                            .setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                        containerView.findViewById<TextView>(R.id.tv_vip_price)
                            .setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                        containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit)
                            .setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                    } else {

                        containerView.findViewById<TextView>(R.id.tv_activity)
                            .setBackgroundResource(R.mipmap.ic_pay_tag)
                        containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select)
                            .setBackgroundResource(R.drawable.shap_privilege_vip_info_normal_bg)
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_normal)
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setTextColor(mactivity.resources.getColor(R.color.color_8A5C44))
                        containerView.findViewById<TextView>(R.id.tv_privilege_time)
                            .setTextColor(mactivity.resources.getColor(R.color.color_343434))
                        containerView.findViewById<TextView>(R.id.tv_vip_price)
                            .setTextColor(mactivity.resources.getColor(R.color.color_343434))
                        containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit)
                            .setTextColor(mactivity.resources.getColor(R.color.color_343434))
                    }
                    // The listener keeps the item and position from this bind.
                    containerView.setOnClickListener {
                        BuryUtils.getInstance(activity)
                            .setBury("3723")
                        // The holder's field must be named in full because the parameter item
                        // hides it.
                        this@PrivilegeVIpInfoHolder.item = item
                        vip_type = item.vipType.toString()
                        price = item.price.toString()
                        // Afterwards exactly one select flag is true, the one at the tapped
                        // position. Example: tapping position 2 of 4 gives false, false, true,
                        // false. notifyDataSetChanged then rebinds every card so the colours
                        // follow.
                        for (i in 0 until vipadaper.originalData.size) {
                            vipadaper.originalData[i].select = i == position
                        }
                        vipadaper.notifyDataSetChanged()
                    }
                }
            }


        privilege_vip_recycle.setAdapter(vipadaper)
    }

    /**
     * Buttons are matched by identity. Every branch logs event 3724 after acting, whether the user
     * is logged in or not.
     */
    override fun onClick(v: View) {
        if (v === tv_vip_buy) {
            if (SpUtil.getLoginStat(activity)) {
                // 储存当前访问路径
                val sharedPreferences = mactivity.getSharedPreferences("no_config", 0)
                sharedPreferences.edit().putString("TEQUAN_LUJING", "0").commit()
                val data = PrivilegePayCallBackData(4, "")
                // Only logged-in users reach the callback. The payment itself is left to the
                // implementer of callBack.
                callBack.onItemClick(data)
            } else {
                // A logged-out user is sent to the login screen with isFinish set to false instead
                // of paying.
                val intent = Intent(
                    activity,
                    LoginActivity::class.java
                )
                intent.putExtra("isFinish", false)
                activity.startActivity(intent)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy1) {
            if (SpUtil.getLoginStat(activity)) {
                // The three secondary buttons differ only in the jumpType they pass to the
                // recharge screen, 1, 2 or 3. Logged-out users go to the login screen instead.
                val intent = Intent(mactivity, NewRechargeCenterActivity::class.java)
                intent.putExtra("jumpType", 1)
                mactivity.startActivity(intent)
            } else {
                val intent = Intent(
                    activity,
                    LoginActivity::class.java
                )
                intent.putExtra("isFinish", false)
                activity.startActivity(intent)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy2) {
            if (SpUtil.getLoginStat(activity)) {
                val intent = Intent(mactivity, NewRechargeCenterActivity::class.java)
                intent.putExtra("jumpType", 2)
                mactivity.startActivity(intent)
            } else {
                val intent = Intent(
                    activity,
                    LoginActivity::class.java
                )
                intent.putExtra("isFinish", false)
                activity.startActivity(intent)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy3) {
            if (SpUtil.getLoginStat(activity)) {
                val intent = Intent(mactivity, NewRechargeCenterActivity::class.java)
                intent.putExtra("jumpType", 3)
                mactivity.startActivity(intent)
            } else {
                val intent = Intent(
                    activity,
                    LoginActivity::class.java
                )
                intent.putExtra("isFinish", false)
                activity.startActivity(intent)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        }
    }

}
