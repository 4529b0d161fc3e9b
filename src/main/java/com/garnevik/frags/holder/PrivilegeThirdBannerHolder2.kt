/*
 * Binds a row with one tv_ok button; its click listener is attached in setData on every bind
 * rather than in init. A tap records bury event "3725" and calls clickBtMethod. With a logged-in
 * state, it stores "1" under TEQUAN_LUJING in no_config, passes a PrivilegePayCallBackData of type
 * 3 to the callback, and records the event again. Without one, it starts LoginActivity with
 * isFinish false and skips the callback.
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
import com.garnevik.frags.adapter.PrivilegeVipAdapter

class PrivilegeThirdBannerHolder2(var mactivity: Activity, var adapter: PrivilegeVipAdapter, var isStart : Boolean, itemView: View, var callBack: OnclickCallBack) : BaseViewHolder(mactivity,itemView), View.OnClickListener {
    var tvOk : TextView

    init {
        tvOk = itemView.findViewById(R.id.tv_ok)


    }

    override fun setData(obj : Any?) {
        super.setData(obj)
        tvOk.setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_ok -> {
                clickBtMethod()
            }
        }
    }
    /**
     * This method is public, so code holding the holder can run the same flow without a tap.
     */
    fun clickBtMethod() {
        BuryUtils.getInstance(getActivity()).setBury("3725")
        if (SpUtil.getLoginStat(getActivity())){
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("TEQUAN_LUJING","1").commit()
            val data = PrivilegePayCallBackData(3, "")
            callBack.onItemClick(data)
            BuryUtils.getInstance(mactivity).setBury("3725")
        }else{
            val intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish",false)
            getActivity().startActivity(intent)
        }
    }
}
