/*
 * Holds one read-only record in which every field is a String except preview, which is typed Any
 * and so accepts any value.
 */
package com.garnevik.common.entity

/**
 * The class field is backtick-quoted because class is a Kotlin keyword.
 */
data class ItemHotPoint(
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
    val height: String,
    val width: String
)
