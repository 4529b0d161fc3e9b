/*
 * Binds a row whose only active control is the tv_ok3 button; showUI is empty, so setData adds
 * nothing beyond the base class. A tap records bury event "3729" and calls clickBtMethod(7). When
 * SpUtil reports a logged-in state, it stores "5" under TEQUAN_LUJING in the no_config
 * preferences, hands a PrivilegePayCallBackData of type 7 to the constructor's callback, and
 * records the event again. Otherwise it opens LoginActivity instead.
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

class PrivilegeSixInfoHolder4(var mactivity: Activity, itemView: View, private val callBack: OnclickCallBack) : BaseViewHolder(mactivity,itemView), View.OnClickListener {
    var tv_ok3: TextView
    init {
        tv_ok3 = itemView.findViewById(R.id.tv_ok3)
        tv_ok3.setOnClickListener(this)
    }
    override fun setData(obj : Any?) {
        super.setData(obj)
        showUI()

    }

    private fun showUI() {
    }
    override fun onClick(p0: View?) {
        var id  = p0?.id
        when (id){
            R.id.tv_ok3->{
                BuryUtils.getInstance(getActivity()).setBury("3729")

                clickBtMethod(7)
            }
        }
    }
    private fun clickBtMethod(type: Int) {
        if (SpUtil.getLoginStat(getActivity())){
            // commit() writes synchronously, so the value is already saved when the callback below
            // runs.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("TEQUAN_LUJING","5").commit()
            val data = PrivilegePayCallBackData(type, "")
            callBack.onItemClick(data)
            BuryUtils.getInstance(mactivity).setBury("3729")
        }else{
            // No callback fires on this path, so after logging in the user has to tap the button
            // again.
            val intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish",false)
            getActivity().startActivity(intent)
        }
    }
}
