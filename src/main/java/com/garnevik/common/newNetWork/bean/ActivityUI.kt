/*
 * Groups one bottom, one mid and one top section value into a single immutable record.
 */
package com.garnevik.common.newNetWork.bean

data class ActivityUI(
    val bottom: Bottom,
    val mid: Mid,
    val top: Top
)
