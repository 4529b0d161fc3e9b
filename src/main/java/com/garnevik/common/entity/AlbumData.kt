/*
 * Immutable value holding a class label, sort, title and a list of InfoBean entries; backticks let
 * a property use the keyword class as its name.
 */
package com.garnevik.common.entity

data class AlbumData(
    val `class`: String,
    val info: List<InfoBean>,
    val sort: String,
    val title: String
)
