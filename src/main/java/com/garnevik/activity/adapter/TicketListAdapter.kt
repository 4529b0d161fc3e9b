package com.garnevik.activity.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.common.newNetWork.bean.TicketBean

/**
 * Coupon list. A coupon whose required amount is above priceDif cannot be used for this payment:
 * it is greyed out and ignores taps; a tap on any other coupon goes to onItemClick.
 */
class TicketListAdapter(
    private val context: Context,
    private val priceDif: String,
    private val onItemClick: (View, TicketBean) -> Unit
) : RecyclerView.Adapter<TicketListAdapter.TicketHolder>() {

    private val list = mutableListOf<TicketBean>()

    fun setData(data: List<TicketBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHolder {
        val pad = dp(12f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(8f).toFloat()
            }
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(pad, pad / 2, pad, pad / 2) }
        }
        val left = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val amount = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f) }
        val condition = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
        left.addView(amount)
        left.addView(condition)
        root.addView(left, LinearLayout.LayoutParams(dp(96f), ViewGroup.LayoutParams.WRAP_CONTENT))
        val right = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val name = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
        val expire = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#999999"))
        }
        right.addView(name)
        right.addView(expire)
        root.addView(right, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return TicketHolder(root, amount, condition, name, expire)
    }

    override fun onBindViewHolder(holder: TicketHolder, position: Int) {
        val item = list[position]
        val limit = priceDif.toFloatOrNull()
        val usable = limit == null || item.requiredAmount <= limit
        holder.amount.text = "¥" + amountText(item.discount)
        holder.condition.text = "满" + amountText(item.requiredAmount) + "元可用"
        holder.name.text = item.name
        holder.expire.text = "有效期至 " + item.expireTime
        val mainColor = if (usable) Color.parseColor("#FF4555") else Color.parseColor("#C0C0C0")
        holder.amount.setTextColor(mainColor)
        holder.condition.setTextColor(mainColor)
        holder.name.setTextColor(if (usable) Color.parseColor("#333333") else Color.parseColor("#C0C0C0"))
        if (usable) {
            holder.itemView.setOnClickListener { onItemClick(it, item) }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount() = list.size

    /** 20.0 shows as "20", 9.9 as "9.9". */
    private fun amountText(value: Float): String =
        if (value == value.toInt().toFloat()) value.toInt().toString() else value.toString()

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    class TicketHolder(
        itemView: View,
        val amount: TextView,
        val condition: TextView,
        val name: TextView,
        val expire: TextView
    ) : RecyclerView.ViewHolder(itemView)
}
