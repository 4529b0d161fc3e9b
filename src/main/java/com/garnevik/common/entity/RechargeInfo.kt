/*
 * Price and trait fields are read-only, but is_buy and select are var, so changing them in place
 * alters equals and hashCode.
 */
package com.garnevik.common.entity

data class RechargeInfo(
    val amount_max: Int,
    val level: Int,
    val name: String,
    val origin_price: Int,
    val period: Int,
    val price: Int,
    val vip_type: Int,
    var is_buy: Boolean,
    val sale_slogan: List<String>,
    val trait_major: String,
    val trait_minor: String,
    val is_month_buy: Boolean,
    var select: Boolean,
)
