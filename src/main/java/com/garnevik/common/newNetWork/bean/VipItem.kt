/*
 * Holds one VIP option with most values, price included, as strings.
 */
package com.garnevik.common.newNetWork.bean

/**
 * vip_level is an Int, separate from the String level.
 */
data class VipItem(
    val vipName: String,
    val vipPrice: String,
    val vipType: String,
    val level: String,
    val vipBuy: Boolean,
    val isDefault: Boolean,
    val originPrice: String,
    val trait: String,
    val slogan: String,
    val specialTxt: String,
    val time: String,
    val pay_vip_info: String,
    val vip_level:Int
)
