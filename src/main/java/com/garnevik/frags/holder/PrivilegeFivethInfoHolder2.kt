/*
 * Binds a list row whose only interactive view is tv_ok2, and turns a tap on it into a privilege
 * pay request of type 5. A tap runs onClick and then clickBtMethod. When SpUtil reports the user
 * as logged in, it stores "3" under TEQUAN_LUJING in the no_config preferences and passes a
 * PrivilegePayCallBackData to the supplied OnclickCallBack. Otherwise it opens LoginActivity
 * instead.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.SpUtil

class PrivilegeFivethInfoHolder2(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Receiver of the pay request built in clickBtMethod; it is only invoked when the user is
     * logged in.
     */
    private val callBack: OnclickCallBack
    var mactivity: Activity
    var tv_ok2: TextView

    init {
        this.callBack = callBack
        mactivity = activity
        tv_ok2 = itemView.findViewById<View>(R.id.tv_ok2) as TextView
        // The holder is its own listener, so every tap on tv_ok2 arrives in onClick below.
        tv_ok2.setOnClickListener(this)
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok2 -> {
                // setBury("3727") runs here before the login check, so logged-out taps pass it as
                // well.
                BuryUtils.getInstance(getActivity()).setBury("3727")
                clickBtMethod(5)
            }
        }
    }

    private fun clickBtMethod(type: Int) {
        if (SpUtil.getLoginStat(getActivity())) {
            // commit() writes synchronously, so the path value is already stored when
            // callBack.onItemClick runs on the next lines.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                .putString("TEQUAN_LUJING", "3").commit()
            val callBackData = PrivilegePayCallBackData(type, "")
            callBack.onItemClick(callBackData)
            BuryUtils.getInstance(mactivity).setBury("3727")
        } else {
            // A logged-out tap only opens LoginActivity with isFinish set to false; nothing is
            // stored and no callback fires, so the user must tap again after logging in.
            val intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            getActivity().startActivity(intent)
        }
    }

    private fun showUI() {

    }

}
