package com.garnevik.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.R
import com.garnevik.activity.adapter.MessageAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.MessageBean
import com.garnevik.common.newNetWork.bean.getVipBean
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.netApi.ApiNewMethods

/**
 * 消息中心：分页的消息列表，奖励消息可点击领取（/v4/user/message/receiveAward）。
 */
@Route(path = "/view/mine/MessageActivity")
class MessageActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private lateinit var mAdapter: MessageAdapter
    private lateinit var llEmpty: LinearLayout
    private var mPage = 1
    private var mTotal = 0
    private var isLoading = false

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "消息中心"
        llEmpty = findViewById(R.id.ll_empty)
        // The holders pass the message id of the tapped "点击领取" button.
        mAdapter = MessageAdapter(this, OnclickCallBack { data -> receiveAward(data as Int) })
        val rvMessage = findViewById<RecyclerView>(R.id.rv_message)
        rvMessage.layoutManager = LinearLayoutManager(this)
        rvMessage.adapter = mAdapter
        rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mAdapter.isMore && !isLoading) {
                    mPage++
                    requestMessageList()
                }
            }
        })
    }

    override fun initData() {
        requestMessageList()
    }

    private fun requestMessageList() {
        isLoading = true
        val page = mPage
        ApiNewMethods.instance.messageList(page.toString(), PAGE_SIZE.toString(), object : BaseNewObserver<MessageBean>(mDisposables) {
            override fun doOnNext(t: MessageBean) {
                isLoading = false
                mTotal = t.total
                val list = t.list ?: ArrayList()
                val all = if (page == 1) list else mAdapter.list + list
                mAdapter.setTabData(all)
                // The footer row stays while the server holds more messages than are shown.
                mAdapter.isMore = list.isNotEmpty() && all.size < mTotal
                mAdapter.notifyDataSetChanged()
                llEmpty.visibility = if (all.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun doOnError(e: Throwable) {
                isLoading = false
                if (page > 1) mPage--
            }
        })
    }

    /** 领取奖励：只对未领取（status 0）的消息发请求，成功后该条显示为已领取 */
    private fun receiveAward(id: Int) {
        val item = mAdapter.list.firstOrNull { it.id == id } ?: return
        if (item.status != 0) return
        ApiNewMethods.instance.getVip(id.toString(), object : BaseNewObserver<getVipBean>(mDisposables) {
            override fun doOnNext(t: getVipBean) {
                item.status = 1
                mAdapter.notifyDataSetChanged()
                showToast("领取成功")
            }

            override fun doOnError(e: Throwable) {
                showToast(e.message ?: "领取失败")
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
}
