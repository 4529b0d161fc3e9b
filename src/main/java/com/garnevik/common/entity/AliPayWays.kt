/*
 * Wraps exactly one Ali value, so equality and copy follow it.
 */
package com.garnevik.common.entity

data class AliPayWays(
    val ali: Ali
)
