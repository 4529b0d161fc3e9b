/*
 * Shows message items in a RecyclerView with two row styles, chosen by each item's message_type,
 * plus a loading footer after the last item while isMore is true. getItemCount and getItemViewType
 * both read isMore and list, so both should be set before the view is refreshed.
 */
package com.garnevik.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.MessageFootHolder
import com.garnevik.activity.holder.MessageHolder
import com.garnevik.activity.holder.MessageSecondHolder
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.MessageItem
import com.garnevik.common.utils.OnclickCallBack

import java.util.ArrayList

/**
 * des: 消息
 */
class MessageAdapter(private var activity: Activity, private var callBack: OnclickCallBack) : RecyclerView.Adapter<BaseViewHolder>() {

    var list: MutableList<MessageItem> = ArrayList()
    /**
     * When true, one extra row past the end of list is reserved for the footer.
     */
    var isMore = false
    private val FOOT_TYPE = 1
    private var NORMAL_TYPE = 0
    private val SECOND_TYPE = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            NORMAL_TYPE -> {//普通列表样式，1
                val view = LayoutInflater.from(activity).inflate(R.layout.item_mseeage, parent, false);
                MessageHolder(activity, view, callBack)
            }
            SECOND_TYPE -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.view_rv_message_second, parent, false);
                MessageSecondHolder(activity, view, callBack)
            }
            else -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.view_rv_message_foot, parent, false);
                MessageFootHolder(activity, view)
            }
        }
    }

    override fun getItemCount(): Int {

        // Example: 3 items with isMore true gives 4 rows, and position 3 becomes the footer.
        return if (isMore) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {

        return if (position == list.size && isMore) {
            FOOT_TYPE
        } else {
            // message_type 1 selects the standard row; every other value uses the second layout.
            return if (list[position].message_type == 1) {
                NORMAL_TYPE
            } else {
                SECOND_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        if (position == list.size) {//加载更多的底部

            // Position equal to list.size is reached only when isMore has added the footer row, so
            // the footer holder receives a placeholder 0 instead of an item.
            holder.setData(0)
        } else {

            holder.setData(list[position])
        }
    }

    /**
     * Replaces the contents in place; no notify call is made here.
     */
    fun setTabData(data: List<MessageItem>) {

        list.clear()
        list.addAll(data)
    }
}
