/*
 * Immutable pair of an isWinning flag and an Int giftId.
 */
package com.garnevik.common.newNetWork.bean

data class luckThing (
    val isWinning : Boolean,
    val giftId : Int,
)
