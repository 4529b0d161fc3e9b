/*
 * Read-only album record whose count and created fields are strings, alongside Detail and tids
 * lists.
 */
package com.garnevik.common.entity

data class RecommendAlbumInfo(
    val count: String,
    val cover: String,
    val created: String,
    val detail: List<Detail>,
    val id: Int,
    val keyword: String,
    val subtitle: String,
    val tids: List<String>,
    val title: String
)
