/*
 * Describes one message, and only status can be updated in place.
 */
package com.garnevik.common.newNetWork.bean

data class MessageItem(
    val id: Int,
    var status: Int,
    val type: Int,
    val title: String,
    val content: String,
    val created: String,
    val message_type: Int,
    val term_of_validity: String,
    val coupon_status: Int
)
