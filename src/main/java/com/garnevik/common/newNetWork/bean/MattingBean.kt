/*
 * Wraps a single count value in an immutable data class.
 */
package com.garnevik.common.newNetWork.bean

data class MattingBean(
    val num: Int
)
