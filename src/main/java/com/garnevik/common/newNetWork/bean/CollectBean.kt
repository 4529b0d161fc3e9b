/*
 * Immutable record of an entry's title, subtitle, address and numeric id.
 */
package com.garnevik.common.newNetWork.bean

data class CollectBean(
    val address: String,
    val id: Int,
    val subTitle: String,
    val title: String
)
