/*
 * Shows one SceneRecommendCalendar item as a tappable card in a list row. The view lookups and
 * click listener are set up once in init. Each setData call casts the bound object, fills three
 * text views and loads a rounded image. A tap anywhere on the card reaches the shared callback.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.SceneRecommendCalendar
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.setImageRound

class TouristHomeContentTopPicHolder(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    /**
     * Assigned only in setData, so reading it before the first bind throws.
     */
    lateinit var data : SceneRecommendCalendar

    var callBack: OnclickCallBack
    var mactivity: Activity

    var img_pic : ImageView
    var tv_top_title : TextView
    var tv_top_title_small : TextView
    var tv_top_tip : TextView
    var cl_sence : ConstraintLayout

    init {
        this.callBack = callBack
        mactivity = activity

        img_pic = itemView.findViewById(R.id.img_pic)
        tv_top_title = itemView.findViewById(R.id.tv_top_title)
        tv_top_title_small = itemView.findViewById(R.id.tv_top_title_small)
        tv_top_tip = itemView.findViewById(R.id.tv_top_tip)
        cl_sence = itemView.findViewById(R.id.cl_sence)
        // The holder itself is the listener, so onClick must pick the tapped view by its id.
        cl_sence.setOnClickListener(this)
    }

    override fun setData(obj : Any?) {
        super.setData(obj)
        // The cast is unchecked, so a null or any other type throws here before the UI is touched.
        data = obj as SceneRecommendCalendar
        showUI(data)
    }

    private fun showUI(data: SceneRecommendCalendar) {
        tv_top_title.setText(data.title)
        tv_top_title_small.setText(data.date)
        tv_top_tip.setText(data.days)

        setImageRound(img_pic,mactivity,data.img,8)

    }

    override fun onClick(p0: View?) {
        when(p0?.id) {
            // Every card reports the same fixed "0", never its position or data, and taps from
            // other ids are ignored.
            R.id.cl_sence -> callBack.onItemClick("0")
        }
    }


}
