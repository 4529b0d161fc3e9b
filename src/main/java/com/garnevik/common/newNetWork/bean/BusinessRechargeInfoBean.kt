/*
 * Holds one tier's prices, period, selling points and list of privilege entries as immutable
 * values, except isBuy and select, which are var and can change on an existing instance.
 */
package com.garnevik.common.newNetWork.bean

data class BusinessRechargeInfoBean(
    val amountMax: Int,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val admission: String,
    val vipType: Int,
    var isBuy: Boolean,
    //产品卖点
    val saleSlogan: List<String>,
    val vipPurposeType: Int,
    val traitMajor: String,
    val alias: String,
    val traitMinor: String,
    val isMonthBuy: Boolean,
    var select: Boolean,
    val privileges: List<PrivilegesBean>,
    val traitThird: String,
    val desc: String,
    val unit: String
)
