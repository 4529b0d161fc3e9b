/*
 * Binds each ExpectListBean.ListBean to one waterfall cell, using a single view type and layout.
 * It sizes the image and play overlay from the screen width and sends image loading and clicks to
 * SearchActivity.
 */
package com.garnevik.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garnevik.R
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.activity.holder.RecyclerViewHolder
import com.garnevik.bean.ExpectListBean
import com.garnevik.common.utils.ScreenUtils

class SearchHistoryAdapter(private val activity: SearchActivity, list: List<ExpectListBean.ListBean>) : BaseRecyclerAdapter<ExpectListBean.ListBean>(activity, list) {
    override fun bindData(holder: RecyclerViewHolder, position: Int, bean: ExpectListBean.ListBean) {
        val imgShow = holder.getView(R.id.iv_bg) as ImageView
        val tag = holder.getView(R.id.tv_tag) as TextView
        val tvPlay = holder.getView(R.id.rl_play) as RelativeLayout

        // Two columns share the width left after subtracting what dip2px returns for 45. For
        // example, a 1080px screen with a 135px result gives 472.5px per column.
        val showImgWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 45f)) / 2f
        // Height keeps the item's aspect ratio, e.g. 472.5 × 800 / 600 = 630.
        val showImgHeight = showImgWidth * bean.height / bean.width
        val p1 = imgShow.layoutParams
        p1.width = showImgWidth.toInt()
        p1.height = showImgHeight.toInt()
        imgShow.layoutParams = p1
        // The play overlay gets the same size so it covers the image exactly.
        val p1Play = tvPlay.layoutParams
        p1Play.width = showImgWidth.toInt()
        p1Play.height = showImgHeight.toInt()
        tvPlay.layoutParams = p1Play
        if (bean.templateType == 4) {
            tvPlay.visibility = View.VISIBLE
        } else {
            tvPlay.visibility = View.GONE
        }
        // Only the first of several comma-separated previews is shown, e.g. "a.jpg,b.jpg" loads
        // "a.jpg".
        if (bean.preview.contains(",")) {
            activity.showImage(activity,bean.preview.split(",".toRegex()).toTypedArray()[0], imgShow,bean.templateType)
        } else{
            activity.showImage(activity,bean.preview, imgShow,bean.templateType)
        }
        imgShow.setOnClickListener {
            activity.itemJumpMethod(bean)
        }

    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_expect_pubu_layout
    }

}
