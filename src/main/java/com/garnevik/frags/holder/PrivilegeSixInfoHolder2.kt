/*
 * Holds a list row with no bound or clickable views. It keeps the activity and callback, and
 * setData does nothing beyond the base class call, because showUI and onClick are empty.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.view.View

import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.OnclickCallBack

class PrivilegeSixInfoHolder2(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    private val callBack: OnclickCallBack
    var mactivity: Activity

    init {
        this.callBack = callBack
        mactivity = activity

    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    private fun showUI() {

    }

}
