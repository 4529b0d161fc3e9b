/*
 * Records that the pay prompt was handled however the request ends. The owning SearchActivity
 * serves as both the preference context and the dialog host.
 */
package com.garnevik.activity

import com.garnevik.R
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.SpUtil

/** 请求结束后标记已展示付费提示，成功时弹出开通会员对话框 */
class SearchActivityHandleMessageObserver(
        private val activity: SearchActivity) : BaseObserver<Any>(null) {

    override fun doOnError(e: Throwable) {
        SpUtil.putBoolean(activity, "isShowPay", true)
    }

    override fun doOnNext(t: Any) {
        SpUtil.putBoolean(activity, "isShowPay", true)
        ShowDialog.showGoVipDialog(activity, "搜索", R.mipmap.dialog_go_vip)
    }
}
