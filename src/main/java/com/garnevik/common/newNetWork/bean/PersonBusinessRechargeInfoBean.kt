/*
 * Describes one recharge tier; every field is read-only except isBuy and select, which callers can
 * change on the same instance.
 */
package com.garnevik.common.newNetWork.bean

/**
 * As a data class, equals and hashCode cover all seventeen fields, so toggling isBuy or select
 * changes both.
 */
data class PersonBusinessRechargeInfoBean(
    val amountMax: Int,
    val vipType: Int,//档位
    val level: Int,
    val name: String,
    val alias: String,
    val price: Int,
    val originPrice: Int,
    val period: Int, //订阅周期
    var isBuy: Boolean,
    val saleSlogan: List<String>,
    val traitMajor: String,//会员职级
    val traitMinor: String,//'会员角标',（小于会员职级时需展示此内容）
    val isMonthBuy: Boolean,//月维度是否允许订阅
    var select: Boolean,//是否选择次专项
    val traitThird: String,//三级描述
    val has_85_Coupon: Boolean,//是否拥有8.5折优惠券
    val iosStoreId: String,//ios充值id
)
