/*
 * Immutable order record: prices stay strings while status, ids and period are integers, with
 * nested payment-way and WeChat payment objects and a QR code string.
 */
package com.garnevik.common.entity

data class WexinOrderBean(
    val needRefund: Boolean,
    val order_id: Int,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: String,
    val pay_ways: PayWays,
    val price: String,
    val stat: Int,
    val vip_deduction_price: String,
    val vip_period: Int,
    val wechatPay: WechatPay,
    val pop_tencent_flag: Int,
    val wechatQrcode: String
)
