/*
 * Binds a coupon-style MessageItem to an expandable row. showUIFun sets text colours, backgrounds
 * and arrow icons from coupon_status, and onClick toggles whether the content text is shown.
 * Expansion state lives as a Boolean tag on cl_bg; setData resets it to false, and onClick casts
 * it, so setData must run before any click. Status 0 uses the light-red scheme, while statuses 1
 * and 2 share white text, a greyed background and the "_not" arrows, differing only in their
 * overlay icon.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.MessageItem
import com.garnevik.common.utils.OnclickCallBack

class MessageSecondHolder (activity: Activity, itemView:View, private val callBack: OnclickCallBack): BaseViewHolder(activity,itemView), View.OnClickListener {

    var cl_mess: ConstraintLayout = itemView.findViewById(R.id.cl_mess)
    var cl_bg: ConstraintLayout = itemView.findViewById(R.id.cl_bg)
    /**
     * Captures the layout's own background, so that status 0 can restore it after a recycled row
     * was given the status 1 or 2 background.
     */
    private val cl_bg_default = cl_bg.background
    var img_old_pass: ImageView = itemView.findViewById(R.id.img_old_pass)
    var tv_title: TextView = itemView.findViewById(R.id.tv_title)
    var tv_content_message: TextView = itemView.findViewById(R.id.tv_content_message)
    var tv1: TextView = itemView.findViewById(R.id.tv1)
    var img_up: ImageView = itemView.findViewById(R.id.img_up)

    lateinit var messageBean: MessageItem

    override fun setData(obj: Any?) {
        super.setData(obj)
        messageBean = obj as MessageItem
        // Set on every bind; each call replaces the previous listener, so only one stays attached.
        cl_mess.setOnClickListener(this)
        showUIFun()

        // Marks the row collapsed, which matches the down arrow that showUIFun sets for every
        // status.
        cl_bg.setTag(false)
    }


    private fun showUIFun() {

        tv_title.setText(messageBean.term_of_validity)
        tv_content_message.setText(messageBean.content)

        // A status other than 0, 1 or 2 matches no branch, so colours, backgrounds and icons stay
        // from the previous binding while the texts still update.
        when (messageBean.coupon_status) {

            // This branch does not hide tv_content_message, so a recycled
            // row keeps that from a previous status.
            0 -> {

                cl_bg.background = cl_bg_default

                tv_title.setTextColor(getActivity().resources.getColor(R.color.color_FFEAED))
                tv_content_message.setTextColor(
                    getActivity().resources.getColor(
                        R.color.color_FFEAED
                    )
                )
                tv1.setTextColor(getActivity().resources.getColor(R.color.color_FFEAED))

                img_old_pass.visibility = View.GONE
                img_up.setImageResource(R.mipmap.ic_message_down)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag1)

            }

            // Replacing cl_bg's background here is undone only when the status 0 branch runs on a
            // later bind.
            1 -> {


                tv_title.setTextColor(getActivity().resources.getColor(R.color.white))
                tv_content_message.setTextColor(getActivity().resources.getColor(R.color.white))
                tv1.setTextColor(getActivity().resources.getColor(R.color.white))

                img_old_pass.visibility = View.VISIBLE
                cl_bg.setBackgroundResource(R.mipmap.ic_mesage_not_can1)
                img_old_pass.setImageResource(R.mipmap.ic_used)

                img_up.setImageResource(R.mipmap.ic_message_down_not)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag2)

            }

            // Same styling as status 1; only the overlay image differs.
            2 -> {

                tv1.setTextColor(getActivity().resources.getColor(R.color.white))
                tv_title.setTextColor(getActivity().resources.getColor(R.color.white))
                tv_content_message.setTextColor(getActivity().resources.getColor(R.color.white))
                cl_bg.setBackgroundResource(R.mipmap.ic_mesage_not_can1)
                img_old_pass.visibility = View.VISIBLE
                img_old_pass.setImageResource(R.mipmap.ic_old_pass)

                img_up.setImageResource(R.mipmap.ic_message_down_not)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag2)
            }

        }

    }


    override fun onClick(v: View?) {

        if (v == cl_mess) {
            // True means expanded. The cast relies on setData having stored a Boolean first.
            val tag =
                cl_bg.getTag() as Boolean
            // Example: on the first tap after a bind, the tag is false, so the else branch shows
            // the content, sets the up arrow and stores true; a second tap reverses this.
            if (tag) {
                if (messageBean.coupon_status == 0) {
                    img_up.setImageResource(R.mipmap.ic_message_down)
                } else {
                    img_up.setImageResource(R.mipmap.ic_message_down_not)
                }
                tv_content_message.setVisibility(View.GONE)
                cl_bg.setTag(false)
            } else {
                if (messageBean.coupon_status == 0) {
                    img_up.setImageResource(R.mipmap.ic_message_up)
                } else {
                    img_up.setImageResource(R.mipmap.ic_message_up_not)
                }
                tv_content_message.setVisibility(View.VISIBLE)
                cl_bg.setTag(true)

            }
        }
    }
}
