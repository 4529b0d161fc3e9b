/*
 * Only select can be reassigned, and changing it changes equals and hashCode.
 */
package com.garnevik.common.newNetWork.bean

data class picVip(
    val isBuy: Boolean,
    val mattingNum: Int,
    val name: String,
    val price: Double,
    val unitPrice: Double,
    val vipType: Int,
    var select: Boolean
)
