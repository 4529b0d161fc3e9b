/*
 * Wraps one immutable Int named type, compared by value.
 */
package com.garnevik.common.newNetWork.bean

data class getTicketBean(
    val type : Int
)
