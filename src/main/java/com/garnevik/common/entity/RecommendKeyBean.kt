/*
 * Pairs a read-only list of strings with a stat integer.
 */
package com.garnevik.common.entity

data class RecommendKeyBean(
    val list: List<String>,
    val stat: Int
)
