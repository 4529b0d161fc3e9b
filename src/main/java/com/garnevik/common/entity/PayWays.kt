/*
 * Groups payment options into one immutable value.
 */
package com.garnevik.common.entity

/**
 * Wraps exactly one non-null Wx, so equality compares only it.
 */
data class PayWays(
    val wx: Wx
)
