/*
 * Writes one HomeShoutBean's title into tab_content and reports taps on that text to the callBack.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.HomeShoutBean
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeTabTopHolder(
        activity: Activity,
        itemView: View,
        callBack: OnclickCallBack
) :
        BaseViewHolder(activity, itemView), View.OnClickListener {
    lateinit var homeShoutBean: HomeShoutBean

    var callBack = callBack
    var tab_content: TextView

    init {
        tab_content = itemView.findViewById(R.id.tab_content)
        tab_content.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // A bound object that is not a HomeShoutBean, including null, throws ClassCastException.
        homeShoutBean = obj as HomeShoutBean
        tab_content.text = homeShoutBean.title
    }

    override fun onClick(p0: View?) {
        // Always passes "0", whichever tab was tapped.
        callBack.onItemClick("0")
    }
}
