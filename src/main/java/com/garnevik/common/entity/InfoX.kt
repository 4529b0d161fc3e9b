/*
 * Immutable value holder whose eighteen properties are all String, including id, sort, width and
 * deleted.
 */
package com.garnevik.common.entity

/**
 * As a data class, equality and hashing compare every field, and numeric-looking values need
 * parsing before arithmetic or ordering.
 */
data class InfoX(
    val all_link: String,
    val applet_is_show: String,
    val banner: String,
    val bgcolor: String,
    val big_title: String,
    val class_id: String,
    val deleted: String,
    val floor_border: String,
    val floor_color: String,
    val floor_text_color: String,
    val id: String,
    val img: String,
    val intro: String,
    val search_url: String,
    val sort: String,
    val title: String,
    val title_color: String,
    val width: String
)
