/*
 * Immutable value holding strings plus a Detail list and a tids list; unlike in AlbumInfo, id here
 * is an Int.
 */
package com.garnevik.common.entity

data class AlbumInfos(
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
