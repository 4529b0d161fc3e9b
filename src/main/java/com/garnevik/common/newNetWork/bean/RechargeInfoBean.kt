/*
 * Holds one recharge option's prices, period, slogans and privileges as a data record; only isBuy
 * and select can be changed after construction.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Generated equals and hashCode include the mutable isBuy and select, so changing either changes
 * how an instance compares and hashes.
 */
data class RechargeInfoBean(
    val amountMax: Int,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val vipType: Int,
    var isBuy: Boolean,
    val saleSlogan: List<String>,
    val traitMajor: String,
    val traitMinor: String,
    val isMonthBuy: Boolean,
    var select: Boolean,
    val privileges: List<PrivilegesBean>,
    val traitThird: String,
    val desc: String,
    val has_85_Coupon: Boolean

)
