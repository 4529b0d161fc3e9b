/*
 * Pairs an integer cost with a status kept as a string.
 */
package com.garnevik.common.entity

data class Wx(
    val cost: Int,
    val stat: String
)
