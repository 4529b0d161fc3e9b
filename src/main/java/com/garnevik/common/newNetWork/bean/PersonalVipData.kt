/*
 * Holds VIP purchase state in mutable fields, and every field has a default, so an instance can be
 * built with no arguments.
 */
package com.garnevik.common.newNetWork.bean

data class PersonalVipData(
    var price:String = "",
    var vipType:String = "",
    var unusedCouponPrice:String = "",
    var discountDesc:String = "",
    var couponId:String = "",
    var isIosRenew:Boolean = false,
    var isBuyMonth: Boolean = false,
    var isAgree:Boolean = false,
    var type_pay :Int = 0,
    var ishug:Boolean = false,
    var hint:String = ""
)
