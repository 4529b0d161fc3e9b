/*
 * Pairs a title with a list of NewDataItem as read-only properties.
 */
package com.garnevik.common.entity

data class NewData(
        val list: List<NewDataItem>,
        val title: String
)
