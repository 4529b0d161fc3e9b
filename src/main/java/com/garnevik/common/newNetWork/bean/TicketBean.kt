/*
 * Ticket record whose discount and requiredAmount are floats and whose times are strings.
 */
package com.garnevik.common.newNetWork.bean

data class TicketBean(
    val couponId:Int,
    val status:Int,
    val expireTime: String,
    val name: String,
    val type:Int,
    /**
     * 折扣
     */
    val discount: Float,
    //条件金额
    val requiredAmount: Float,
    val useTime: String,
)
