/*
 * Mutable data holder for price, coupon, pay-type, renewal and upgrade-hint fields.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Every property has a default, so it can be built with no arguments and filled in later.
 */
data class BusinessVipData(
    var price: String = "",
    var vipType: String = "",
    var unusedCouponPrice: String = "",
    var discountDesc: String = "",
    var couponId: String = "",
    var isIosRenew: Boolean = false,
    var isBuyMonth: Boolean = false,
    var type_pay: Int = 0,
    var ishug: Boolean = false,
    var hint: String = "",
    var userVip: Int = 0,
    var isUpgradeKind: Boolean = false, //是否展示升级
    var upgradeKindHint: String = ""
)
