/*
 * Displays all scene templates as a RecyclerView list with a single row type, binding each
 * TemplateBean to a ScencesMoreHolder built on the home content item layout.
 */
package com.garnevik.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.ScencesMoreHolder
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.TemplateBean

import java.util.ArrayList

/**
 * des: 全部场景
 */
class ScencesMoreAdapter(private var activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {

    var list: MutableList<TemplateBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false)

        return ScencesMoreHolder(activity, view)
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.setData(list[position])
    }

    /**
     * Clears and refills the existing list rather than keeping the caller's list, then triggers a
     * full redraw; an empty input leaves zero rows.
     */
    fun setContentData(data: List<TemplateBean>) {

        list.clear()
        list.addAll(data)

        notifyDataSetChanged()
    }
}
