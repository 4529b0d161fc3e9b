package com.garnevik.common.utils

import android.content.Context

object ScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context!!.resources.displayMetrics.widthPixels

    /**
     * 屏幕高度(px)
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context!!.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int =
        (dpValue * context!!.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * dp 转 px
 */
fun dp2px(context: Context, dp: Int): Int = ScreenUtils.dip2px(context, dp.toFloat())
