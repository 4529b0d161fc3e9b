/*
 * Binds a home-list row of three images that all report the same click to the shared
 * OnclickCallBack. setData casts the bound item, showUI registers this holder as each image's
 * click listener, and onClick forwards to callBack.onItemClick with "0".
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeContentExperimentHolder(activity: Activity, itemView: View, callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var img_experiment1: ImageView = itemView.findViewById<ImageView>(R.id.img_experiment1)
    var img_experiment2: ImageView = itemView.findViewById<ImageView>(R.id.img_experiment2)
    var img_experiment3: ImageView = itemView.findViewById<ImageView>(R.id.img_experiment3)
    var mactivity: Activity = activity
    var callBack: OnclickCallBack = callBack
    override fun setData(obj: Any?) {
        super.setData(obj)
        // obj must be a LocalSceneFatherBean; null or any other type throws here.
        showUI(obj as LocalSceneFatherBean)
    }

    /**
     * data is not read; binding only re-attaches the click listeners.
     */
    private fun showUI(data: LocalSceneFatherBean) {
        img_experiment1.setOnClickListener(this)
        img_experiment2.setOnClickListener(this)
        img_experiment3.setOnClickListener(this)
    }

    /**
     * Compares views by identity, and a click on any of the three images gives the same
     * onItemClick("0").
     */
    override fun onClick(v: View?) {
        if (v == img_experiment1) {
            toDoClassifyInfo()
        } else if (v == img_experiment2) {
            toDoClassifyInfo()
        } else if (v == img_experiment3) {
            toDoClassifyInfo()
        }
    }
    private fun toDoClassifyInfo(){
        callBack.onItemClick("0")
    }
}
