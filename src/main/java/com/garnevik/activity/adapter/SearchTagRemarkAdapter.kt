/*
 * Feeds the community search page. Row 0 shows search history and every other row shows a
 * recommendation, and each holder gets the untyped item at its position. Data comes in through
 * setContentData or through direct edits of list.
 */
package com.garnevik.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.holder.SearchTagHistoryHolder
import com.garnevik.activity.holder.SearchTagRecommendHolder
import com.garnevik.common.base.BaseViewHolder

import java.util.ArrayList

/**
 * des: 社区搜索页面
 */
class SearchTagRemarkAdapter(private var activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {

    var list: MutableList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        if (viewType == 0) {

            val view = LayoutInflater.from(activity).inflate(R.layout.item_search_tag_history_layout, parent, false)
            return SearchTagHistoryHolder(activity, view)

        } else {

            val view = LayoutInflater.from(activity).inflate(R.layout.item_search_tag_recommend_layout, parent, false)
            return SearchTagRecommendHolder(activity, view)

        }
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.setData(list[position])
    }

    /**
     * Copies the data into the adapter's list and redraws all rows. Whatever object comes first is
     * bound to the history holder, so the order of data decides which layout each entry gets.
     */
    fun setContentData(data: List<Any>) {

        list.clear()
        list.addAll(data)

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {

        // Example: with 3 entries, position 0 is type 0, and positions 1 and 2 are type 1.
        if (position == 0) {

            return 0
        } else {
            return 1
        }
    }
}
