/*
 * Immutable record of an image string with its width and height as doubles.
 */
package com.garnevik.common.newNetWork.bean

data class ActivityInfo(
    val activeInfoImg: String,
    val activeInfoWidth: Double,
    val activeInfoHeight: Double
)
