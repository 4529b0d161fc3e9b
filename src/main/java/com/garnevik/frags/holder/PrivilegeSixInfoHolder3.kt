/*
 * Resizes two stacked images so that each spans the screen width minus 13dp while keeping its own
 * aspect ratio. The sizes are recomputed on every setData call through showUI. No click listener
 * is attached to either image.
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

class PrivilegeSixInfoHolder3(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    private val callBack: OnclickCallBack
    var mactivity: Activity
    var iv_img4: ImageView
    var iv_img5: ImageView

    init {
        this.callBack = callBack
        mactivity = activity
        iv_img4 = itemView.findViewById<View>(R.id.iv_img4) as ImageView
        iv_img5 = itemView.findViewById<View>(R.id.iv_img5) as ImageView

    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    // Size both images to the screen width minus 13dp, keeping each image's aspect ratio
    private fun showUI() {
        var layoutParams =
            iv_img4.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 13f)
        // Example: on a 1080 px screen where dp2px(13f) gives 39 px, the width is 1041 and the
        // height is 478*1041/1458 = 341 px after integer truncation; multiplying first keeps the
        // ratio from rounding to 0.
        layoutParams.height = 478*(ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 13f))/1458
        iv_img4.setLayoutParams(layoutParams)
        // The variable is reused, but it now holds iv_img5's own params object, separate from
        // iv_img4's.
        layoutParams =
            iv_img5.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 13f)
        // Uses iv_img5's own 984:1448 ratio; the same 1041 px width gives 984*1041/1448 = 707 px.
        layoutParams.height = 984*(ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 13f))/1448
        iv_img5.setLayoutParams(layoutParams)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
