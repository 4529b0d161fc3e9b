/*
 * A section holder that sizes one image on every bind: its width is the screen width minus 13 dp,
 * and its height keeps a 710:1450 ratio to that width. The bound item is passed only to the base
 * class, and onClick matches no ids, so clicks do nothing here.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.DensityUtils
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils

class PrivilegeBottomInfoHolder(
    activity: Activity, itemView: View,
    private var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity
    var iv_img6: ImageView = itemView.findViewById(
        R.id.iv_img6
    )


    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }


    private fun showUI() {
        // The cast requires the image's parent to be a LinearLayout. Example: a 1080 px screen at
        // density 3 loses 39 px, giving a width of 1041 and a height of 1041*710/1450 = 509 after
        // integer division. Multiplying before dividing keeps that precision.
        var layoutParams = iv_img6.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(
            activity
        ) - DensityUtils.dp2px(activity, 13F)
        layoutParams.height = (ScreenUtils.getScreenWidth(
            activity
        ) - DensityUtils.dp2px(activity, 13F)) * 710 / 1450
        iv_img6.setLayoutParams(layoutParams)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
        }
    }


}
