/*
 * Holds one template record; its sizes and page count are stored as strings, not numbers.
 */
package com.garnevik.common.entity

data class Templ(
    val height: String,
    val preview: String,
    val tid: String,
    val pages: String,
    val title: String,
    val width: String
)
