/*
 * Immutable record with address, class name, numeric id and sort value.
 */
package com.garnevik.common.newNetWork.bean

data class HotItemBean(
    val address: String,
    val className: String,
    val id: Int,
    val sort: Int
)
