/*
 * A holder that shows two agreement links whose titles and targets come from stored preferences.
 * Each bind re-reads the four keys, puts the names inside 《》, and saves the two links in fields.
 * The click handlers later open MainActivity with the saved link. setData must run before any
 * click: the link fields are lateinit and are assigned only in showUI, so an earlier tap would
 * throw UninitializedPropertyAccessException.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.SharePreferenceHelp

class PrivilegeBottomInfoHolder3(
    activity: Activity, itemView: View,
    private var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity
    var tv_xieyi: TextView = itemView.findViewById(
        R.id.tv_xieyi
    )
    var tv_xieyi2: TextView = itemView.findViewById(
        R.id.tv_xieyi2
    )

    lateinit var stringValueLink1:String
    lateinit var stringValueLink2:String

    init {
        tv_xieyi.setOnClickListener(this)
        tv_xieyi2.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }


    private fun showUI() {
       // The values are read fresh on every bind, so changes to the stored values show up the next
       // time this row is bound.
       var sharePreferenceHelp =  SharePreferenceHelp(getActivity())

        var stringValue = sharePreferenceHelp.getStringValue("regularVipProtoName1")
        var stringValue2 = sharePreferenceHelp.getStringValue("regularVipProtoName2")
        // The template always yields a non-null String, so a missing value would become the text
        // "null" rather than a null url extra.
        stringValueLink1 = "${sharePreferenceHelp.getStringValue("regularVipProtoLink1")}"
        stringValueLink2 = "${sharePreferenceHelp.getStringValue("regularVipProtoLink2")}"
        // A stored name X is shown as 《X》.
        tv_xieyi.text = "《${stringValue}》"
        tv_xieyi2.text = "《${stringValue2}》"
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {

            R.id.tv_xieyi -> {
                LogE(msg = "用户协议")
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("url", stringValueLink1)
                intent.putExtra("title", "用户协议")
                activity.startActivity(intent)
            }

            // Both links use the same title; only the url extra differs.
            R.id.tv_xieyi2 -> {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("url", stringValueLink2)
                intent.putExtra("title", "用户协议")
                activity.startActivity(intent)
            }
        }
    }


}
