/*
 * Lists the user's coupons. initView sets up the title bar and a vertical list. initData builds
 * TicketListAdapter with priceDif and a pick callback, then requests userCouponList and passes its
 * list to the adapter. priceDif has to be injected from the intent before initData runs. When a
 * coupon is picked, a priceDif of 300 opens NewRechargeCenterActivity with the coupon id and
 * required amount. Any other value returns both to the caller as RESULT_OK. In both cases the
 * activity then finishes.
 */
package com.garnevik.activity.my

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.activity.adapter.TicketListAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.bean.TicketData
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_ticket_list.*

class TicketListActivity : BaseActivity() {

    // Compared with toFloat in the pick callback, so a value that is not a number throws
    // NumberFormatException there; reading it before injection throws
    // UninitializedPropertyAccessException.
    lateinit var priceDif: String

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        title_bar.setTitle("优惠券")
        title_bar.setLeftIconClicklistener { finish() }
        rv.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
    }

    override fun initData() {
        adapter = TicketListAdapter(this@TicketListActivity, priceDif) { v, data ->
            if (priceDif.toFloat() == 300f) {
                val intent = Intent(this@TicketListActivity, NewRechargeCenterActivity::class.java)
                intent.putExtra("id", data.couponId.toString())
                intent.putExtra("requiredAmount", data.requiredAmount)
                startActivity(intent)
            } else {
                val intent = Intent()
                intent.putExtra("id", data.couponId.toString())
                intent.putExtra("requiredAmount", data.requiredAmount)
                setResult(Activity.RESULT_OK, intent)
            }
            // Runs on both branches, so the list closes whether it opened the recharge page or
            // returned a result.
            finish()
        }
        rv.adapter = adapter
        ApiNewMethods.instance.userCouponList(object : BaseObserver<TicketData>(mDisposables) {
            override fun doOnNext(t: TicketData) {
                adapter.setData(t.list)
            }

            // Errors are ignored, so a failed request leaves the list empty and shows no message.
            override fun doOnError(e: Throwable) {

            }
        })
    }

    lateinit var adapter: TicketListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_list
    }
}
