/*
 * Sizes a full-width banner image to its aspect ratio and turns a tap on it into a privilege pay
 * request of type 6. setData triggers the resize through showUI. A tap on iv_img3 goes through
 * onClick into clickBtMethod. That method either stores "4" under TEQUAN_LUJING and forwards a
 * PrivilegePayCallBackData to the callback, or opens LoginActivity when the user is not logged in.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.utils.DensityUtils
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SpUtil

class PrivilegeSixInfoHolder(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    private val callBack: OnclickCallBack
    var mactivity: Activity
    var iv_img3: ImageView

    init {
        this.callBack = callBack
        mactivity = activity
        iv_img3 = itemView.findViewById<View>(R.id.iv_img3) as ImageView
        // The holder is the image's click listener, so taps on it land in onClick.
        iv_img3.setOnClickListener(this)
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    // Full screen width, height kept at the image's 1500:1010 ratio
    private fun showUI() {
        var layoutParams =
            iv_img3.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 0f)
        // Multiplying before dividing keeps integer precision, because 1010/1500 alone would be 0.
        // On a 1080 px screen with no margin subtracted, 1010*1080/1500 gives 727 px (727.2
        // truncated).
        layoutParams.height = 1010*(ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 0f))/1500
        // Assigning the params again makes the view lay itself out with the new size.
        iv_img3.setLayoutParams(layoutParams)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_img3 -> {

                // setBury("3728") is passed before the login check, so logged-out taps reach it
                // too.
                BuryUtils.getInstance(getActivity()).setBury("3728")
                clickBtMethod(6)

            }
        }
    }

    private fun clickBtMethod(type: Int) {
        if (SpUtil.getLoginStat(getActivity())) {
            // commit() saves the value synchronously, before the callback on the following lines
            // runs.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                .putString("TEQUAN_LUJING", "4").commit()
            val callBackData = PrivilegePayCallBackData(type, "")
            callBack.onItemClick(callBackData)
            BuryUtils.getInstance(mactivity).setBury("3728")
        } else {
            // A logged-out tap stores nothing and fires no callback; it only opens LoginActivity
            // with isFinish false.
            val intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            getActivity().startActivity(intent)
        }
    }

}
