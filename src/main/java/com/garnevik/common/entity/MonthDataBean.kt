/*
 * Bundles nine read-only values, three each of String, Boolean and Int; as a data class, equality
 * and copy cover all nine.
 */
package com.garnevik.common.entity

data class MonthDataBean(
    val alipayAppId: String,
    val alipayIframe: String,
    val needDeductOrder: Boolean,
    val needRefund: Boolean,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: Int,
    val price: Int,
    val vipUpdateLock: Boolean
)
