/*
 * Immutable record of five string fields; even sort and deleted are kept as text.
 */
package com.garnevik.common.entity

data class HotClassMsg(
    val address: String,
    val class_name: String,
    val deleted: String,
    val id: String,
    val sort: String
)
