/*
 * Holds one VIP offer with its prices, period, level and sale slogans.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Only select is mutable, so toggling it changes equals and hashCode.
 */
data class Vip(
    val alias: String,
    val amountMax: Int,
    val hint: String,
    val isBuy: Boolean,
    val isMonthBuy: Boolean,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val saleSlogan: List<String>,
    val traitMajor: String,
    val traitMinor: String,
    val vipType: Int,
    var select:Boolean =false
)
