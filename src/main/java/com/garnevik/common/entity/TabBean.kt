/*
 * Plain mutable class, not a data class, so equality is by reference rather than by field values.
 */
package com.garnevik.common.entity

class TabBean(
    var title: String,
    var selected: Boolean
)
