/*
 * Wraps a Data value with reason text and a stat integer, all read-only.
 */
package com.garnevik.common.entity

data class RechargeBean(
    val `data`: Data,
    val reason: String,
    val stat: Int
)
