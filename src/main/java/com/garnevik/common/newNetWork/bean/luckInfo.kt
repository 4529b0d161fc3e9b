/*
 * Only address, phone and realName are var and can be reassigned after creation; the other fields,
 * including the winningList of Winning, stay fixed.
 */
package com.garnevik.common.newNetWork.bean

data class luckInfo(
    var address: String,
    val drawTime: String,
    val isWinning: Boolean,
    var phone: String,
    val productId: Int,
    val productImage: String,
    val productName: String,
    val productPrice: String,
    var realName: String,
    val use: Boolean,
    val canLuckDraw: Boolean,
    val winningList: List<Winning>
)
