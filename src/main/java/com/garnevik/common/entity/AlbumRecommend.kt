/*
 * Holds one album recommendation record; index is its only property that can be reassigned after
 * construction.
 */
package com.garnevik.common.entity

data class AlbumRecommend(
    var index: Int,
    val albumId: Int,
    val `class`: String,
    val detail: List<Detail>,
    val height: Int,
    val id: Int,
    val tids: List<String>,
    val title: String,
    val width: Int,
    val keyword: String,
    val class_id: String,


)
