/*
 * Holds a total count beside a list of message items.
 */
package com.garnevik.common.newNetWork.bean

data class MessageBean(
    val total: Int,
    val list: List<MessageItem>
)
