/*
 * Binds the top row of the tourist home list. setData casts its object to LocalSceneFatherBean.
 * showUI then gives the inner recycle_top_content a horizontal layout and a new
 * TouristHomeContentTopAdapter, and loads calendarList into that adapter.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeContentTopHolder(activity: Activity, itemView: View,var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView) {

    var mactivity = activity
    var recycle_top_content:RecyclerView
    /**
     * 初始化View
     */
    init {
        recycle_top_content=itemView.findViewById(R.id.recycle_top_content)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        val bean = obj as LocalSceneFatherBean
        showUI(bean)
    }

    private fun showUI(data: LocalSceneFatherBean) {

        val manager= LinearLayoutManager(mactivity)
        manager.orientation=LinearLayoutManager.HORIZONTAL
        recycle_top_content.layoutManager=manager

        // A new adapter on each bind drops any calendar cards left from this recycled holder's
        // previous bind, so an empty calendarList shows an empty strip.
        var iContentTopAdapter =mactivity?.let { TouristHomeContentTopAdapter(it,callBack) }
        recycle_top_content.adapter=iContentTopAdapter

        if(data.calendarList.isNullOrEmpty()){

        }else{
            iContentTopAdapter?.setContentData(data.calendarList)
            // This call is needed because the adapter is already attached and setContentData only
            // swaps its list.
            iContentTopAdapter?.notifyDataSetChanged()
        }
    }
}
