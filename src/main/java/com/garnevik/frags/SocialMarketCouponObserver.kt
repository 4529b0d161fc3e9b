/*
 * Receives the coupon request result for SocialMarketNewFragment, showing the go-VIP dialog on
 * success only.
 */
package com.garnevik.frags

import com.garnevik.R
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.SpUtil

class SocialMarketCouponObserver internal constructor(private val fragment: SocialMarketNewFragment) :
    BaseObserver<Any>(null) {
    override fun doOnNext(t: Any) {
        // isShowPay is stored as true here and in doOnError, so the flag is set whether the
        // request succeeds or fails.
        SpUtil.putBoolean(fragment.activity, "isShowPay", true)
        ShowDialog.showGoVipDialog(fragment.activity, "日签", R.mipmap.dialog_go_vip)
    }

    override fun doOnError(e: Throwable) {
        SpUtil.putBoolean(fragment.activity, "isShowPay", true)
    }
}
