/*
 * Binds a list row whose only interactive view is tv_ok1, and turns a tap on it into a privilege
 * pay request of type 4. A tap runs onClick and then clickBtMethod. For a logged-in user this
 * stores "2" under TEQUAN_LUJING in the no_config preferences and forwards a
 * PrivilegePayCallBackData to the OnclickCallBack. For a logged-out user it opens LoginActivity.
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

class PrivilegeFourthInfoHolder2(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Receiver of the pay request from clickBtMethod; it is only called for logged-in users.
     */
    private val callBack: OnclickCallBack
    var mactivity: Activity
    var tv_ok1: TextView

    init {
        this.callBack = callBack
        mactivity = activity
        tv_ok1 = itemView.findViewById<View>(R.id.tv_ok1) as TextView
        // Registering the holder itself means taps on tv_ok1 land in onClick below.
        tv_ok1.setOnClickListener(this)
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok1 -> {
                // setBury("3726") is passed before the login check, so logged-out taps reach it
                // too.
                BuryUtils.getInstance(getActivity()).setBury("3726")
                clickBtMethod(4)

            }
        }
    }

    private fun clickBtMethod(type: Int) {
        if (SpUtil.getLoginStat(getActivity())) {
            // commit() stores the path value synchronously, so it is already saved when the
            // callback on the next lines runs.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                .putString("TEQUAN_LUJING", "2").commit()
            val callBackData = PrivilegePayCallBackData(type, "")
            callBack.onItemClick(callBackData)
            BuryUtils.getInstance(mactivity).setBury("3726")
        } else {
            // With no login, nothing is stored and no callback fires; the tap only opens
            // LoginActivity with isFinish false.
            val intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            getActivity().startActivity(intent)
        }
    }

    private fun showUI() {

    }

}
