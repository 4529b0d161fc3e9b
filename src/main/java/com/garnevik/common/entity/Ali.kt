/*
 * Pairs an integer cost with a string stat as one immutable value.
 */
package com.garnevik.common.entity

data class Ali(
    val cost: Int,
    val stat: String
)
