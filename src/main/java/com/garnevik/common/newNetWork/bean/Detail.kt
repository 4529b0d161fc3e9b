/*
 * Immutable record of id, title, preview and small strings, width and height.
 */
package com.garnevik.common.newNetWork.bean

data class Detail(
    val height: Int,
    val id: Int,
    val preview: String,
    val small: String,
    val title: String,
    val width: Int
)
