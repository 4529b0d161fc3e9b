/*
 * Lists share-scene content in a RecyclerView. The first row always uses the scene header layout,
 * and every later row uses the home content item layout. Items are untyped, and each holder's
 * setData receives the raw object at its position.
 */
package com.garnevik.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.ScenceNewFristHolder
import com.garnevik.activity.holder.ScenceNewSecondHolder
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder

import java.util.ArrayList

/**
 * des: 分享场景列表数据分类
 */
class ScenceNewAdapter(private var activity: BaseActivity) : RecyclerView.Adapter<BaseViewHolder>() {

    var list: MutableList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        if (viewType == 0) {

            val view = LayoutInflater.from(activity).inflate(R.layout.item_social_scences_layout, parent, false)

            return ScenceNewFristHolder(activity, view)
        } else {

            val view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false)

            return ScenceNewSecondHolder(activity, view)
        }
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.setData(list[position])
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen, then redraws every row.
     */
    fun setContentData(data: List<Any>) {

        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {

        // The type depends on position only, not on the item's class.
        if (position == 0) {

            return 0
        } else {

            return 1
        }
    }
}
