/*
 * Immutable record of nineteen fields; eighteen are non-null strings, including numeric-looking
 * ones such as count, height and width.
 */
package com.garnevik.common.entity

data class Info (
    val count: String,
    val cover: String,
    val created: String,
    val description: Any,
    val fav: String,
    val height: String,
    val id: String,
    val isOpen: String,
    val keyword: String,
    val manager: String,
    val sort: String,
    val status: String,
    val subtitle: String,
    val title: String,
    val type: String,
    val updated: String,
    val urlId: String,
    val view: String,
    val width: String
        )
