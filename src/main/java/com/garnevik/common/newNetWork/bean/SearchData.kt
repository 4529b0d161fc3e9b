/*
 * Holds one search result item with its sizes, page count and tag image size.
 */
package com.garnevik.common.newNetWork.bean

/**
 * isFav is the only property that can be changed after construction.
 */
data class SearchData(
    val templateType: Int,
    val height: Int,
    val id: Int,
    val preview: String,
    val small: String,
    val title: String,
    val created:String,
    val width: Int,
    val pages: Int,
    var isFav:Boolean,
    val tagUrl:String,
    val tagHeight:Int,
    val tagWidth:Int,
)
