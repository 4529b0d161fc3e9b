/*
 * A section holder that sizes one image on every bind: its width is the screen width minus 30 dp,
 * and its height keeps a 664:1382 ratio to that width. The bound item is passed only to the base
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

class PrivilegeFivethInfoHolder(
    activity: Activity, itemView: View,
    private var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity
    var iv_img2: ImageView = itemView.findViewById(
        R.id.iv_img2
    )


    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }


    private fun showUI() {
        // The cast requires a LinearLayout parent. Example: a 1080 px screen at density 3 loses 90
        // px, giving a width of 990 and a height of 990*664/1382 = 475 after integer division.
        var layoutParams = iv_img2.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(
            activity
        ) - DensityUtils.dp2px(activity, 30F)
        layoutParams.height = (ScreenUtils.getScreenWidth(
            activity
        ) - DensityUtils.dp2px(activity, 30F)) * 664 / 1382
        iv_img2.setLayoutParams(layoutParams)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
        }
    }


}
