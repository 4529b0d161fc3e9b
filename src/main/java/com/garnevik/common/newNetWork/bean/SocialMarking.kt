/*
 * Holds one social marking item; backticks let a field be named class.
 */
package com.garnevik.common.newNetWork.bean

data class SocialMarking(
    val address: String,
    val `class`: String,
    val content: String,
    val created: String,
    val heightA: Int,
    val heightT: Int,
    val id: Int,
    val imgType: Int,
    val like: Int,
    val owner: Int,
    val preview: String,
    val sample: String,
    var share: Int,
    val createTimeStamp: String,
    val title: String,
    val type: Int,
    val typeImg: String,
    val widthA: Int,
    val widthT: Int,
    var isCollapsed: Boolean,
    var isFav: Boolean,
)
