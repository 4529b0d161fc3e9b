/*
 * Feeds a list of SceneRecommendCalendar items to a RecyclerView. It inflates one picture card per
 * item and binds it through TouristHomeContentTopPicHolder, which also receives the shared
 * callBack.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.SceneRecommendCalendar
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeContentTopAdapter(activity: Activity, var callBack: OnclickCallBack) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var activity=activity

    var list: MutableList<SceneRecommendCalendar> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView= LayoutInflater.from(activity).inflate(R.layout.item_home_content_top_pic_item_layout,parent,false)
        return TouristHomeContentTopPicHolder(activity,itemView,callBack)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Replaces the contents of list without notifying the RecyclerView. The caller must call
     * notifyDataSetChanged afterwards, as TouristHomeContentTopHolder does.
     */
    fun setContentData(data: List<SceneRecommendCalendar>) {
        list.clear()
        list.addAll(data)
    }
}
