/*
 * Holds ten read-only fields as one value; the prices stay strings, so any arithmetic on them
 * needs parsing first.
 */
package com.garnevik.common.entity

data class  MsgPayType(
        val discountDesc: String,
        val originPrice: String,
        val originVipType: Int,
        val price: String,
        val discountDescDouble: String,
        val unusedCouponPrice: String,
        val isMonthBuy: Boolean,
        val vipRemainDay: Int,
        val isUpgradeKind: Boolean,
        val upgradeKindHint: String
)
