/*
 * Binds a MessageItem to a row with a title, content and a claim button. The button's label and
 * background follow status: 0 gives the red unclaimed state, and any other value gives the grey
 * claimed state. Tapping the button passes the item's id to the supplied OnclickCallBack.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.MessageItem
import com.garnevik.common.utils.OnclickCallBack

class MessageHolder(activity: Activity, itemView: View, private val callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {


    lateinit var messageBean: MessageItem

    var tvtitle: TextView = itemView.findViewById(R.id.tv_title)
    var tv: TextView = itemView.findViewById(R.id.tv)
    var tvGet: TextView = itemView.findViewById(R.id.tv_get)


    init {
        // Only the claim button listens for clicks, so taps elsewhere on the row do nothing here.
        tvGet.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // setData must run before any click, because onClick reads this lateinit field.
        messageBean = obj as MessageItem

        tvtitle.text = messageBean.title
        tv.text = messageBean.content

        if (messageBean.status == 0) {
            tvGet.text = "点击领取"
            tvGet.setBackgroundResource(R.drawable.shape_cir_red)
        } else {
            tvGet.text = "已领取"
            tvGet.setBackgroundResource(R.drawable.shape_cir_cbcbcb)
        }


    }


    override fun onClick(v: View?) {

        // The id is sent whatever the status is, so a claimed item still reports taps.
        callBack.onItemClick(messageBean.id)
    }
}
