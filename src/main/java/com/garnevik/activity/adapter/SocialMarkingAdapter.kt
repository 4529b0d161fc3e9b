/*
 * Lists solution marking data of any type T in a RecyclerView, using the hot-class layout for the
 * first row and the content layout for all later rows. The list passed to the constructor is held
 * by reference and cannot be swapped afterwards, so the row count follows that list's size.
 */
package com.garnevik.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.SolutionContentHolder
import com.garnevik.activity.holder.SolutionHotClassHolder
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder

/**
 * des: 解决方案标注适配
 */
class SocialMarkingAdapter<T>(private var activity: BaseActivity, data1: List<T>) : RecyclerView.Adapter<BaseViewHolder>() {

    private val data: List<T>

    /**
     * Returns the same list instance the adapter was built with, not a copy.
     */
    fun getOriginalData(): List<T> {
        return this.data
    }

    init {

        this.data = data1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        if (viewType == 0) {//社区：热门分类

            val view = LayoutInflater.from(activity).inflate(R.layout.item_social_hot_class_layout, parent, false)

            return SolutionHotClassHolder(activity, view)
        } else {

            val view = LayoutInflater.from(activity).inflate(R.layout.item_social_content_layout, parent, false)

            return SolutionContentHolder(activity, view)
        }
    }

    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.setData(data[position])
    }

    override fun getItemViewType(position: Int): Int {

        return if (position == 0) {

            0
        } else {

            // Any non-zero type, including this 3, builds the content holder in
            // onCreateViewHolder.
            3
        }
    }
}
