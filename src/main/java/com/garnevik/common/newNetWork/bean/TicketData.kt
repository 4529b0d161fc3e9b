/*
 * Wraps the list of TicketBean entries under the field list.
 */
package com.garnevik.common.newNetWork.bean

data class TicketData(
    val list: List<TicketBean>
)
