/*
 * Shows a list of HomeShoutBean titles as tabs. Each row gets its own TouristHomeTabTopHolder, and
 * every holder shares the same callBack.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.HomeShoutBean
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeTabTopAdapter(
        private val activity: Activity,
        callBack: OnclickCallBack
) :
        androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {
    private var callBack = callBack
    /**
     * Assigning a new list does not refresh the view. getItemCount and binding read whatever list
     * holds at that moment, so callers must notify after replacing it.
     */
    var list: List<HomeShoutBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.item_tab_top_item_layout, parent, false)
        return TouristHomeTabTopHolder(activity, view,callBack)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list.get(position))
    }
}
