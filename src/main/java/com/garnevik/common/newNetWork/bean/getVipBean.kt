/*
 * Wraps one immutable Int id; instances with equal ids are equal.
 */
package com.garnevik.common.newNetWork.bean

data class getVipBean(
    val id: Int,
)
