/*
 * Carries a single isBind flag; used as BindThridDetailBean's qq field.
 */
package com.garnevik.bean

data class Qq(
    val isBind: Boolean
)
