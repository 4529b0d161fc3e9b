/*
 * A bottom-sheet dialog lets the user choose a paid plan and one of two payment options, then
 * hands the choice to the caller through OnclickCallBack. In mode 0 it shows a single fixed price
 * from a PrivilegePayData. In any other mode it lists Vip plans in a horizontal RecyclerView and
 * asks the server, through getDifferPrice, for the price to show for the selected plan. vip_type
 * and price hold the current choice and are shared by showUi, the item click handler and onClick.
 * Each close through the cancel icon or a payment option also reports how many seconds the dialog
 * was open.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.newNetWork.bean.PrivilegePayData
import com.garnevik.common.newNetWork.bean.Vip
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.netApi.ApiMethods

/**
 * The type and data arguments go straight to showUi, so data must match the mode that type
 * selects; callBack receives a PrivilegePayCallBackData when a payment option is tapped.
 */
class PrivilegePayDialog(
    context: Activity,
    type: Int,
    data: Any,
    private var callBack: OnclickCallBack
) :
    BottomSheetDialog(context), View.OnClickListener {
    var activity: Activity
    /**
     * Plan code of the current selection, sent to the price request and to the callback; an empty
     * string means nothing is selected.
     */
    var vip_type = ""
    var price = ""
    lateinit var img_cancel: ImageView
    lateinit var cl_price: ConstraintLayout
    lateinit var cl_price_select: ConstraintLayout
    lateinit var cl_wx_pay: ConstraintLayout
    lateinit var cl_ail_pay: ConstraintLayout
    lateinit var tv_price_content: TextView
    lateinit var tv_price_select_content: TextView
    lateinit var recycle_vip: RecyclerView
    lateinit var vipadaper: SimpleBaseAdapter<Vip>
    /**
     * Epoch seconds truncated to Int, set once at the end of init and used as the start of the
     * dwell time.
     */
    var startTimeDialog: Int = 0 //弹框时间戳

    init {
        activity = context
        val view = layoutInflater.inflate(R.layout.dialog_privilege_pay_layout, null)
        img_cancel = view.findViewById(R.id.img_cancel)
        img_cancel.setOnClickListener(this)
        cl_price = view.findViewById(R.id.cl_price)
        cl_price.setOnClickListener(this)
        cl_price_select = view.findViewById(R.id.cl_price_select)
        cl_price_select.setOnClickListener(this)
        cl_wx_pay = view.findViewById(R.id.cl_wx_pay)
        cl_ail_pay = view.findViewById(R.id.cl_ail_pay)
        cl_wx_pay.setOnClickListener(this)
        cl_ail_pay.setOnClickListener(this)
        tv_price_content = view.findViewById(R.id.tv_price_content)
        tv_price_select_content = view.findViewById(R.id.tv_price_select_content)
        recycle_vip = view.findViewById(R.id.recycle_vip)
        // Runs after every view field is assigned, because showUi writes to those views and the
        // lateinit fields would throw if they were read earlier.
        showUi(type, data)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        startTimeDialog = (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * Mode last passed to showUi; onClick uses it to choose which event to report.
     */
    var typeS0: Int = 0 //类型

    /**
     * @param type 0 单个还是选择性
     * */
    fun setData(type: Int, data: Any) {
        // Re-runs the whole setup, so in list mode the selection resets to the default and a new
        // adapter replaces the old one.
        showUi(type, data)
    }

    private fun showUi(type: Int, data: Any) {
        typeS0 = type
        // Cleared first so a selection left over from an earlier setData call cannot leak into the
        // new mode.
        vip_type = ""
        price = ""
        if (type == 0) {
            // An unchecked-type cast: any other object throws ClassCastException here.
            val privilegePayData: PrivilegePayData = data as PrivilegePayData
            vip_type = privilegePayData.vipType
            price = privilegePayData.price
            cl_price.visibility = View.VISIBLE
            cl_price_select.visibility = View.GONE
            tv_price_content.text = "¥" + privilegePayData.price
        } else {
            // Unchecked cast; the select flags of the caller's Vip objects are changed in place
            // below.
            val list: List<Vip> = data as List<Vip>
            for (i in list.indices) {
                list.get(i).select = false
            }
            // The third plan (index 2) is selected by default. With two plans or fewer none is
            // selected, vip_type stays empty, and that empty code is still sent to getDifferPrice.
            if (list.size > 2) {
                vip_type = "" + list.get(2).vipType
                price = "" + list.get(2).price
                list.get(2).select = true
            }
            // The price label is filled in only when the asynchronous response arrives, not from
            // the list.
            getDifferPrice(vip_type)
            cl_price.visibility = View.GONE
            cl_price_select.visibility = View.VISIBLE
            val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = (LinearLayoutManager.HORIZONTAL);
            recycle_vip.layoutManager = linearLayoutManager
            vipadaper = object : SimpleBaseAdapter<Vip>(activity, R.layout.item_privilege_vip_info_item_layout) {
                override fun bindData(containerView: View, position: Int, itemData: Vip) {
                    // Four cards fit across the screen after the margin is taken off. For example,
                    // a 1080 px screen where dip2px returns 96 gives (1080 - 96) / 4 = 246 px wide
                    // and 246 * 1.5 = 369 px tall.
                    val width: Float = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 32f)) / 4.0f
                    val layoutParams = containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams
                    layoutParams.width = width.toInt()
                    layoutParams.height = (width * 1.5).toInt()
                    containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams = layoutParams
                    containerView.findViewById<TextView>(R.id.tv_vip_price).text = "" + itemData.price
                    // A struck-through original price is shown only when it is positive; otherwise
                    // the text is cleared so a recycled view shows no stale value.
                    if (itemData.originPrice > 0) {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                    }
                    containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor
                    containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor
                    containerView.findViewById<TextView>(R.id.tv_privilege_time).text = itemData.name
                    // Plans that cannot be bought are drawn grey whatever their select flag, and
                    // their click handler below does nothing.
                    if (!itemData.isBuy) {
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                        containerView.findViewById<TextView>(R.id.tv_privilege_time).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                    } else {
                        if (itemData.select) {
                            //选中状态
                            containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_privilege_vip_info_select_bg)
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_select)
                            containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(context.resources.getColor(R.color.color_482614))
                            containerView.findViewById<TextView>(R.id.tv_privilege_time).setTextColor(context.resources.getColor(R.color.color_ba6312))
                            containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(context.resources.getColor(R.color.color_ba6312))
                            containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit).setTextColor(context.resources.getColor(R.color.color_ba6312))
                        } else {
                            //未选中
                            containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_privilege_vip_info_normal_bg)
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_normal)
                            containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(context.resources.getColor(R.color.color_8A5C44))
                            containerView.findViewById<TextView>(R.id.tv_privilege_time).setTextColor(context.resources.getColor(R.color.color_343434))
                            containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(context.resources.getColor(R.color.color_343434))
                            containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit).setTextColor(context.resources.getColor(R.color.color_343434))
                        }
                    }
                    // Tapping a plan that can be bought makes it the current choice, asks the
                    // server for its price again, and leaves exactly one item marked as selected.
                    containerView.setOnClickListener { view ->
                        if (itemData.isBuy) {
                            vip_type = "" + itemData.vipType
                            price = "" + itemData.price
                            getDifferPrice(vip_type)
                            // Walks the adapter's originalData and not the position argument
                            // alone, so the previously selected card is cleared as well.
                            for (i in vipadaper.originalData.indices) {
                                val privilegePayData: Vip = vipadaper.originalData.get(i) as Vip
                                if (i == position) {
                                    privilegePayData.select = true
                                } else {
                                    privilegePayData.select = false
                                }
                            }
                            // Rebinding every item redraws both the old and the new selection
                            // styles.
                            vipadaper.notifyDataSetChanged()
                        }
                    }
                }
            }
            recycle_vip.adapter = vipadaper
            // Hands over the list whose flags were set above, so the default selection shows on
            // the first bind.
            vipadaper.applyNewData(list)
        }
    }

    /**
     * The response only updates tv_price_select_content, so in mode 0 the result is not visible.
     */
    internal fun getDifferPrice(vip_type: String) {
        val info_save_Bean: LoginInfoSaveBean? = App.getApp().infoSave
        // If infoSave is null, the safe call yields null and toString() sends the text "null" as
        // the id.
        ApiMethods.instance
            .get_pay_price(
                info_save_Bean?.id.toString(),
                vip_type, "",
                object : BaseObserver<String>(null) {
                    override fun doOnNext(t: String) {
                        Log.e("JP", "---------get_pay_type------------->doOnNext: " + t)
                        try {
                            val get_pay_type_bean: GetPayTypeBean =
                                Gson().fromJson(t, GetPayTypeBean::class.java)
                            // The price shown comes from the server response, not from the Vip
                            // item's own price.
                            tv_price_select_content.text = "¥" + get_pay_type_bean.data.price
                        } catch (e: Exception) {
                            Log.e(
                                "JP",
                                "---------------------->doOnNext: get_pay_type-数据解析异常"
                            )
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                    }
                })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The dwell time is reported only after cancel, with the same start time used by every
            // close path.
            R.id.img_cancel -> {
                cancel()
                setDialogMaidianMethod()
            }
            // Mode 0 sends a plain event; list mode sends a map in which s0 marks which payment
            // option was tapped, and s1 is added when the stored value exists.
            R.id.cl_wx_pay -> {
                if (typeS0 == 0) {
                    BuryUtils.getInstance(activity).setBury("3732")
                } else {
                    val map: MutableMap<String, String> = HashMap()
                    map["s0"] = "0"
                    addParmMethod(map)
                    BuryUtils.getInstance(activity).setOtherBury("3733", map)
                }
                // The first argument, 0 here and 1 for cl_ail_pay, tells the caller which option
                // was chosen; vip_type may be empty in list mode when nothing was selected.
                val data = PrivilegePayCallBackData( 0, vip_type)
                callBack.onItemClick(data as Any?)
                cancel()
                setDialogMaidianMethod()
            }
            R.id.cl_ail_pay -> {
                if (typeS0 == 0) {
                    BuryUtils.getInstance(activity).setBury("3732")
                } else {
                    val map: MutableMap<String, String> = HashMap()
                    map["s0"] = "1"
                    addParmMethod(map)
                    BuryUtils.getInstance(activity).setOtherBury("3733", map)
                }
                val data = PrivilegePayCallBackData( 1, vip_type)
                callBack.onItemClick(data as Any?)
                cancel()
                setDialogMaidianMethod()
            }
        }
    }

    /**
     * 上报弹框停留时长
     */
    private fun setDialogMaidianMethod() {
        // The event is sent only when the TEQUAN_LUJING entry in the no_config preferences is
        // non-empty; otherwise closing reports nothing.
        val CJLJ = activity.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val TEQUAN_LUJING = CJLJ.getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(TEQUAN_LUJING)) {
            val endtime: Int = (System.currentTimeMillis() / 1000).toInt()
            // Whole seconds since init; for example, opened at 1000 and closed at 1012 gives i1 =
            // "12".
            val diffTime: Int = endtime - startTimeDialog
            val map: MutableMap<String, String> = HashMap()
            map["s0"] = "$TEQUAN_LUJING"
            map["i1"] = "$diffTime"
            BuryUtils.getInstance(context).setOtherBury("4553", map)
        }
    }

    /**
     * Adds s1 only when the stored value is non-empty, so the key is absent rather than empty.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        val CJLJ = activity.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val TEQUAN_LUJING = CJLJ.getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(TEQUAN_LUJING)) {
            map["s1"] = "$TEQUAN_LUJING"
        }
    }
}
