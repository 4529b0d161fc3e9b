/*
 * Carries a single list of ItemHotPoint entries and no other fields.
 */
package com.garnevik.common.entity

data class HotPoints(
    val list: List<ItemHotPoint>
)
