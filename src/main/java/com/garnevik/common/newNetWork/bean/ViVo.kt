/*
 * Pairs an integer code with a message string; as a data class, equality compares both.
 */
package com.garnevik.common.newNetWork.bean

data class ViVo(
    val code: Int,
    val message: String
)
