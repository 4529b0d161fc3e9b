/*
 * Immutable value whose fields are mostly strings, even count, width and height, so callers must
 * parse them.
 */
package com.garnevik.common.entity

/**
 * description, sub_title_pinyin and url_id are typed Any, so they accept any non-null object and
 * need a cast or type check to read.
 */
data class AlbumInfo(
    val count: String,
    val cover: String,
    val created: String,
    val description: Any,
    val fav: String,
    val height: String,
    val id: String,
    val is_open: String,
    val keyword: String,
    val manager: String,
    val sort: String,
    val status: String,
    val sub_title_pinyin: Any,
    val subtitle: String,
    val title: String,
    val type: String,
    val updated: String,
    val url_id: Any,
    val view: String,
    val width: String
)
