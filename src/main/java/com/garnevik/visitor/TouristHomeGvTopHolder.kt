/*
 * Shows a sideways-scrolling grid of topics with two rows inside one row of a home list. setData
 * casts the bound object to LocalSceneFatherBean, and showUI fills a new SimpleBaseAdapter from
 * its list. Each bind creates a new GridLayoutManager and adapter. Each cell is one fifth of the
 * screen wide, loads its picture and title, and reports taps through the shared callBack.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.newNetWork.bean.Topic
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.view.BetterRecyclerView
import android.widget.ImageView
import android.widget.TextView

class TouristHomeGvTopHolder(
        activity: Activity,
        itemView: View,
        callBack: OnclickCallBack
) :
        BaseViewHolder(activity, itemView) {
    var mactivity = activity
    var gv_recycle: BetterRecyclerView = itemView.findViewById(R.id.gv_recycle)

    var callBack = callBack;

    override fun setData(obj: Any?) {
        super.setData(obj)
        // Any other type, or null, throws ClassCastException here.
        val data = obj as LocalSceneFatherBean
        showUI(data)
    }

    private fun showUI(data: LocalSceneFatherBean) {
        // With two rows laid out horizontally, items fill each column top then bottom and the grid
        // scrolls sideways.
        val manager = GridLayoutManager(mactivity, 2, GridLayoutManager.HORIZONTAL, false)
        gv_recycle.layoutManager = manager
        val adapter = object : SimpleBaseAdapter<Topic>(mactivity, R.layout.item_home_gv) {
            override fun bindData(containerView: View, position: Int, itemData: Topic) {
                // Five cells fit across the screen. For example, a 1080 px width with no margin
                // gives 216 px per cell.
                val size = (ScreenUtils.getScreenWidth(mactivity) - ScreenUtils.dip2px(mactivity, 0f)) / 5f
                val layoutParams = containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).layoutParams
                layoutParams.width = (size).toInt()
                layoutParams.height = layoutParams.height
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).layoutParams = layoutParams
                if (itemData.pic.contains("https:")) {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, itemData.pic)
                } else {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, "https:" + itemData.pic)
                }

                containerView.findViewById<TextView>(R.id.tv_top_image).text = itemData.title
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).setOnClickListener {
                    // Every cell reports 0, not its position or its topic.
                    callBack.onItemClick(0)
                }
            }
        }
        adapter.setNewData(data.list)
        gv_recycle.adapter = adapter
    }
}
