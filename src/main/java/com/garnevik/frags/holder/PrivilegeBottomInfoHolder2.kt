/*
 * A holder with two tappable texts. tv_ok4 records event 3730 and then starts payment type 8
 * through the shared callback, or opens the login screen if the user is logged out. tv_xieyi3
 * opens MainActivity with a fixed url and title passed as extras. Binding data changes nothing on
 * screen.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.SpUtil

class PrivilegeBottomInfoHolder2(
    activity: Activity, itemView: View,
    private var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity
    var tv_ok4: TextView = itemView.findViewById(
        R.id.tv_ok4
    )
    var tv_xieyi3: TextView = itemView.findViewById(
        R.id.tv_xieyi3
    )

    init {
        tv_ok4.setOnClickListener(this)
        tv_xieyi3.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }


    private fun showUI() {

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_ok4 -> {
                // When the user is logged in, clickBtMethod records 3730 again, so one tap records
                // the event twice.
                BuryUtils.getInstance(activity)
                    .setBury("3730")
                clickBtMethod(8)
            }

            R.id.tv_xieyi3 -> {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("url", "https://user-terms.example/page/5")
                intent.putExtra("title", "用户协议")
                activity.startActivity(intent)
            }
        }
    }

    private fun clickBtMethod(type: Int) {
        // Logged-out users go to LoginActivity instead, and no payment callback is fired.
        if (SpUtil.getLoginStat(activity)) {
            // commit writes to disk synchronously before the callback runs, so code reached from
            // onItemClick can already read TEQUAN_LUJING as 6.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString(
                "TEQUAN_LUJING",
                "6"
            ).commit()
            // The type passed in, 8 from tv_ok4, reaches the callback inside
            // PrivilegePayCallBackData.
            callBack.onItemClick(PrivilegePayCallBackData(type, ""))
            BuryUtils.getInstance(mactivity)
                .setBury("3730")
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            activity.startActivity(intent)
        }
    }

}
