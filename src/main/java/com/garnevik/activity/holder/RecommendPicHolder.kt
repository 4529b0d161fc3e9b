/*
 * On each bind, sets the width of img_activity1 so that two such images plus 45dp of spacing fill
 * the screen width; nothing is read from obj.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.ScreenUtils

class RecommendPicHolder (activity: Activity, itemView:View): BaseViewHolder(activity,itemView), View.OnClickListener {


    override fun setData(obj: Any?) {
        super.setData(obj)

        showUI()
    }

    private fun showUI(){


        //获取两张图片之间的距离实际距离

        val images_activity_space = ScreenUtils.dip2px(
            getActivity(),
            45F
        )
        //单张图片的实际宽度
        val img_activity_w = (ScreenUtils.getScreenWidth(getActivity()) - images_activity_space) / 2F

        // containerView comes from BaseViewHolder, and the !! throws if it is null.
        val layoutParams = containerView!!.findViewById<ImageView>(R.id.img_activity1).layoutParams

        // For example, a 1080px screen with 45dp equal to 135px gives (1080-135)/2 = 472.5, which
        // toInt cuts to 472.
        layoutParams.width = img_activity_w.toInt()


        // Assigning the params back makes the view apply the new width.
        containerView!!.findViewById<ImageView>(R.id.img_activity1).layoutParams =
            layoutParams

    }

    override fun onClick(v: View?) {
    }
}
