/*
 * Immutable holder of twelve values for one item; equals, hashCode, copy and toString are
 * generated from all twelve.
 */
package com.garnevik.common.newNetWork.bean

data class ModelInfoData(
    val created: String,
    val height: Int,
    val id: Int,
    val pages: Int,
    val preview: String,
    val small: String,
    val templId: Int,
    val templateType: Int,
    val title: String,
    val width: Int,
    val templLevel: Int,
    val checkLevel : Boolean
)
