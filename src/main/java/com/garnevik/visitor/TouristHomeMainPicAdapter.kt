/*
 * Feeds a list of Detail items to TouristHomeMainPicHolder rows, all inflated from one layout.
 * Each holder gets this adapter, so it can redraw its own row after a favourite toggle.
 */
package com.garnevik.visitor

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.entity.Detail
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeMainPicAdapter(
        private val activity: BaseActivity,
        callBack: OnclickCallBack
) :
        androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {
    var callBack = callBack
    var list = mutableListOf<Detail>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.item_home_main_pic_new_item_layout, parent, false)
        return TouristHomeMainPicHolder(this, activity, view, callBack)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Writes the current adapter position onto the item before binding, so pos changes
        // whenever the row moves.
        list.get(position).pos = position
        holder.setData(list.get(position))
    }

    /**
     * Replaces the contents of the existing list but does not notify the view, so callers must
     * trigger a refresh afterwards.
     */
    fun setTabData(data: MutableList<Detail>) {
        list.clear()
        list.addAll(data)

    }
}
