/*
 * Footer row holder for the recommended-picture list; binding is left entirely to
 * BaseViewHolder.setData.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import com.garnevik.common.base.BaseViewHolder

class RecommendPicFootHolder (activity: Activity, itemView:View): BaseViewHolder(activity,itemView){

    override fun setData(obj: Any?) {
        super.setData(obj)

    }

}
