/*
 * Immutable record of a popup image string with its width and height as doubles.
 */
package com.garnevik.common.newNetWork.bean

data class ActivityPop(
    val activePopImg: String,
    val activeInfoWidth: Double,
    val activeInfoHeight: Double
)
