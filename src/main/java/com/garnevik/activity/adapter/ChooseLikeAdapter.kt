package com.garnevik.activity.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garnevik.common.newNetWork.bean.likeBean
import com.garnevik.common.utils.OnclickCallBack

/**
 * Grid of interests to pick one from: the chosen one shows its coloured picture, the others
 * their grey one. A tap chooses the item and hands its id (as a String) to the callback.
 */
class ChooseLikeAdapter(private val context: Context, private val callBack: OnclickCallBack) :
    RecyclerView.Adapter<ChooseLikeAdapter.LikeHolder>() {

    private val list = mutableListOf<likeBean>()
    private var chooseId = ""

    fun init(data: MutableList<likeBean>, chooseId: String) {
        list.clear()
        list.addAll(data)
        this.chooseId = chooseId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeHolder {
        val pad = dp(6f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val image = ImageView(context).apply { adjustViewBounds = true }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val name = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setPadding(0, pad, 0, 0)
        }
        root.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return LikeHolder(root, image, name)
    }

    override fun onBindViewHolder(holder: LikeHolder, position: Int) {
        val item = list[position]
        val chosen = item.id.toString() == chooseId
        Glide.with(context).load(if (chosen) item.pic else item.picGray).into(holder.image)
        holder.name.text = item.name
        holder.name.setTextColor(if (chosen) Color.WHITE else Color.parseColor("#8C8FA8"))
        holder.itemView.setOnClickListener {
            chooseId = item.id.toString()
            notifyDataSetChanged()
            callBack.onItemClick(chooseId)
        }
    }

    override fun getItemCount() = list.size

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    class LikeHolder(itemView: LinearLayout, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(itemView)
}
