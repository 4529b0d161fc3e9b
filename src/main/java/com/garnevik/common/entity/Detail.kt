/*
 * Holds one item's details as numbers and strings; only pos and isFav are var and can change after
 * construction.
 */
package com.garnevik.common.entity

data class  Detail(
    val audit_through: Int,
    val created: String,
    val deleted: Int,
    val description: String,
    val dpi: Int,
    val edit: Int,
    val height: Int,
    val id: Int,
    val is_zb: Int,
    val pages: Int,
    val preview: String,
    val ratio: Int,
    val small: String,
    val templateType: Int,
    val title: String,
    val width: Int,
    var pos: Int,
    var isFav:Boolean,
    val tagUrl:String,
    val tagHeight:Int,
    val tagWidth:Int

)
