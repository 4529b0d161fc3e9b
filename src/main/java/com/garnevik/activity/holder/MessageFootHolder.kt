/*
 * Footer row holder for the message list. It keeps a reference to the tv TextView and leaves
 * binding to BaseViewHolder.setData.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.MessageBean

class MessageFootHolder (activity: Activity, itemView:View): BaseViewHolder(activity,itemView), View.OnClickListener {



    /**
     * Because this is lateinit, reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageBean: MessageBean

    var tv: TextView = itemView.findViewById(R.id.tv)


    override fun setData(obj: Any?) {
        super.setData(obj)

    }


    override fun onClick(v: View?) {

    }
}
