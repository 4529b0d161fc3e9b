/*
 * Holds one content record; all fields are read-only except widthA and heightA, which can be
 * reassigned after construction.
 */
package com.garnevik.common.entity

/**
 * Backticks let a property take the keyword name class.
 */
data class ContentBean(

    val address: String,
    val `class`: String,
    val content: String,
    val created: String,
    val deleted: String,
    val id: String,
    val img_type: String,
    val like: String,
    val owner: String,
    val preview: Any,
    val sample: String,
    val share: String,
    val type: String,
    val typeImg: String,
    val title: String,
    var widthA: Int,
    var heightA: Int,
    val widthT: Int,
    val heightT: Int
)
