/*
 * Lists the data items of one scene in a RecyclerView with one row type, binding each DataType
 * entry to a SingleScenceHolder on the home content item layout.
 */
package com.garnevik.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.SingleScenceHolder
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.entity.DataType

import java.util.ArrayList

/**
 * des: 某个场景数据列表
 */
class SingleScenceAdapter(private var activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {

    var list: MutableList<DataType> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false)

        return SingleScenceHolder(activity, view)
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.setData(list[position])
    }

    /**
     * Replaces the contents by clearing and refilling the adapter's own list, then redraws every
     * row.
     */
    fun setContentData(data: List<DataType>) {

        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

}
