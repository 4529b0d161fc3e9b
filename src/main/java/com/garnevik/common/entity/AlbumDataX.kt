/*
 * Same shape as AlbumData, but it holds integer ids instead of InfoBean entries.
 */
package com.garnevik.common.entity

data class AlbumDataX(
    val `class`: String,
    val ids: List<Int>,
    val sort: String,
    val title: String
)
