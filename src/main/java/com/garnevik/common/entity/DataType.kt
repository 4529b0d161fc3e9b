/*
 * Pairs a title with a list of ItemData entries as immutable data.
 */
package com.garnevik.common.entity

data class DataType(
    val list: List<ItemData>,
    val title: String
)
