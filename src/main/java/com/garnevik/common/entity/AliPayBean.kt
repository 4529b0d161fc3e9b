/*
 * Immutable record of order and price fields; pay_ways nests AliPayWays, which wraps one Ali
 * holding cost and stat.
 */
package com.garnevik.common.entity

data class AliPayBean(
    val alipayIframe: String,
    val needRefund: Boolean,
    val order_id: Int,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: String,
    val pay_ways: AliPayWays,
    val price: String,
    val stat: Int,
    val vip_deduction_price: String,
    val pop_tencent_flag: Int,
    val vip_period: Int

)
