/*
 * Binds a banner row that sizes its image from the screen width and runs a once-per-second
 * countdown on a Handler tied to the thread that built the holder. Each tick reads count, fills
 * the three time views from DateUtils.getDaoJiShiMap2, and decrements count. Once count passes
 * zero, the tick resets it to the seconds left in the current day. The isStart flag, shared with
 * PrivilegeVipAdapter, decides who starts the timer: setData starts it on the first bind, while
 * the attach listener restarts it only when isStart was already true.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.frags.adapter.PrivilegeVipAdapter
import com.scwang.smartrefresh.layout.util.SmartUtil
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.Duration

class PrivilegeThirdBannerHolder(var mactivity: Activity, var adapter: PrivilegeVipAdapter, var isStart : Boolean, itemView: View, var callBack: OnclickCallBack) : BaseViewHolder(mactivity,itemView), View.OnClickListener {
    var iv : ImageView
    var timeShi : TextView
    var timeFen : TextView
    var timeMiao : TextView
    /**
     * Seconds remaining; it starts at 0, so the first tick shows the map for 0 and then switches
     * to the rest of the day.
     */
    private var count : Long = 0
    private val mHandler = Handler()
    val map = HashMap<String, String>()

    init {
        iv = itemView.findViewById(R.id.iv)
        timeShi = itemView.findViewById(R.id.time_shi)
         timeFen = itemView.findViewById(R.id.time_fen)
         timeMiao = itemView.findViewById(R.id.time_miao)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (isStart) {
                    // Removing before posting leaves a single pending copy of the task when the
                    // view is attached again.
                    mHandler.removeCallbacks(task)
                    mHandler.post(task)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {
                mHandler.removeCallbacks(task)
            }
        })


    }
    private val task = object : Runnable {
        override fun run() {
            val argsmap = DateUtils.getDaoJiShiMap2(count, map)
            timeShi.text = argsmap["1"]
            timeFen.text = argsmap["2"]
            timeMiao.text = argsmap["3"]
            count--
            if (count == -1L){
                // 倒计时结束后重新计算到当天结束的剩余秒数
                val endTiame2 = DateTime().millisOfDay().withMaximumValue()//当天的最后时刻
                // Example: at 23:00:00.000 the end is 23:59:59.999, a Duration of 3599999 ms, so
                // standardSeconds truncates it to 3599.
                count = Duration(DateTime(), endTiame2).standardSeconds
            }
            // Reposts itself every second; the attach listener removes it when the view leaves the
            // window and posts it again when the view returns.
            mHandler.postDelayed(this, 1000)
        }
    }
    override fun setData(obj : Any?) {
        super.setData(obj)
        if (!isStart){
            isStart = true
            mHandler.post(task)
            // After this call, later holders built by the adapter can receive isStart as true and
            // rely on the attach listener instead.
            adapter.setIsStart()
        }
        val layoutParams = iv.layoutParams as LinearLayout.LayoutParams
        layoutParams.width =  ScreenUtils.getScreenWidth(getActivity()) - SmartUtil.dp2px(10f)
        // The height keeps a 0.56 ratio to the width: on a 1080 px screen where 10dp is 30 px, the
        // width is 1050 and the height is 588.
        layoutParams.height =  ((ScreenUtils.getScreenWidth(getActivity()) - SmartUtil.dp2px(10f))*0.56).roundToInt()
        iv.layoutParams = layoutParams
    }
    override fun onClick(p0: View?) {
    }
}
